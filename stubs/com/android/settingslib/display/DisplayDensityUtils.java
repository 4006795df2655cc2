package com.android.settingslib.display;

import android.util.DisplayMetrics;

/**
 * Stand-in for the system settings library's display density helper, which only exists on the
 * device. The default density of a display is the one it started with, before the user picked a
 * display size.
 */
public class DisplayDensityUtils {
    private static int getDefaultDisplayDensity(int displayId) {
        // Ignores displayId; settingslib queries its initial density.
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }
}
