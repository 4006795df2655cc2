/*
 * A fluent builder that collects padding and a view helper, then creates the scroller with them.
 */
package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.view.ViewGroup;

public class VFastScrollerBuilder {
    public final ViewGroup view;
    public final Rect padding = new Rect();
    public VFastScroller.ViewHelper viewHelper;

    public VFastScrollerBuilder(ViewGroup view) {
        this.view = view;
    }

    public VFastScrollerBuilder setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        return this;
    }

    public VFastScrollerBuilder setViewHelper(VFastScroller.ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
        return this;
    }

    public VFastScroller build() {
        // viewHelper is null if setViewHelper was never called.
        VFastScroller scroller = new VFastScroller(view, viewHelper);
        // Passing the padding through setPadding also places the thumb once, which is why it is
        // not set on the field directly.
        scroller.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return scroller;
    }
}
