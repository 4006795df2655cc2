/*
 * Stops recognition through the shared manager. VoiceTypeFragment posts it a second after the last
 * enabled sound type is switched off.
 */
package voice.settings;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import voice.control.VoiceRecognitionManager;

public final class DisableVoiceWakeupTask implements Runnable {
    public DisableVoiceWakeupTask() {
    }

    @Override
    public final void run() {
        VoiceRecognitionManager.getInstance().stopRecognition(VoiceRecognitionApp.appContext);
    }
}
