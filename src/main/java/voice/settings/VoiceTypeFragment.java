/*
 * Drives the sound-type page, with one checkbox each for baby cry, car horn and smoke warning,
 * filled from the stored voice types. The change listener records which type changed in voiceType.
 * It then either reverts the box under sensor privacy, opens the shared wakeup check dialog, or
 * updates the type and schedules recognition to start or stop a second later. dialogListener
 * finishes a confirmed or cancelled check, and the wakeup status listener re-enables the switches
 * through enableSwitchTask once wakeup closes. The switches, the handler and voiceType are static
 * and shared with the posted tasks.
 */
package voice.settings;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;

import callback.DialogCallback;
import callback.StatusListener;

import diagnostics.AppUtils;
import diagnostics.HandlerUtils;
import diagnostics.LogUtils;
import diagnostics.NotificationUtils;
import diagnostics.RecognitionState;
import diagnostics.SpeechSettings;

import java.util.ArrayList;
import java.util.Iterator;

import config.VoiceConfig;

import debug.DebugSwitches;

import highlight.ListViewStyler;

import voice.control.DisableStatusManager;
import voice.control.VoiceRecognitionManager;
import voice.control.VoiceTypeManager;

/**
 * 智慧识别子选项
 */
public class VoiceTypeFragment extends PreferenceFragmentCompat {
	private static final String TAG = "VoiceTypeFragment";

	/**
	 * Static so the posted tasks can reach them. They belong to the fragment whose
	 * onCreatePreferences() ran last, and they are null before any onCreatePreferences().
	 */
	public static CheckBoxPreference babyCrySwitch;
	public static CheckBoxPreference carHornSwitch;
	public static CheckBoxPreference smokeWarningSwitch;
	public Context context = null;
	public PreferenceScreen voiceTypeScreen;
	/**
	 * 1 is baby cry, 2 is car horn, 3 is smoke warning. Set by the change listener and read later
	 * by dialogListener and onResume().
	 */
	public static int voiceType;
	/**
	 * Set on confirming the check dialog. The status listener clears it when wakeup reports closed
	 * and then schedules enableSwitchTask.
	 */
	public boolean waitingWakeupClose = false;
	/**
	 * Set, with every switch disabled, when the last enabled type is turned off while a wakeup is
	 * pending.
	 */
	public boolean waitingWakeupOpen = false;
	/**
	 * Created in onCreatePreferences(). updateAllVoiceSwitchEnable posts to it, so it must not be
	 * called before onCreatePreferences() has run.
	 */
	public static Handler handler;
	/**
	 * Static so that onResume() can see whether onStop() dismissed a check dialog.
	 */
	public static boolean dialogWasShowing;
	/**
	 * Read from the recognition_path extra; VoiceRecognitionSettingFragment sends
	 * "voice_recognition".
	 */
	public String enterPath;
	public VRecyclerView recyclerView;
	public final DialogCallback dialogListener = new DialogCallback() {
		@Override
		public void onConfirm() {
			LogUtils.debug(VoiceTypeFragment.TAG, "onConfirm");

			// voiceType still holds the type whose box started the dialog.
			VoiceTypeManager.getInstance().updateVoiceSwitch(voiceType, true);
			DebugSwitches.setSwitchOpen(true);

			// Reapplies the stored enabled state of every available type to its box.
			refreshVoiceTypeSwitches();
			AppUtils.reportCheckDialogResult(1, "voice_type");

			AppUtils.reportVoiceType(true, VoiceTypeManager.getInstance().getVoiceConfig(voiceType));

			// The status listener then schedules enableSwitchTask once wakeup reports closed.
			waitingWakeupClose = true;
		}

		@Override
		public void onCancel() {
			LogUtils.debug(VoiceTypeFragment.TAG, "onCancel");

			VoiceTypeFragment.updateAllVoiceSwitchEnable(true);
			// The listener returned true before the dialog opened, so the box was left checked.
			// Reloading the stored states resets it.
			refreshVoiceTypeSwitches();
			AppUtils.reportCheckDialogResult(0, "voice_type");
		}
	};

