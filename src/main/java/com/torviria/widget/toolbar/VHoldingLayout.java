/*
 * Extends HoldingLayout and adds info logging when inflation finishes and whenever a child view is
 * added; child removal just defers to the base class.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.common.animation.HoldingLayout;

import app.theme.LogUtils;

/**
 * 定制的HoldingLayout
 */
public class VHoldingLayout extends HoldingLayout {

    public VHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.info("VHoldingLayout", "onFinishInflate: ");
    }
    @Override
    public final void onViewAdded(View child) {
        // The base class handles the child first; the log line then records which view was added.
        super.onViewAdded(child);
        LogUtils.info("VHoldingLayout","onViewAdded: child = " + child);
    }
    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }
}
