package diagnostics;

import android.content.DialogInterface;

import debug.DebugSwitches;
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
        // Runs after the callback, whether or not one was given. With debug switches on,
        // confirming also enables wakeup.
        if (DebugSwitches.isDebugOn()) {
            DebugSwitches.setWakeupEnabled(true);
        }
    }
}
