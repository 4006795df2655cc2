/*
 * Drives the settings content provider only through ContentResolver.call and checks its answers.
 * The summary follows the feature switch, and haveVoiceEnable follows whether any voice type is
 * on. An unknown method gets an empty Bundle, and query and update do nothing, returning null and
 * 0.
 */
package com.vivo.voicerecognition.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import voice.control.VoiceTypeManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionSettingsContentProviderTest {
    private static final Uri URI =
            Uri.parse("content://com.vivo.voicerecognition.provider.VoiceRecognitionSettingsContentProvider");

    @Test
    public void callAnswersTheSummaryByTheSwitchAndWhetherATypeIsOn() {
        // Registering the provider under the same authority as URI is what lets the resolver calls
        // below reach it.
        Robolectric.setupContentProvider(VoiceRecognitionSettingsContentProvider.class,
                "com.vivo.voicerecognition.provider.VoiceRecognitionSettingsContentProvider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The switch has not been written yet, and the summary comes back as "Off".
        assertEquals("Off", resolver.call(URI, "getDynamicSummary", null, null).getString("com.android.settings.summary"));
        Settings.System.putInt(resolver, "voicerecognition_switch", 1);
        assertEquals("On", resolver.call(URI, "getDynamicSummary", null, null).getString("com.android.settings.summary"));
        // The default of true means a false result was put in the Bundle by the provider rather
        // than being absent.
        assertFalse(resolver.call(URI, "haveVoiceEnable", null, null).getBoolean("com.vivo.voicerecognition.have_voice_enable", true));
        // Only type 2 is switched on, with the feature switch unchanged, so the flip to true comes
        // from the type state alone.
        VoiceTypeManager.getInstance().updateVoiceSwitch(2, true);
        assertTrue(resolver.call(URI, "haveVoiceEnable", null, null).getBoolean("com.vivo.voicerecognition.have_voice_enable"));
        Bundle other = resolver.call(URI, "unknown", null, null);
        assertTrue(other.isEmpty());
        assertNull(resolver.query(URI, null, null, null, null));
        assertEquals(0, resolver.update(URI, null, null, null));
    }
}
