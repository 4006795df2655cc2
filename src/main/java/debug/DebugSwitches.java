/*
 * Every switch accessor goes through readSwitch or writeSwitch, and the remaining flags are either
 * held in process memory or return fixed answers. VoiceRecognitionApp.appContext must be set
 * before any accessor that touches Settings runs, because each one uses its content resolver.
 */
package debug;

import android.provider.Settings;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

/**
 * The feature switch (Settings.System voicerecognition_switch, 1 on, 0 off), the force-close
 * setting written by voice wakeup, and whether the two settings screens are in front. The switch
 * is read and written under the names each caller uses; all of them mean the one setting.
 */
public final class DebugSwitches {
    private static final String SWITCH = "voicerecognition_switch";
    private static final String FORCE_CLOSE = "com_vivo_voicewakeup_force_close_recognition_switch";

    /** Set while VoiceRecognitionSettingActivity is started. */
    public static boolean settingActivityVisible;
    /** Set while VoiceTypeActivity is started. */
    public static boolean voiceTypeActivityVisible;
    /**
     * Held only in this static field, so it is true again in every new process.
     */
    public static boolean recognitionAllowed = true;

    private DebugSwitches() {
    }

    private static boolean readSwitch() {
        // A missing setting reads as 0, so the feature counts as off until something writes 1.
        return Settings.System.getInt(VoiceRecognitionApp.appContext.getContentResolver(), SWITCH, 0) == 1;
    }

    private static void writeSwitch(boolean on) {
        // Writing to Settings.System needs the WRITE_SETTINGS permission; true is stored as 1 and
        // false as 0.
        Settings.System.putInt(VoiceRecognitionApp.appContext.getContentResolver(), SWITCH, on ? 1 : 0);
    }

    public static boolean isFeatureEnabled() {
        return readSwitch();
    }

    public static boolean isRecognitionSwitchOn() {
        return readSwitch();
    }

    public static boolean isSwitchOpen() {
        return readSwitch();
    }

    public static boolean isVoiceOn() {
        return readSwitch();
    }

    public static boolean isRecognitionOpen() {
        return readSwitch();
    }

    public static void setEnabled(boolean on) {
        writeSwitch(on);
    }

    public static void setRecognitionEnabled(boolean on) {
        writeSwitch(on);
    }

    public static void setRecognitionOpen(boolean on) {
        writeSwitch(on);
    }

    public static void setSwitchOpen(boolean on) {
        writeSwitch(on);
    }

    public static void setServiceEnabled(boolean on) {
        writeSwitch(on);
    }

    public static void setVoiceOpen(boolean on) {
        writeSwitch(on);
    }

    public static boolean isRecognitionForceClosed() {
        // 1 means forced closed; a missing value reads as 0 and so means not forced.
        return Settings.System.getInt(VoiceRecognitionApp.appContext.getContentResolver(), FORCE_CLOSE, 0) == 1;
    }

    public static void saveRecognitionAllowed(boolean allowed) {
        recognitionAllowed = allowed;
    }

    /** Algorithm dumps are always written, so their folder is always trimmed. */
    public static boolean isDebugOff() {
        return false;
    }

    /**
     * These return fixed answers, so any branch that tests them always takes the same side.
     */
    public static boolean isInTest() {
        return false;
    }

    public static boolean isVoiceTypeSupported() {
        return true;
    }

    /** The voice-wakeup check dialog is shown before recognition takes the microphone. */
    public static boolean isConfirmEnabled() {
        return true;
    }

    public static boolean needWakeupCheck() {
        return true;
    }
}
