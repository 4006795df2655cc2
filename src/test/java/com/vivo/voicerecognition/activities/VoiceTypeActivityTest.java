/*
 * Tests the sound type screen. setUp binds the real service, and open builds the activity and
 * finds its fragment. The tests click the type boxes, which VoiceTypeFragment holds in static
 * fields. They then check the boxes, the system switch, and the voicetype table read straight from
 * the helper's database. Voice wakeup and sensor privacy are set through system settings before
 * opening.
 */
package com.vivo.voicerecognition.activities;

import static com.vivo.voicerecognition.activities.ScreenTests.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;

import androidx.preference.CheckBoxPreference;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.services.security.client.VivoPermissionManager;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import diagnostics.HandlerUtils;
import diagnostics.SpeechSettings;
import highlight.ListViewStyler;
import voice.control.VoiceTypeManager;
import voice.settings.VoiceTypeFragment;

@RunWith(RobolectricTestRunner.class)
public class VoiceTypeActivityTest {
    private ActivityController<VoiceTypeActivity> controller;
    private VoiceTypeFragment fragment;

    @Before
    public void setUp() {
        bindService();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(VoiceTypeActivity.class, intent).setup();
        fragment = (VoiceTypeFragment) controller.get().getSupportFragmentManager().findFragmentById(0x7f08008d);
    }

    /**
     * True only when the row is enabled and has a positive enable time; turning a type off must
     * clear at least one of them.
     */
    private static boolean stored(int id) {
        try (Cursor c = VoiceTypeDBHelper.database.rawQuery("select isEnable, enableTime from voicetype where id = ?",
                new String[]{"" + id})) {
            c.moveToFirst();
            return c.getInt(0) == 1 && c.getLong(1) > 0;
        }
    }

    @Test
    public void screenShowsStoredTypesAndBackCloses() {
        // Prepares stored state before opening: the manager enables type 2 and the table marks
        // type 3 unavailable. The screen is then expected to show car horn checked and to drop the
        // smoke alarm box.
        VoiceTypeManager.getInstance().updateVoiceSwitch(2, true);
        VoiceTypeDBHelper.database.execSQL("update voicetype set isAvailable = 0 where id = 3");
        open(new Intent("vivo.intent.action.recognition.RECOGNITION_VOICE_TYPE"));
        VoiceTypeActivity activity = controller.get();
        VToolbar toolbar = activity.findViewById(0x7f08021b);
        assertEquals(activity.getString(0x7f0f00b5), toolbar.getTitleTextView().getText().toString());
        assertFalse(((CheckBoxPreference) fragment.findPreference("baby_cry")).isChecked());
        assertTrue(((CheckBoxPreference) fragment.findPreference("car_horn")).isChecked());
        assertNull(fragment.findPreference("smoke_warning"));
        toolbar.getNavButtonView().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeOnStoresAndStartsThenOffStops() {
        open(null);
        // The first box on stores its type, turns the global switch on, and posts the wakeup task
        // on the shared handler without running it, since nothing idles.
        VoiceTypeFragment.babyCrySwitch.performClick();
        assertTrue(stored(1));
        assertEquals(1, getSystem("voicerecognition_switch"));
        assertTrue(HandlerUtils.handler.hasCallbacks(fragment.enableVoiceWakeupTask));
        VoiceTypeFragment.carHornSwitch.performClick();
        VoiceTypeFragment.babyCrySwitch.performClick();
        assertFalse(stored(1));
        // Another type is still on, so the global switch stays 1; only turning off the last one
        // writes 0.
        assertEquals(1, getSystem("voicerecognition_switch"));
        VoiceTypeFragment.carHornSwitch.performClick();
        assertEquals(0, getSystem("voicerecognition_switch"));
        assertTrue(HandlerUtils.handler.hasCallbacks(fragment.disableVoiceWakeupTask));
    }

    @Test
    public void checkDialogConfirmEnablesAndCancelReloads() {
        putSystem("voicewakeup_switch", 1);
        open(null);
        VoiceTypeFragment.carHornSwitch.performClick();
        idle(0);
        assertTrue(SpeechSettings.isVowCheckDialogShowing());
        // While the check dialog shows, the other boxes are disabled, and a click on one leaves it
        // unchecked.
        assertFalse(VoiceTypeFragment.babyCrySwitch.isEnabled());
        // refused while the dialog shows
        VoiceTypeFragment.smokeWarningSwitch.performClick();
        assertFalse(VoiceTypeFragment.smokeWarningSwitch.isChecked());
        click(SpeechSettings.vowCheckDialog, android.R.id.button2);
        assertFalse(VoiceTypeFragment.carHornSwitch.isChecked());
        // Cancel unchecks the box and enables the others again.
        assertTrue(VoiceTypeFragment.babyCrySwitch.isEnabled());
        VoiceTypeFragment.carHornSwitch.performClick();
        click(SpeechSettings.vowCheckDialog, android.R.id.button1);
        assertTrue(stored(2));
        assertEquals(1, getSystem("voicerecognition_switch"));
        assertTrue(VoiceTypeFragment.carHornSwitch.isChecked());
        // Confirm stores the type and turns the switch on, yet the boxes stay disabled until voice
        // wakeup is off.
        assertFalse(VoiceTypeFragment.babyCrySwitch.isEnabled());
        putSystem("voicewakeup_switch", 0);
        idle(1000);
        assertTrue(VoiceTypeFragment.babyCrySwitch.isEnabled());
        // the last type off hands the microphone back: the boxes wait for voice wakeup to reopen
        VoiceTypeFragment.carHornSwitch.performClick();
        idle(0);
        assertFalse(VoiceTypeFragment.babyCrySwitch.isEnabled());
        // One second after voice wakeup is back on, the boxes are enabled again.
        putSystem("voicewakeup_switch", 1);
        idle(1000);
        assertTrue(VoiceTypeFragment.babyCrySwitch.isEnabled());
    }

    @Test
    public void checkDialogLeftOpenIsCancelledOnStopAndShownOnResume() {
        putSystem("voicewakeup_switch", 1);
        open(null);
        VoiceTypeFragment.smokeWarningSwitch.performClick();
        idle(0);
        // Stopping the screen cancels the open dialog and unchecks the box; resuming shows it
        // again with the box checked, without any idling.
        controller.pause().stop();
        idle(0);
        assertFalse(SpeechSettings.isVowCheckDialogShowing());
        assertFalse(VoiceTypeFragment.smokeWarningSwitch.isChecked());
        controller.restart().resume();
        assertTrue(SpeechSettings.isVowCheckDialogShowing());
        assertTrue(VoiceTypeFragment.smokeWarningSwitch.isChecked());
    }

    @Test
    public void sensorPrivacyResetsBox() {
        putSystem(VivoPermissionManager.KEY_STEALTH_SENSOR_PRIVACY, 1);
        open(null);
        // With sensor privacy on, the box springs back unchecked and nothing is stored.
        VoiceTypeFragment.babyCrySwitch.performClick();
        idle(0);
        assertFalse(VoiceTypeFragment.babyCrySwitch.isChecked());
        assertFalse(stored(1));
    }

    @Test
    public void searchResultRowIsHighlighted() {
        open(new Intent().putExtra(ListViewStyler.EXTRA_KEY, "car_horn"));
        idle(0);
        VRecyclerView list = fragment.recyclerView;
        // The car horn row, at adapter position 1, is the one highlighted.
        assertSame(list.findViewHolderForAdapterPosition(1).itemView, list.highlightView);
    }
}
