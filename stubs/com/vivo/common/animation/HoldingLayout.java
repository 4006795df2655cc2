package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.vivo.common.BbkTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor OS layout com.vivo.common.animation.HoldingLayout (not available outside
 * the vendor ROM): a vertical layout whose header (the title bar) stays put while a vertical drag,
 * when intercepting is enabled, pulls the content below it down by half the distance; on release
 * the content springs back.
 */
public class HoldingLayout extends LinearLayout {
    private final Map<String, View> headerSubViews = new HashMap<>();
    private final int touchSlop;
    private boolean interceptEnabled = true;
    private float downY;

    public HoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BbkTitleView) {
                headerSubViews.put("BbkTitleView", getChildAt(i));
            }
        }
    }

    public Map<String, View> getHeaderSubViews() {
        return headerSubViews;
    }

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return interceptEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            moveContent(Math.max(0f, ev.getY() - downY) / 2f, false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            moveContent(0f, true);
        }
        return interceptEnabled;
    }

    private void moveContent(float offset, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!headerSubViews.containsValue(child)) {
                if (animate) {
                    child.animate().translationY(offset).start();
                } else {
                    child.setTranslationY(offset);
                }
            }
        }
    }
}
