/*
 * Draws a scrollbar thumb as a GradientDrawable in the ViewGroup's overlay and can scroll the view
 * when the thumb is dragged. The owner is expected to call onScrollChanged after the view scrolls
 * and to forward touches to onTouchEvent. Both methods compare the first child's height with the
 * view's inner height. setPadding and setScrollBarEnabled reposition the thumb at once; the
 * fast-scroll flag only gates touches.
 */
package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical scrollbar drawn over a scrolling ViewGroup (its first child is the content). With
 * the fast scroll bar on, the thumb can be dragged.
 */
public class VFastScroller {
    /** Handed over by the view's owner; this scroller measures the ViewGroup itself. */
    public interface ViewHelper {
    }

    public final ViewGroup view;
    public final ViewHelper viewHelper;
    public final GradientDrawable thumb = new GradientDrawable();
    public final Rect padding = new Rect();
    /**
     * The thumb width is 3 dp rounded to the nearest pixel; for example, density 2.75 gives
     * (int)(8.25 + 0.5) = 8.
     */
    public final int thumbWidth;
    public boolean fastScrollBarEnabled = true;
    public boolean scrollBarEnabled = true;
    public boolean textPopupViewEnabled = true;
    public boolean dragging;
    public float dragOffset;

    public VFastScroller(ViewGroup view, ViewHelper viewHelper) {
        this.view = view;
        this.viewHelper = viewHelper;
        float density = view.getResources().getDisplayMetrics().density;
        this.thumbWidth = (int) (3 * density + 0.5f);
        thumb.setColor(0x66000000);
        // A corner radius of half the width gives the thumb round ends.
        thumb.setCornerRadius(thumbWidth / 2f);
        // The overlay draws over the children without being part of the layout.
        view.getOverlay().add(thumb);
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        this.fastScrollBarEnabled = enabled;
    }

    public void setScrollBarEnabled(boolean enabled) {
        this.scrollBarEnabled = enabled;
        onScrollChanged();
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        this.textPopupViewEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        onScrollChanged();
    }

    public void onScrollChanged() {
        onScrollChanged(0);
    }

    /** Places the thumb for the current scroll position, moved by offset pixels. */
    public void onScrollChanged(float offset) {
        int range = scrollRange();
        int track = view.getHeight() - padding.top - padding.bottom;
        if (!scrollBarEnabled || range <= 0 || track <= 0) {
            // Empty bounds hide the thumb when scrolling is disabled or impossible, or when the
            // view is too short for a track.
            thumb.setBounds(0, 0, 0, 0);
            return;
        }
        // The thumb length is in proportion to the visible share and is at least four widths. For
        // example, height 1000, range 2000 and no padding give max(32, 1000 * 1000 / 3000) = 333.
        int thumbHeight = Math.max(thumbWidth * 4, track * view.getHeight() / (range + view.getHeight()));
        // Continuing that example, scrollY 1000 gives a top of (1000 - 333) * 1000 / 2000 = 333.
        int top = padding.top + (int) ((track - thumbHeight) * (float) view.getScrollY() / range + offset);
        // right ends up one thumb width in from the padded edge, and the thumb's left lies one
        // more width to the left of that.
        int right = view.getWidth() - padding.right - thumbWidth;
        // The overlay draws in view coordinates, so the thumb follows the scrolled content.
        top += view.getScrollY();
        thumb.setBounds(right - thumbWidth, top, right, top + thumbHeight);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!fastScrollBarEnabled || scrollRange() <= 0) {
            return false;
        }
        Rect bounds = thumb.getBounds();
        // y is converted to content coordinates to match the thumb bounds, which include scrollY.
        float y = event.getY() + view.getScrollY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab area reaches four thumb widths left of the thumb and extends to any x
                // on its right.
                dragging = event.getX() >= bounds.left - thumbWidth * 4 && y >= bounds.top && y <= bounds.bottom;
                // This is the finger's distance below the thumb top; it is kept so the thumb does
                // not jump under the finger during the drag.
                dragOffset = y - bounds.top;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int track = view.getHeight() - padding.top - padding.bottom - bounds.height();
                    // The thumb top, in view coordinates, divided by its free travel gives a
                    // scroll fraction; max(1, ...) avoids a division by zero.
                    float fraction = (event.getY() - dragOffset - padding.top) / Math.max(1, track);
                    // Clamping to 0..1 keeps scrollTo within 0..range.
                    view.scrollTo(0, (int) (Math.max(0f, Math.min(1f, fraction)) * scrollRange()));
                }
                return dragging;
            default:
                // Up, cancel and any other action end a drag, and the event is reported as handled
                // only if a drag was in progress.
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
        }
    }

    private int scrollRange() {
        View content = view.getChildCount() > 0 ? view.getChildAt(0) : null;
        // The result is zero or negative when the content fits; for example, a 3000 px child in a
        // 1000 px view with no padding gives 2000.
        return content == null ? 0 : content.getHeight() - (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
    }
}