	/**
	 * Returning false rejects a toggle only while a check dialog is showing. Every other path
	 * returns true and decides what happens next itself.
	 */
	public final Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object serializable) {
			boolean isOpen = ((Boolean) serializable).booleanValue();

			boolean isDialogShowing = SpeechSettings.isVowCheckDialogShowing();
			LogUtils.debug(VoiceTypeFragment.TAG, "onPreferenceChangeListener, key = " + preference.getKey()
					+ ", isOpen = " + isOpen + ", isDialogShowing = " + isDialogShowing);
			if (isDialogShowing) {
				return false;
			}

			String key = preference.getKey();
			int keyIndex = -1;
			// Switches on the key's hash and confirms with equals(), so another key that shares a
			// hash falls to -1 like any unknown key.
			switch (key.hashCode()) {
			case -12258546:
				if (key.equals("car_horn")) {
					keyIndex = 0;
					break;
				}
				break;
			case 1676689612:
				if (key.equals("smoke_warning")) {
					keyIndex = 1;
					break;
				}
				break;
			case 2105563905:
				if (key.equals("baby_cry")) {
					keyIndex = 2;
					break;
				}
				break;
			}
			switch (keyIndex) {
			case 0:
				RecognitionState.lastNotifyTime = 0;
				voiceType = 2;
				break;
			case 1:
				RecognitionState.firstEnterTime = 0;
				voiceType = 3;
				break;
			// Covers baby_cry and every unmatched key, so an unknown key is treated as baby cry.
			default:
				RecognitionState.startTime = 0;
				voiceType = 1;
				break;
			}

			if (isOpen) {
				DisableStatusManager.getInstance();
				boolean isDisableStatus = DisableStatusManager.isStealthSensorPrivacyEnabled();
				// Under sensor privacy the toggle is accepted. The posted task then unchecks the
				// box after the preference has applied the change, and the privacy dialog is
				// shown.
				if (isDisableStatus) {
					LogUtils.debug(VoiceTypeFragment.TAG,
							"updateVoiceSwitchCheckStatus, voiceType = " + voiceType + ", isCheck = false");
					// Type 1 uses SwitchUpdateTask mode 0, which sets babyCrySwitch's checked
					// state to false.
					int type = voiceType;
					if (type == 1) {
						handler.post(new SwitchUpdateTask(0, false));
					} else if (type == 2) {
						handler.post(new CarHornResetTask());
					} else if (type == 3) {
						handler.post(new SmokeWarningResetTask());
					} else {
						LogUtils.warn(VoiceTypeFragment.TAG, "can not find switch match : " + voiceType);
					}
					DisableStatusManager.getInstance();
					DisableStatusManager.showSensorPrivacyDialog();

					return true;
				}

				boolean isWakeupOpen = SpeechSettings.isVoiceWakeupOpen();
				// When wakeup is on and a check is needed, all switches are disabled while the
				// dialog is open. onCancel() re-enables them.
				if (isWakeupOpen && DebugSwitches.needWakeupCheck()) {
					updateAllVoiceSwitchEnable(false);
					SpeechSettings.showVowCheckDialog(context, "voice_type", dialogListener);
					return true;
				}

				int newVoiceType = voiceType;
				VoiceTypeManager.getInstance().updateVoiceSwitch(newVoiceType, true);
				AppUtils.reportVoiceType(true, VoiceTypeManager.getInstance().getVoiceConfig(newVoiceType));
				// Removing first means toggles within a second collapse into one recognition
				// start, one second after the last toggle.
				HandlerUtils.removeTask(enableVoiceWakeupTask);
				HandlerUtils.handler.postDelayed(enableVoiceWakeupTask, 1000);
				DebugSwitches.setSwitchOpen(isOpen);

				return true;
			}

			int secondaryType = voiceType;
			VoiceTypeManager.getInstance().updateVoiceSwitch(secondaryType, false);
			AppUtils.reportVoiceType(isOpen, VoiceTypeManager.getInstance().getVoiceConfig(secondaryType));
			// Checks whether any other type stays enabled. Turning off car horn (2) while baby cry
			// (1) is enabled finds one, and an empty list finds none.
			ArrayList<VoiceConfig> configs = VoiceTypeManager.getInstance().voiceConfigs;
			boolean haveOtherVoiceEnable = false;
			if (!configs.isEmpty()) {
				Iterator<VoiceConfig> iterator = configs.iterator();
				while (iterator.hasNext()) {
					VoiceConfig config = iterator.next();
					if (config.enabled && config.id != secondaryType) {
						haveOtherVoiceEnable = true;
						break;
					}
				}
				LogUtils.debug("VoiceTypeManager", "haveOtherVoiceEnable: " + haveOtherVoiceEnable);
			}
			// Another type still needs recognition, so recognition is started again a second later
			// instead of being stopped.
			if (haveOtherVoiceEnable) {
				HandlerUtils.removeTask(enableVoiceWakeupTask);
				HandlerUtils.handler.postDelayed(enableVoiceWakeupTask, 1000);
			} else {
				// With no type left enabled, a pending wakeup also makes the page wait for wakeup
				// to open, with every switch disabled.
				if (SpeechSettings.isWakeupPending()) {
					waitingWakeupOpen = true;
					updateAllVoiceSwitchEnable(false);
				}
				// Then the stored switch is cleared, the notification is cancelled and its shown
				// flag reset, and recognition is stopped a second later.
				DebugSwitches.setSwitchOpen(false);
				LogUtils.info("NotificationUtils", "cancelOpenNotification");
				((NotificationManager) VoiceRecognitionApp.appContext.getSystemService("notification")).cancel(10002);
				NotificationUtils.openNotificationShown = false;
				HandlerUtils.removeTask(disableVoiceWakeupTask);
				HandlerUtils.handler.postDelayed(disableVoiceWakeupTask, 1000);
			}
			return true;
		}
	};

	/**
	 * Static and posted through the shared handler, so the posted tasks can call it. Mode 1 sets
	 * the enabled state of all three switches.
	 */
	public static void updateAllVoiceSwitchEnable(boolean enabled) {
		LogUtils.debug(TAG, "updateAllVoiceSwitchEnable " + enabled);
		handler.post(new SwitchUpdateTask(1, enabled));
	}

	@Override
	public final void onStop() {
		super.onStop();
		boolean isVOWCheckDialogShowing = SpeechSettings.isVowCheckDialogShowing();
		// Recorded before dismissing, so onResume() knows to reopen the dialog.
		dialogWasShowing = isVOWCheckDialogShowing;
		LogUtils.debug(TAG, "onStop checkDialogShowing:" + isVOWCheckDialogShowing);
		if (dialogWasShowing) {
			Dialog checkDialog = SpeechSettings.vowCheckDialog;
			if (checkDialog != null && checkDialog.isShowing()) {
				SpeechSettings.vowCheckDialog.dismiss();
				SpeechSettings.vowCheckDialog = null;
			}
			// Cancelling re-enables the switches and reloads their stored states while the page is
			// hidden.
			dialogListener.onCancel();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (VRecyclerView) getListView();
		ListViewStyler.highlightFromIntent(getActivityIntent(), getPreferenceScreen(), recyclerView);
	}

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		LogUtils.info(TAG, "onCreatePreferences");
		setPreferencesFromResource(R.xml.recognition_classify, rootKey);
		context = getContext();
		// The static handler is replaced on each creation, so tasks posted later use the newest
		// fragment's handler.
		handler = new Handler(Looper.getMainLooper());
		VoiceRecognitionManager manager = VoiceRecognitionManager.getInstance();
		// Added here and removed in onDetach().
		if (wakeupStateListener != null) {
			manager.statusListeners.add(wakeupStateListener);
		}
		voiceTypeScreen = (PreferenceScreen) findPreference("voice_type_main");
		babyCrySwitch = (CheckBoxPreference) findPreference("baby_cry");
		carHornSwitch = (CheckBoxPreference) findPreference("car_horn");
		smokeWarningSwitch = (CheckBoxPreference) findPreference("smoke_warning");
		// Must follow the lookups above, since it uses the three switches and voiceTypeScreen.
		refreshVoiceTypeSwitches();
		if (getActivityIntent().getExtras() != null) {
			Object obj = getActivityIntent().getExtras().get("recognition_path");
			// Extras without the key give "other". With no extras, enterPath stays null when it is
			// reported.
			enterPath = obj != null ? obj.toString() : "other";
			LogUtils.debug(TAG, "mEnterPath = " + enterPath);
		}
		AppUtils.reportPageEnter("voice_type", enterPath);
	}

	/**
	 * Returns an empty Intent when the fragment is detached; that Intent's getExtras() is null.
	 */
	public final Intent getActivityIntent() {
		if (getActivity() != null) {
			return getActivity().getIntent();
		}
		return new Intent();
	}

	/**
	 * Each stored type with id 1 to 3 updates its own box. An unavailable type's box is removed
	 * from the screen, and any other id is skipped.
	 */
	public final void refreshVoiceTypeSwitches() {
		VoiceTypeManager.getInstance();
		VoiceTypeDBHelper.getInstance();
		for (VoiceConfig vc : (ArrayList<VoiceConfig>) VoiceTypeDBHelper.queryVoiceTypes()) {
			LogUtils.debug(TAG, "init voice: " + vc.toString());
			Preference.OnPreferenceChangeListener listener = preferenceChangeListener;
			int type = vc.id;
			if (type == 1) {
				if (vc.available) {
					// Setting the key keeps it equal to the key the change listener matches.
					babyCrySwitch.setKey("baby_cry");
					babyCrySwitch.setChecked(vc.enabled);
					babyCrySwitch.setOnPreferenceChangeListener(listener);
				} else {
					voiceTypeScreen.removePreference(babyCrySwitch);
				}
			} else if (type == 2) {
				if (vc.available) {
					carHornSwitch.setKey("car_horn");
					carHornSwitch.setChecked(vc.enabled);
					carHornSwitch.setOnPreferenceChangeListener(listener);
				} else {
					voiceTypeScreen.removePreference(carHornSwitch);
				}
			} else if (type == 3) {
				if (vc.available) {
					smokeWarningSwitch.setKey("smoke_warning");
					smokeWarningSwitch.setChecked(vc.enabled);
					smokeWarningSwitch.setOnPreferenceChangeListener(listener);
				} else {
					voiceTypeScreen.removePreference(smokeWarningSwitch);
				}
			}
		}
	}

	/**
	 * Single instances, so HandlerUtils.removeTask() can cancel an earlier posting of the same
	 * task.
	 */
	public final EnableVoiceWakeupTask enableVoiceWakeupTask = new EnableVoiceWakeupTask();
	public final DisableVoiceWakeupTask disableVoiceWakeupTask = new DisableVoiceWakeupTask();
	/**
	 * Reads the wakeup state from SpeechSettings on each report; only the two waiting flags decide
	 * what it schedules.
	 */
	public final StatusListener wakeupStateListener = new StatusListener() {
		@Override
		public final void onStatusChanged(int status) {
			boolean voiceWakeupIsOpen = SpeechSettings.isVoiceWakeupOpen();
			LogUtils.debug(TAG, "voiceWakeupStateListener onStatusChanged " + status + ", voiceWakeupIsOpen = "
					+ voiceWakeupIsOpen + ", WaitingWakeupOpen = " + waitingWakeupOpen + ", WaitingWakeupClose = "
					+ waitingWakeupClose);
			if (voiceWakeupIsOpen && waitingWakeupOpen) {
				LogUtils.debug(TAG, "wait voicewakeup open finish");
				// A new WakeupChangeTask with mode 5 is posted for each such report, and
				// waitingWakeupOpen is not cleared here.
				handler.postDelayed(new WakeupChangeTask(5, VoiceTypeFragment.this), 1000);
			} else if (!voiceWakeupIsOpen && waitingWakeupClose) {
				LogUtils.debug(TAG, "wait voicewakeup close finish");
				waitingWakeupClose = false;
				LogUtils.debug(TAG, "Switch.setEnabled true when observe voicewakeup close");
				// Removing first leaves one pending enableSwitchTask, one second after the latest
				// report.
				handler.removeCallbacks(enableSwitchTask);
				handler.postDelayed(enableSwitchTask, 1000);
			}
		}
	};

	@Override
	public final void onDetach() {
		super.onDetach();
		VoiceRecognitionManager manager = VoiceRecognitionManager.getInstance();
		if (wakeupStateListener != null) {
			manager.statusListeners.remove(wakeupStateListener);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// reopen the check dialog that was dismissed in onStop
		if (dialogWasShowing && !SpeechSettings.isVowCheckDialogShowing()) {
			// Checks the switch of the recorded type; a type outside 1 to 3 only
			// reopens the dialog.
			int type = voiceType;
			if (type != 1) {
				if (type != 2) {
					if (type == 3) {
						smokeWarningSwitch.setChecked(true);
					}
				} else {
					carHornSwitch.setChecked(true);
				}
			} else {
				babyCrySwitch.setChecked(true);
			}
			SpeechSettings.showVowCheckDialog(context, "voice_type", dialogListener);
		}
	}

	/**
	 * Shared by every instance. When run, it turns the service flag on, starts recognition and
	 * re-enables all three switches.
	 */
	public static final DelayedVoiceAction enableSwitchTask = new DelayedVoiceAction(0);

}
