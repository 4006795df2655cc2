/*
 * Finishes a slide by cancelling the dialog whenever the animation ends, cancelled or not. If
 * layout params exist, it then pins the window to the helper's targetY and targetDimAmount.
 */
package vdialog;

import android.view.WindowManager;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SlideEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final SlideDialogHelper slideHelper;

    public SlideEndListener(SlideDialogHelper helper) {
        this.slideHelper = helper;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        SlideDialogHelper helper = this.slideHelper;
        helper.dialog.cancel();
        WindowManager.LayoutParams params = helper.layoutParams;
        if (params != null) {
            params.y = helper.targetY;
            params.dimAmount = helper.targetDimAmount;
            helper.window.setAttributes(params);
        }
    }
}
