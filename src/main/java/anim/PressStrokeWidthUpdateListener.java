/*
 * Each frame of a Float animation is stored in currentStrokeWidth and the layout is invalidated,
 * so the next draw uses the new width. Values must be Float, or the cast throws.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the stroke width from the animation and redraws; the release starts from it. */
public class PressStrokeWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressStrokeWidthUpdateListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentStrokeWidth = (Float) animation.getAnimatedValue();
        layout.invalidate();
    }
}
