/*
 * Runs wake-word recognition as a started and bound service. Start and stop requests from intents,
 * the binder and the audio recording callback become messages 2 and 3 on one background handler
 * thread, so engine start, stop and the retry backoff run in order there. The static helpers drive
 * the native engine of the recognizer singleton directly. A detection arrives through
 * ServiceCallback, which throttles per voice type and then posts a notification, vibrates and may
 * wake the screen. Static fields and the shared RecognitionState carry timing, error counts and
 * detection data between these paths.
 */
package com.vivo.voicerecognition.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.SpeechConstants;
import com.vivo.voicerecognition.VvrManager;
import com.vivo.voicerecognition.activities.VoiceRecognitionSettingActivity;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;

import diagnostics.AppUtils;
import diagnostics.AudioUtils;
import diagnostics.HandlerUtils;
import diagnostics.LogUtils;
import diagnostics.NotificationUtils;
import diagnostics.RecognitionRecordTask;
import diagnostics.RecognitionState;
import diagnostics.SystemPropertiesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import debug.DebugSwitches;
import config.VoiceConfig;
import recognition.RecognizerCallback;
import compat.NotificationBuilder;
import compat.NotificationTextStyle;

import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;

import vivo.util.VLog;

/**
 * Lifecycle: the constructor creates the handler thread, onCreate registers the broadcast receiver
 * and the recording callback, and onDestroy removes both and quits the thread.
 */
public class VoiceRecognitionService extends Service {

    /**
     * Wall-clock time of the latest start attempt or simulated input; onDetect and onError
     * subtract it from the detection time to get RecognitionState.durationMs.
     */
    public static long lastStartTime;

    /**
     * Consecutive start failures counted by handleStartError; it is reset to 0 after a successful
     * start in message 2, or once it passes 5.
     */
    public static int errorCount;

    /**
     * Set in onCreate; onDestroy reads it to remove the recording callback.
     */
    public static AudioManager audioManager;

    public ActionReceiver receiver;

    public VoiceRecognitionListener listener;

    /**
     * Handler on handlerThread, so start and stop requests from intents, the binder and the
     * recording callback run one at a time on that thread.
     */
    public MessageHandler handler = null;

    public HandlerThread handlerThread = null;

    /**
     * Wake-word id used by SimulateRunnable, set from the simulate broadcast with 0 mapped to 1.
     */
    public int simulateWordId = 0;

    /**
     * Set by binder calls; handleStartError reports the next failure to listener only while it is
     * set, then clears it.
     */
    public boolean userOperate = false;

    /**
     * Set when message 2 finds another app recording, so RecordingCallback retries the start on
     * the next recording change; a stop request or a start attempt clears it.
     */
    public volatile boolean hasWaitRecordTask = false;

    public final RecognitionBinder binder = new RecognitionBinder();

    public final ServiceCallback recognizerCallback = new ServiceCallback();

    public final SimulateRunnable simulateRunnable = new SimulateRunnable();

    public final RecordingCallback recordingCallback = new RecordingCallback();

    /**
     * Creating the thread here means handler exists before onCreate registers the recording
     * callback on it.
     */
    public VoiceRecognitionService() {
        ensureHandler();
    }

