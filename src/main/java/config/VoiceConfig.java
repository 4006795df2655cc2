/*
 * Builds one sound-type configuration from string key/value pairs, one put call per column, and
 * then carries its on/off state and notification timing. put parses numbers and booleans
 * leniently, so a bad or missing value falls back to a default instead of throwing, and unknown
 * keys are ignored.
 */
package config;

/**
 * One row of table voicetype: 1 baby cry, 2 car horn, 3 smoke alarm. The database hands every
 * column over as a string through put.
 */
public final class VoiceConfig {
    public int id;
    public String name;
    public String englishName;
    /** The row's "please note" sentence, the notification text for ids outside 1..3. */
    public String tip;
    /** Seconds between two detection notifications. */
    public int notifyInterval;
    public boolean available;
    public boolean enabled;
    /**
     * -1 means unset; it is both the initial value and the fallback when the column cannot be
     * parsed.
     */
    public long lastNotifyTime = -1;
    public long enableTime = -1;

    public void put(String key, String value) {
        switch (key) {
            case "id":
                // The long is cast to int, which keeps only its low 32 bits, so an id beyond the
                // int range wraps.
                id = (int) toLong(value, 0);
                break;
            case "name":
                name = value;
                break;
            case "englishName":
                englishName = value;
                break;
            case "tip":
                tip = value;
                break;
            case "notifyInterval":
                notifyInterval = (int) toLong(value, 0);
                break;
            case "isAvailable":
                available = toBoolean(value);
                break;
            case "isEnable":
                enabled = toBoolean(value);
                break;
            case "lastNotifyTime":
                lastNotifyTime = toLong(value, -1);
                break;
            case "enableTime":
                enableTime = toLong(value, -1);
                break;
            default:
        }
    }

    /**
     * Only "1" or "true" in any letter case counts as true; null, "0", "yes" and everything else
     * are false.
     */
    private static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Surrounding spaces are trimmed, so " 30 " gives 30, while null or "abc" gives def.
     */
    private static long toLong(String value, long def) {
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return "VoiceConfig{id=" + id + ", name=" + name + ", englishName=" + englishName + ", tip=" + tip
                + ", notifyInterval=" + notifyInterval + ", available=" + available + ", enabled=" + enabled
                + ", lastNotifyTime=" + lastNotifyTime + ", enableTime=" + enableTime + "}";
    }
}
