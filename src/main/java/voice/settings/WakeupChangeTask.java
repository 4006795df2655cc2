/*
 * Posted as a Runnable. run dispatches on type and casts target to the fragment class that type
 * expects, so a mismatched pair throws ClassCastException. Types other than 3, 4 and 5 do nothing.
 */
package voice.settings;

/**
 * Work the settings screens post once voice wakeup has changed. 3 re-enables the main switch after
 * wakeup closed; 4 does so after wakeup reopened; 5 re-enables the sound-type switches after wakeup
 * reopened. 4 and 5 end the wait for the reopen.
 */
public final class WakeupChangeTask implements Runnable {
    public final int type;
    public final Object target;

    public WakeupChangeTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3:
                ((VoiceRecognitionSettingFragment) target).updateSwitchEnableStatus(true);
                return;
            case 4:
                VoiceRecognitionSettingFragment fragment = (VoiceRecognitionSettingFragment) target;
                // The wait flag is cleared before the switch is re-enabled.
                fragment.waitingWakeupOpen = false;
                fragment.updateSwitchEnableStatus(true);
                return;
            case 5:
                ((VoiceTypeFragment) target).waitingWakeupOpen = false;
                // Type 5 uses target only to clear its flag; re-enabling goes through a static
                // method that covers all the sound-type switches.
                VoiceTypeFragment.updateAllVoiceSwitchEnable(true);
                return;
            default:
        }
    }
}
