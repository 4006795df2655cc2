package com.vivo.services.security.client;

/** The vendor permission manager that DisableStatusManager reaches by reflection. */
public class VivoPermissionManager {
    public static boolean stealthMode;

    public Boolean isStealthModeSensorPrivacyEnabled(int sensor, String packageName) {
        return stealthMode;
    }
}
