/*
 * Only a change to the idle state triggers this listener; it then removes itself, so the item at
 * position is highlighted in color only once.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;

/**
 * Waits for the scroll towards a position to settle, then highlights that item once.
 */
public final class ScrollToPositionListener extends RecyclerView.OnScrollListener {
    public final VRecyclerView recyclerView;
    public final int position;
    public final int color;

    public ScrollToPositionListener(VRecyclerView recyclerView, int position, int color) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.color = color;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // If the list never reports idle after this listener is added, nothing is highlighted and
        // the listener stays attached.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.removeOnScrollListener(this);
            recyclerView.highlightItem(position, color);
        }
    }
}
