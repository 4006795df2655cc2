package android.util;

import android.os.SystemProperties;

/**
 * Stand-in for the vendor OS device information, which is not here. The device type ("phone",
 * "tablet", "foldable", "flip") comes from the system property ro.vivo.device.type.
 */
public class FtDeviceInfo {
    public static String getDeviceType() {
        String type = SystemProperties.get("ro.vivo.device.type");
        return type.isEmpty() ? "phone" : type;
    }
}
