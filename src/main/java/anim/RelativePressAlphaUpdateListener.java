/*
 * Update listener for a Float press animation on a VAnimRelativeLayout: each frame stores the
 * value in currentAlpha. It sets no view property and requests no redraw.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

/** Keeps the alpha from the animation; the release starts from it. */
public final class RelativePressAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativePressAlphaUpdateListener(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentAlpha = (Float) animation.getAnimatedValue();
    }
}
