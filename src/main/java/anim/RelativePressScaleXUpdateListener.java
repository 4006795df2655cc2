/*
 * Each frame of a Float animation is stored in the relative layout's currentScaleX field; nothing
 * is set on the view or redrawn, and non-Float values throw ClassCastException.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

/** Keeps the horizontal scale from the animation; the release starts from it. */
public final class RelativePressScaleXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativePressScaleXUpdateListener(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentScaleX = (Float) animation.getAnimatedValue();
    }
}
