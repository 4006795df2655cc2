package voice.settings;

/**
 * Mode 0 passes enabled to babyCrySwitch.J. Any other mode passes it to A on all three switches,
 * as updateAllVoiceSwitchEnable uses it.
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
                VoiceTypeFragment.babyCrySwitch.J(enabled);
                return;
            default:
                VoiceTypeFragment.babyCrySwitch.A(this.enabled);
                VoiceTypeFragment.carHornSwitch.A(this.enabled);
                VoiceTypeFragment.smokeWarningSwitch.A(this.enabled);
                return;
        }
    }


}
