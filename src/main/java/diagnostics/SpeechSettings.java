/*
 * Reads the wakeup settings from Settings.System, keeps one static pending flag that three
 * accessors report under different names, and builds the check dialog. The most recently built
 * dialog is kept in vowCheckDialog so other code can ask whether it is still showing. Both pieces
 * of state live only as long as the process.
 */
package diagnostics;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import callback.DialogCallback;
import vdialog.DialogBuilderProvider;

/**
 * Voice wakeup shares the microphone with recognition. This reads its settings, shows the check
 * dialog that asks to close it, and remembers when recognition owes it a reopen.
 */
public final class SpeechSettings {
    /** When set, no wakeup-enhance observer is registered. */
    public static boolean wakeupEnhanceUnsupported;
    public static Dialog vowCheckDialog;
    private static boolean wakeupPending;

    private SpeechSettings() {
    }

    private static int getSystemInt(String key) {
        // Missing keys read as 0, so every wakeup check reports off until the setting exists.
        return Settings.System.getInt(VoiceRecognitionApp.appContext.getContentResolver(), key, 0);
    }

    public static boolean isVoiceWakeupOpen() {
        return getSystemInt("voicewakeup_switch") == 1;
    }

    public static boolean isVoiceWakeupEnabled() {
        return isVoiceWakeupOpen();
    }

    public static boolean needsConfirm() {
        return isVoiceWakeupOpen();
    }

    public static boolean isWakeupEnhanceEnabled() {
        return getSystemInt("wakeup_enhance_enabled") == 1;
    }

    public static boolean isWakeupPending() {
        return wakeupPending;
    }

    public static boolean needsWaitOnClose() {
        return wakeupPending;
    }

    public static boolean needsRestart() {
        return wakeupPending;
    }

    public static void setWakeupPending(boolean pending) {
        wakeupPending = pending;
    }

    /**
     * Only the most recently built dialog is checked; before any dialog has been built the answer
     * is false.
     */
    public static boolean isVowCheckDialogShowing() {
        return vowCheckDialog != null && vowCheckDialog.isShowing();
    }

    public static void showConfirm(Context context, String from, DialogCallback callback) {
        showVowCheckDialog(context, from, callback);
    }

    /** Asks to close voice wakeup: OK confirms, Cancel cancels. */
    public static void showVowCheckDialog(Context context, String from, DialogCallback callback) {
        LogUtils.debug("SpeechSettings", "showVowCheckDialog from " + from);
        DialogBuilderProvider builder = new DialogBuilderProvider(context, -2);
        builder.dialogBuilder.setTitle(context.getString(R.string.vow_check_title));
        builder.dialogBuilder.setMessage(context.getString(R.string.vow_check_message));
        builder.dialogBuilder.setNotCancelable();
        // Both button listeners are given the same caller callback.
        builder.dialogBuilder.setCancelButton(new CancelClickListener(callback));
        builder.dialogBuilder.setOkButton(new ConfirmClickListener(callback));
        // Each call builds a new dialog and replaces the stored reference without dismissing the
        // dialog it held before.
        vowCheckDialog = builder.dialogBuilder.create();
        vowCheckDialog.show();
    }
}
