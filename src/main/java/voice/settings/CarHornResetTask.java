package voice.settings;

/**
 * Posted when turning car horn on is refused in disabled status; it unchecks the box.
 */
public final class CarHornResetTask implements Runnable {
    public final boolean checked;

    public CarHornResetTask() {
        checked = false;
    }

    @Override
    public final void run() {
        VoiceTypeFragment.carHornSwitch.setChecked(checked);
    }
}
