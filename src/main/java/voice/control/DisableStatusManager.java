/*
 * Checks through reflection whether stealth-mode sensor privacy is on for one package and, when it
 * is, asks the platform SensorPrivacyManager to show its sensor-use dialog. Both methods are
 * static and share no state. showSensorPrivacyDialog calls isStealthSensorPrivacyEnabled first and
 * returns at once when that gives false. Every method is looked up by name at run time. A method
 * that cannot be found is logged and ends in false or an early return, not in a lookup exception.
 */
package voice.control;

import android.content.Context;
import android.hardware.SensorPrivacyManager;

import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import diagnostics.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisableStatusManager {
    public static DisableStatusManager instance;

    /**
     * Lazily creates the single instance with double-checked locking; the class keeps no
     * per-instance state, and the other methods here are static.
     */
    public static DisableStatusManager getInstance() {
        if (instance == null) {
            synchronized (DisableStatusManager.class) {
                if (instance == null) {
                    instance = new DisableStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Yields true only when the reflective call returns a non-null Boolean true. Any
     * ReflectiveOperationException is logged and yields false, whether the manager class or method
     * is absent or the invoked method throws.
     */
    public static boolean isStealthSensorPrivacyEnabled() {
        boolean enabled = false;
        try {
            Class<?> managerClass = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method method = managerClass.getMethod("isStealthModeSensorPrivacyEnabled", int.class, String.class);
            // A new manager object is made through its no-argument constructor on every query, so
            // nothing is cached between calls.
            Object manager = managerClass.newInstance();
            Object o = method.invoke(manager, 1, "com.vivo.voicewakeup");
            LogUtils.debug("DisableStatusManager", "isStealthModeSensorPrivacyEnabled " + o);
            if (o != null) {
                enabled = (Boolean) o;
            }
        } catch (ReflectiveOperationException e) {
            LogUtils.error("DisableStatusManager", "isStealthModeSensorPrivacyEnabled exception");
        }
        return enabled;
    }

    public static void showSensorPrivacyDialog() {
        if(isStealthSensorPrivacyEnabled()) {
            LogUtils.debug("DisableStatusManager", "acquireSensorPrivacyDialog");
            try {
                Class<?> cls = null;
                try {
                    cls = Class.forName("android.hardware.SensorPrivacyManager");
                } catch (ClassNotFoundException ignored) {
                }
                Method methodGetInstance = null;
                try {
                    // The public getInstance is tried first; if there is none, a declared
                    // non-public one is looked up and made accessible before use.
                    methodGetInstance = cls.getMethod("getInstance", Context.class);
                } catch (NoSuchMethodException e) {
                    try {
                        methodGetInstance = cls.getDeclaredMethod("getInstance", Context.class);
                        methodGetInstance.setAccessible(true);
                    } catch (NoSuchMethodException ignored) {
                    }
                }

                if (methodGetInstance == null) {
                    LogUtils.warn("DisableStatusManager", "getInstanceMethod is null!");
                    return;
                }

                SensorPrivacyManager mSensorPrivacyManager =
                        (SensorPrivacyManager) methodGetInstance.invoke(null, VoiceRecognitionApp.appContext);
                if (mSensorPrivacyManager == null) {
                    LogUtils.warn("DisableStatusManager", "mSensorPrivacyManager is null!");
                    return;
                }

                // Walk up the class hierarchy until the hidden method is found
                Method showSensorUseDialogMethod = null;
                Class<?> searchClass = mSensorPrivacyManager.getClass();
                Class[] parameterTypes = new Class[]{ int.class };
                // Stops before Object, so the search covers the manager's runtime class and each
                // superclass beneath Object. A level without the method only prints the stack
                // trace and moves up one class.
                while (searchClass != Object.class) {
                    try {
                        showSensorUseDialogMethod =
                                searchClass.getDeclaredMethod("showSensorUseDialog", parameterTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (showSensorUseDialogMethod != null) {
                        break;
                    }

                    searchClass = searchClass.getSuperclass();
                }

                if (showSensorUseDialogMethod == null) {
                    LogUtils.warn("DisableStatusManager", "showSensorUseDialogMethod is null!");
                    return;
                }
                // The int argument 1 fits the single int parameter type that the search above
                // required.
                showSensorUseDialogMethod.invoke(mSensorPrivacyManager, 1);
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils.errorWithThrowable("DisableStatusManager", "acquireSensorPrivacyDialog exception", e);
            }
        }
    }
}
