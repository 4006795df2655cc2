package voice.settings;

/**
 * Mode 0 passes enabled to babyCrySwitch.setChecked. Any other mode passes it to setEnabled on all
 * three switches, as updateAllVoiceSwitchEnable uses it.
 */
public final class SwitchUpdateTask implements Runnable {
    public final int mode;
    public final boolean enabled;

    public SwitchUpdateTask(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VoiceTypeFragment.babyCrySwitch.setChecked(enabled);
                return;
            default:
                VoiceTypeFragment.babyCrySwitch.setEnabled(this.enabled);
                VoiceTypeFragment.carHornSwitch.setEnabled(this.enabled);
                VoiceTypeFragment.smokeWarningSwitch.setEnabled(this.enabled);
                return;
        }
    }


}
