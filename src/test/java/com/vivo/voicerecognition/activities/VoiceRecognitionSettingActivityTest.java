package com.vivo.voicerecognition.activities;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import androidx.preference.PreferenceScreen;

import com.torviria.widget.toolbar.VToolbar;

import com.vivo.voicerecognition.service.VoiceRecognitionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import voice.settings.VoiceRecognitionSettingFragment;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionSettingActivityTest {
    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceRecognitionService.class),
                Robolectric.setupService(VoiceRecognitionService.class).onBind(null));
    }

    @Test
    public void screenOpensAndBackCloses() {
        ActivityController<VoiceRecognitionSettingActivity> c = Robolectric.buildActivity(VoiceRecognitionSettingActivity.class).setup();
        VoiceRecognitionSettingActivity a = c.get();
        VToolbar toolbar = a.findViewById(0x7f08021a);
        assertEquals(a.getString(0x7f0f00b0), toolbar.getTitleTextView().getText().toString());
        VoiceRecognitionSettingFragment f = (VoiceRecognitionSettingFragment) a.getSupportFragmentManager().findFragmentById(0x7f08008c);
        PreferenceScreen screen = f.getPreferenceScreen();
        assertNotNull(screen.findPreference("voice_recognition_switch"));
        assertNull(screen.findPreference("voice_type_choose"));
        toolbar.getNavButtonView().performClick();
        assertTrue(a.isFinishing());
    }
}
