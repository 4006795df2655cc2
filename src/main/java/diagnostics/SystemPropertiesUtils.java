package diagnostics;

/**
 * System properties Utils.
 */
public final class SystemPropertiesUtils {
    public static final Class<?> systemPropertiesClass;

    static {
        Class<?> temp = null;
        try {
            temp = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            // ignore
        }
        // Stays null when the class is absent. get() then fails inside its try and returns def.
        systemPropertiesClass = temp;
    }

    /**
     * Get system property by key.
     *
     * @param key property key
     * @param def default value if no such property
     * @return property value
     */
    public static String get(String key, String def) {
        // Any lookup or invocation failure returns def instead of throwing.
        try {
            return (String) systemPropertiesClass.getMethod("get", new Class[]{String.class,
                    String.class}).invoke((Object)null, key, def);
        } catch (Exception ignored) {
            return def;
        }
    }
}
