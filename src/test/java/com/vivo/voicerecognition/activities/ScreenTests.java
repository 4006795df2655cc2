/*
 * Steps shared by the screen tests: binding one real service instance, and reading and writing
 * Settings.System integers through the application's resolver. It also advances time, first on the
 * manager thread's looper and then on the main looper.
 */
package com.vivo.voicerecognition.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.voicerecognition.service.VoiceRecognitionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Shared steps of the screen tests. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** The screens bind the real service, as on a device. */
    public static VoiceRecognitionService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceRecognitionService service = Robolectric.setupService(VoiceRecognitionService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceRecognitionService.class),
                service.onBind(null));
        return service;
    }

    public static void putSystem(String key, int value) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), key, value);
    }

    static int getSystem(String key) {
        // Absent keys read as 0, so an unset switch counts as off.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), key, 0);
    }

    /** Lets the manager's observers run, then the main thread for the given time. */
    public static void idle(long millis) {
        // The manager thread is found by its name and quit loopers are skipped; its idle runs only
        // tasks already due, before the main clock moves.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("VoiceRecognition_manager_th") && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Lets the handlers posted by the click run before the test checks anything.
        idle(0);
    }
}
