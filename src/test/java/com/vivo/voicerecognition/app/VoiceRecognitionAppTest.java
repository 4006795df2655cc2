/*
 * Checks the application's start-up under Robolectric, which creates the application and runs its
 * onCreate before each test body. The first test reads the state that start-up leaves behind: a
 * "clear" preference set to false, the feature switch forced to 0 and the wake-up disable flag set
 * to 1. It also checks that the recognition service was started, the manager singleton exists and
 * the config-update receiver is registered. The second test calls onCreate again by hand to show
 * that once "clear" is false, a second start leaves the user's switch alone.
 */
package com.vivo.voicerecognition.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.vivo.voicerecognition.receiver.RecognitionConfigUpdateReceiver;
import com.vivo.voicerecognition.service.VoiceRecognitionService;
import com.vivo.voicerecognition.utils.VivoExampleWindowInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import diagnostics.PrefsUtils;
import voice.control.VoiceRecognitionManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionAppTest {
    @Test
    public void firstLaunchResetsSettingsAndStartsServiceManagerAndReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // The default of true means a FALSE result can only come from a value that start-up wrote.
        assertEquals(Boolean.FALSE, PrefsUtils.getPreference(app, "clear", true));
        assertEquals(0, Settings.System.getInt(resolver, "voicerecognition_switch", -1));
        assertEquals(1, Settings.System.getInt(resolver, "recognition_need_disable_voicewakeup", 0));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VoiceRecognitionService.class.getName(), started.getComponent().getClassName());
        assertNotNull(VoiceRecognitionManager.instance);
        boolean registered = false;
        // One registration that matches both the receiver class and the action is enough; |= keeps
        // a match found earlier in the list.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof RecognitionConfigUpdateReceiver
                    && wrapper.intentFilter.hasAction("com.vivo.daemonService.unifiedconfig.update_finish_broadcast_VoiceRecognition");
        }
        assertTrue(registered);
        // Creating the AndroidX Startup provider is what runs the eager initializers, so the check
        // below only has something to report after this call.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The raw Class cast lets the initializer class pass the method's generic parameter
        // without naming its type arguments.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized((Class) VivoExampleWindowInitializer.class));
    }

    @Test
    public void laterLaunchKeepsTheSwitch() {
        VoiceRecognitionApp app = (VoiceRecognitionApp) RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "voicerecognition_switch", 1);
        // The switch is 1 and "clear" is already false from the first start, so this second
        // onCreate must skip the reset.
        app.onCreate();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "voicerecognition_switch", 0));
        assertFalse((Boolean) PrefsUtils.getPreference(app, "clear", true));
    }
}
