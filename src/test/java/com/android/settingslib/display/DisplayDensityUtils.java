package com.android.settingslib.display;

/**
 * The settings library's display density helper as a device has it: the default density of
 * display 0 is 440 dpi.
 */
public class DisplayDensityUtils {
    private static int getDefaultDisplayDensity(int displayId) {
        return 440;
    }
}
