package searchindex;

import com.vivo.voicerecognition.search.search.Indexable;

/** Base of the screens' search-index providers. */
public abstract class IndexProviderBase implements Indexable.SearchIndexProvider {
}
