/*
 * Reads and writes single values in the app's private SharedPreferences file. The typed getter or
 * putter is chosen from the runtime type of the value passed in.
 */
package diagnostics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Shared preferences utils.
 */
public final class PrefsUtils {
    private static final String APP_PREFS_NAME = "com.vivo.voicerecognition_preferences";

    /**
     * The branch is picked by the runtime type of defaultValue. A Boolean default goes to
     * getBoolean and returns the stored boolean or the default. A null default matches no branch,
     * so null is returned without any read.
     */
    public static Object getPreference(Context context, String key, Boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFS_NAME, 0);
        Object result = defaultValue;
        if ((Object) defaultValue instanceof  String) {
            result = prefs.getString(key, (String) (Object) defaultValue);
        } else if ((Object) defaultValue instanceof  Integer) {
            result = prefs.getInt(key, (Integer) (Object) defaultValue);
        } else if (defaultValue instanceof  Boolean) {
            result = prefs.getBoolean(key, defaultValue);
        } else if ((Object) defaultValue instanceof  Float) {
            result = prefs.getFloat(key, (Float) (Object) defaultValue);
        } else if ((Object) defaultValue instanceof  Long) {
            result = prefs.getLong(key, (Long) (Object) defaultValue);
        } else if ((Object) defaultValue instanceof Set) {
            result = prefs.getStringSet(key, (Set) (Object) defaultValue);
        }
        return result;
    }

    /**
     * Any type not listed is stored as a String through toString, so reading it back needs a
     * String default. A null object reaches toString and throws NullPointerException.
     */
    public static void putPreference(Context context, String key, Object object) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no success or failure comes back to the caller.
        editor.apply();
    }
}
