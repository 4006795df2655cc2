/*
 * Update listener for a press animation of Float values: each frame stores the value in the
 * layout's currentAlpha field. It sets no view property and requests no redraw.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the alpha from the animation; the release starts from it. */
public final class PressAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressAlphaUpdateListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentAlpha = (Float) animation.getAnimatedValue();
    }
}
