package androidx.core.widget;

import debug.DebugSwitches;
import voice.settings.VoiceRecognitionSettingFragment;

/**
 * Posted work chosen by type. 2: the recognition switch setting changed, so the settings screen
 * shows it again (the switch and the sound-type entry).
 */
public final class b_2 implements Runnable {
    public final int type;
    public final Object target;

    public b_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                ((VoiceRecognitionSettingFragment) target).setVoiceTypeVisible(DebugSwitches.isSwitchOpen());
                return;
            default:
        }
    }
}
