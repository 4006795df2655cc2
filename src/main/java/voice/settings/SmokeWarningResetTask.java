package voice.settings;

/**
 * Posted when turning smoke warning on is refused in disabled status; it unchecks the box.
 */
public final class SmokeWarningResetTask implements Runnable {
    public final boolean checked;

    public SmokeWarningResetTask() {
        checked = false;
    }

    @Override
    public final void run() {
        VoiceTypeFragment.smokeWarningSwitch.setChecked(checked);
    }
}
