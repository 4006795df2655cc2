/*
 * Tests the recognition settings screen end to end. setUp binds the real service, and open builds
 * and fully sets up the activity with an optional intent, then looks up its settings fragment. The
 * tests click the switch, toolbar and dialog buttons, or write system settings to act as other
 * apps. idle lets the manager thread and the main thread react before each assertion. Settings and
 * bound services live in the test's own application, so each test starts from its own.
 */
package com.vivo.voicerecognition.activities;

import static com.vivo.voicerecognition.activities.ScreenTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.INotificationManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceCategory;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.services.security.client.VivoPermissionManager;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.voicerecognition.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import diagnostics.SpeechSettings;
import highlight.ListViewStyler;
import searchindex.RawIndexEntry;
import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;
import voice.settings.VoiceRecognitionSettingFragment;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionSettingActivityTest {
    private ActivityController<VoiceRecognitionSettingActivity> controller;
    private VoiceRecognitionSettingFragment fragment;

    @Before
    public void setUp() {
        bindService();
    }

    /**
     * Replaces controller and fragment on every call, so a second call in a test works only on the
     * new activity.
     */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(VoiceRecognitionSettingActivity.class, intent).setup();
        fragment = (VoiceRecognitionSettingFragment) controller.get().getSupportFragmentManager().findFragmentById(0x7f08008c);
    }

    /**
     * True only when the sound type entry and its divider are both present; the tests expect them
     * to appear and disappear together.
     */
    private boolean entryShown() {
        return fragment.getPreferenceScreen().findPreference("voice_type_choose") != null
                && fragment.getPreferenceScreen().findPreference("voice_type_divide") != null;
    }

    @Test
    public void screenOpensAndBackCloses() {
        open(null);
        VoiceRecognitionSettingActivity activity = controller.get();
        VToolbar toolbar = activity.findViewById(0x7f08021a);
        assertEquals(activity.getString(0x7f0f00b0), toolbar.getTitleTextView().getText().toString());
        PreferenceCategory tip = fragment.findPreference("voice_recognition_tip");
        assertEquals(activity.getString(R.string.recognition_tip), tip.getTitle().toString());
        // Off at start because the unset setting reads as 0.
        assertFalse(fragment.voiceSwitch.isChecked());
        assertFalse(entryShown());
        // the divider shows while the list is scrolled under the toolbar
        NestedScrollLayout scroll = activity.findViewById(0x7f08015c);
        View list = fragment.getListView();
        // The layout's nested-scroll callbacks are called directly: the list consumes 40 px
        // downward, putting content under the toolbar, and the same 40 px back return it to the
        // top.
        scroll.onNestedScrollAccepted(activity.findViewById(0x7f08008c), list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        scroll.onNestedScroll(list, 0, 40, 0, 0, ViewCompat.TYPE_TOUCH);
        assertEquals(View.VISIBLE, toolbar.divider.getVisibility());
        scroll.onNestedScroll(list, 0, -40, 0, 0, ViewCompat.TYPE_TOUCH);
        assertEquals(View.GONE, toolbar.divider.getVisibility());
        toolbar.getNavButtonView().performClick();
        assertTrue(activity.isFinishing());
        // opened again, the screen binds the service again
        controller.destroy();
        // The old activity was destroyed first, so the check below needs the new one to bind the
        // manager's connection again.
        open(null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()
                .contains(VoiceRecognitionManager.getInstance().serviceConnection));
    }

    @Test
    public void switchShowsSoundTypeEntryWhichOpensSoundTypes() {
        open(null);
        fragment.voiceSwitch.performClick();
        // idle lets the switch's write and the settings observer run before the checks.
        idle(0);
        assertEquals(1, getSystem("voicerecognition_switch"));
        assertTrue(fragment.voiceSwitch.isChecked());
        assertTrue(entryShown());
        // the first turn-on without a sound type opens the sound types
        Intent first = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VoiceTypeActivity.class.getName(), first.getComponent().getClassName());
        fragment.voiceTypeScreen.performClick();
        Intent tapped = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VoiceTypeActivity.class.getName(), tapped.getComponent().getClassName());
        // The entry tags its intent with the screen it came from.
        assertEquals("voice_recognition", tapped.getStringExtra("recognition_path"));
        fragment.voiceSwitch.performClick();
        idle(0);
        assertEquals(0, getSystem("voicerecognition_switch"));
        assertFalse(entryShown());
    }

    @Test
    public void settingChangedElsewhereRefreshesSwitch() {
        open(null);
        // A direct write to system settings acts like another app changing the switch; the open
        // screen follows it after idling.
        putSystem("voicerecognition_switch", 1);
        idle(0);
        assertTrue(fragment.voiceSwitch.isChecked());
        assertTrue(entryShown());
        putSystem("voicerecognition_switch", 0);
        idle(0);
        assertFalse(fragment.voiceSwitch.isChecked());
        assertFalse(entryShown());
    }

    @Test
    public void checkDialogConfirmWaitsForVoiceWakeupToClose() {
        putSystem("voicewakeup_switch", 1);
        open(null);
        // Gives the manager an enabled sound type first, so this turn-on is not one without a
        // sound type.
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        fragment.voiceSwitch.performClick();
        idle(0);
        assertTrue(SpeechSettings.isVowCheckDialogShowing());
        assertFalse(fragment.voiceSwitch.isEnabled());
        click(SpeechSettings.vowCheckDialog, android.R.id.button1);
        assertEquals(1, getSystem("voicerecognition_switch"));
        assertTrue(fragment.voiceSwitch.isChecked());
        // Confirming writes the setting and checks the switch, but the switch stays disabled until
        // voice wakeup is off; 1500 ms of idling after that write enables it again.
        assertFalse(fragment.voiceSwitch.isEnabled());
        putSystem("voicewakeup_switch", 0);
        idle(1500);
        assertTrue(fragment.voiceSwitch.isEnabled());
        assertTrue(fragment.voiceSwitch.isChecked());
    }

    @Test
    public void checkDialogTimesOutThenCancelReverts() {
        putSystem("voicewakeup_switch", 1);
        open(null);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        fragment.voiceSwitch.performClick();
        // The wait ends 10000 ms after the click: at 9999 ms the switch is still disabled, and one
        // more millisecond enables it.
        idle(9999);
        assertFalse(fragment.voiceSwitch.isEnabled());
        idle(1);
        assertTrue(fragment.voiceSwitch.isEnabled());
        // Cancel unchecks the switch and leaves the setting at 0.
        click(SpeechSettings.vowCheckDialog, android.R.id.button2);
        assertFalse(fragment.voiceSwitch.isChecked());
        assertEquals(0, getSystem("voicerecognition_switch"));
    }

    @Test
    public void sensorPrivacyKeepsSwitchOff() {
        // With sensor privacy on, turning on is refused: the switch unchecks and the setting stays
        // 0.
        putSystem(VivoPermissionManager.KEY_STEALTH_SENSOR_PRIVACY, 1);
        open(null);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        fragment.voiceSwitch.performClick();
        idle(0);
        assertFalse(fragment.voiceSwitch.isChecked());
        assertEquals(0, getSystem("voicerecognition_switch"));
    }

    @Test
    public void checkDialogLeftOpenIsDismissedOnStopAndShownOnResume() {
        putSystem("voicewakeup_switch", 1);
        open(null);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        fragment.voiceSwitch.performClick();
        idle(0);
        // Stopping the screen dismisses the open dialog and unchecks the switch; after restart,
        // resume and idling, the dialog shows again with the switch checked.
        controller.pause().stop();
        assertFalse(SpeechSettings.isVowCheckDialogShowing());
        assertFalse(fragment.voiceSwitch.isChecked());
        controller.restart().resume();
        idle(0);
        assertTrue(SpeechSettings.isVowCheckDialogShowing());
        assertTrue(fragment.voiceSwitch.isChecked());
    }

    @Test
    public void notificationDialogTurnsNotificationsOn() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications off plus an enabled sound type make the opened screen show the
        // notification dialog.
        shadowOf(manager).setNotificationsEnabled(false);
        VoiceTypeManager.getInstance().updateVoiceSwitch(1, true);
        // the system's notification service, as the hidden interface reaches it
        List<Object> enabled = new ArrayList<>();
        // A proxy of the hidden notification interface records the package name and enabled flag
        // passed to setNotificationsEnabledForPackage and returns null for every call.
        Object service = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{INotificationManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setNotificationsEnabledForPackage")) {
                        enabled.add(args[0]);
                        enabled.add(args[2]);
                    }
                    return null;
                });
        // NotificationManager keeps this service in a static field; the original is saved here and
        // put back in finally, so later tests get it even when an assertion fails.
        Object systemService = ReflectionHelpers.getStaticField(NotificationManager.class, "sService");
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", service);
        try {
            open(null);
            assertTrue(fragment.dialog.isShowing());
            TextView message = fragment.dialog.findViewById(android.R.id.message);
            assertEquals(controller.get().getString(R.string.recognition_notification_tip),
                    message.getText().toString());
            click(fragment.dialog, android.R.id.button1);
            assertEquals(List.of("com.vivo.voicerecognition", true), enabled);
        } finally {
            ReflectionHelpers.setStaticField(NotificationManager.class, "sService", systemService);
        }
    }

    @Test
    public void searchResultRowIsHighlighted() {
        // The extra names the preference to highlight; its row, here adapter position 1, must
        // become the list's highlight view. newIntent then moves the highlight without rebuilding
        // the screen.
        open(new Intent().putExtra(ListViewStyler.EXTRA_KEY, "voice_recognition_switch"));
        idle(0);
        VRecyclerView list = fragment.recyclerView;
        assertSame(list.findViewHolderForAdapterPosition(1).itemView, list.highlightView);
        controller.newIntent(new Intent().putExtra(ListViewStyler.EXTRA_KEY, "voice_recognition_tip"));
        idle(0);
        assertSame(list.findViewHolderForAdapterPosition(2).itemView, list.highlightView);
        // With the switch on, the sound type entry exists, so a new screen can highlight it at
        // position 3; list is read again from that screen's fragment.
        putSystem("voicerecognition_switch", 1);
        open(new Intent().putExtra(ListViewStyler.EXTRA_KEY, "voice_type_choose"));
        idle(0);
        list = fragment.recyclerView;
        assertSame(list.findViewHolderForAdapterPosition(3).itemView, list.highlightView);
    }

    @Test
    public void searchIndexNamesBothScreensEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks the first raw entry, its breadcrumb path and the action of its payload intent,
        // stored under the class name plus "ewarranty".
        RawIndexEntry entry = VoiceRecognitionSettingActivity.SEARCH_INDEX_DATA_PROVIDER.getRawDataToIndex(context, true).get(0);
        assertEquals("voice_type_choose", entry.key);
        assertEquals("Settings > Accessibility > Sound recognition", entry.path);
        assertEquals("vivo.intent.action.recognition.RECOGNITION_SETTINGS",
                entry.payload.intents.get(entry.className + "ewarranty").getAction());
        // This provider excludes the switch key from indexing.
        assertEquals(List.of("voice_recognition_switch"), VoiceRecognitionSettingActivity.SEARCH_INDEX_DATA_PROVIDER.getNonIndexableKeys(context));
        assertEquals(R.xml.recognition_settings,
                VoiceRecognitionSettingActivity.SEARCH_INDEX_DATA_PROVIDER.getXmlResourcesToIndex(context, true).get(0).xmlResId);
        // The sound type screen indexes its types as a list; the third is the smoke alarm.
        List<RawIndexEntry> types = VoiceTypeActivity.SEARCH_INDEX_DATA_PROVIDER.getRawDataToIndex(context, true);
        assertEquals("smoke_warning", types.get(2).key);
        assertEquals("Smoke alarm", types.get(2).title);
        assertEquals(R.xml.recognition_classify,
                VoiceTypeActivity.SEARCH_INDEX_DATA_PROVIDER.getXmlResourcesToIndex(context, true).get(0).xmlResId);
    }
}
