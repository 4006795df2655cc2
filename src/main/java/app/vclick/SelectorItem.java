/*
 * Common state of a highlight item: its owning drawable, its fade-in start time and its finished
 * flag.
 */
package app.vclick;

public class SelectorItem {
    public final ListViewSelectorDrawable owner;
    public long startTime;
    public boolean finished;

    public SelectorItem(ListViewSelectorDrawable owner) {
        this.owner = owner;
    }

    // Subclasses override this.
    public void cancel() {
        throw null;
    }
}
