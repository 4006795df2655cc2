/*
 * Starts recognition through the shared manager. VoiceTypeFragment posts it a second after a sound
 * type is switched on, or switched off while another type stays on.
 */
package voice.settings;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import voice.control.VoiceRecognitionManager;

public final class EnableVoiceWakeupTask implements Runnable {
    public EnableVoiceWakeupTask() {
    }

    @Override
    public final void run() {
        VoiceRecognitionManager.getInstance().startRecognition(VoiceRecognitionApp.appContext);
    }
}
