/*
 * Both helpers change global state: set goes through Robolectric's ShadowSystemProperties, and
 * fillet also makes static ThemeIconUtils calls. fillet forces version 14 first, so it replaces
 * any version set earlier.
 */
package vdialog;

import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;

import org.robolectric.shadows.ShadowSystemProperties;

/** Sets the ROM version and the system fillet level the library sees. */
final class TestRom {
    static void set(float version) {
        ShadowSystemProperties.override(RomVersionUtils.ROM_VERSION_PROPERTY, String.valueOf(version));
    }

    static void fillet(int level) {
        set(14);
        ThemeIconUtils.setFollowSystemFillet(true);
        ThemeIconUtils.initWithAppData(0, 0, 0, null, level, -1);
    }
}
