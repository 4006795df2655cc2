/*
 * Both snap preferences follow reverseLayout, and offset is added to every computed scroll
 * distance.
 */
package scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target to the start edge, or to the end edge when the layout
 * is reversed, then moves it by offset pixels.
 */
public final class ReverseSmoothScroller extends LinearSmoothScroller {
    public int offset;
    public boolean reverseLayout;

    public ReverseSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // With start snapping, a view at 300 and a box start at 0 give -300. An offset of 50 makes
        // it -250, so the view stops 50 px short of the edge.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return reverseLayout ? SNAP_TO_END : SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return reverseLayout ? SNAP_TO_END : SNAP_TO_START;
    }
}
