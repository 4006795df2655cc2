/*
 * Animator update callback that copies the animator's current "alpha" value onto one view;
 * ViewPressFeedback's press-down fade attaches it to its animator.
 */
package app.theme;

import android.animation.ValueAnimator;
import android.view.View;

public final class DownAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public DownAlphaUpdater(View view) {
        this.targetView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue();
        this.targetView.setAlpha(alpha);
    }
}
