/*
 * Acts as the vertical nested-scroll parent of its child. Consumed scrolls are added to the
 * scrolled total. Unconsumed downward pulls at the top move the child's translationY at half the
 * finger distance, and later upward scrolls take that pull back first. When the touch stops, a
 * spring returns the translation to 0. Every move reports a ratio to the listener, and the start,
 * edge, spring-back and end events are reported around it.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.vivo.springkit.R;

/**
 * Holds scrolling content and follows its nested scrolls. It tells its listener how far the
 * content moved; when the content is pulled down past its top, the content follows the finger
 * at half the distance and springs back when released.
 */
public class NestedScrollLayout extends FrameLayout implements NestedScrollingParent2 {
    /**
     * When false, no nested scroll is accepted, so the layout never follows its content.
     */
    private final boolean touchEnable;
    /**
     * When false, requests from children to stop this layout intercepting are dropped.
     */
    private final boolean disallowInterceptEnable;
    private NestedScrollListener listener;
    /** Distance the content has scrolled from its top, in pixels. */
    private int scrolled;
    private View content;
    private SpringAnimation springBack;

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollLayout);
        touchEnable = a.getBoolean(R.styleable.NestedScrollLayout_touch_enable, true);
        disallowInterceptEnable = a.getBoolean(R.styleable.NestedScrollLayout_disallowintercept_enable, true);
        a.recycle();
    }

    public void setNestedListener(NestedScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowInterceptEnable) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Only vertical scrolls are accepted.
        return touchEnable && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        // The child that accepted the scroll becomes the view that gets translated.
        content = child;
        if (springBack != null) {
            // A running spring is cancelled, so the finger takes over from the current
            // translation.
            springBack.cancel();
        }
        // Only touch scrolls count as a start; flings do not.
        if (listener != null && type == ViewCompat.TYPE_TOUCH) {
            listener.onScrollStart();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Scrolling up while the content is pulled down first takes the pull back.
        float pulled = content == null ? 0 : content.getTranslationY();
        // For example, with a pull of 30 and dy 20, back is 10, 20 px are consumed and the pull
        // becomes 20. With dy 80, back is 30, 60 px are consumed and the remaining 20 go on to the
        // child.
        if (dy > 0 && pulled > 0) {
            float back = Math.min(pulled, dy / 2f);
            consumed[1] = Math.round(back * 2);
            moved(pulled - back);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // scrolled is a running total of every consumed dy, flings included; it is never reset.
        scrolled += dyConsumed;
        float pulled = content == null ? 0 : content.getTranslationY();
        // Only a touch pull at the very top moves the content; a fling leaves the pull as it is.
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH && !target.canScrollVertically(-1)) {
            // The edge event fires only when a pull starts from rest.
            if (pulled == 0 && listener != null) {
                listener.onPulledPastEdge();
            }
            // dyUnconsumed is negative here, so for example -40 adds 20 to the pull.
            pulled -= dyUnconsumed / 2f;
        }
        // This runs for every nested scroll, so the listener gets a ratio even when nothing is
        // pulled.
        moved(pulled);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        // The end of a fling is ignored; only the end of a touch triggers the spring or the end
        // event.
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        if (content != null && content.getTranslationY() != 0) {
            if (listener != null) {
                listener.onSpringBack();
            }
            // A spring to 0 from the current translation returns the content to place.
            springBack = new SpringAnimation(content, DynamicAnimation.TRANSLATION_Y, 0);
            springBack.getSpring().setStiffness(SpringForce.STIFFNESS_LOW)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
            // Each spring frame reports its ratio, just as a finger move does.
            springBack.addUpdateListener((animation, value, velocity) -> report(value));
            springBack.addEndListener((animation, canceled, value, velocity) -> {
                // A cancelled spring, for example one stopped by a new touch, does not report an
                // end.
                if (listener != null && !canceled) {
                    listener.onScrollEnd();
                }
            });
            springBack.start();
        } else if (listener != null) {
            listener.onScrollEnd();
        }
    }

    private void moved(float pulled) {
        if (content != null) {
            content.setTranslationY(pulled);
        }
        report(pulled);
    }

    private void report(float pulled) {
        // No ratio is reported before layout, since a height of 0 would divide by zero.
        if (listener != null && getHeight() > 0) {
            // For example, with scrolled 500, no pull and height 1000, the ratio is (0 - 500) /
            // 1000 = -0.5.
            listener.onScrollRatioChanged((pulled - scrolled) / getHeight());
        }
    }
}
