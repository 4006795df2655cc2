/*
 * Drives the main recognition settings page: one checkbox turns recognition on or off, and the
 * voice-type entry and its divider are shown only while the stored switch flag is open.
 * onCreatePreferences() builds the screen, registers a callback and a wakeup status listener with
 * the shared VoiceRecognitionManager, watches a system setting and binds the service if needed,
 * and onDetach() undoes each of these. Confirming a wakeup check dialog sets waitingWakeupClose,
 * and the status listener then schedules updateSwitchTask once wakeup has closed. onStop() and
 * onResume() carry an open check dialog across the page being hidden.
 */
package voice.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.activities.VoiceTypeActivity;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.receiver.UpdateTask;

import callback.DialogCallback;
import callback.StatusListener;

import compat.ActivityLaunchHelper;

import diagnostics.AppUtils;
import diagnostics.LogUtils;
import diagnostics.NotificationUtils;
import diagnostics.SpeechSettings;

import debug.DebugSwitches;

import highlight.ListViewStyler;

import vdialog.DialogBuilderProvider;
import vdialog.DialogUtils;

import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;

/**
 * 智慧识别主页
 */
public class VoiceRecognitionSettingFragment extends PreferenceFragmentCompat {
    private static final String TAG = "VoiceRecognitionSettingFragment";

    /**
     * Captured in onCreatePreferences(), and the settings observer is registered and unregistered
     * through this same context.
     */
    public Context context;

