/*
 * Reads string system properties through FontSizeLimitUtils and parses integer feature switches
 * from them.
 */
package app.theme;

import android.text.TextUtils;

/**
 * 系统属性与特性开关读取
 */
public class FeatureUtils {
    /** A system property; def when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String def) {
        String value = FontSizeLimitUtils.getSystemProperties(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * A feature switch is a system property holding an int; def when it is unset or not a number.
     */
    public static int getFeatureValue(int def, String feature) {
        try {
            // Spaces are trimmed first, so " 1 " gives 1; a value such as "true" throws and yields
            // def.
            return Integer.parseInt(getSystemProperty(feature, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
