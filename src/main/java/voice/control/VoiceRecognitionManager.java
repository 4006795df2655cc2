/*
 * Singleton that binds to the recognition service, fans its callbacks out to local listeners, and
 * reacts to four system setting switches. Its constructor starts one HandlerThread and registers
 * ContentObservers on Settings.System keys; their onChange calls run on that thread. The
 * recognition switch starts or stops recognition, the wakeup and wakeup-enhance switches push 1 or
 * 0 to each non-null StatusListener, and the force-close switch shows or later cancels the disable
 * notification 10001. startRecognition and stopRecognition use the service when connected and
 * otherwise only bind; onServiceConnected then stores the service and registers
 * recognitionListener with it. The bound flag and service field are shared between the connection
 * callbacks and the start and stop paths.
 */
package voice.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;

import com.vivo.voicerecognition.activities.VoiceRecognitionSettingActivity;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;
import com.vivo.voicerecognition.database.VoiceTypeDBHelper;
import com.vivo.voicerecognition.service.IVoiceRecognitionService;
import com.vivo.voicerecognition.service.VoiceRecognitionListener;
import com.vivo.voicerecognition.service.VoiceRecognitionService;

import debug.DebugSwitches;

import diagnostics.HandlerUtils;
import diagnostics.LogUtils;
import diagnostics.NotificationUtils;
import diagnostics.SpeechSettings;

import compat.NotificationBuilder;
import compat.NotificationTextStyle;

import callback.StatusListener;

import config.VoiceConfig;
import voice.settings.DelayedVoiceAction;

import java.util.ArrayList;
import java.util.Iterator;

