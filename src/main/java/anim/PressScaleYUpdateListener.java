/*
 * Each frame of a Float animation is stored in the layout's currentScaleY field; nothing is set on
 * the view or redrawn here, and a non-Float value throws ClassCastException.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the vertical scale from the animation; the release starts from it. */
public final class PressScaleYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressScaleYUpdateListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentScaleY = (Float) animation.getAnimatedValue();
    }
}
