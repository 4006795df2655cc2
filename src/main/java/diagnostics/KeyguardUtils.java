/*
 * Reports whether the keyguard is locked and logs the answer when debug logging is on. It reads
 * VoiceRecognitionApp.appContext, so that field must be set before the call.
 */
package diagnostics;

import android.app.KeyguardManager;
import android.content.Context;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

/**
 * Keyguard Utils.
 */
public final class KeyguardUtils {
    /**
     * check keyguard isKeyguardLocked.
     *
     * @return true if keyguard is locked.
     */
    public static boolean isScreenLocked() {
        boolean isLocked = ((KeyguardManager) VoiceRecognitionApp.appContext.
                getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
        LogUtils.debug("SpecialStateUtils", "isKeyguardLocked:" + isLocked);
        return isLocked;
    }
}
