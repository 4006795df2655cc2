package com.vivo.voicerecognition.service;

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
import android.os.Looper;
import android.provider.Settings;

import com.vivo.voicerecognition.recognizer.vivo.VivoSoftRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import voice.control.VoiceTypeManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionServiceTest {
    private Application app;
    private ServiceController<VoiceRecognitionService> controller;
    private VoiceRecognitionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(VoiceRecognitionService.class).create();
        service = controller.get();
        // the host hands the service's binder to whoever binds it
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VoiceRecognitionService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        command(2);
    }

    private void command(int cmd) {
        controller.withIntent(new Intent().putExtra("wakeup_cmd", cmd)).startCommand(0, 1);
        shadowOf(service.handlerThread.getLooper()).idle();
    }

    private void enableBabyCry() {
        Settings.System.putInt(app.getContentResolver(), "voicerecognition_switch", 1);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
    }

    @Test
    public void startCommandStartsEngineAndPostsOngoingNotificationOnce() {
        enableBabyCry();
        command(1);
        VivoSoftRecognizer recognizer = VivoSoftRecognizer.getInstance();
        assertTrue(recognizer.isInit);
        assertTrue(recognizer.isRecording);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification ongoing = shadowOf(manager).getNotification(10002);
        assertNotNull(ongoing);
        assertEquals("Sound recognition is on", shadowOf(ongoing).getContentTitle().toString());
        assertEquals("Turn off", ongoing.actions[0].title.toString());
        assertEquals("com.vivo.voicerecognition.action.close",
                shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getAction());
        command(2);
        assertFalse(recognizer.isInit);
        assertFalse(recognizer.isRecording);
    }
}
