/*
 * Extracts a numeric ROM version from a system property. getMergedRomVersion forwards to
 * getCurrentRomVersion and ignores its context.
 */
package app.theme;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统 ROM 版本
 */
public class RomVersionUtils {
    /** System property holding the vendor ROM version, such as "rom_14.0" or "13.5". */
    public static final String ROM_VERSION_PROPERTY = "ro.vivo.rom.version";

    /**
     * Matches digits with at most one decimal part; a second dot ends the match.
     */
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * The version number in the ROM version property; 0 when there is none, as on a device
     * without the vendor ROM.
     */
    public static float getCurrentRomVersion() {
        Matcher m = VERSION.matcher(FeatureUtils.getSystemProperty(ROM_VERSION_PROPERTY, ""));
        // The first match counts: "rom_14.0" gives 14.0, "13.5.2" gives 13.5, and text without
        // digits gives 0.
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }

    /**
     * The ROM version the widgets follow in this context. All of them are made for the running
     * ROM, so it is the current version.
     */
    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }
}
