/*
 * Reacts when the voice recognition switch preference changes, working on the fragment's handler,
 * switch and confirm listener, and on the shared RecognitionState timestamps. Turning the switch
 * on when voice is enabled leads to one of three outcomes: a sensor privacy dialog, a
 * confirmation, or direct enabling. Otherwise recognition is enabled, and the voice type screen
 * opens on first use. Turning it off disables recognition and may disable the switch.
 */
package voice.settings;

import androidx.preference.Preference;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import debug.DebugSwitches;
import diagnostics.AppUtils;
import diagnostics.LogUtils;
import diagnostics.PrefsUtils;
import diagnostics.RecognitionState;
import diagnostics.SpeechSettings;

import voice.control.DisableStatusManager;
import voice.control.VoiceTypeManager;

// 语音识别开关变化的监听
public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final VoiceRecognitionSettingFragment fragment;

    public PreferenceChangeListener(VoiceRecognitionSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        VoiceRecognitionSettingFragment fragment = this.fragment;
        // Unboxing assumes a Boolean, so a null value throws here.
        boolean isOpen = (Boolean) newValue;
        String key = preference.getKey();
        LogUtils.info("VoiceRecognitionSettingFragment", "onPreferenceChangeListener: key = " + key + ", isOpen = " + isOpen);
        if (!key.equals("voice_recognition_switch")) {
            LogUtils.warn("VoiceRecognitionSettingFragment", "unsupported preference");
        } else {
            // Any pending switch update is cancelled, and the three timestamps are cleared before
            // the new state is handled.
            fragment.handler.removeCallbacks(fragment.updateSwitchTask);
            RecognitionState.startTime = 0L;
            RecognitionState.firstEnterTime = 0L;
            RecognitionState.lastNotifyTime = 0L;
            if (isOpen) {
                if (VoiceTypeManager.getInstance().haveVoiceEnabled()) {
                    DisableStatusManager.getInstance();
                    if (DisableStatusManager.isStealthSensorPrivacyEnabled()) {
                        // With sensor privacy on, a task that unchecks the switch is posted and
                        // the dialog is shown. No recognition flag is set.
                        fragment.handler.post(new UiRunnable(1, fragment));
                        DisableStatusManager.getInstance();
                        DisableStatusManager.showSensorPrivacyDialog();
                    } else if (SpeechSettings.needsConfirm() && DebugSwitches.isConfirmEnabled()) {
                        LogUtils.debug("VoiceRecognitionSettingFragment", "Switch.setEnabled false when open recognition");
                        // The switch is disabled and no flags are set. The result is left to the
                        // confirm listener.
                        fragment.updateSwitchEnableStatus(false);
                        SpeechSettings.showConfirm(fragment.getContext(), "voice_rcg", fragment.confirmListener);
                    } else {
                        DebugSwitches.setRecognitionOpen(true);
                        DebugSwitches.setVoiceOpen(true);
                        AppUtils.reportSwitch("voice_recognition", true);
                    }
                } else {
                    DebugSwitches.setRecognitionOpen(true);
                    AppUtils.reportSwitch("voice_recognition", true);
                    // The stored flag defaults to false, so only the first opening saves it and
                    // launches the voice type screen.
                    if (!(Boolean) PrefsUtils.getPreference(VoiceRecognitionApp.appContext, "recognition_is_opened", Boolean.FALSE)) {
                        LogUtils.debug("VoiceRecognitionSettingFragment", "first open");
                        PrefsUtils.putPreference(VoiceRecognitionApp.appContext, "recognition_is_opened", Boolean.TRUE);
                        fragment.launchVoiceTypeActivity();
                    }
                }
            } else {
                DebugSwitches.setRecognitionOpen(false);
                if (SpeechSettings.needsWaitOnClose()) {
                    fragment.waitingWakeupOpen = true;
                    LogUtils.debug("VoiceRecognitionSettingFragment", "Switch.setEnabled false when close recognition");
                    fragment.updateSwitchEnableStatus(false);
                }
                AppUtils.reportSwitch("voice_recognition", false);
            }
        }
        // Always returns true, so the new value is kept even for an unsupported key or a deferred
        // enable.
        return true;

    }
}
