/*
 * Dialog button listener that passes any click to the callback's onCancel, whichever button was
 * pressed; with a null callback the click does nothing.
 */
package diagnostics;

import android.content.DialogInterface;

import callback.DialogCallback;

/**
 * Cancel click listener for dialogs.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
