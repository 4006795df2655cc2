/*
 * A mutable holder naming a preference XML resource to index; only the context is fixed, and the
 * rest start as null or 0.
 */
package searchindex;

import android.content.Context;

/** Search entries read from a preference XML. */
public final class XmlIndexEntry {
    public final Context context;
    public int rank;
    public int xmlResId;
    public String className;
    public String intentAction;
    public String intentTargetPackage;

    public XmlIndexEntry(Context context) {
        this.context = context;
    }
}
