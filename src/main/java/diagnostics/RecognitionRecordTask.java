/*
 * Records one finished recognition from the values left in RecognitionState. With isNotify set, it
 * first stores the notify time in the voicetype table and in the matching VoiceConfig. It then
 * reports an event map, saves the raw audio as a .pcm file, appends a log line when logging is on,
 * and updates broadcast counters when a setting asks for them. Finally it resets RecognitionState
 * and posts a delayed LimitFileDumpTask, so every read of that state must come before the reset.
 */
package diagnostics;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;

import config.VoiceConfig;
import debug.DebugSwitches;
import voice.control.VoiceTypeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Task for recording recognition states.
 */
public final class RecognitionRecordTask implements Runnable {
    /**
     * When true, run writes the notify time to the voicetype row and the matching config, and
     * reports is_nt as 1.
     */
    public final boolean isNotify;
    /**
     * Drives the log wording, the broadcast extra and the second-stage counter. The reported
     * is_succ value comes from RecognitionState.success instead.
     */
    public final boolean isSuccess;

    public RecognitionRecordTask(boolean notify, boolean success) {
        isNotify = notify;
        isSuccess = success;
    }

    @Override
    public final void run() {
        if (isNotify) {
            VoiceTypeManager voiceTypeManager = VoiceTypeManager.getInstance();
            int voiceTypeId = RecognitionState.voiceTypeId;
            long notifyTime = RecognitionState.notifyTime;
            // getInstance is called only for its effect. The static instance and database fields
            // are then used directly, and a writable database is opened only when none is held
            // yet.
            VoiceTypeDBHelper.getInstance();
            if (VoiceTypeDBHelper.database == null) {
                VoiceTypeDBHelper.database = VoiceTypeDBHelper.instance.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("lastNotifyTime", notifyTime);
            // Sets lastNotifyTime on the row whose id matches, with the id passed as a string bind
            // argument; result is the number of rows changed.
            int result = VoiceTypeDBHelper.database.update("voicetype", values, "id = ?",
                    new String[]{"" + voiceTypeId});
            LogUtils.debug("VoiceTypeDBHelper", "updateVoiceNotifyTime, id = " + voiceTypeId
                    + ", lastNotifyTime = " + notifyTime + ", result = " + result);
            // Zero rows means no row has that id, and the in-memory configs are left as they were.
            // Memory changes only after the database did, and only the first matching config is
            // updated.
            if (result == 0) {
                LogUtils.debug("VoiceTypeManager",
                        "updateVoiceNotifyTime fail! id = " + voiceTypeId + ", times = " + notifyTime);
            } else {
                for (VoiceConfig entry : voiceTypeManager.voiceConfigs) {
                    if (entry.id == voiceTypeId) {
                        entry.lastNotifyTime = notifyTime;
                        break;
                    }
                }
            }
        }
        LogUtils.debug("RecognitionRecordUtils", "recognizeData is : " + RecognitionState.audioData);
        HashMap<String, String> map = new HashMap<>();
        // A null config, for an id the manager does not know, makes voice_type fall back to the
        // raw id and leaves last_nt_time and ue_enter_days empty.
        VoiceConfig voiceConfig = VoiceTypeManager.getInstance().getVoiceConfig(
                RecognitionState.voiceTypeId);
        map.put("voice_type", voiceConfig == null ? "" + RecognitionState.voiceTypeId :
                voiceConfig.name);
        map.put("is_succ", RecognitionState.success ? "1" : "0");
        map.put("is_nt", isNotify ? "1" : "0");
        map.put("last_nt_time", voiceConfig != null ? "" +  voiceConfig.lastNotifyTime : "");
        map.put("nt_time", "" + RecognitionState.notifyTime);

        boolean watchConnected = false;
        // connect_watch becomes 1 at the first bonded device for which AppUtils.isWatch returns true.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (AppUtils.isWatch(device)) {
                watchConnected = true;
                break;
            }
        }
        LogUtils.debug("WatchUtils", "IsWatchConnected = " + watchConnected);
        map.put("connect_watch", watchConnected ? "1" : "0");
        map.put("first_stage_score", "-1.0");
        map.put("second_stage_score", "" + RecognitionState.score);
        map.put("recognition_duration", "" + RecognitionState.durationMs);
        // Whole days from the config's enableTime to the notify time, by integer division by
        // 86,400,000 ms: a gap of 190,000,000 ms reports 2.
        map.put("ue_enter_days",
                voiceConfig != null ? "" +
                (RecognitionState.notifyTime - voiceConfig.enableTime) / 86400000L : "");
        map.put("type", "" + RecognitionState.algoType);
        map.put("algo_type", String.valueOf(RecognitionState.algoType));
        // 0 means screen off, 1 means screen on and unlocked, and 2 means screen on with the
        // keyguard locked. The keyguard is queried only when the screen is on.
        map.put("screen_on", RecognitionState.screenOn ? KeyguardUtils.isScreenLocked() ? "2" : "1" : "0");
        boolean phoneRinging = isPhoneRinging();
        boolean alarmReminder = isAlarmReminder();
        // 1 if music is playing, the phone is ringing or the alarm property is on, otherwise 0.
        map.put("bargein", ((AudioManager) VoiceRecognitionApp.appContext.getSystemService("audio")).isMusicActive()
                || phoneRinging || alarmReminder ? "1" : "0");
        map.put("sence", "0");
        AppUtils.reportEvent(VoiceRecognitionApp.appContext.getString(R.string.notificationTitle),
                RecognitionState.notifyTime, RecognitionState.durationMs, map);
        // Audio is dumped only when bytes are present. The file name holds the notify time, an _S
        // or _F success mark, the type id, the score, the barge-in state, the screen code and the
        // algorithm type.
        byte[] recognizeData = RecognitionState.audioData;
        if (recognizeData != null && recognizeData.length > 0) {
            String fileName = AppUtils.getAlgoDumpDirPath() +
                    File.separator +
                    new SimpleDateFormat("MMdd-HH-mm-ss", Locale.CHINA).format(
                            new Date(RecognitionState.notifyTime)) + (
                            RecognitionState.success ? "_S" : "_F") +
                    "_" +
                    RecognitionState.voiceTypeId +
                    "_Score_" +
                    RecognitionState.score +
                    "_BgIn_" +
                    RecognitionState.bargeInState +
                    "_ScreenOn_" +
                    (RecognitionState.screenOn ? KeyguardUtils.isScreenLocked() ? 2 : 1 : 0) +
                    "_Type_" +
                    RecognitionState.algoType +
                    ".pcm";
            FileOutputStream fileOutputStream = null;
            try {
                // The false flag truncates any file with the same name. A write failure is only
                // logged, and the stream is closed in finally either way.
                fileOutputStream = new FileOutputStream(fileName,false);
                fileOutputStream.write(recognizeData);
                fileOutputStream.flush();
            } catch (Exception e) {
                LogUtils.debug("FileUtil", "saveByteBufferToFile:  " + e.getMessage());
            } finally {
                AppUtils.closeQuietly(fileOutputStream);
            }
        } else {
            LogUtils.info("RecognitionRecordUtils", "recognize data is empty return!");
        }
        // The text log is written only when debug logging is on, and the work folder is created
        // first if it is missing. The file is opened in append mode, so each run adds one line.
        if (LogUtils.logEnabled) {
            String dirName = AppUtils.getWorkDirPath();
            File dirFile = new File(dirName);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String fileName = dirFile.getAbsolutePath() + File.separator + "recognitionLog.txt";
            File file = new File(fileName);
            FileWriter fw = null;
            try {
                fw = new FileWriter(file, true);
                // The type name is taken from voiceTypeNames at voiceTypeId - 1, so this line
                // relies on the id being 1, 2 or 3. Its success wording follows isSuccess.
                String recordStr = new StringBuilder().append(
                        new SimpleDateFormat("MM-dd-HH:mm:ss.SSS",
                                Locale.CHINA).format(new Date(System.currentTimeMillis())))
                        .append("；")
                        .append(isSuccess ? "识别成功;" : "识别失败;")
                        .append("识别声音类型：")
                        .append(RecognitionState.voiceTypeNames[RecognitionState.voiceTypeId - 1])
                        .append("；")
                        .append(isSuccess ? "二级识别成功；" : "二级识别失败；")
                        .append("二级校验分数：")
                        .append(RecognitionState.score)
                        .append("；")
                        .append(RecognitionState.screenOn ? KeyguardUtils.isScreenLocked() ? "亮锁屏" : "亮屏解锁" : "灭屏")
                        .append("时间戳：")
                        .append(RecognitionState.notifyTime)
                        .append("\n")
                        .toString();
                fw.write(recordStr);
                fw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                AppUtils.closeQuietly(fw);
            }
        }
        // The broadcast and counters run only when this system setting is exactly 1; a missing
        // setting reads as 0.
        boolean needReportWakeup = Settings.System.getInt(
                VoiceRecognitionApp.appContext.getContentResolver(),
                "com_vivo_voicerecognition_need_recognition_count", 0) == 1;
        if (needReportWakeup) {
            Intent intent = new Intent();
            intent.setAction("com.vivo.voicerecognition.RECOGNITION_EVENT");
            intent.putExtra("isSuccess", isSuccess);
            intent.putExtra("voiceType", RecognitionState.voiceTypeId);
            intent.putExtra("isNotify", isNotify);
            VoiceRecognitionApp.appContext.sendBroadcast(intent);
            // Each counter is read, incremented and written back. The first-stage count rises on
            // every run, the second-stage count only on success, so 4 and 2 become 5 and 3 after a
            // successful run.
            int count = Settings.System.getInt(VoiceRecognitionApp.appContext.getContentResolver(),
                    "recognition_first_state_wakeup_count", 0) + 1;
            Settings.System.putInt(VoiceRecognitionApp.appContext.getContentResolver(),
                    "recognition_first_state_wakeup_count", count);
            LogUtils.debug("RecognitionRecordUtils", "setWakeupCount " + count);
            if (isSuccess) {
                count = Settings.System.getInt(VoiceRecognitionApp.appContext.getContentResolver(),
                        "recognition_second_state_wakeup_count", 0) + 1;
                Settings.System.putInt(VoiceRecognitionApp.appContext.getContentResolver(),
                        "recognition_second_state_wakeup_count", count);
                LogUtils.debug("RecognitionRecordUtils", "setWakeupKeywordCount " + count);
            }
        }
        // Resets the shared state once all reads above are done. algoType goes back to its initial
        // value 1, not -1.
        RecognitionState.success = false;
        RecognitionState.durationMs = 0L;
        RecognitionState.audioData = null;
        RecognitionState.notifyTime = -1L;
        RecognitionState.voiceTypeId = -1;
        RecognitionState.score = -1.0D;
        RecognitionState.bargeInState = -1;
        RecognitionState.algoType = 1;

