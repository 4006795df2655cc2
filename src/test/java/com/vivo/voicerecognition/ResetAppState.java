/*
 * Runs before each test's application is set up and puts the app's static state back to that of a
 * new process. The recognizer's handler thread is stopped and the database helper closed before
 * their singletons are dropped. Every other listed singleton, flag, counter and time goes back to
 * null, false or 0, so a test doesn't start with these from a previous test.
 */
package com.vivo.voicerecognition;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;
import com.vivo.voicerecognition.service.VoiceRecognitionService;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import debug.DebugSwitches;
import diagnostics.NotificationUtils;
import diagnostics.RecognitionState;
import diagnostics.SpeechSettings;
import vdialog.DialogUtils;
import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;
import voice.settings.VoiceRecognitionSettingFragment;
import voice.settings.VoiceTypeFragment;

/**
 * Robolectric keeps a test class's statics from one test to the next, but gives each test a new
 * application: the app's singletons are dropped before each application starts, as in a new process.
 */
public class ResetAppState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // The recording flag is cleared and the looper quit, so the previous recognizer's handler
        // thread stops instead of running beside the next test's.
        if (VivoSoftRecognizer.instance != null) {
            VivoSoftRecognizer.instance.isRecording = false;
            VivoSoftRecognizer.instance.handler.getLooper().quit();
        }
        VivoSoftRecognizer.instance = null;
        VivoSoftRecognizer.WakeupRecorder.instance = null;
        VvrManager.instance = null;
        // Closed first so the old database connection does not stay open once the reference is
        // dropped.
        if (VoiceTypeDBHelper.instance != null) {
            VoiceTypeDBHelper.instance.close();
        }
        VoiceTypeDBHelper.instance = null;
        VoiceTypeDBHelper.database = null;
        VoiceTypeManager.instance = null;
        VoiceRecognitionManager.instance = null;
        // The notification fields are reset only once an app context has been set.
        if (VoiceRecognitionApp.appContext != null) {
            NotificationUtils.notificationHelper = null;
            NotificationUtils.openNotificationShown = false;
        }
        DebugSwitches.settingActivityVisible = false;
        DebugSwitches.voiceTypeActivityVisible = false;
        SpeechSettings.vowCheckDialog = null;
        SpeechSettings.setWakeupPending(false);
        VoiceRecognitionSettingFragment.isVowDialogShowing = false;
        VoiceTypeFragment.dialogWasShowing = false;
        VoiceRecognitionService.errorCount = 0;
        RecognitionState.startTime = 0;
        RecognitionState.lastNotifyTime = 0;
        RecognitionState.firstEnterTime = 0;
        DialogUtils.padDeviceChecked = false;
    }
}