    /**
     * Main-looper handler created in onCreatePreferences(). Every delayed task on this page runs
     * through it, so it must exist before the listeners fire.
     */
    public Handler handler = null;
    public SwitchObserver switchObserver;
    public CheckBoxPreference voiceSwitch;
    public PreferenceScreen voiceTypeScreen;
    public PreferenceCategory voiceTypeDivider;
    /**
     * Set when the check dialog is confirmed. The status listener clears it once wakeup reports
     * closed and then schedules updateSwitchTask.
     */
    public boolean waitingWakeupClose = false;
    /**
     * Read by the status listener: while it is true, a report that wakeup is open schedules a
     * WakeupChangeTask with mode 4.
     */
    public boolean waitingWakeupOpen = false;
    public String mEnterPath;
    /**
     * This page's own notification dialog from onStart(). It is kept so that a later onStart() or
     * onStop() can dismiss it before the reference is dropped.
     */
    public Dialog dialog = null;
    /**
     * Static so the state recorded in onStop() is still there when onResume() runs and reopens the
     * check dialog that onStop() dismissed.
     */
    public static boolean isVowDialogShowing = false;
    public VRecyclerView recyclerView;
    /**
     * Answers the shared wakeup check dialog, whether SpeechSettings shows it for this page or
     * onResume() reopens it.
     */
    public final DialogCallback confirmListener = new DialogCallback() {
        @Override
        public void onConfirm() {
            LogUtils.debug("VoiceRecognitionSettingFragment", "onConfirm");
            AppUtils.reportCheckDialogResult(1, "voice_rcg");
            AppUtils.reportSwitch("voice_recognition", true);
            DebugSwitches.setSwitchOpen(true);
            // Tells the status listener to schedule updateSwitchTask the next time wakeup reports
            // closed.
            waitingWakeupClose = true;
        }

        @Override
        public void onCancel() {
            LogUtils.debug("VoiceRecognitionSettingFragment", "onCancel");
            LogUtils.debug("VoiceRecognitionSettingFragment", "Switch.setEnabled true when cancel alertwindow");
            // Re-enables the switch and drops the pending 10-second timeout, and only then are the
            // switch unchecked and the service flag cleared.
            updateSwitchEnableStatus(true);

            DebugSwitches.setServiceEnabled(false);
            voiceSwitch.setChecked(false);
            AppUtils.reportCheckDialogResult(0, "voice_rcg");
        }
    };
    /**
     * A single shared instance, so the status listener can remove an earlier posting before it
     * schedules a new one.
     */
    public final WakeupChangeTask updateSwitchTask = new WakeupChangeTask(3, this);
    public final PreferenceChangeListener switchChangeListener = new PreferenceChangeListener(this);
    public final Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            LogUtils.debug(TAG, "onPreferenceClick: " + key);
            // Only the voice-type entry opens another screen. Every click is reported as handled
            // by returning true.
            if (key.equals("voice_type_choose")) {
                launchVoiceTypeActivity();
            }
            return true;
        }
    };
    /**
     * Posted by updateSwitchEnableStatus(false) with a 10-second delay, and removed whenever the
     * switch enable state is updated again.
     */
    public final UiRunnable switchEnableTimeout = new UiRunnable(0, this);

    public final VoiceRecognitionCallback serviceCallback = new VoiceRecognitionCallback();
    /**
     * The status argument is not used: the current wakeup state is read from SpeechSettings on
     * each report.
     */
    public final StatusListener wakeupStateListener = new StatusListener() {
        @Override
        public final void onStatusChanged(int status) {
            boolean voiceWakeupIsOpen = SpeechSettings.isVoiceWakeupOpen();
            LogUtils.debug(VoiceRecognitionSettingFragment.TAG, "voiceWakeupStateListener onStatusChanged " + voiceWakeupIsOpen + ", WaitingWakeupOpen = " + waitingWakeupOpen + ", WaitingWakeupClose = " + waitingWakeupClose);
            if (voiceWakeupIsOpen && waitingWakeupOpen) {
                LogUtils.debug(VoiceRecognitionSettingFragment.TAG, "wait voicewakeup open finish");
                // A new task is posted for each such report, each 1.5 seconds after its report,
                // and waitingWakeupOpen is left set.
                handler.postDelayed(new WakeupChangeTask(4, VoiceRecognitionSettingFragment.this), 1500L);
            } else if (!voiceWakeupIsOpen && waitingWakeupClose) {
                LogUtils.debug(VoiceRecognitionSettingFragment.TAG, "wait voicewakeup close finish");
                waitingWakeupClose = false;
                LogUtils.debug(VoiceRecognitionSettingFragment.TAG, "Switch.setEnabled true when observe voicewakeup close");
                Handler handler = VoiceRecognitionSettingFragment.this.handler;
                WakeupChangeTask updateSwitchTask = VoiceRecognitionSettingFragment.this.updateSwitchTask;
                // Removing before posting keeps at most one run pending: reports at 0 s and 1 s
                // leave a single run at 2.5 s.
                handler.removeCallbacks(updateSwitchTask);
                handler.postDelayed(updateSwitchTask, 1500L);
            }
        }
    };

    @Override
    public final void onStop() {
        super.onStop();
        // Read before the dialog is dismissed below, so the static field records whether it was
        // open when the page stopped.
        boolean isVOWCheckDialogShowing = SpeechSettings.isVowCheckDialogShowing();
        isVowDialogShowing = isVOWCheckDialogShowing;
        LogUtils.debug(TAG, "onStop checkDialogShowing:" + isVOWCheckDialogShowing);
        if (isVowDialogShowing) {
            Dialog dialog = SpeechSettings.vowCheckDialog;
            if (dialog != null && dialog.isShowing()) {
                SpeechSettings.vowCheckDialog.dismiss();
                SpeechSettings.vowCheckDialog = null;
            }
            // Cancelling unchecks the switch and clears the service flag. onResume() then checks
            // the switch again and reopens the dialog.
            confirmListener.onCancel();
        }
        if (dialog != null && dialog.isShowing()) {
            // Dropped so onStart() does not keep a reference to the dismissed dialog.
            this.dialog.dismiss();
            this.dialog = null;
        }
        handler.removeCallbacks(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getListView() is valid only once the view exists, so this follows super.onViewCreated().
        this.recyclerView = (VRecyclerView) getListView();
        ListViewStyler.highlightFromIntent(getActivityIntent(), getPreferenceScreen(), recyclerView);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        LogUtils.info(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.recognition_settings, rootKey);
        // Created before any listener is registered below, because the status listener and the
        // observer post to it.
        handler = new Handler(Looper.getMainLooper());
        context = getContext();
        voiceSwitch = (CheckBoxPreference) findPreference("voice_recognition_switch");
        voiceSwitch.setOnPreferenceChangeListener(switchChangeListener);
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("voice_recognition_tip");
        CharSequence tip = requireContext().getResources().getString(R.string.recognition_tip);
        // The title is replaced only when the resource text differs from the title the XML gave.
        if (!TextUtils.equals(tip, preferenceCategory.getTitle())) {
            preferenceCategory.setTitle(tip);
        }

        voiceTypeScreen = (PreferenceScreen) findPreference("voice_type_choose");
        voiceTypeScreen.setSummary(requireContext().getResources().getString(R.string.voice_recognition));
        voiceTypeScreen.setOnPreferenceClickListener(clickListener);
        // Starts in the same state that setVoiceTypeVisible(false) uses; onResume() sets it again from
        // the stored switch state.
        getPreferenceScreen().removePreference(voiceTypeScreen);
        // Looked up but left on the screen; only setVoiceTypeVisible() adds or removes it.
        voiceTypeDivider = (PreferenceCategory) findPreference("voice_type_divide");
        // The observer is registered once and watches descendant URIs too; onDetach() unregisters it.
        if (switchObserver == null && context != null) {
            switchObserver = new SwitchObserver();
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("voicerecognition_switch"), true, switchObserver);
        }
        // With extras but no path key, the page is reported as entered from "other". With no
        // extras at all, mEnterPath stays null when it is reported.
        if (getActivityIntent().getExtras() != null) {
            Object obj = getActivityIntent().getExtras().get("recognition_path");
            mEnterPath = obj != null ? obj.toString() : "other";
            LogUtils.debug(TAG, "mEnterPath = " + mEnterPath);
        }
        AppUtils.reportPageEnter("voice_rcg", mEnterPath);
        VoiceRecognitionManager callbackManager = VoiceRecognitionManager.getInstance();
        if (serviceCallback != null) {
            // Added here and removed in onDetach(), so the manager holds this fragment's callbacks only
            // until onDetach() runs.
            callbackManager.listeners.add(serviceCallback);
        }
        VoiceRecognitionManager listenerManager = VoiceRecognitionManager.getInstance();
        if (wakeupStateListener != null) {
            listenerManager.statusListeners.add(wakeupStateListener);
        }
        // Binds only when the manager does not already report a binding, so revisiting the page
        // does not bind twice.
        if (!VoiceRecognitionManager.getInstance().bound) {
            VoiceRecognitionManager.getInstance().bindRecognitionService(context);
        }
    }

    /**
     * Falls back to an empty Intent when the fragment is detached. That Intent's getExtras() is
     * null, so callers skip reading the path instead of failing.
     */
    public final Intent getActivityIntent() {
        if (getActivity() != null) {
            return getActivity().getIntent();
        }
        return new Intent();
    }

    public final void launchVoiceTypeActivity() {
        Intent intent = new Intent();
        intent.setClass(getContext(), VoiceTypeActivity.class);
        // VoiceTypeFragment reads this extra into its enterPath, so the next page is reported as
        // entered from here.
        intent.putExtra("recognition_path", "voice_recognition");
        Context host = getContext();
        // Starting the activity needs the host's context; without one it fails with the same
        // message a detached fragment gives.
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        ActivityLaunchHelper.Launcher.startActivity(host, intent, null);
    }

    /**
     * The voice-type entry and its divider always change together, and the same value is passed to
     * voiceSwitch.setChecked.
     */
    public final void setVoiceTypeVisible(boolean visible) {
        this.voiceSwitch.setChecked(visible);
        if (visible) {
            getPreferenceScreen().addPreference(voiceTypeScreen);
            getPreferenceScreen().addPreference(voiceTypeDivider);
            return;
        }
        getPreferenceScreen().removePreference(voiceTypeScreen);
        getPreferenceScreen().removePreference(voiceTypeDivider);
    }
    /**
     * Disabling also arms switchEnableTimeout. Removing it first restarts the window, so disables
     * at 0 s and 4 s leave one timeout at 14 s. Enabling only cancels the timeout.
     */
    public final void updateSwitchEnableStatus(boolean enabled) {
        LogUtils.debug(TAG, "updateSwitchEnableStatus " + enabled);
        UiRunnable timeoutTask = VoiceRecognitionSettingFragment.this.switchEnableTimeout;
        if (enabled) {
            voiceSwitch.setEnabled(true);
            handler.removeCallbacks(timeoutTask);
        } else {
            voiceSwitch.setEnabled(false);
            handler.removeCallbacks(timeoutTask);
            // re-enable the switch if no status change arrives in time
            handler.postDelayed(timeoutTask, 10000L);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LogUtils.debug(TAG, "onDetach");
        // Unbinds only when the manager reports a binding. The bound flag stays set when there is
        // no context or when unbinding throws.
        if (VoiceRecognitionManager.getInstance().bound) {
            VoiceRecognitionManager manager = VoiceRecognitionManager.getInstance();
            Context detachContext = getContext();
            if (detachContext == null) {
                LogUtils.debug("VoiceRecognitionManager", "unbindRecognitionService context null");
            } else {
                // unbindService throws if the connection is not bound; the exception is only
                // printed. No disconnect callback follows an unbind, so the flag is cleared here.
                try {
                    detachContext.unbindService(manager.serviceConnection);
                    manager.bound = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        VoiceRecognitionManager callbackManager = VoiceRecognitionManager.getInstance();
        if (this.serviceCallback != null) {
            callbackManager.listeners.remove(this.serviceCallback);
        }
        VoiceRecognitionManager listenerManager = VoiceRecognitionManager.getInstance();
        if (this.wakeupStateListener != null) {
            listenerManager.statusListeners.remove(this.wakeupStateListener);
        }
        SwitchObserver switchObserver = this.switchObserver;
        if (switchObserver != null) {
            Context context = this.context;
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(switchObserver);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume " + isVowDialogShowing + ", !isVOWCheckDialogShowing " + !SpeechSettings.isVowCheckDialogShowing());
        // Each resume resets the switch, the entry and its divider from the stored flag,
        // overriding whatever the page showed before it was stopped.
        setVoiceTypeVisible(DebugSwitches.isSwitchOpen());
        // Reopens only when onStop() dismissed a dialog and none is showing now, so the dialog never
        // appears twice.
        if (isVowDialogShowing && !SpeechSettings.isVowCheckDialogShowing()) {
            voiceSwitch.setChecked(true);
            SpeechSettings.showVowCheckDialog(getContext(), "voice_rcg", confirmListener);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        LogUtils.debug(TAG, "onStart");
        if (!NotificationUtils.isNotificationsEnabled() && VoiceTypeManager.getInstance().haveVoiceEnabled()) {
            // An earlier prompt is dismissed first, so at most one prompt is tracked in
            // this.dialog.
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
                this.dialog = null;
            }
            Context context = this.context;
            DialogBuilderProvider builder = null;
            if (context != null) {
                DialogUtils.cornerRadiusLevelEnabled = true;
                int i = -2;
                builder = new DialogBuilderProvider(context, i);
            }
            builder.dialogBuilder.setTitle(VoiceRecognitionApp.appContext.getResources().getString(R.string.recognition_setting));
            builder.dialogBuilder.setMessage(VoiceRecognitionApp.appContext.getResources().getString(R.string.recognition_notification_tip));
            builder.dialogBuilder.setNotCancelable();
            builder.dialogBuilder.setCancelButton(new CancelPermissionListener());
            builder.dialogBuilder.setOkButton(new EnableNotificationsListener());
            // Stored so that onStop() and the next onStart() can dismiss it.
            this.dialog = builder.dialogBuilder.create();
            this.dialog.show();
        }
    }

    /**
     * Watches the voicerecognition_switch system setting and its descendant URIs, and relays every
     * change to the main looper as an UpdateTask with mode 2.
     */
    public final class SwitchObserver extends ContentObserver {
        public static final int initialValue = 0;

        public SwitchObserver() {
            // With no handler, onChange() runs on whichever thread delivers the change, which is
            // why it posts the work instead of touching views.
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handler.post(new UpdateTask(2, VoiceRecognitionSettingFragment.this));
        }
    }

}
