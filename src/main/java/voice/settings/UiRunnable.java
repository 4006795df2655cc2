/*
 * Runs one of three UI actions chosen by actionType, casting target to suit. Type 0 enables the
 * fragment's voice switch, and type 1 unchecks it. Any other value shows a progress bar.
 */
package voice.settings;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * 按类型执行的界面操作
 */
public final class UiRunnable implements Runnable {

    public final int actionType;
    public final Object target;

    public UiRunnable(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void run() {
        switch(this.actionType) {
            case 0:
                ((VoiceRecognitionSettingFragment) this.target).voiceSwitch.setEnabled(true);
                break;
            case 1:
                ((VoiceRecognitionSettingFragment) this.target).voiceSwitch.setChecked(false);
                break;
            default:
                // In this case target must be a ContentLoadingProgressBar, or the cast throws.
                ContentLoadingProgressBar bar = (ContentLoadingProgressBar) this.target;
                bar.setVisibility(View.VISIBLE);
        }

    }
}
