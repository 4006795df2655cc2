/*
 * A ScrollView that passes touches to its ScrollerHolder first and refreshes the holder on every
 * scroll change. A posted runnable runs once the view is attached to a message queue.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import vdialog.ScrollTopRunnable;
import vdialog.ScrollerHolder;

/**
 * Scroll view of the scrolling title, with the fast scrollbar held in scrollerHolder.
 */
public class VCustomScrollView extends ScrollView {
    public ScrollerHolder scrollerHolder;

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollerHolder = new ScrollerHolder(this);
        // post delays the runnable until the view is attached to a message queue, so it runs after
        // the view has been added.
        post(new ScrollTopRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the scroller holder consumes the event, the short-circuit means the ScrollView
        // never receives it.
        return scrollerHolder.handleTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scrollbar is refreshed after every scroll position change, including scrolls it
        // started itself.
        scrollerHolder.refreshScroller();
    }
}
