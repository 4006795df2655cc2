/*
 * Runs one of two deferred steps chosen by an integer. Id 0 turns the service flag on, starts
 * recognition and re-enables every sound-type switch. Id 1 clears a pending wakeup flag.
 * VoiceTypeFragment posts id 0 as enableSwitchTask.
 */
package voice.settings;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import diagnostics.SpeechSettings;

import debug.DebugSwitches;

import voice.control.VoiceRecognitionManager;

public final class DelayedVoiceAction implements Runnable {
    public final int actionId;

    public DelayedVoiceAction(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        // Any id other than 0 or 1 does nothing.
        switch (actionId) {
            case 0:
                DebugSwitches.setServiceEnabled(true);
                VoiceRecognitionManager.getInstance().startRecognition(VoiceRecognitionApp.appContext);
                VoiceTypeFragment.updateAllVoiceSwitchEnable(true);
                return;
            case 1:
                if (SpeechSettings.isWakeupPending()) {
                    SpeechSettings.setWakeupPending(false);
                }
                return;
            default:
                return;
        }
    }
}
