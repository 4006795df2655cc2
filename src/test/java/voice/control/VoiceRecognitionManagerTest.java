/*
 * Tests how VoiceRecognitionManager reacts to System settings while bound to a
 * VoiceRecognitionService: the recognition switch starting and stopping recording and
 * notifications, the force-close switch, and wakeup changes fanned out to status listeners. setUp
 * binds the service through ScreenTests and the manager to the application, then idles the main
 * looper. Each change() writes a setting and drains both the ScreenTests queue and the service's
 * handler thread, so assertions see the finished work. tearDown writes the recognition switch back
 * to 0 after every test.
 */
package voice.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.vivo.voicerecognition.activities.ScreenTests;
import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;
import com.vivo.voicerecognition.service.VoiceRecognitionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import callback.StatusListener;
import debug.DebugSwitches;
import diagnostics.HandlerUtils;
import diagnostics.NotificationUtils;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionManagerTest {
    private Application app;
    private NotificationManager notifications;
    private VoiceRecognitionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        service = ScreenTests.bindService();
        VoiceRecognitionManager.getInstance().bindRecognitionService(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        change("voicerecognition_switch", 0);
    }

    /** Writes a System setting (which notifies its observers) and lets the manager and the service run. */
    private void change(String key, int value) {
        ScreenTests.putSystem(key, value);
        ScreenTests.idle(0);
        // The service's handler thread has its own looper, so it is drained here, after
        // ScreenTests.idle(0).
        shadowOf(service.handlerThread.getLooper()).idle();
    }

    @Test
    public void switchOnStartsRecognitionAndStampsEnableTimeThenOffStops() {
        // Notification 10001 is posted first, so the test can see that switching on cancels it.
        notifications.notify(10001, new Notification());
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        // Type 1 is switched on and its enableTime forced to 1, so a larger value afterwards
        // proves that switching on stamped a new time.
        VoiceTypeManager.getInstance().getVoiceConfig(1).enableTime = 1;
        change("voicerecognition_switch", 1);
        assertNull(shadowOf(notifications).getNotification(10001));
        assertTrue(VoiceTypeManager.getInstance().getVoiceConfig(1).enableTime > 1);
        assertTrue(VivoSoftRecognizer.getInstance().isRecording);
        // While recording, notification 10002 must be posted; switching off must remove it, clear
        // openNotificationShown and stop recording.
        assertNotNull(shadowOf(notifications).getNotification(10002));
        change("voicerecognition_switch", 0);
        assertNull(shadowOf(notifications).getNotification(10002));
        assertFalse(NotificationUtils.openNotificationShown);
        assertFalse(VivoSoftRecognizer.getInstance().isRecording);
    }

    @Test
    public void switchOnWithNoTypeOnStartsNothing() {
        // No voice type is switched on here, so turning the master switch on must leave recording
        // off.
        change("voicerecognition_switch", 1);
        assertFalse(VivoSoftRecognizer.getInstance().isRecording);
    }

    @Test
    public void forceCloseNotifiesUnlessAScreenIsShownAndClearsHalfASecondAfterItIsLifted() {
        // Force close with no settings screen visible must post notification 10001 with the text
        // below and clear recognitionAllowed.
        change("com_vivo_voicewakeup_force_close_recognition_switch", 1);
        Notification notification = shadowOf(notifications).getNotification(10001);
        assertEquals("Sound recognition was turned off because voice wakeup needs the microphone. Tap to manage.",
                shadowOf(notification).getContentText().toString());
        assertFalse(DebugSwitches.recognitionAllowed);
        notifications.cancelAll();
        // With settingActivityVisible true, the same change must post nothing. The notification is
        // then re-posted by hand so the clearing path can be checked.
        DebugSwitches.settingActivityVisible = true;
        change("com_vivo_voicewakeup_force_close_recognition_switch", 1);
        assertNull(shadowOf(notifications).getNotification(10001));
        notifications.notify(10001, notification);
        change("com_vivo_voicewakeup_force_close_recognition_switch", 0);
        assertNotNull(shadowOf(notifications).getNotification(10001));
        // Lifting force close leaves 10001 in place until 500 ms pass on HandlerUtils.handler's
        // looper. Only then is it cancelled and recognitionAllowed set back to true.
        shadowOf(HandlerUtils.handler.getLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(notifications).getNotification(10001));
        assertTrue(DebugSwitches.recognitionAllowed);
    }

    @Test
    public void voiceWakeupAndWakeupEnhanceChangesReachEveryStatusListener() {
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        // The cast gives each method reference its StatusListener target type. Both listeners must
        // receive the same values in order: 1 and 0 from voicewakeup_switch, then 1 from
        // wakeup_enhance_enabled.
        VoiceRecognitionManager.getInstance().statusListeners.add((StatusListener) first::add);
        VoiceRecognitionManager.getInstance().statusListeners.add((StatusListener) second::add);
        change("voicewakeup_switch", 1);
        change("voicewakeup_switch", 0);
        change("wakeup_enhance_enabled", 1);
        assertEquals(List.of(1, 0, 1), first);
        assertEquals(first, second);
    }
}
