package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import vdialog.ScrollTopRunnable;
import vdialog.ScrollerHolder;

/**
 * Scroll view of the scrolling title, with the fast scrollbar held in b.
 */
public class VCustomScrollView extends ScrollView {
    public ScrollerHolder b;

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.b = new ScrollerHolder(this);
        post(new ScrollTopRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return b.handleTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        b.refreshScroller();
    }
}
