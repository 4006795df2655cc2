/*
 * Exercises VoiceRecognitionService and the code around it end to end under Robolectric. The tests
 * cover start and stop commands, retries after failed starts, waiting while another app records,
 * detections that become notifications, vibration, wake locks, event broadcasts, dump files, and
 * the broadcasts the service listens for. Commands arrive through onStartCommand with a
 * "wakeup_cmd" extra and run on the service's handlerThread. Engine results come back on the main
 * looper, and follow-up work runs on the HandlerUtils handler, so each test idles those loopers in
 * that order before asserting. Recognizer, manager and type state are reached through getInstance
 * singletons, which is why tearDown always stops the engine.
 */
package com.vivo.voicerecognition.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.voicerecognition.SpeechConstants.ErrorCode;
import com.vivo.voicerecognition.VoiceData;
import com.vivo.voicerecognition.jni.ResultJNI;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;
import com.vivo.voicerecognition.vvr.VVRImple;

import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import diagnostics.AppUtils;
import diagnostics.HandlerUtils;
import diagnostics.LimitFileDumpTask;
import diagnostics.LogUtils;
import diagnostics.RecognitionState;

import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;
import voice.settings.VoiceRecognitionCallback;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionServiceTest {
    private Application app;
    private ServiceController<VoiceRecognitionService> controller;
    private VoiceRecognitionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate once, and this same service instance then receives every command
        // in the test.
        controller = Robolectric.buildService(VoiceRecognitionService.class).create();
        service = controller.get();
        // the host hands the service's binder to whoever binds it
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VoiceRecognitionService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Command 2 stops the engine, as the first test shows when isInit and isRecording go
        // false, so the next test starts with the shared recognizer idle.
        command(2);
    }

    private void command(int cmd) {
        // Every call passes flags 0 and start id 1; no test depends on the start id.
        controller.withIntent(new Intent().putExtra("wakeup_cmd", cmd)).startCommand(0, 1);
        // The command is handled on the service's own thread, so that looper must be drained
        // before any effect is visible.
        shadowOf(service.handlerThread.getLooper()).idle();
    }

    private void enableBabyCry() {
        // Both the feature switch and the type must be on; type 1 is the cry, whose englishName is
        // baby_cry in the database test.
        Settings.System.putInt(app.getContentResolver(), "voicerecognition_switch", 1);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
    }

    @Test
    public void startCommandStartsEngineAndPostsOngoingNotificationOnce() {
        enableBabyCry();
        // Command 7 on its own must not start recording, in contrast with command 1 below.
        command(7);
        VivoSoftRecognizer recognizer = VivoSoftRecognizer.getInstance();
        assertFalse(recognizer.isRecording);
        command(1);
        assertTrue(recognizer.isInit);
        assertTrue(recognizer.isRecording);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification ongoing = shadowOf(manager).getNotification(10002);
        assertNotNull(ongoing);
        assertEquals("Sound recognition is on", shadowOf(ongoing).getContentTitle().toString());
        assertEquals("Turn off", ongoing.actions[0].title.toString());
        assertEquals("com.vivo.voicerecognition.action.close",
                shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getAction());
        // The ongoing notification is cancelled by hand so the check after the restart can tell
        // whether it gets posted again.
        manager.cancel(10002);
        command(2);
        assertFalse(recognizer.isInit);
        assertFalse(recognizer.isRecording);
        command(1);
        assertTrue(recognizer.isRecording);
        // After the stop, the restart records again, yet notification 10002 is not posted a second
        // time.
        assertNull(shadowOf(manager).getNotification(10002));
    }

    private Duration nextTaskDelay() {
        // Gives the delay of the next queued task on the service thread as its scheduled uptime
        // minus the current uptime; for example, a task at 105000 ms checked at 100000 ms yields 5
        // s.
        return shadowOf(service.handlerThread.getLooper()).getNextScheduledTaskTime()
                .minus(Duration.ofMillis(SystemClock.uptimeMillis()));
    }

    @Test
    public void failedStartRetriesAfterFiveSeconds() {
        enableBabyCry();
        // This setting makes the start fail on purpose, which drives the retry path.
        Settings.System.putInt(app.getContentResolver(), "recognition_test_start_fail", 1);
        command(1);
        // errorCount is static and is read from the class; each failed start adds one to it.
        assertEquals(1, VoiceRecognitionService.errorCount);
        assertEquals(Duration.ofSeconds(5), nextTaskDelay());
        // A failed start posts no ongoing notification.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10002));
        // Advancing the service looper by exactly the 5 s delay runs the retry, which records even
        // though the failure setting is still 1.
        shadowOf(service.handlerThread.getLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(VivoSoftRecognizer.getInstance().isRecording);
    }

    @Test
    public void engineRefusingInitFiveTimesWaitsTwoHours() {
        enableBabyCry();
        // a type that is on but not available leaves the engine nothing to listen for
        VoiceTypeManager.getInstance().getVoiceConfig(1).available = false;
        // Each of the five starts fails, and errorCount climbs from 1 to 5.
        for (int i = 1; i <= 5; i++) {
            command(1);
            assertEquals(i, VoiceRecognitionService.errorCount);
        }
        assertFalse(VivoSoftRecognizer.getInstance().isInit);
        // The sixth start, after five failures, resets errorCount to 0 and puts the next attempt
        // two hours out instead of 5 s.
        command(1);
        assertEquals(0, VoiceRecognitionService.errorCount);
        assertEquals(Duration.ofHours(2), nextTaskDelay());
    }

    @Test
    public void retryThatFailsAgainSchedulesTheNextRetry() {
        enableBabyCry();
        VoiceTypeManager.getInstance().getVoiceConfig(1).available = false;
        command(1);
        // The 5 s retry fails again because the type is still unavailable, so the count goes from
        // 1 to 2 and a fresh 5 s retry is queued.
        shadowOf(service.handlerThread.getLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, VoiceRecognitionService.errorCount);
        assertEquals(Duration.ofSeconds(5), nextTaskDelay());
    }

    @Test
    public void engineErrorEndsTheWaitForAResultAndTheNextRunReturnsItsOwn() throws Exception {
        // Uses the engine wrapper directly, without the service, to check how a native error and a
        // native result reach getResult.
        VVRImple engine = new VVRImple(app);
        VoiceData data = new VoiceData();
        engine.startSovvr();
        // The error arrives through the JNI callback object and is passed on through the main
        // looper, so the looper is idled before the result is requested.
        new ResultJNI().onError(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ErrorCode.SOVVR_ERROR_INPUT_DATA,
                CompletableFuture.supplyAsync(() -> engine.getResult(data)).get(1, TimeUnit.SECONDS));
        // A second run must wait for its own result rather than return the earlier error.
        engine.startSovvr();
        // The payload {1, 2} is what getResult must copy into data.data.
        new ResultJNI().onMessage(1, 4, 0.5f, 3, new byte[] {1, 2}, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ErrorCode.SOVVR_SUCCESS, engine.getResult(data));
        assertArrayEquals(new byte[] {1, 2}, data.data);
    }

    @Test
    public void startAskedThroughTheBinderReportsError102OnceAndTheScreenCallbackTurnsTheSwitchOff() {
        enableBabyCry();
        Settings.System.putInt(app.getContentResolver(), "recognition_test_start_fail", 1);
        VoiceRecognitionManager manager = VoiceRecognitionManager.getInstance();
        // VoiceRecognitionCallback is the listener whose reaction is checked below: the toast and
        // the switch turning off.
        manager.listeners.add(new VoiceRecognitionCallback());
        // Binding reaches the service through the binder set up in setUp, and the main looper idle
        // delivers the connection.
        manager.bindRecognitionService(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The start goes through the binder and lands on the service thread, which is idled so
        // that the forced failure happens there.
        manager.startRecognition(app);
        shadowOf(service.handlerThread.getLooper()).idle();
        command(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one toast appears although the start was requested twice, once through the binder
        // and once through command 1.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("The microphone is busy. Try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "voicerecognition_switch", 1));
    }

    @Test
    public void anotherRecordingPutsTheStartOffUntilTheRecordingChanges() {
        enableBabyCry();
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        // Reporting another package as the active recorder makes the service hold back the start
        // instead of recording.
        audioManager.setParameters("get_active_recording_pkg=com.other.recorder;");
        command(1);
        assertTrue(service.hasWaitRecordTask);
        assertFalse(VivoSoftRecognizer.getInstance().isRecording);
        // The active recorder becomes this app's own process, and the recording-configuration
        // change below, with callbacks notified because of the true flag, is what wakes the
        // waiting start.
        audioManager.setParameters("get_active_recording_pkg=com.vivo.voicerecognition:1;");
        shadowOf(audioManager).setActiveRecordingConfigurations(new ArrayList<>(), true);
        // The resumed start is posted to the service thread, so that looper is drained before
        // checking.
        shadowOf(service.handlerThread.getLooper()).idle();
        assertFalse(service.hasWaitRecordTask);
        assertTrue(VivoSoftRecognizer.getInstance().isRecording);
    }

    /** A second of 16 kHz 16-bit PCM: a tone of the given pitch at half of full scale. */
    static byte[] tone(int hertz) {
        // At 16 kHz, 16000 samples make one second, and each sample takes two bytes.
        byte[] pcm = new byte[32000];
        for (int i = 0; i < 16000; i++) {
            // 16384 is half of 32768; for 400 Hz at i = 1, sin(2π·400/16000) ≈ 0.1564, and 0.1564
            // × 16384 ≈ 2562.96, which is truncated to 2562.
            short sample = (short) (16384 * Math.sin(2 * Math.PI * hertz * i / 16000));
            // Samples are stored little-endian, low byte first; 2562 is 0x0A02, so the bytes are
            // 0x02 and then 0x0A.
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /** Writes to the engine and lets its result and the record task run. */
    private Notification detectionAfterWriting(byte[] pcm) {
        // Writing straight to the native engine bypasses the microphone, so the test chooses
        // exactly which sound the engine hears.
        VivoSoftRecognizer.getInstance().engine.nativeEngine.writeData(pcm, pcm.length);
        shadowOf(Looper.getMainLooper()).idle();
        idleRecordTask();
        // Detections use notification id 1, separate from the ongoing notification at 10002.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void runningServiceOnlyUpdatesTheVoiceTypes() {
        enableBabyCry();
        command(1);
        // Only the cry type is on, and the 3000 Hz tone, which the second half of the test shows
        // is heard as smoke, produces no notification.
        assertNull(detectionAfterWriting(tone(3000)));
        VoiceTypeManager.getInstance().updateVoiceSwitch(3, true);
        // Command 1 while the service is already running must keep recording and only pick up the
        // newly enabled smoke type.
        command(1);
        assertTrue(VivoSoftRecognizer.getInstance().isRecording);
        assertEquals("Smoke alarm detected", shadowOf(detectionAfterWriting(tone(3000))).getContentTitle().toString());
    }

    private Intent lastEvent() {
        // Keeps the last matching broadcast so callers see the latest event, and returns null when
        // none was sent.
        Intent event = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.vivo.voicerecognition.RECOGNITION_EVENT".equals(intent.getAction())) {
                event = intent;
            }
        }
        return event;
    }

    private void idleRecordTask() {
        // Follow-up work for a detection runs on the HandlerUtils handler, not on the service
        // thread.
        shadowOf(HandlerUtils.handler.getLooper()).idle();
    }

    @Test
    public void detectionNotifiesVibratesWakesTheScreenAndIsRecorded() {
        enableBabyCry();
        // This setting is 1 in every test that reads the event broadcast or the wake-up count.
        Settings.System.putInt(app.getContentResolver(), "com_vivo_voicerecognition_need_recognition_count", 1);
        // With the screen off, a detection is expected to take a wake lock.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        command(1);
        Notification detection = detectionAfterWriting(tone(400));
        assertEquals("Baby crying detected", shadowOf(detection).getContentTitle().toString());
        assertEquals("A baby may be crying, please check.", shadowOf(detection).getContentText().toString());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The record task is drained again so that the type's lastNotifyTime, the event and the
        // dump file all get written.
        idleRecordTask();
        assertTrue(VoiceTypeManager.getInstance().getVoiceConfig(1).lastNotifyTime > 0);
        Intent event = lastEvent();
        assertTrue(event.getBooleanExtra("isSuccess", false));
        assertTrue(event.getBooleanExtra("isNotify", false));
        assertEquals(1, event.getIntExtra("voiceType", 0));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "recognition_second_state_wakeup_count", 0));
        String dump = new File(AppUtils.getAlgoDumpDirPath()).list()[0];
        // The dump name must contain "_S_1_Score_0.35" and end with "_Type_1.pcm", where type 1 is
        // the cry.
        assertTrue(dump, dump.contains("_S_1_Score_0.35") && dump.endsWith("_Type_1.pcm"));
    }

    @Test
    public void dumpFolderOverThirtyMegabytesLosesItsNineteenOldestFiles() throws Exception {
        File dir = new File(AppUtils.getAlgoDumpDirPath());
        // 25 files of 1300 KiB make 32500 KiB, about 31.7 MiB.
        for (int i = 0; i < 25; i++) {
            File file = new File(dir, i + ".pcm");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1300 * 1024]);
            }
            // Modification times grow by 1000000 ms with i, which makes file 0 the oldest and file
            // 24 the newest.
            file.setLastModified(1000000L * (i + 1));
        }
        new LimitFileDumpTask(dir.getPath()).run();
        // Files 0 to 18 are removed, leaving the six newest, 7800 KiB in all.
        assertEquals(Arrays.asList("19.pcm", "20.pcm", "21.pcm", "22.pcm", "23.pcm", "24.pcm"),
                Arrays.stream(dir.list()).sorted().collect(Collectors.toList()));
        // A second run at that size removes nothing.
        new LimitFileDumpTask(dir.getPath()).run();
        assertEquals(6, dir.list().length);
    }

    @Test
    public void secondDetectionWithinTheIntervalIsNotNotified() {
        enableBabyCry();
        command(1);
        detectionAfterWriting(tone(400));
        // Lets the first detection's record task store lastNotifyTime, which the interval check
        // then reads.
        idleRecordTask();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing the first notification means a null below can only come from the second
        // detection being held back.
        manager.cancelAll();
        assertNull(detectionAfterWriting(tone(400)));
        RecognitionState.startTime -= 31000; // the baby cry's interval has passed
        // With startTime moved 31 s earlier, the same tone is notified again.
        assertNotNull(detectionAfterWriting(tone(400)));
    }

    @Test
    public void busyMicrophoneRecordsTheDetectionWithoutNotifying() {
        enableBabyCry();
        Settings.System.putInt(app.getContentResolver(), "com_vivo_voicerecognition_need_recognition_count", 1);
        command(1);
        // The other recorder appears only after the start, so the engine is already listening.
        app.getSystemService(AudioManager.class).setParameters("get_active_recording_pkg=com.other.recorder;");
        assertNull(detectionAfterWriting(tone(400)));
        idleRecordTask();
        assertTrue(lastEvent().getBooleanExtra("isSuccess", false));
        // The default of true makes a false result a value that the event actually carries.
        assertFalse(lastEvent().getBooleanExtra("isNotify", true));
    }

    @Test
    public void rejectedSoundRecordsAnUnsuccessfulResult() {
        enableBabyCry();
        Settings.System.putInt(app.getContentResolver(), "com_vivo_voicerecognition_need_recognition_count", 1);
        command(1);
        // The engine rejects a 1000 Hz tone.
        assertNull(detectionAfterWriting(tone(1000)));
        idleRecordTask();
        assertFalse(lastEvent().getBooleanExtra("isSuccess", true));
        // A rejected sound does not count as a wake-up.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "recognition_second_state_wakeup_count", 0));
    }

    @Test
    public void cryHeardByTheMicrophoneReachesTheNotification() throws Exception {
        byte[] cry = tone(400);
        // A one-element array lets the anonymous source advance the position, since the locals it
        // captures must be effectively final.
        int[] played = {0};
        // the cry once, then silence
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Copies whatever is left of the cry and fills the rest with zeros; a 3200-byte
                // read at position 30400 copies 1600 bytes and pads 1600 zeros.
                int n = Math.max(0, Math.min(sizeInBytes, cry.length - played[0]));
                System.arraycopy(cry, played[0], audioData, offsetInBytes, n);
                java.util.Arrays.fill(audioData, offsetInBytes + n, offsetInBytes + sizeInBytes, (byte) 0);
                played[0] += n;
                // Always reports the full requested size, so reads never come up short.
                return sizeInBytes;
            }
        });
        enableBabyCry();
        command(1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls for up to 100 passes of 20 ms, about 2 s of real time, idling the main looper on
        // each pass so that results from the recording path are delivered.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(1) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Baby crying detected", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closeActionTurnsTheFeatureSwitchOff() {
        enableBabyCry();
        command(1);
        broadcast(new Intent("com.vivo.voicerecognition.action.close"));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "voicerecognition_switch", 1));
    }

    @Test
    public void alertWindowShowsTheDetectionNotificationOfAKnownSound() {
        // Id 9 is not a known sound and shows nothing.
        broadcast(new Intent("com.vivo.voicerecognition.alertwindow").putExtra("id", 9));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        broadcast(new Intent("com.vivo.voicerecognition.alertwindow").putExtra("id", 2));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Car horn detected", shadowOf(notification).getContentTitle().toString());
        assertEquals("A car horn is sounding nearby, please be careful.", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void simulateRecognitionFeedsTheSimulateFileIntoTheEngine() throws Exception {
        enableBabyCry();
        command(1);
        Intent simulate = new Intent("com.vivo.voicerecognition.simulaterecognition");
        // The first broadcast comes before the simulate file exists and must produce no detection.
        broadcast(simulate);
        shadowOf(HandlerUtils.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNull(shadowOf(manager).getNotification(1));
        // This is the file the service reads: simulate_file/simulate.pcm under
        // recognition_work_dir on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "recognition_work_dir/simulate_file/simulate.pcm");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(tone(400));
        }
        broadcast(simulate);
        // With the file present, the second broadcast sets simulateWordId to 1, the cry's id.
        assertEquals(1, service.simulateWordId);
        shadowOf(HandlerUtils.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Baby crying detected", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());
    }

    @Test
    public void screenAndLogSwitchBroadcastsUpdateTheirState() {
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(RecognitionState.screenOn);
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(RecognitionState.screenOn);
        // The log flag follows this property whenever the log broadcast arrives: "yes" turns
        // logging on and "no" turns it off.
        ShadowSystemProperties.override("persist.sys.log.ctrl", "yes");
        broadcast(new Intent("android.vivo.bbklog.action.CHANGED"));
        assertTrue(LogUtils.logEnabled);
        ShadowSystemProperties.override("persist.sys.log.ctrl", "no");
        broadcast(new Intent("android.vivo.bbklog.action.CHANGED"));
        assertFalse(LogUtils.logEnabled);
    }
}
