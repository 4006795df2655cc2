/*
 * Wraps an optional VFastScroller built for a view group and forwards scroll, touch, padding and
 * visibility calls to it. If building or casting fails, scroller stays null; every method then
 * does nothing, and touch events are reported as unhandled.
 */
package vdialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torviria.widget.scrollbar.VFastScroller;
import com.torviria.widget.scrollbar.VFastScrollerBuilder;

public final class ScrollerHolder extends ViewGroupHelperHolder {
    public VFastScroller scroller;

    public static final class FastScrollerViewHelper implements VFastScroller.ViewHelper {
    }

    public ScrollerHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.scroller = null;
        try {
            // helper is inherited from the base class. Any Throwable from the cast is swallowed,
            // so scroller stays null.
            this.scroller = (VFastScroller) this.helper;
        } catch (Throwable unused) {
        }
    }

    @Override // vdialog.ViewGroupHelperHolder
    public final Object createHelper(ViewGroup viewGroup) {
        try {
            VFastScroller build = new VFastScrollerBuilder(viewGroup).setPadding(0, 0, 0, 0).setViewHelper(new FastScrollerViewHelper()).build();
            build.setFastScrollBarEnabled(false);
            build.setScrollBarEnabled(true);
            build.setTextPopupViewEnabled(false);
            return build;
        } catch (Throwable unused) {
            return null;
        }
    }

    public final void refreshScroller() {
        VFastScroller vFastScroller = this.scroller;
        if (vFastScroller != null) {
            vFastScroller.onScrollChanged();
        }
    }

    public final void setScrollOffset(float f) {
        VFastScroller vFastScroller = this.scroller;
        if (vFastScroller != null) {
            vFastScroller.onScrollChanged(f);
        }
    }

    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        VFastScroller vFastScroller = this.scroller;
        if (vFastScroller != null) {
            return vFastScroller.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Only the vertical insets are applied; left and right are always 0.
     */
    public final void setScrollPadding(int top, int bottom) {
        VFastScroller vFastScroller = this.scroller;
        if (vFastScroller != null) {
            vFastScroller.setPadding(0, top, 0, bottom);
        }
    }

    public final void setScrollBarVisible(boolean z) {
        VFastScroller vFastScroller = this.scroller;
        if (vFastScroller != null) {
            vFastScroller.setScrollBarEnabled(z);
        }
    }
}