        // Trimming is scheduled only when debug switches are not off and the count setting does
        // not read 1 here.
        if (!DebugSwitches.isDebugOff() && Settings.System.getInt(
                VoiceRecognitionApp.appContext.getContentResolver(),
                "com_vivo_voicerecognition_need_recognition_count", 0) != 1) {
            // One LimitFileDumpTask is created and then reused, so removeCallbacks can cancel its
            // earlier post. Runs less than 150 ms apart lead to a single trim.
            if (RecognitionState.pendingDumpTask == null) {
                String algoDumpPath = AppUtils.getAlgoDumpDirPath();
                RecognitionState.pendingDumpTask = new LimitFileDumpTask(algoDumpPath);
            }
            AppUtils.getHandler().removeCallbacks(RecognitionState.pendingDumpTask);
            AppUtils.getHandler().postDelayed(RecognitionState.pendingDumpTask, 150L);
        }
    }

    /**
     * Returns true only for call state 1, TelephonyManager.CALL_STATE_RINGING. A null context or a
     * null telephony service gives false.
     */
    private static boolean isPhoneRinging() {
        Context context = VoiceRecognitionApp.appContext;
        if (context == null) {
            LogUtils.debug("SpecialStateUtils", "[isPhoneRinging] context is null.");
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return false;
        }
        int callState = telephonyManager.getCallState();
        LogUtils.debug("SpecialStateUtils", "[isPhoneRinging] state: " + callState);
        return callState == 1;
    }

    /**
     * Reads the clock alarm status property through reflection on SystemProperties. Any failure
     * leaves the value empty, and only the exact string "on" gives true.
     */
    private static boolean isAlarmReminder() {
        boolean alarmOn;
        String status = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            status = (String) get.invoke(null, "persist.vivo.clock.alarm_status", "");
        } catch (Exception e) {
            LogUtils.warn("AudioUtils", "getSystemProperties exception, e = " + e);
        }

        if ("on".equals(status)) {
            alarmOn = true;
        } else {
            alarmOn = false;
        }

        return alarmOn;
    }
}
