/*
 * Each frame of a Float animation is stored in the relative layout's currentStrokeWidth and the
 * layout is invalidated, so the next draw uses that width. Values must be Float, or the cast
 * throws.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

/** Keeps the stroke width from the animation and redraws; the release starts from it. */
public class RelativePressStrokeWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativePressStrokeWidthUpdateListener(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentStrokeWidth = (Float) animation.getAnimatedValue();
        layout.invalidate();
    }
}