    /**
     * Creates the worker thread and its handler only when either is missing, so the calls from the
     * constructor and from onStartCommand share one looper.
     */
    public final void ensureHandler() {
        if (handler == null || handlerThread == null) {
            handlerThread = new HandlerThread("voice_recognition_service_th");
            handlerThread.start();
            handler = new MessageHandler(handlerThread.getLooper());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client gets the same binder object, and its calls only post messages to
        // handler.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
        // Covers the app's own debug and close actions, screen on and off, a log-control change
        // and Bluetooth changes, all handled in ActionReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.voicerecognition.alertwindow");
        filter.addAction("com.vivo.voicerecognition.simulaterecognition");
        filter.addAction("com.vivo.voicerecognition.action.close");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("android.vivo.bbklog.action.CHANGED");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // From API 33 a receiver registered at runtime must be given an export flag. Older APIs
        // have no such parameter, so senders there must hold a signature permission of this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // Passing handler makes recording-change callbacks run on the service thread, in order
        // with the start and stop messages.
        audioManager.registerAudioRecordingCallback(recordingCallback, handler);

        // When both checks pass, the service starts itself with command 1, which reaches
        // onStartCommand and queues message 2.
        if (DebugSwitches.isFeatureEnabled() &&
                VoiceTypeManager.getInstance().haveVoiceEnabled()) {
            LogUtils.debug("VoiceRecognitionUtils", "start VoiceRecognitionService");
            Intent startIntent = new Intent(VoiceRecognitionApp.appContext,
                    VoiceRecognitionService.class);
            startIntent.putExtra("wakeup_cmd", 1);
            VoiceRecognitionApp.appContext.startService(startIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (audioManager != null) {
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
        }
        // quitSafely lets messages that are already due run but drops delayed ones, such as a
        // pending retry (message 5).
        handlerThread.quitSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // -100 is the fallback when the extra is missing or unreadable, and it lands in the
            // default branch.
            int cmd = -100;

            try {
                cmd = intent.getIntExtra("wakeup_cmd", -100);
            } catch (Exception e) {
                LogUtils.error("VoiceRecognitionUtils", "getCmd:" + e.getMessage());
            }

            LogUtils.info("VoiceRecognitionService", "voice recognition cmd = " + cmd + ", flags"
                            + " =" + flags + ", startId :" + startId);
            // Recreates the worker thread and handler if either is missing before a command is
            // queued.
            ensureHandler();
            switch (cmd) {
                // start recognition
                case 1:
                    // Removing before sending collapses repeated start commands into a single
                    // pending message 2.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    break;

                // stop recognition
                case 2:
                    handler.removeMessages(3);
                    handler.sendEmptyMessage(3);
                    break;

                default:
                    LogUtils.warn("VoiceRecognitionService", "unsupported operation: " + cmd);
                    break;
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // may deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    /**
     * Stops and then releases the native engine of the recognizer singleton, leaving isInit false,
     * isRecording false and engine null. It returns 0, or 103 when the native release fails. When
     * an engine exists, the release result replaces the stop result, so a failed stop followed by
     * a successful release returns 0.
     */
    public static int stopRecognition(VoiceRecognitionService service, boolean isForce) {
        LogUtils.debug("VoiceRecognitionService", "stopRecognition enter isForce = " + isForce);

        VivoSoftRecognizer softRecognizer = VivoSoftRecognizer.getInstance();
        LogUtils.debug("VivoSoftRecognizer", "stopEngine " + softRecognizer.isInit);
        int releaseCode = 0;
        softRecognizer.isRecording = false;
        int stopCode;
        if (softRecognizer.isInit) {
            SpeechConstants.ErrorCode errorCode = softRecognizer.engine.nativeEngine.stopSovvr();
            if (errorCode != SpeechConstants.ErrorCode.SOVVR_SUCCESS) {
                stopCode = 103;
            } else {
                stopCode = 0;
            }
            LogUtils.debug("VivoSoftRecognizer", "stopEngine errorCode:" + errorCode
                    + ", ret:" + stopCode);
        } else {
            stopCode = 0;
        }
        Handler recognizerHandler = softRecognizer.handler;
        if (recognizerHandler != null) {
            // Removing the pending record runnable keeps a queued recording step from running
            // after the engine is released.
            recognizerHandler.removeCallbacks(softRecognizer.recordRunnable);
        }
        LogUtils.debug("VivoSoftRecognizer", "release");
        softRecognizer.isInit = false;
        VvrManager vvrManager = softRecognizer.engine;
        if (vvrManager != null) {
            SpeechConstants.ErrorCode errorCode = vvrManager.nativeEngine.releaseSovvr();
            if (errorCode != SpeechConstants.ErrorCode.SOVVR_SUCCESS) {
                releaseCode = 103;
            }
            LogUtils.debug("VivoSoftRecognizer", "release errorCode:" + errorCode
                    + ", ret:" + releaseCode);
            // With engine null and isInit false, the next startRecognition goes through initEngine
            // again.
            softRecognizer.engine = null;
            stopCode = releaseCode;
        }
        LogUtils.debug("VoiceRecognitionService", "stopRecognition end: " + stopCode);
        return stopCode;
    }

    /**
     * Starts the recognizer unless it is already recording: it initialises the engine if needed,
     * installs this service's callback and posts the record runnable on the recognizer's handler.
     * Returns 0 when already recording or started, and 102 when initEngine leaves isInit false. It
     * also returns 0 when the recognizer has no handler; then nothing is posted and isRecording
     * stays false.
     */
    public static int startRecognition(VoiceRecognitionService service, boolean isForce) {
        LogUtils.debug("VoiceRecognitionService", "startRecognition enter isForce = " + isForce);
        // Stamped even when the start fails or is skipped, so durationMs of a later detection
        // counts from the latest attempt.
        lastStartTime = System.currentTimeMillis();

        int code;

        VivoSoftRecognizer softRecognizer = VivoSoftRecognizer.getInstance();
        RecognizerCallback callback = service.recognizerCallback;
        // Locking the singleton serialises this check-and-start with any other code that holds the
        // same monitor.
        synchronized (softRecognizer) {
            LogUtils.debug("VivoSoftRecognizer", "startWakeup isInit = " + softRecognizer.isInit
                    + ", isRecording = " + softRecognizer.isRecording);
            if (softRecognizer.isRecording) {
                LogUtils.warn("VivoSoftRecognizer", "isRecording now");
                code = 0;
            } else {
                if (!softRecognizer.isInit) {
                    synchronized (softRecognizer) {
                        if (softRecognizer.isInit) {
                            LogUtils.debug("VivoSoftRecognizer", "has inited");
                        } else {
                            softRecognizer.initEngine();
                        }
                    }
                }
                // Checked again because initEngine reports failure only by leaving isInit false.
                if (!softRecognizer.isInit) {
                    LogUtils.warn("VivoSoftRecognizer", "startVVR fail");
                    code = 102;
                } else {
                    // The callback is installed before the record runnable is posted, so a
                    // detection from that run reaches ServiceCallback.
                    softRecognizer.resultCallback = callback;
                    if (softRecognizer.handler != null) {
                        // isRecording is set before posting, and any queued copy of the runnable
                        // is removed first so only one is pending.
                        softRecognizer.isRecording = true;
                        softRecognizer.handler.removeCallbacks(softRecognizer.recordRunnable);
                        softRecognizer.handler.post(softRecognizer.recordRunnable);
                    }
                    code = 0;
                }
            }
        }
        LogUtils.debug("VoiceRecognitionService", "startRecognition end " + code);
        return code;
    }

    /**
     * Counts a failed start and schedules message 5 to retry after a backoff. Example: failures
     * one to five each retry after 5000 ms. The sixth makes errorCount 6, which is reset to 0, and
     * delays the retry by 7200000 ms (two hours), after which the cycle repeats.
     */
    public static void handleStartError(VoiceRecognitionService service) {
        LogUtils.info("VoiceRecognitionService", "handlerStartErrorEvent "
                + errorCount + ", mUserOperate = " + service.userOperate);
        errorCount++;
        long time = 5000;

        if (errorCount > 5) {
            LogUtils.debug("VoiceRecognitionService", "start error more than 5 times!");
            errorCount = 0;
            time = 7200000;
        }

        // Only a start requested through the binder is reported, once, to the listener with code
        // 102.
        if (service.userOperate) {
            service.userOperate = false;

            if (service.listener != null) {
                try {
                    service.listener.onError(102);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // removeMessages keeps at most one retry pending; a new failure restarts the delay instead
        // of adding a second retry.
        if (service.handler != null) {
            Message errorCheckMsg = service.handler.obtainMessage(5);
            errorCheckMsg.arg1 = 1;
            service.handler.removeMessages(5);
            service.handler.sendMessageDelayed(errorCheckMsg, time);
        }
    }

    /**
     * Posts the wake-word notification for config under id 1, vibrates, and wakes the screen for
     * up to 10 s if it is off. Nothing at all happens when notifications are disabled for the app.
     */
    public static void showVoiceNotification(VoiceRecognitionService service,
                                              VoiceConfig config) {
        if (NotificationUtils.isNotificationsEnabled()) {
            Intent contentIntent = new Intent(VoiceRecognitionApp.appContext,
                    VoiceRecognitionSettingActivity.class);
            contentIntent.putExtra("recognition_path", "recognition_nt");
            // FLAG_IMMUTABLE is required for PendingIntents from API 31, and FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing intent with request code 10003.
            PendingIntent contentPi = PendingIntent.getActivity(VoiceRecognitionApp.appContext,
                                    10003, contentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String channelOpenName = VoiceRecognitionApp.appContext.getString(R.string.app_name);
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this call on each notification keeps the first settings.
            NotificationChannel soundChannel = new NotificationChannel(
                    "com.vivo.voicerecognition.channelSoundLoad", channelOpenName,
                                    NotificationManager.IMPORTANCE_MAX);
            NotificationManager manager = (NotificationManager) (VoiceRecognitionApp
                                                .appContext.getSystemService(
                            Context.NOTIFICATION_SERVICE));
            manager.createNotificationChannel(soundChannel);
            Bundle extras = new Bundle();
            String appName = VoiceRecognitionApp.appContext.getString(R.string.app_name);
            extras.putString("android.substName", appName);
            int smallIcon = R.drawable.ic_voice_recognition;
            extras.putInt("vivo.summaryIconRes", smallIcon);
            String jsonStr = "{\"vibrate\":[[800,400,3],[800,400,3],[0,0,0]]}";
            extras.putString("vivo_watch_notification_extra", jsonStr);
            NotificationBuilder builder = new NotificationBuilder(
                    VoiceRecognitionApp.appContext, "com.vivo.voicerecognition.channelSoundLoad");
            builder.contentIntent = contentPi;
            builder.autoCancel = true;
            int[] nameArr = new int[]{R.string.nt_soul_content_text_name,
                    R.string.nt_xin_content_text_name, R.string.nt_xiaoi_content_text_name};
            String textContent;
            LogUtils.debug("NotificationUtils", "getContentTitle wakeupWordId:"
                    + RecognitionState.voiceTypeId);
            // Ids 1 to 3 pick a fixed string; for example, voiceTypeId 2 uses nameArr[1]. Any
            // other id falls back to config.name.
            if (1 <= RecognitionState.voiceTypeId
                    && RecognitionState.voiceTypeId <= 3) {
                textContent = VoiceRecognitionApp.appContext
                        .getString(nameArr[RecognitionState.voiceTypeId - 1]);
            } else {
                textContent = config.name;
            }
            builder.contentTitle = NotificationBuilder.textOf(textContent);
            builder.contentText = NotificationBuilder.textOf(
                    NotificationUtils.getContentText(config));
            NotificationTextStyle notificationTextStyle = new NotificationTextStyle();
            notificationTextStyle.bigText =
                    NotificationBuilder.textOf(NotificationUtils.getContentText(config));
            builder.setStyle(notificationTextStyle);
            builder.extras = extras;
            // The auto-cancel bit is also set directly on the raw notification, alongside
            // builder.autoCancel.
            builder.rawNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            builder.priority = Notification.PRIORITY_HIGH;

            builder.rawNotification.icon = R.drawable.small_ic_voice_recognition;
            Notification notify = builder.build();
            // Cancelling id 1 first replaces any earlier wake-word notification with a freshly
            // posted one.
            manager.cancel(1);
            LogUtils.info("NotificationUtils", "showVoiceNotification, id = "
                                    + config.id + ", time = " + System.currentTimeMillis());
            manager.notify(1, notify);

            Vibrator mVibrator = (Vibrator) service.getSystemService(Service.VIBRATOR_SERVICE);
            if (mVibrator.hasVibrator()) {
                LogUtils.info("VoiceRecognitionService", "do vibrate");
                // The timings alternate off and on: no delay, then three 800 ms pulses at full
                // amplitude 255, separated by 400 ms pauses. Repeat index -1 plays the waveform
                // once.
                long[] pattern = new long[]{0, 800, 400, 800, 400, 800};
                int[] amplitudes = {0, 255, 0, 255, 0, 255};

                // API 33 adds VibrationAttributes, used here to mark the vibration as notification
                // usage.
                if (Build.VERSION.SDK_INT >= 33) {
                    mVibrator.vibrate(VibrationEffect
                            .createWaveform(pattern, amplitudes, -1),
                            VibrationAttributes.createForUsage(
                                    VibrationAttributes.USAGE_NOTIFICATION));
                } else {
                    mVibrator.vibrate(VibrationEffect
                            .createWaveform(pattern, amplitudes, -1));
                }
            }
            PowerManager powerManager = (PowerManager) (VoiceRecognitionApp
                        .appContext.getSystemService(
                        Context.POWER_SERVICE));
            // screenOn stays false when no PowerManager is available, and the screen is woken only
            // when both isInteractive and isScreenOn report it off.
            boolean screenOn = false;
            if (powerManager != null) {
                screenOn = powerManager.isScreenOn();
                LogUtils.debug("VoiceRecognitionService", "acquirePowerWakeUpIfNeed "
                        + "isScreenOn " + screenOn);
            }
            if (powerManager != null && !powerManager.isInteractive() && !screenOn) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken,
                // ON_AFTER_RELEASE keeps it on briefly after release, and the 10000 ms timeout
                // releases the lock on its own.
                int wakeLockFlags = PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                powerManager.newWakeLock(wakeLockFlags, "VoiceRecognition:powerLock")
                        .acquire(10000L);
                powerManager.newWakeLock(wakeLockFlags, "VoiceRecognition:powerLock")
                        .acquire(10000L);
            }
        }
    }

    /**
     * Handles the actions registered in onCreate on the main thread. Only the alert-window and
     * simulate actions touch recognition; the others update flags or only log.
     */
    public final class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else {
                String action = intent.getAction();
                LogUtils.info("VoiceRecognitionService", "action = " + action);

                switch (action) {
                    case "com.vivo.voicerecognition.action.close":
                        LogUtils.debug("VoiceRecognitionService", "close recognition");
                        // This only clears the switch; message 2 checks it and stops the engine
                        // when it is off.
                        DebugSwitches.setEnabled(false);
                        AppUtils.reportSwitch("nt_close", false);
                        break;

                    case "com.vivo.voicerecognition.alertwindow":
                        // When the extra is missing or unreadable, -1 is looked up, and a null
                        // config ends the handling with a warning.
                        int wordId = -1;
                        try {
                            wordId = intent.getIntExtra("id", -1);
                        } catch (Exception e) {
                            LogUtils.error("VoiceRecognitionService", "wordId exception:"
                                    + e.getMessage());
                        }
                        VoiceTypeManager manager = VoiceTypeManager.getInstance();
                        VoiceConfig config = manager.getVoiceConfig(wordId);
                        if (config == null) {
                            LogUtils.warn("VoiceRecognitionService", "ACTION_DEBUG_ALERT_WINDOW "
                                    + "param wrong! wordId = " + wordId);
                            return;
                        }
                        // Stored before showing, so the title lookup in showVoiceNotification uses
                        // this id.
                        RecognitionState.voiceTypeId = wordId;
                        showVoiceNotification(VoiceRecognitionService.this, config);
                        break;

                    case "com.vivo.voicerecognition.simulaterecognition":
                        try {
                            simulateWordId = intent.getIntExtra("id", 0);
                        } catch (Exception e) {
                            LogUtils.error("VoiceRecognitionService",
                                    "mSimulateWordId exception:" + e.getMessage());
                        }

                        // A missing or zero id is treated as id 1.
                        if (simulateWordId == 0) {
                            simulateWordId = 1;
                        }

                        // Removing first keeps a single simulation pending on the shared handler.
                        HandlerUtils.removeTask(simulateRunnable);
                        HandlerUtils.handler.post(simulateRunnable);
                        break;

                    case Intent.ACTION_SCREEN_OFF:
                        RecognitionState.screenOn = false;
                        break;

                    case Intent.ACTION_SCREEN_ON:
                        RecognitionState.screenOn = true;
                        break;

                    case "android.vivo.bbklog.action.CHANGED":
                        String debugValue = SystemPropertiesUtils
                                .get("persist.sys.log.ctrl", "no");
                        // Logging is on when the property is "yes" or on eng builds; the property
                        // defaults to "no".
                        LogUtils.logEnabled = "yes".equals(debugValue)
                                        || "eng".equals(Build.TYPE);

                        VLog.i("VoiceRecognition-", "Logit.DEBUG: " + LogUtils.logEnabled);
                        break;

                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                    case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                        // Bluetooth changes are only logged, together with whether the device
                        // counts as a watch; no state changes.
                        BluetoothDevice bluetoothDevice = null;
                        try {
                            bluetoothDevice = intent.getParcelableExtra(BluetoothDevice
                                    .EXTRA_DEVICE);
                        } catch (Exception e) {
                            LogUtils.error("VoiceRecognitionService",
                                    "device exception:" + e.getMessage());
                        }
                        LogUtils.debug("VoiceRecognitionService",
                                "isWatchDevice, device = " + bluetoothDevice);
                        LogUtils.debug("VoiceRecognitionService",
                                "isWatchDevice: " + AppUtils.isWatch(bluetoothDevice));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs on handlerThread. Message codes: 2 starts or refreshes, 3 stops, 5 retries after a
     * failed start, 4 reposts 2, and 1 reports a failure.
     */
    public final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.info("VoiceRecognitionService", "handleMessage msg: " + msg.toString());
            super.handleMessage(msg);
            switch (msg.what) {
                // start recognition, or only update the voice type when already running
                case 2:
                    // When the feature and voices are on and the engine is already running,
                    // message 2 only pushes the current enabled ids as the voice-type parameter
                    // and returns, so the engine keeps running. In every other case it falls
                    // through to a stop, so a start request while the switch is off ends with a
                    // stopped engine.
                    if (DebugSwitches.isFeatureEnabled()
                            && VoiceTypeManager.getInstance().haveVoiceEnabled()) {
                        VivoSoftRecognizer runningRecognizer = VivoSoftRecognizer.getInstance();
                        boolean availableRecording = runningRecognizer.engine != null
                                && runningRecognizer.isInit && runningRecognizer.isRecording;
                        LogUtils.debug("VivoSoftRecognizer", "isRecognizerRunning " + availableRecording);
                        if (availableRecording) {
                            VivoSoftRecognizer softRecognizer = VivoSoftRecognizer.getInstance();
                            int enabledID = VoiceTypeManager.getInstance().getEnabledVoiceIds();
                            if (softRecognizer.engine != null) {
                                LogUtils.debug("VivoSoftRecognizer", "setParam type:" + enabledID);
                                VvrManager vvrManager = softRecognizer.engine;
                                String voiceType = String.valueOf(enabledID);
                                vvrManager.nativeEngine.setParam("voice-type", voiceType);
                                SpeechConstants.ErrorCode errorCode = SpeechConstants.ErrorCode.SOVVR_UNKNOWN;
                            }
                            return;
                        }
                    }
                    // Stopping first gives a clean engine before any new start. A failed release
                    // counts as a start error and goes into the retry backoff.
                    int resultCode = stopRecognition(VoiceRecognitionService.this, false);
                    LogUtils.debug("VoiceRecognitionService", "stopRecognition,"
                            + " resultCode = " + resultCode);
                    if (resultCode != 0) {
                        handleStartError(VoiceRecognitionService.this);
                    } else {
                        // If another app is recording, the start is deferred: the flag makes
                        // RecordingCallback post message 2 again on the next recording change.
                        boolean canStart = AudioUtils.isNoOtherRecording(
                                VoiceRecognitionApp.appContext);
                        if (!canStart) {
                            LogUtils.warn("VoiceRecognitionService",
                                        "Recording! can not start now");
                            hasWaitRecordTask = true;
                        } else {
                            if (DebugSwitches.isFeatureEnabled()
                                    && VoiceTypeManager.getInstance().haveVoiceEnabled()) {
                                hasWaitRecordTask = false;
                                resultCode = startRecognition(VoiceRecognitionService
                                                        .this, false);
                                // A system setting equal to 1 forces the 102 failure after a real
                                // start, for testing the error path.
                                int simulateStartFail = Settings.System
                                                        .getInt(VoiceRecognitionApp.appContext
                                                        .getContentResolver(),
                                            "recognition_test_start_fail", 0);
                                if (simulateStartFail == 1) {
                                    resultCode = 102;
                                }
                                if (resultCode == 0) {
                                    // Success resets the backoff and drops any pending retry and
                                    // any duplicate start.
                                    errorCount = 0;
                                    handler.removeMessages(5);
                                    handler.removeMessages(2);
                                    if (!VoiceRecognitionManager.getInstance().bound) {
                                        VoiceRecognitionManager.getInstance()
                                                .bindRecognitionService(
                                                        VoiceRecognitionApp.appContext);
                                    }
                                    // The ongoing notification is posted only while
                                    // NotificationUtils.openNotificationShown is false, and this
                                    // block then sets it. Its close button broadcasts the close
                                    // action that ActionReceiver handles.
                                    if (!NotificationUtils.openNotificationShown) {
                                        LogUtils.info("NotificationUtils", "showOpenNotification");
                                        Intent openIntent = new Intent(VoiceRecognitionApp.appContext,
                                                VoiceRecognitionSettingActivity.class);
                                        openIntent.putExtra("recognition_path", "ongoing_open_nt");
                                        PendingIntent openPi = PendingIntent.getActivity(
                                                VoiceRecognitionApp.appContext, 10004, openIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        Intent closeIntent = new Intent("com.vivo.voicerecognition.action.close");
                                        PendingIntent closePi = PendingIntent.getBroadcast(
                                                VoiceRecognitionApp.appContext, 10005, closeIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        NotificationChannel openChannel = new NotificationChannel(
                                                "com.vivo.voicerecognition.channelSound",
                                                VoiceRecognitionApp.appContext.getString(R.string.app_name),
                                                NotificationManager.IMPORTANCE_HIGH);
                                        NotificationManager notificationManager = (NotificationManager)
                                                VoiceRecognitionApp.appContext.getSystemService(
                                                        Context.NOTIFICATION_SERVICE);
                                        notificationManager.createNotificationChannel(openChannel);
                                        Bundle openExtras = new Bundle();
                                        openExtras.putString("android.substName",
                                                VoiceRecognitionApp.appContext.getString(R.string.app_name));
                                        openExtras.putInt("vivo.summaryIconRes", R.drawable.ic_voice_recognition);
                                        // A secure setting of 1 adds an extra that asks for the
                                        // ongoing notification on the lock screen.
                                        if (Settings.Secure.getInt(VoiceRecognitionApp.appContext
                                                        .getContentResolver(),
                                                "support_ongoing_notification_on_keyguard", 0) == 1) {
                                            openExtras.putBoolean("custom_ongoing_notification_on_keyguard", true);
                                        }
                                        Notification.Builder openBuilder = new Notification.Builder(
                                                VoiceRecognitionApp.appContext,
                                                "com.vivo.voicerecognition.channelSound");
                                        openBuilder.setContentIntent(openPi).setShowWhen(true).setAutoCancel(false)
                                                .setOngoing(true)
                                                .setContentTitle(VoiceRecognitionApp.appContext
                                                        .getString(R.string.nt_ongoing_title))
                                                .setContentText(VoiceRecognitionApp.appContext
                                                        .getString(R.string.nt_ongoing_content))
                                                .addAction(new Notification.Action.Builder(null,
                                                        VoiceRecognitionApp.appContext
                                                                .getString(R.string.nt_ongoing_close),
                                                        closePi).build())
                                                .setExtras(openExtras)
                                                .setStyle(new Notification.BigTextStyle()
                                                        .bigText(VoiceRecognitionApp.appContext
                                                                .getString(R.string.nt_ongoing_content)))
                                                .setVisibility(Notification.VISIBILITY_PUBLIC)
                                                .setSmallIcon(R.drawable.small_ic_voice_recognition);
                                        Notification openNotification = openBuilder.build();
                                        // Id 10002 is cancelled and reposted, so a single ongoing
                                        // notification exists.
                                        notificationManager.cancel(10002);
                                        LogUtils.info("NotificationUtils", "showOpenNotification, time = "
                                                + System.currentTimeMillis());
                                        notificationManager.notify(10002, openNotification);
                                        NotificationUtils.openNotificationShown = true;
                                    }
                                } else {
                                    handleStartError(VoiceRecognitionService.this);
                                }
                            }
                        }
                    }
                    break;

                // stop recognition
                case 3:
                    // Clearing the wait flag keeps a later recording change from restarting
                    // recognition after this stop.
                    hasWaitRecordTask = false;
                    stopRecognition(VoiceRecognitionService.this, false);
                    break;

                // restart after a start error
                case 5:
                    // Forced stop, then one start attempt if the feature and a voice are still
                    // enabled. A failed attempt goes through the backoff again.
                    stopRecognition(VoiceRecognitionService.this, true);
                    if (DebugSwitches.isFeatureEnabled()
                            && VoiceTypeManager.getInstance().haveVoiceEnabled()) {
                        if (startRecognition(VoiceRecognitionService.this, true) != 0) {
                            handleStartError(VoiceRecognitionService.this);
                        }
                    }
                    break;

                // post a fresh start request
                case 4:
                    // Removing first collapses this request with any pending message 2.
                    VoiceRecognitionService.this.handler.removeMessages(2);
                    VoiceRecognitionService.this.handler.sendEmptyMessage(2);
                    break;

                // report a start failure
                case 1:
                    // arg1 becomes the fail_code value, while the type and reason are always
                    // "undefine".
                    int failType = msg.arg1;
                    String failTypeStr = "undefine";
                    String failReason = "undefine";

                    HashMap<String, String> map = new HashMap<>();
                    map.put("fail_type", failTypeStr);
                    map.put("fail_reson", failReason);
                    map.put("fail_code", "" + failType);
                    map.put("algo_type", String.valueOf(RecognitionState
                            .algoType));

                    AppUtils.reportEvent(VoiceRecognitionApp.appContext.getString(
                            R.string.nt_thread_error_name),
                            System.currentTimeMillis(), 0L,
                            map);
                    break;

                default:
                    LogUtils.warn("VoiceRecognitionService", "unsupported msg: "
                            + msg.what);
            }
        }
    }

    /**
     * Debug path that feeds a PCM file from external storage into the engine as if it had been
     * captured. It runs on HandlerUtils.handler, not on the service thread.
     */
    private class SimulateRunnable implements Runnable {

        @Override
        public void run() {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "recognition_work_dir"
                    + File.separator + "simulate_file"
                    + File.separator + "simulate.pcm";
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtils.warn("VoiceRecognitionService", "simulateFile not exist!");
                return;
            }

            byte[] bytes = null;

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // available() sizes the buffer for the whole local file, which is read in one
                // call. If opening the stream throws, bytes stays null; a later failure leaves an
                // allocated buffer.
                bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
            } catch (Exception e) {
                LogUtils.errorWithThrowable("FileUtil", "", e);
            } finally {
                AppUtils.closeQuietly(inputStream);
            }

            if (bytes == null) {
                LogUtils.debug("VoiceRecognitionService", "event.getTriggerAudio() = null");
            } else {
                LogUtils.debug("VoiceRecognitionService", "event.getTriggerAudio() length = "
                        + bytes.length);
            }

            // The id and algo type are set even when the file could not be read, so the next
            // onDetect uses the config for simulateWordId.
            RecognitionState.voiceTypeId = simulateWordId;
            RecognitionState.algoType = 1;

            if (bytes != null) {
                lastStartTime = System.currentTimeMillis();
                VivoSoftRecognizer softRecognizer = VivoSoftRecognizer.getInstance();
                int length = bytes.length;
                // Data is written only while an engine exists and is recording; otherwise the
                // bytes are only stored in RecognitionState.
                if (softRecognizer.engine != null && softRecognizer.isRecording) {
                    softRecognizer.engine.nativeEngine.writeData(bytes, length);
                }
            }

            RecognitionState.audioData = bytes;
        }
    }

    /**
     * Receives results from the recognizer once startRecognition installs it. Both paths fill
     * RecognitionState and post a RecognitionRecordTask.
     */
    private class ServiceCallback implements RecognizerCallback {
        @Override
        public void onDetect(double score) {
            LogUtils.debug("VoiceRecognitionService", "recognizer onDetect, score = " + score);
            VoiceTypeManager manager = VoiceTypeManager.getInstance();
            // The detected word id comes from shared state, not from the callback arguments.
            int wakeupWordId = RecognitionState.voiceTypeId;
            VoiceConfig config = manager.getVoiceConfig(wakeupWordId);
            if (config == null) {
                return;
            }
            long currTime = System.currentTimeMillis();
            RecognitionState.notifyTime = currTime;
            RecognitionState.durationMs = currTime - lastStartTime;
            RecognitionState.score = score;

            // Ids 1, 2 and 3 each keep their last-notify time in a different RecognitionState
            // field. Other ids compare against 0, so the gap check passes for them.
            long lastNotifyTime = 0;
            if (wakeupWordId == 1) {
                lastNotifyTime = RecognitionState.startTime;
            } else if (wakeupWordId == 2) {
                lastNotifyTime = RecognitionState.lastNotifyTime;
            } else if (wakeupWordId == 3) {
                lastNotifyTime = RecognitionState.firstEnterTime;
            }
            // notifyInterval is in seconds. Example: an interval of 30 gives 30000 ms; a detection
            // 20000 ms after the last notice is not notified, and one 30000 ms after is, provided
            // no other app is recording.
            int wakeupGap = config.notifyInterval * 1000;
            boolean canStart = AudioUtils.isNoOtherRecording(VoiceRecognitionApp.appContext);

            boolean isNotify = ((currTime - lastNotifyTime) >= wakeupGap) && canStart;

            LogUtils.debug("VoiceRecognitionService", "isNotify: " + isNotify
                    + ", currTime: " + currTime + ", LastNotifyTime: " + lastNotifyTime
                    + ", NotifyInterval: " + config.notifyInterval + ", canStart: " + canStart
            );

            LogUtils.debug("VoiceRecognitionService", "isNotify: " + isNotify
                    + ", currTime - LastNotifyTime = " + (currTime - lastNotifyTime)
                    + ", gap = " + wakeupGap);

            // Test mode forces isNotify, but the notification still needs canStart below.
            if (DebugSwitches.isInTest()) {
                isNotify = true;
                LogUtils.debug("VoiceRecognitionService", "In test, start now");
            }

            // config.lastNotifyTime <= 0 lets a notice through without the gap check. The per-id
            // timestamp is updated only when a notice is actually shown.
            if (config.lastNotifyTime <= 0 || isNotify) {
                if (canStart) {
                    if (wakeupWordId == 1) {
                        RecognitionState.startTime = currTime;
                    } else if (wakeupWordId == 2) {
                        RecognitionState.lastNotifyTime = currTime;
                    } else if (wakeupWordId == 3) {
                        RecognitionState.firstEnterTime = currTime;
                    }
                    showVoiceNotification(VoiceRecognitionService.this, config);
                }
            }
            // The record task is posted for every detection, notified or not, and carries whether
            // it was notified.
            RecognitionState.success = true;
            RecognitionRecordTask task = new RecognitionRecordTask(isNotify, true);
            HandlerUtils.handler.post(task);
        }

        @Override
        public void onError(double score) {
            // A failure is recorded with the same timing fields as a detection, but with success
            // false and no notification.
            LogUtils.debug("VoiceRecognitionService", "recognizer onError: 401, score:" + score);
            long currTime = System.currentTimeMillis();
            RecognitionState.notifyTime = currTime;
            RecognitionState.durationMs = currTime - lastStartTime;
            RecognitionState.score = score;
            RecognitionState.success = false;
            RecognitionRecordTask task = new RecognitionRecordTask(false, false);
            HandlerUtils.handler.post(task);
        }
    }

    /**
     * Registered on handler in onCreate, so it runs on the service thread and reads
     * hasWaitRecordTask there.
     */
    private class RecordingCallback extends AudioManager.AudioRecordingCallback {
        @Override
        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
            super.onRecordingConfigChanged(configs);
            LogUtils.debug("VoiceRecognitionService", "onRecordingConfigChanged"
                    + ", hasWaitRecordTask = " + hasWaitRecordTask);
            // Any change in recording configurations retries a deferred start, and message 2
            // checks again whether another app is still recording.
            if (hasWaitRecordTask) {
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Binder calls arrive on binder threads and only post messages, so the work runs on
     * handlerThread.
     */
    private class RecognitionBinder extends IVoiceRecognitionService.Stub {

        @Override
        public void setListener(VoiceRecognitionListener listener) {
            LogUtils.debug("VoiceRecognitionService", "IVoiceRecognitionService"
                    + " setListener " + listener);
            // handleStartError is the only user of this listener, which it uses to report code
            // 102.
            VoiceRecognitionService.this.listener = listener;
        }

        @Override
        public void startRecognition() {
            LogUtils.info("VoiceRecognitionService", "IVoiceRecognitionService"
                    + " startRecognition " + VoiceRecognitionService.this.handler + ", thread"
                    + " state: " + VoiceRecognitionService.this.handlerThread.getState());
            // Marks the request as user-driven, so a failure of this start is reported to
            // listener.
            VoiceRecognitionService.this.userOperate = true;
            if (VoiceRecognitionService.this.handler != null) {
                if (VoiceRecognitionService.this.handler.hasMessages(2)) {
                    VoiceRecognitionService.this.handler
                            .removeMessages(2);
                }
                // sendEmptyMessage returns false when the looper has already quit, and the log
                // records that result.
                boolean msg = VoiceRecognitionService.this.handler
                        .sendEmptyMessage(2);
                LogUtils.debug("VoiceRecognitionService", "startRecognition"
                        + " sendEmptyMessage " + msg);
            }
        }

        @Override
        public void stopRecognition() {
            LogUtils.info("VoiceRecognitionService", "IVoiceRecognitionService"
                    + " stopRecognition");
            // Also set on stop, and it stays set until a start error clears it in
            // handleStartError.
            VoiceRecognitionService.this.userOperate = true;
            if (VoiceRecognitionService.this.handler != null) {
                VoiceRecognitionService.this.handler.removeMessages(3);
                VoiceRecognitionService.this.handler.sendEmptyMessage(3);
            }
        }
    }
}
