/*
 * Update listener for an animation of Integer colours: each frame stores the colour in
 * currentColor and applies it as both the spot and the ambient outline shadow colour. The platform
 * supports these shadow colours from API 28.
 */
package anim;

import android.animation.ValueAnimator;

import com.torviria.widget.button.VAnimLinearLayout;

/** Keeps the colour from the animation, shown as the shadow colour; the release starts from it. */
public class PressColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VAnimLinearLayout layout;

    public PressColorUpdateListener(VAnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.currentColor = (Integer) animation.getAnimatedValue();
        layout.setOutlineSpotShadowColor(layout.currentColor);
        layout.setOutlineAmbientShadowColor(layout.currentColor);
    }
}
