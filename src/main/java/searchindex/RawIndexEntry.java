/*
 * A mutable holder for one search entry: only the context is fixed at construction, and the other
 * fields start as null or 0 until they are assigned.
 */
package searchindex;

import android.content.Context;

import com.vivo.voicerecognition.search.search.ResultPayload;

/** One search entry given field by field. */
public final class RawIndexEntry {
    public final Context context;
    public int rank;
    public String className;
    public String title;
    public String summary;
    public String path;
    public String key;
    public String intentAction;
    public String intentTargetPackage;
    public String keywords;
    public ResultPayload payload;

    public RawIndexEntry(Context context) {
        this.context = context;
    }
}
