package diagnostics;

import android.content.DialogInterface;

import callback.DialogCallback;

/**
 * Confirm click listener for dialogs.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onConfirm();
        }
        // Runs after the callback, whether or not one was given. While voice wakeup is open,
        // confirming also records that recognition owes it a reopen.
        if (SpeechSettings.isVoiceWakeupOpen()) {
            SpeechSettings.setWakeupPending(true);
        }
    }
}
