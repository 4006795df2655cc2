/*
 * Declares the search-index contract. A screen provides a SearchIndexProvider, which supplies
 * preference XML entries, raw entries, and the keys to leave out of results.
 */
package com.vivo.voicerecognition.search.search;

import android.content.Context;

import java.util.List;

import searchindex.RawIndexEntry;
import searchindex.XmlIndexEntry;

/** A screen that settings search can find. */
public interface Indexable {
    /**
     * What a screen offers to settings search: its preference XML, extra raw entries, and the keys
     * that must not be found.
     */
    interface SearchIndexProvider {
        /**
         * The enabled flag is handed to both index lists; the non-indexable keys take only a
         * context.
         */
        List<XmlIndexEntry> getXmlResourcesToIndex(Context context, boolean enabled);

        List<RawIndexEntry> getRawDataToIndex(Context context, boolean enabled);

        List<String> getNonIndexableKeys(Context context);
    }
}
