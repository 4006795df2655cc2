/*
 * Each frame of a Float animation is stored in the relative layout's currentScaleY field; nothing
 * is set on the view or redrawn, and non-Float values throw ClassCastException.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimRelativeLayout;

/** Keeps the vertical scale from the animation; the release starts from it. */
public final class RelativePressScaleYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimRelativeLayout layout;

    public RelativePressScaleYUpdateListener(VAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentScaleY = (Float) animation.getAnimatedValue();
    }
}
