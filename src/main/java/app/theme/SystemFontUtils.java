/*
 * Builds typefaces from one fixed variable font file with a 'wght' variation derived from the
 * caller's weight, caching each built typeface by path plus settings. In system mode it first
 * checks whether a default font is active, by reading the target of a font symlink whose path is
 * chosen at class load from the OS major version; if not, it returns Typeface.DEFAULT.
 */
package app.theme;

import android.graphics.Typeface;
import android.os.Build;
import android.system.Os;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class SystemFontUtils {
    private static final String DEFAULT_FONT = "DroidSansFallbackBBK";

    private static final String HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf";

    private static final String FONT_PATH;

    private static final ConcurrentHashMap<String, Typeface> sTypefacesCache = new ConcurrentHashMap<>();

    static {
        String[] versionSplits = Build.VERSION.RELEASE.split("\\.");

        // Takes the major number before the first dot, e.g. "12.1" gives 12 and selects the first
        // path, while "11" gives 11 and selects the second.
        int systemMajorNum = Integer.parseInt(versionSplits.length > 0 ? versionSplits[0] : Build.VERSION.RELEASE);

        FONT_PATH = systemMajorNum > 11 ? "/data/vfonts/VivoFont.ttf"
                : "/data/fonts/VivoFont.ttf";
    }

    /**
     * Returns the variable font with the given weight. When {@code isSystem} is set, the variable
     * font is only used while the default system font is active; otherwise {@link Typeface#DEFAULT}.
     */
    @Deprecated
    public static Typeface getCurrentTypeface(int weight, boolean isSystem) {

        // The weight is scaled by ten, e.g. 50 becomes "'wght' 500".
        String fontVariationSettings = "'wght' " + weight * 10;

        if (isSystem) {
            if (SystemFontUtils.isDefaultFont()) {
                return getTypefaceFromPath(HAN_YI_TTF, fontVariationSettings);
            } else {
                return Typeface.DEFAULT;
            }
        } else {
            return getTypefaceFromPath(HAN_YI_TTF, fontVariationSettings);
        }
    }


    private static Typeface getTypefaceFromPath(String fontPath, String fontVariationSettings) {
        String cacheKey = fontPath + fontVariationSettings;

        // A failed build returns null without caching, so the next call with the same key tries
        // again.
        if (sTypefacesCache.containsKey(cacheKey)) {
            return sTypefacesCache.get(cacheKey);
        }

        try {
            Typeface typeface = new Typeface.Builder(fontPath).setFontVariationSettings(fontVariationSettings).build();
            sTypefacesCache.put(cacheKey, typeface);
            return typeface;
        } catch (Exception e) {
            LogUtils.errorTrace(e.toString());
            return null;
        }
    }


    private static boolean isDefaultFont() {
        try {
            // Any failure, such as the path not being a symlink, counts as no default font.
            String fontTarget = Os.readlink(FONT_PATH);
            return fontTarget.contains(DEFAULT_FONT);
        } catch (Exception e) {
            return false;
        }
    }
}
