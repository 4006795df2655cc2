/*
 * Runnable that, unless recognition is force-closed, cancels notification 10001 (the disable
 * notification that ForceCloseObserver posts) and saves recognition as allowed again;
 * ForceCloseObserver posts it with a delay when force-close turns off.
 */
package voice.control;

import android.app.NotificationManager;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import debug.DebugSwitches;

import diagnostics.LogUtils;

public final class CancelDisableNotificationTask implements Runnable {
    @Override
    public final void run() {
        if (!DebugSwitches.isRecognitionForceClosed()) {
            LogUtils.debug("NotificationUtils", "cancelRecognitionDisableNotification");
            ((NotificationManager) VoiceRecognitionApp.appContext.getSystemService("notification")).cancel(10001);
            DebugSwitches.saveRecognitionAllowed(true);
        }
    }
}
