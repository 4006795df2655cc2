/*
 * Checks that the unified-config broadcast leads to the recognition config being read and its
 * baby_cry_cm value being saved in the default shared preferences. The receiver acts only when the
 * broadcast's "identifiers" include the recognition config name, and then reads XML from the
 * config content URI. Because work reaches the HandlerUtils thread, the broadcast helper drains
 * the main looper and then that handler's looper before any check.
 */
package com.vivo.voicerecognition.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import diagnostics.HandlerUtils;

@RunWith(RobolectricTestRunner.class)
public class RecognitionConfigUpdateReceiverTest {
    private static final String CONFIG =
            "<VoiceRecognitionConfig><version>1</version><baby_cry_cm>0.85</baby_cry_cm></VoiceRecognitionConfig>";

    private static String babyCryCm() {
        // The default of null means a null result shows the key was never written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.vivo.voicerecognition_preferences", 0).getString("baby_cry_cm", null);
    }

    private static void broadcast(String identifier) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.vivo.daemonService.unifiedconfig.update_finish_broadcast_VoiceRecognition")
                .putExtra("identifiers", new String[]{identifier}));
        // The main looper delivers onReceive, and the second idle runs the work it posted to the
        // HandlerUtils handler; skipping either leaves the preference unwritten when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(HandlerUtils.handler.getLooper()).idle();
    }

    @Test
    public void configUpdateBroadcastStoresTheNewBabyCryValue() {
        // The shadow resolver serves these bytes when the receiver opens this config URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.parse("content://com.vivo.daemonservice.unifiedconfig/VoiceRecognition/com.vivo.voicerecognition.config"),
                new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)));
        // An identifier for another config must be ignored, so the value stays null even though
        // the stream is ready.
        broadcast("com.other.config");
        assertNull(babyCryCm());
        broadcast("com.vivo.voicerecognition.config");
        assertEquals("0.85", babyCryCm());
    }

    @Test
    public void brokenConfigIsLoggedAndStoresNothing() {
        // The XML is cut off inside an element, and parsing it must leave no partial value stored.
        RecognitionConfigUpdateReceiver.parseRecognitionConfig(
                new ByteArrayInputStream("<VoiceRecognitionConfig><baby_cry_cm>".getBytes(StandardCharsets.UTF_8)));
        assertNull(babyCryCm());
        // No stream is registered for the config URI in this test, and a matching broadcast still
        // stores nothing.
        broadcast("com.vivo.voicerecognition.config");
        assertNull(babyCryCm());
    }
}
