package app.theme;

import java.lang.reflect.Method;

/**
 * 系统属性与特性开关读取
 */
public class FeatureUtils {
    /**
     * Reads a system property through the hidden SystemProperties.get; def when it is unset or
     * cannot be read.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * A feature switch is a system property holding an int; def when it is unset or not a number.
     */
    public static int getFeatureValue(int def, String feature) {
        try {
            return Integer.parseInt(getSystemProperty(feature, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
