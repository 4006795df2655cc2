/*
 * Caches the system's theme color mode, its color wheel or primary/secondary colors, and its
 * corner fillet level and value in static fields read from ThemeIconManager. On ROM 13 or later,
 * the private init runs on first use of any system getter. It loads the values, then registers
 * listeners that overwrite those fields on change and forward each event to caller-supplied custom
 * listeners; release unregisters them and allows a later re-init. Separately it holds an app theme
 * main color and a named color map, which Context-taking getters darken in night mode.
 * setSystemColorOS4 picks one callback branch from these values.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.vivo.framework.themeicon.ThemeIconManager;

import java.util.Arrays;
import java.util.HashMap;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconUtils {
    private static final String TAG = "VThemeIconUtils";
    /**
     * Fillet levels as reported by the system; the error value matches the -1 the fillet fields
     * hold before loading.
     */
    public static final int SYSTEM_FILLET_ERROR = -1;
    public static final int SYSTEM_FILLET_LEVEL0_SMALL = 0;
    public static final int SYSTEM_FILLET_LEVEL1_DEFAULT = 1;
    public static final int SYSTEM_FILLET_LEVEL2_MEDIUM = 2;
    public static final int SYSTEM_FILLET_LEVEL3_LARGE = 3;
    public static final int ERROR_SYSTEM_COLOR = 0;
    public static final int GET_SYSTEM_COLOR_FAILED = -1;
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white; it shares its value with
     * GET_SYSTEM_COLOR_FAILED.
     */
    public static final int WHITE_SYSTEM_COLOR = -1;
    private static final int SYSTEM_COLOR_MODE_ENABLE = 1;
    /**
     * Equals the number of wheel indices below (0 to 14); isSystemColorValid rejects shorter
     * lists.
     */
    public static final int SYSTEM_COLOR_NUM = 15;

    // Indices into the system color wheel list
    public static final int PRIMARY_1 = 0;
    public static final int PRIMARY_2 = 1;
    public static final int PRIMARY_3 = 2;
    public static final int PRIMARY_4 = 3;
    public static final int PRIMARY_5 = 4;
    public static final int NEUTRAL_1 = 5;
    public static final int NEUTRAL_2 = 6;
    public static final int NEUTRAL_3 = 7;
    public static final int NEUTRAL_4 = 8;
    public static final int NEUTRAL_5 = 9;
    public static final int NEUTRAL_6 = 10;
    public static final int NEUTRAL_7 = 11;
    public static final int NEUTRAL_8 = 12;
    public static final int NEUTRAL_9 = 13;
    public static final int NEUTRAL_10 = 14;

    /**
     * -1 means not loaded: values stay -1 on ROMs below 13 or when loading throws before reaching
     * them.
     */
    private static int sSystemFillet = -1;
    private static int sSystemFilletLevel = -1;
    private static int sSystemColorMode = -1;
    private static int sPrimaryColor = -1;
    private static int sSecondaryColor = -1;
    /**
     * Only filled on ROM 14 or later; null until then.
     */
    private static int[] sSystemColorList;

    /**
     * Caller-supplied listeners that receive forwarded events; stored as Object and cast to the
     * listener interfaces where used.
     */
    private static Object sCustomSystemColorListener;
    private static Object sCustomSystemColorWheelListener;
    private static Object sCustomSystemFilletListener;
    /**
     * The listeners this class registers itself, kept so release can unregister the same
     * instances.
     */
    private static Object sSystemColorListener;
    private static Object sSystemColorWheelListener;
    private static Object sSystemFilletListener;

    /**
     * Set by init, initWithAppData and initWithoutListener, and cleared by release; while it is
     * set, init queries and registers nothing.
     */
    private static boolean isThemeIconInit = false;

    /**
     * Only stored and returned here; nothing in this class consults them.
     */
    private static boolean sFollowSystemColor = true;
    private static boolean sFollowSystemFillet = true;

    private static HashMap<String, Integer> sThemeColorList;
    private static int sThemeMainColor = Color.parseColor("#579CF8");
    /**
     * Shared by the main color and the color map; whichever setter ran last decides whether
     * Context-taking getters darken colors at night.
     */
    private static boolean isAutoAdaptNightMode = true;
    public static boolean themeMainColorSet = false;

    /**
     * Keeps alpha and scales each RGB channel by 0.9, truncating: the default 0xFF579CF8 turns red
     * 87 into 78, green 156 into 140 and blue 248 into 223.
     */
    public static int changeToNightModeColor(int color) {
        return Color.argb(Color.alpha(color), ((int) (Color.red(color) * 0.9f)),
                ((int) (Color.green(color) * 0.9f)), ((int) (Color.blue(color) * 0.9f)));
    }

    public static boolean getFollowSystemColor() {
        return sFollowSystemColor;
    }

    public static boolean getFollowSystemFillet() {
        return sFollowSystemFillet;
    }

    /**
     * Like the getters below, calls init first, so the first read on ROM 13 or later loads values
     * and registers listeners; on lower ROMs it returns the initial null or -1.
     */
    public static int[] getSystemColorList() {
        init();
        return sSystemColorList;
    }

    public static int getSystemColorMode() {
        init();
        return sSystemColorMode;
    }

    public static int getSystemFillet() {
        init();
        return sSystemFillet;
    }

    public static int getSystemFilletLevel() {
        init();
        return sSystemFilletLevel;
    }

    /**
     * Levels 0, 2 and 3 map to their own resource; 1, the -1 error value and anything else fall
     * back to the level 1 resource.
     */
    public static int getSystemFilletRadiusResIdByLevel(
            int filletRadiusLevel0ResId, int filletRadiusLevel1ResId,
            int filletRadiusLevel2ResId, int filletRadiusLevel3ResId) {
        int systemFilletLevel = getSystemFilletLevel();
        if (systemFilletLevel == 0) {
            return filletRadiusLevel0ResId;
        } else if (systemFilletLevel == 2) {
            return filletRadiusLevel2ResId;
        } else if (systemFilletLevel == 3) {
            return filletRadiusLevel3ResId;
        }
        return filletRadiusLevel1ResId;
    }

    public static int getSystemPrimaryColor() {
        init();
        return sPrimaryColor;
    }

    public static int getSystemSecondaryColor() {
        init();
        return sSecondaryColor;
    }

    /**
     * Returns the stored value with no night adaptation; a null stored value fails on unboxing and
     * the catch returns defColor.
     */
    @Deprecated
    public static int getThemeColor(String color, int defColor) {
        if (sThemeColorList != null && sThemeColorList.containsKey(color)) {
            try {
                return sThemeColorList.get(color);
            } catch (Exception e) {
                return defColor;
            }
        } else {
            return defColor;
        }
    }

    @Deprecated
    public static int getThemeMainColor() {
        return sThemeMainColor;
    }

    /**
     * Custom listeners are stored before init so the wrappers it registers forward to them; if
     * already initialised, the new listeners still receive later events because the wrappers read
     * these fields at event time.
     */
    public static void init(Object customSystemColorListener,
                            Object customSystemColorWheelListener, Object systemFilletListener) {
        LogUtils.debug(TAG, "init with listener");
        sCustomSystemColorListener = customSystemColorListener;
        sCustomSystemColorWheelListener = customSystemColorWheelListener;
        sCustomSystemFilletListener = systemFilletListener;
        init();
    }

    /**
     * Reads values once without registering listeners and does nothing below ROM 13. ROM 14 or
     * later reads the color wheel array, ROM 13.x reads the primary and secondary colors, and both
     * read the fillet. A Throwable is logged, and fields assigned before it keep their new values.
     */
    public static void initThemeIconResource() {
        float systemVersion = RomVersionUtils.getCurrentRomVersion();
        if (systemVersion < 13.0f) {
            return;
        }
        try {
            LogUtils.debug(TAG, "resetThemeIconResource start");
            ThemeIconManager themeIconManager = ThemeIconManager.getInstance();
            sSystemColorMode = themeIconManager.getSystemColorMode();
            LogUtils.debug(TAG, "sSystemColorMode = " + sSystemColorMode);
            if (systemVersion >= 14.0f) {
                sSystemColorList = themeIconManager.getSystemColorWheelIntArray();
                LogUtils.debug(TAG, "sSystemColorList = " + Arrays.toString(sSystemColorList));
            } else {
                sPrimaryColor = themeIconManager.getSystemPrimaryColor();
                sSecondaryColor = themeIconManager.getSystemSecondaryColor();
                LogUtils.debug(TAG, "sPrimaryColor = " + sPrimaryColor + ", sSecondaryColor = "
                        + sSecondaryColor);
            }
            sSystemFilletLevel = themeIconManager.getSystemFilletLevel();
            sSystemFillet = themeIconManager.getSystemFillet();
            LogUtils.debug(TAG, "sSystemFilletLevel = " + sSystemFilletLevel
                    + ", sSystemFillet = " + sSystemFillet);
            LogUtils.debug(TAG, "resetThemeIconResource end");
        } catch (Throwable e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    /**
     * Setting the flag means later getters skip ThemeIconManager entirely, so these values change
     * only through the setters.
     */
    public static void initWithAppData(int systemColorMode,
                                       int systemPrimaryColor, int systemSecondaryColor, int[] systemColorList,
                                       int systemFilletLevel, int systemFillet) {
        setSystemColorMode(systemColorMode);
        setSystemPrimaryColor(systemPrimaryColor);
        setSystemSecondaryColor(systemSecondaryColor);
        setSystemColorList(systemColorList);
        setSystemFilletLevel(systemFilletLevel);
        setSystemFillet(systemFillet);
        isThemeIconInit = true;
    }

    /**
     * Marks init done even below ROM 13, so init will not register listeners and values will not
     * follow later system changes.
     */
    public static void initWithoutListener() {
        initThemeIconResource();
        isThemeIconInit = true;
    }

    /**
     * True only for a valid list whose PRIMARY_2 entry is -1, i.e. opaque white.
     */
    public static boolean isBlackSystemColor(int[] systemColorList) {
        return isSystemColorValid(systemColorList)
                && systemColorList[1] == WHITE_SYSTEM_COLOR;
    }

    /**
     * Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Modes of 1 or more count as enabled; 0 and the unloaded -1 do not.
     */
    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() >= SYSTEM_COLOR_MODE_ENABLE;
    }

    /**
     * Longer lists pass; only null or fewer than SYSTEM_COLOR_NUM entries fail.
     */
    public static boolean isSystemColorValid(int[] systemColorList) {
        if (systemColorList == null
                || systemColorList.length < SYSTEM_COLOR_NUM) {
            return false;
        }
        return true;
    }

    /**
     * Unregisters, by ROM version, the same listener objects init registered, then clears the
     * custom listeners and the flag so the next getter re-initialises with new listeners. Cached
     * values are kept, and a Throwable is logged, which skips the clearing.
     */
    public static void release() {
        try {
            LogUtils.debug(TAG, "release start");
            ThemeIconManager themeIconManager = ThemeIconManager.getInstance();
            float systemVersion = RomVersionUtils.getCurrentRomVersion();
            if (systemVersion >= 14.0f) {
                themeIconManager.unregisterSystemColorWheelChangeListener(
                        (SystemColorWheelListener) sSystemColorWheelListener);
            } else if (systemVersion >= 13.0f) {
                themeIconManager.unregisterSystemColorChangeListener(
                        (SystemColorListener) sSystemColorListener);
            }
            if (systemVersion >= 13.0f) {
                themeIconManager.unregisterSystemFilletChangeListener(
                        (SystemFilletListener) sSystemFilletListener);
            }
            sCustomSystemColorListener = null;
            sCustomSystemColorWheelListener = null;
            sCustomSystemFilletListener = null;
            isThemeIconInit = false;
            LogUtils.debug(TAG, "release end");
        } catch (Throwable e) {
            LogUtils.error(TAG, e.toString());
        }
    }

    public static void setFollowSystemColor(boolean followSystemColor) {
        sFollowSystemColor = followSystemColor;
    }

    public static void setFollowSystemFillet(boolean followSystemFillet) {
        sFollowSystemFillet = followSystemFillet;
    }

    public static void setSystemColorList(int[] colorList) {
        sSystemColorList = colorList;
    }

    public static void setSystemColorMode(int colorMode) {
        sSystemColorMode = colorMode;
    }

    /**
     * Calls at most one callback method. With no callback it returns; a null context, an
     * unsupported flag or a disabled color mode give the default color; a context-based ROM
     * version below 14 gives the ROM 13 branch with that version. For example, version 14.0 with a
     * 10-entry list still takes the ROM 13 branch with 14.0.
     */
    public static void setSystemColorOS4(Context context,
                                         boolean isSupportSystemColor, SystemColorCallback callback) {
        init();
        if (callback == null) {
            return;
        }
        if (context == null || !isSupportSystemColor) {
            callback.setViewDefaultColor();
            return;
        }
        if (!ThemeIconUtils.isSystemColorModeEnable()) {
            callback.setViewDefaultColor();
            return;
        }
        float systemVersion = RomVersionUtils.getMergedRomVersion(context);
        if (systemVersion < 14.0f) {
            callback.setSystemColorRom13AndLess(systemVersion);
            return;
        }
        int[] systemColorList = ThemeIconUtils.getSystemColorList();
        if (!ThemeIconUtils.isSystemColorValid(systemColorList)) {
            callback.setSystemColorRom13AndLess(systemVersion);
            return;
        }
        // A valid list goes to the night or day branch according to the context's uiMode.
        boolean isNightMode = ThemeIconUtils.isNightMode(context);
        if (isNightMode) {
            callback.setSystemColorNightModeRom14(systemColorList);
        } else {
            callback.setSystemColorByDayModeRom14(systemColorList);
        }
    }

    public static void setSystemFillet(int fillet) {
        sSystemFillet = fillet;
    }

    public static void setSystemFilletLevel(int filletLevel) {
        sSystemFilletLevel = filletLevel;
    }

    public static void setSystemPrimaryColor(int primaryColor) {
        sPrimaryColor = primaryColor;
    }

    public static void setSystemSecondaryColor(int secondaryColor) {
        sSecondaryColor = secondaryColor;
    }

    public static void setThemeColor(int themeColor, HashMap<String, Integer> colors) {
        setThemeColor(themeColor, colors, true);
    }

    public static void setThemeColorList(HashMap<String, Integer> colors) {
        setThemeColorList(colors, true);
    }

    public static void setThemeMainColor(int themeColor) {
        setThemeMainColor(themeColor, true);
    }

    /**
     * Darkened through changeToNightModeColor only when auto-adapt is on and the context is in
     * night mode.
     */
    public static int getThemeMainColor(Context context) {
        return (!isAutoAdaptNightMode || !isNightMode(context)) ? sThemeMainColor : changeToNightModeColor(sThemeMainColor);
    }

    public static void setThemeColor(int themeColor, HashMap<String, Integer> colors, boolean isAutoAdapt) {
        setThemeMainColor(themeColor, isAutoAdapt);
        setThemeColorList(colors, isAutoAdapt);
    }

    /**
     * Copies the entries into a new map, so later edits to the caller's map have no effect; a null
     * map throws at keySet. Also resets the shared auto-adapt flag.
     */
    public static void setThemeColorList(HashMap<String, Integer> colors, boolean isAutoAdapt) {
        isAutoAdaptNightMode = isAutoAdapt;
        sThemeColorList = new HashMap<>();
        for (String colorKey : colors.keySet()) {
            sThemeColorList.put(colorKey, colors.get(colorKey));
        }
    }

    /**
     * themeMainColorSet is never reset in this class once a main color is set.
     */
    public static void setThemeMainColor(int themeColor, boolean isAutoAdapt) {
        isAutoAdaptNightMode = isAutoAdapt;
        themeMainColorSet = true;
        sThemeMainColor = themeColor;
    }

    /**
     * Every method is a no-op by default, so implementers override only the branches
     * setSystemColorOS4 may take.
     */
    public interface SystemColorCallback {
        default void setViewDefaultColor() {
        }

        default void setSystemColorRom13AndLess(float version) {
        }

        default void setSystemColorNightModeRom14(int[] colorList) {
        }

        default void setSystemColorByDayModeRom14(int[] colorList) {
        }
    }

    /**
     * Same lookup as the deprecated overload, but applies night darkening under the shared
     * auto-adapt flag; a null entry returns defColor via the catch.
     */
    public static int getThemeColor(Context context, String colorKey, int defColor) {
        if (sThemeColorList != null && sThemeColorList.containsKey(colorKey)) {
            try {
                int intValue = sThemeColorList.get(colorKey);
                return (!isAutoAdaptNightMode || !isNightMode(context)) ? intValue : changeToNightModeColor(intValue);
            } catch (Exception e) {
                return defColor;
            }
        } else {
            return defColor;
        }
    }

    /**
     * Does nothing once initialised or below ROM 13. Loads the values, then registers a color
     * wheel listener on ROM 14 or later or a primary/secondary listener on 13.x, plus a fillet
     * listener. Each wrapper writes the static fields before forwarding to the custom listener.
     */
    private static void init() {
        float systemVersion = RomVersionUtils.getCurrentRomVersion();
        if (!isThemeIconInit && !(systemVersion < 13.0f)) {
            try {
                LogUtils.debug(TAG, "init start");
                initThemeIconResource();
                ThemeIconManager themeIconManager = ThemeIconManager.getInstance();
                if (systemVersion >= 14.0f) {
                    sSystemColorWheelListener = new SystemColorWheelListener() {
                        @Override
                        public void onSystemColorWheelChanged(int mode, int[] colorList) {
                            LogUtils.debug(TAG, "onSystemColorChanged mode = " + mode
                                    + ", colorList = " + Arrays.toString(colorList));
                            // The incoming array is stored as given, not copied.
                            sSystemColorMode = mode;
                            sSystemColorList = colorList;
                            if (sCustomSystemColorWheelListener != null) {
                                ((SystemColorWheelListener) sCustomSystemColorWheelListener)
                                        .onSystemColorWheelChanged(mode, colorList);
                            }
                        }
                    };
                    themeIconManager.registerSystemColorWheelChangeListener(
                            (SystemColorWheelListener) sSystemColorWheelListener);
                } else {
                    sSystemColorListener = new SystemColorListener() {
                        @Override
                        public void onSystemColorChanged(int mode, int primaryColor,
                                                         int secondaryColor) {
                            LogUtils.debug(TAG, "onSystemColorChanged mode = " + mode
                                    + ", primaryColor = " + primaryColor + ", secondaryColor = "
                                    + secondaryColor);
                            sSystemColorMode = mode;
                            sPrimaryColor = primaryColor;
                            sSecondaryColor = secondaryColor;
                            if (sCustomSystemColorListener != null) {
                                ((SystemColorListener) sCustomSystemColorListener)
                                        .onSystemColorChanged(mode, primaryColor, secondaryColor);
                            }
                        }
                    };
                    themeIconManager.registerSystemColorChangeListener(
                            (SystemColorListener) sSystemColorListener);
                }
                sSystemFilletListener = new SystemFilletListener() {
                    @Override
                    public void onSystemFilletChanged(int level, int fillet) {
                        LogUtils.debug(TAG, "onSystemFilletChanged level = " + level
                                + ", fillet = " + fillet);
                        sSystemFilletLevel = level;
                        sSystemFillet = fillet;
                        if (sCustomSystemFilletListener != null) {
                            ((SystemFilletListener) sCustomSystemFilletListener)
                                    .onSystemFilletChanged(level, fillet);
                        }
                    }
                };
                themeIconManager.registerSystemFilletChangeListener(
                        (SystemFilletListener) sSystemFilletListener);
                // Set only after every registration succeeded; on a Throwable the flag stays false
                // and the next getter tries again.
                isThemeIconInit = true;
                LogUtils.debug(TAG, "init end");
            } catch (Throwable e) {
                LogUtils.error(TAG, e.toString());
            }
        }
    }

    /**
     * Darkens any given color under the same conditions as the Context-taking main color getter.
     */
    public static int getThemeColor(Context context, int i) {
        if (isAutoAdaptNightMode && isNightMode(context)) {
            return changeToNightModeColor(i);
        }
        return i;
    }
}
