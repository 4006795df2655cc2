package com.vivo.services.security.client;

import android.app.ActivityThread;
import android.provider.Settings;

/**
 * Stand-in for the vendor OS permission manager, which is not here. Stealth-mode sensor privacy
 * is on while Settings.System of the running application holds 1 under the key below.
 */
public class VivoPermissionManager {
    public static final String KEY_STEALTH_SENSOR_PRIVACY = "stealth_mode_sensor_privacy";

    public Boolean isStealthModeSensorPrivacyEnabled(int sensor, String packageName) {
        return Settings.System.getInt(ActivityThread.currentApplication().getContentResolver(), KEY_STEALTH_SENSOR_PRIVACY, 0) == 1;
    }
}