public final class VoiceRecognitionManager {
    public static VoiceRecognitionManager instance;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, start and
     * stop requests only trigger a bind.
     */
    public IVoiceRecognitionService service = null;
    /**
     * True from onServiceConnected until onServiceDisconnected; bindRecognitionService reads it to
     * decide whether to unbind before binding again.
     */
    public boolean bound = false;
    /**
     * Each entry gets every callback that recognitionListener receives from the service, in list
     * order.
     */
    public final ArrayList listeners = new ArrayList();
    public VoiceRecognitionObserver switchObserver = null;
    public VoiceWakeupObserver wakeupSwitchObserver = null;
    public WakeupEnhanceObserver wakeupEnhanceObserver = null;
    public ForceCloseObserver forceCloseObserver = null;
    /**
     * Created in the constructor and iterated by the wakeup and wakeup-enhance observers, which
     * skip null entries.
     */
    public ArrayList statusListeners = null;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            LogUtils.debug("VoiceRecognitionManager", "onServiceConnected");
            VoiceRecognitionManager.this.bound = true;
            // recognitionListener is the stub handed to the service, so its callbacks are the path
            // by which service events reach listeners.
            VoiceRecognitionListener listener = recognitionListener;
            // Use the local interface when in-process, otherwise wrap the binder in a proxy
            IVoiceRecognitionService connected;
            if (serviceBinder == null) {
                connected = null;
            } else {
                IInterface localInterface =
                        serviceBinder.queryLocalInterface("com.vivo.voicerecognition.service.IVoiceRecognitionService");
                connected = localInterface instanceof IVoiceRecognitionService
                        ? (IVoiceRecognitionService) localInterface
                        : new IVoiceRecognitionService.Stub.Proxy(serviceBinder);
            }
            VoiceRecognitionManager.this.service = connected;
            try {
                LogUtils.debug("VoiceRecognitionManager", "voiceRecognitionService.setListener " + listener);
                // Registering the listener right after connecting is what lets service callbacks
                // arrive; a RemoteException is only logged and leaves service set.
                VoiceRecognitionManager.this.service.setListener(listener);
            } catch (RemoteException re) {
                LogUtils.errorWithThrowable("VoiceRecognitionManager", "voiceRecognitionService.setListener error", re);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            LogUtils.debug("VoiceRecognitionManager", "onServiceDisconnected");
            // Clearing service makes later start or stop calls rebind instead of calling the
            // disconnected proxy.
            VoiceRecognitionManager.this.bound = false;
            VoiceRecognitionManager.this.service = null;
        }
    };

    /**
     * Reacts to voicerecognition_switch on the observer thread. Switched on, it cancels
     * notification 10001 and, if a voice type is enabled, starts recognition and stamps
     * enableTime. Switched off, it cancels notification 10002, resets the shown flag and stops
     * recognition.
     */
    public final class VoiceRecognitionObserver extends ContentObserver {
        public VoiceRecognitionObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enable = DebugSwitches.isRecognitionSwitchOn();
            LogUtils.debug("VoiceRecognitionManager", "VoiceRecognitionSwitchObserver onChange " + enable);
            if (enable) {
                LogUtils.debug("NotificationUtils", "cancelRecognitionDisableNotification");
                ((NotificationManager) VoiceRecognitionApp.appContext.getSystemService("notification")).cancel(10001);
                // With no voice type enabled, turning the switch on only cancels the notification;
                // recognition is not started and no time is written.
                if (VoiceTypeManager.getInstance().haveVoiceEnabled()) {
                    VoiceRecognitionManager.getInstance().startRecognition(VoiceRecognitionApp.appContext);
                    VoiceTypeManager voiceTypeManager = VoiceTypeManager.getInstance();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (voiceTypeManager.haveVoiceEnabled()) {
                        // getInstance is called only so VoiceTypeDBHelper.instance exists; the
                        // shared writable database is then opened lazily on first use.
                        VoiceTypeDBHelper.getInstance();
                        if (VoiceTypeDBHelper.database == null) {
                            VoiceTypeDBHelper.database = VoiceTypeDBHelper.instance.getWritableDatabase();
                        }
                        ContentValues values = new ContentValues();
                        values.put("enableTime", Long.valueOf(currentTimeMillis));
                        // Writes one timestamp to every row whose isEnable is 1; update returns
                        // the number of changed rows, so 0 means no row matched.
                        int update = VoiceTypeDBHelper.database.update("voicetype", values, "isEnable = ?",
                                new String[]{"1"});
                        LogUtils.debug("VoiceTypeDBHelper",
                                "updateAllEnableTime, time = " + currentTimeMillis + ", result = " + update);
                        if (update == 0) {
                            LogUtils.debug("VoiceTypeManager", "updateAllEnableTime fail! times = " + currentTimeMillis);
                        } else {
                            // The in-memory configs are changed only after a successful write. For
                            // example, with voices 1 and 3 enabled at time T, both rows and both
                            // cached configs get enableTime T.
                            for (VoiceConfig voice : voiceTypeManager.voiceConfigs) {
                                if (voice.enabled) {
                                    voice.enableTime = currentTimeMillis;
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtils.info("NotificationUtils", "cancelOpenNotification");
                ((NotificationManager) VoiceRecognitionApp.appContext.getSystemService("notification")).cancel(10002);
                // Keeps the NotificationUtils flag in step with the cancel of notification 10002
                // just above.
                NotificationUtils.openNotificationShown = false;
                VoiceRecognitionManager.getInstance().stopRecognition(VoiceRecognitionApp.appContext);
            }
        }
    }

    /**
     * On any change to voicewakeup_switch, sends each non-null StatusListener 1 if voice wakeup is
     * now enabled and 0 if not; the setting is read again for each listener.
     */
    public final class VoiceWakeupObserver extends ContentObserver {
        public VoiceWakeupObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.debug("VoiceRecognitionManager", "VoiceWakeupSwitchObserver onChange");
            Iterator listenerIterator = statusListeners.iterator();
            while (listenerIterator.hasNext()) {
                StatusListener listener = (StatusListener) listenerIterator.next();
                if (listener != null) {
                    if (SpeechSettings.isVoiceWakeupEnabled()) {
                        listener.onStatusChanged(1);
                    } else {
                        listener.onStatusChanged(0);
                    }
                }
            }
        }
    }

    /**
     * Same pattern for wakeup_enhance_enabled; the constructor registers it only when
     * SpeechSettings.wakeupEnhanceUnsupported is false.
     */
    public final class WakeupEnhanceObserver extends ContentObserver {
        public WakeupEnhanceObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.debug("VoiceRecognitionManager", "WakeupEnhanceSwitchObserver onChange");
            Iterator listenerIterator = statusListeners.iterator();
            while (listenerIterator.hasNext()) {
                StatusListener listener = (StatusListener) listenerIterator.next();
                if (listener != null) {
                    if (SpeechSettings.isWakeupEnhanceEnabled()) {
                        listener.onStatusChanged(1);
                    } else {
                        listener.onStatusChanged(0);
                    }
                }
            }
        }
    }

    /**
     * When force-close turns on, posts the disable notification unless a settings screen is
     * visible, and in either case saves recognition as not allowed. When it turns off, cancelTask
     * is scheduled 500 ms later.
     */
    public final class ForceCloseObserver extends ContentObserver {
        public ForceCloseObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.debug("VoiceRecognitionManager", "ForceCloseRecognitionObserver onChange");
            if (DebugSwitches.isRecognitionForceClosed()) {
                // While either activity flag is set, no notification is posted and only a warning
                // is logged.
                if (!DebugSwitches.voiceTypeActivityVisible && !DebugSwitches.settingActivityVisible) {
                    Intent intent = new Intent(VoiceRecognitionApp.appContext, VoiceRecognitionSettingActivity.class);
                    intent.putExtra("recognition_path", "disable_nt");
                    // An existing PendingIntent with this request code gets the new extras, and
                    // Android 12 targets require a mutability flag.
                    PendingIntent contentIntent =
                            PendingIntent.getActivity(VoiceRecognitionApp.appContext, 10006, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Recreating a channel that already exists does not fail on the platform, so
                    // the channel is created on every notify.
                    NotificationChannel channel = new NotificationChannel("com.vivo.voicerecognition.channelSound",
                            VoiceRecognitionApp.appContext.getString(2131689648), NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager notificationManager =
                            (NotificationManager) VoiceRecognitionApp.appContext.getSystemService("notification");
                    notificationManager.createNotificationChannel(channel);
                    Bundle extras = new Bundle();
                    extras.putString("android.substName", VoiceRecognitionApp.appContext.getString(2131689648));
                    extras.putInt("vivo.summaryIconRes", 2131165681);
                    NotificationBuilder builder =
                            new NotificationBuilder(VoiceRecognitionApp.appContext, "com.vivo.voicerecognition.channelSound");
                    builder.contentIntent = contentIntent;
                    builder.showWhen = true;
                    builder.contentText =
                            NotificationBuilder.textOf(VoiceRecognitionApp.appContext.getString(2131689650));
                    builder.extras = extras;
                    NotificationTextStyle style = new NotificationTextStyle();
                    style.bigText = NotificationBuilder.textOf(VoiceRecognitionApp.appContext.getString(2131689650));
                    builder.setStyle(style);
                    // Flags and the icon are set on the builder's underlying Notification object
                    // before build() is called.
                    Notification target = builder.rawNotification;
                    // auto-cancel when tapped
                    target.flags |= Notification.FLAG_AUTO_CANCEL;
                    builder.priority = Notification.PRIORITY_HIGH;
                    target.icon = 2131165849;
                    Notification notification = builder.build();
                    // Cancelling and then notifying with the same id 10001 replaces any older
                    // disable notification instead of updating it in place.
                    notificationManager.cancel(10001);
                    LogUtils.info("NotificationUtils",
                            "showRecognitionDisableNotification, time = " + System.currentTimeMillis());
                    notificationManager.notify(10001, notification);
                } else {
                    LogUtils.warn("NotificationUtils", "activity is showing! Do not notify! "
                            + DebugSwitches.voiceTypeActivityVisible + " " + DebugSwitches.settingActivityVisible);
                }
                // Runs whether or not the notification was shown, so the stored state follows the
                // switch even while a settings screen is open.
                DebugSwitches.saveRecognitionAllowed(false);
            } else {
                // A pending cancelTask is removed through HandlerUtils before it is posted again.
                // When the task runs it checks force-close again and does nothing if the switch
                // has been turned back on.
                HandlerUtils.removeTask(cancelTask);
                HandlerUtils.handler.postDelayed(cancelTask, 500);
            }
        }
    }

    /**
     * Stub handed to the service in onServiceConnected. Each callback logs, then forwards to every
     * entry of listeners in order. A RemoteException from one listener stops the loop and
     * propagates to the caller.
     */
    public final VoiceRecognitionListener.Stub recognitionListener = new VoiceRecognitionListener.Stub() {
        @Override
        public final void onStart() throws RemoteException {
            LogUtils.debug("VoiceRecognitionManager", "onStart");
            if (!VoiceRecognitionManager.this.listeners.isEmpty()) {
                Iterator listenerIterator = VoiceRecognitionManager.this.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((VoiceRecognitionListener) listenerIterator.next()).onStart();
                }
            }
        }

        @Override
        public final void onResult(Message result) throws RemoteException {
            LogUtils.debug("VoiceRecognitionManager", "onResult, msg = " + result.toString());
            if (!VoiceRecognitionManager.this.listeners.isEmpty()) {
                Iterator listenerIterator = VoiceRecognitionManager.this.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((VoiceRecognitionListener) listenerIterator.next()).onResult(result);
                }
            }
        }

        @Override
        public final void onError(int errorCode) throws RemoteException {
            LogUtils.debug("VoiceRecognitionManager", "onError, errorCode = " + errorCode);
            if (!VoiceRecognitionManager.this.listeners.isEmpty()) {
                Iterator listenerIterator = VoiceRecognitionManager.this.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((VoiceRecognitionListener) listenerIterator.next()).onError(errorCode);
                }
            }
        }

        @Override
        public final void onStop() throws RemoteException {
            LogUtils.debug("VoiceRecognitionManager", "onStop");
            if (!VoiceRecognitionManager.this.listeners.isEmpty()) {
                Iterator listenerIterator = VoiceRecognitionManager.this.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((VoiceRecognitionListener) listenerIterator.next()).onStop();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }
    };

    /**
     * Posted by stopRecognition with a 1000 ms delay when SpeechSettings.needsRestart() is true.
     */
    public final DelayedVoiceAction restartTask = new DelayedVoiceAction(1);
    /**
     * One shared instance, so the removeTask call in ForceCloseObserver targets the same object
     * that was posted earlier.
     */
    public final CancelDisableNotificationTask cancelTask = new CancelDisableNotificationTask();

    /**
     * Called once through getInstance. The observer fields are still null here, so each null check
     * passes, and every observer is registered once with descendant notification on. The
     * wakeup-enhance observer is the one exception: it is skipped when enhancement is unsupported.
     */
    public VoiceRecognitionManager() {
        // All observers share this thread's looper, so their onChange calls run one at a time and
        // off the main thread.
        HandlerThread observerThread = new HandlerThread("VoiceRecognition_manager_th");
        observerThread.start();
        Handler observerHandler = new Handler(observerThread.getLooper());
        statusListeners = new ArrayList();
        if (switchObserver == null) {
            switchObserver = new VoiceRecognitionObserver(observerHandler);
            VoiceRecognitionApp.appContext.getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("voicerecognition_switch"), true, switchObserver);
        }

        if (wakeupSwitchObserver == null) {
            wakeupSwitchObserver = new VoiceWakeupObserver(observerHandler);
            VoiceRecognitionApp.appContext.getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("voicewakeup_switch"), true, wakeupSwitchObserver);
        }

        if (wakeupEnhanceObserver == null && !SpeechSettings.wakeupEnhanceUnsupported) {
            wakeupEnhanceObserver = new WakeupEnhanceObserver(observerHandler);
            VoiceRecognitionApp.appContext.getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("wakeup_enhance_enabled"), true, wakeupEnhanceObserver);
        }

        if (forceCloseObserver == null) {
            forceCloseObserver = new ForceCloseObserver(observerHandler);
            VoiceRecognitionApp.appContext.getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("com_vivo_voicewakeup_force_close_recognition_switch"), true, forceCloseObserver);
        }
    }

    /**
     * Double-checked lazy creation; the first call also starts the observer thread and registers
     * the observers.
     */
    public static VoiceRecognitionManager getInstance() {
        if (instance == null) {
            synchronized (VoiceRecognitionManager.class) {
                if (instance == null) {
                    instance = new VoiceRecognitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * If already bound, unbinds before binding again so repeated calls do not stack connections;
     * unbind errors are printed and ignored. BIND_AUTO_CREATE creates the service if it is not
     * running. A null context only logs.
     */
    public final void bindRecognitionService(Context applicationContext) {
        if (applicationContext == null) {
            LogUtils.debug("VoiceRecognitionManager", "bindRecognitionService context null");
            return;
        }
        if (bound) {
            try {
                applicationContext.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.debug("VoiceRecognitionManager",
                "bindRecognitionService " + applicationContext.bindService(new Intent(applicationContext,
                        VoiceRecognitionService.class), serviceConnection, Context.BIND_AUTO_CREATE));
    }

    /**
     * When service is null, this call only starts binding; the start request itself is not sent.
     */
    public final void startRecognition(Context context) {
        if (service != null) {
            try {
                service.startRecognition();
            } catch (RemoteException re) {
                // A RemoteException from the service is printed and otherwise ignored.
                re.printStackTrace();
            }
        } else {
            LogUtils.warn("VoiceRecognitionManager", "startRecognition service is null!");
            bindRecognitionService(context);
        }
    }

    /**
     * Same connect-or-bind logic as startRecognition. Whether or not the stop was sent, it then
     * reposts restartTask 1000 ms later when SpeechSettings.needsRestart() is true.
     */
    public final void stopRecognition(Context applicationContext) {
        if (service != null) {
            try {
                service.stopRecognition();
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        } else {
            LogUtils.warn("VoiceRecognitionManager", "stopRecognition service is null!");
            bindRecognitionService(applicationContext);
        }
        if (SpeechSettings.needsRestart()) {
            HandlerUtils.removeTask(restartTask);
            HandlerUtils.handler.postDelayed(restartTask, 1000);
        }
    }
}
