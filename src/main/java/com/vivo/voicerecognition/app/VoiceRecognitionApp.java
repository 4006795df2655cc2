/*
 * Runs once when the process starts. It stores the application context in a static field that
 * other classes read, and it does a one-time reset of the recognition and wakeup switches on first
 * launch. It then starts the recognition service, touches the manager singleton, and registers a
 * receiver for the config-update broadcast.
 */
package com.vivo.voicerecognition.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.voicerecognition.receiver.RecognitionConfigUpdateReceiver;
import com.vivo.voicerecognition.service.VoiceRecognitionService;

import debug.DebugSwitches;

import diagnostics.LogUtils;
import diagnostics.PrefsUtils;
import diagnostics.SpeechSettings;

import voice.control.VoiceRecognitionManager;

public class VoiceRecognitionApp extends Application
{
    /**
     * Null until onCreate assigns it; code that reads it, such as VoiceTypeDBHelper.getInstance,
     * depends on it having been set.
     */
    public static Context appContext;

    public VoiceRecognitionApp()
    {
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        LogUtils.info("VoiceRecognitionApp", "VoiceRecognition start launch");
        appContext = getApplicationContext();
        Boolean bool = (Boolean)PrefsUtils.getPreference(getApplicationContext(), "clear", Boolean.valueOf(true));
        if (bool.booleanValue())
        {
            LogUtils.info("VoiceRecognitionApp", "VoiceRecognitionApp clear data, restore default!");
            DebugSwitches.setRecognitionEnabled(false);
            if (DebugSwitches.isRecognitionOpen())
            {
                LogUtils.debug("RecognitionConfig", "updateForceCloseRecognition isOpen false");
                android.provider.Settings.System.putInt(appContext.getContentResolver(), "com_vivo_voicewakeup_force_close_recognition_switch", 0);
            }
            SpeechSettings.setWakeupPending(false);
            android.provider.Settings.System.putInt(appContext.getContentResolver(), "recognition_need_disable_voicewakeup", 1);
            PrefsUtils.putPreference(getApplicationContext(), "clear", Boolean.valueOf(false));
        }
        LogUtils.debug("VoiceRecognitionUtils", "launch VoiceRecognitionService");
        Intent intent = new Intent(appContext, VoiceRecognitionService.class);
        appContext.startService(intent);
        // The returned instance is discarded; the call is made only for whatever getInstance does
        // on first use.
        VoiceRecognitionManager.getInstance();
        LogUtils.debug("VoiceRecognitionApp", "registerRecognitionConfigUpdateReceiver");
        RecognitionConfigUpdateReceiver recognitionconfigupdatereceiver = new RecognitionConfigUpdateReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.vivo.daemonService.unifiedconfig.update_finish_broadcast_VoiceRecognition");
        // Registered on the application context rather than an activity, so the receiver stays
        // registered as long as the process runs.
        appContext.registerReceiver(recognitionconfigupdatereceiver, intentfilter);
    }
}
