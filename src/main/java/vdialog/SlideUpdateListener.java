/*
 * Moves the dialog window to each animated value and scales its dim linearly, from startDimAmount
 * at startY down to zero at endY.
 */
package vdialog;

import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SlideUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final int endY;
    public final float startDimAmount;
    public final SlideDialogHelper slideHelper;
    public final int startY;

    public SlideUpdateListener(SlideDialogHelper helper, float startDim, int startY, int endY) {
        this.slideHelper = helper;
        this.startDimAmount = startDim;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        float f = this.startDimAmount;
        int i = this.startY;
        // Example: startDim 0.6, startY 0, endY 1000 and value 250 give 0.6 - (-250 * 0.6) /
        // (-1000) = 0.45.
        float dimAmount = f - (((i - value) * f) / (i - this.endY));
        SlideDialogHelper helper = this.slideHelper;
        WindowManager.LayoutParams params = helper.layoutParams;
        if (params != null) {
            params.y = (int) value;
            params.dimAmount = dimAmount;
            helper.window.setAttributes(params);
        }
    }
}
