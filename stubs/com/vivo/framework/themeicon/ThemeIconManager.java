package com.vivo.framework.themeicon;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

/**
 * Stand-in for the vendor OS theme service com.vivo.framework.themeicon.ThemeIconManager, which
 * is not here. The system colour and corner (fillet) state lives in Settings.System of the running
 * application under the keys below; a change of one of them is passed on to the listeners of its
 * kind. Unset values read as colour mode 0 (off), no colour wheel, and -1 for the rest.
 */
public final class ThemeIconManager {
    public static final String KEY_COLOR_MODE = "system_color_mode";
    /** Colour wheel: colour ints separated by commas (primary 1-5, then neutral 1-10). */
    public static final String KEY_COLOR_WHEEL = "system_color_wheel";
    public static final String KEY_PRIMARY_COLOR = "system_primary_color";
    public static final String KEY_SECONDARY_COLOR = "system_secondary_color";
    public static final String KEY_FILLET_LEVEL = "system_fillet_level";
    public static final String KEY_FILLET = "system_fillet";

    private static ThemeIconManager sInstance;

    private final Application application;
    private final ContentResolver resolver;
    private final List<SystemColorListener> colorListeners = new CopyOnWriteArrayList<>();
    private final List<SystemColorWheelListener> wheelListeners = new CopyOnWriteArrayList<>();
    private final List<SystemFilletListener> filletListeners = new CopyOnWriteArrayList<>();

    private ThemeIconManager(Application application) {
        this.application = application;
        this.resolver = application.getContentResolver();
        resolver.registerContentObserver(Settings.System.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        dispatch(uri == null ? null : uri.getLastPathSegment());
                    }
                });
    }

    /** One per application (a host such as Robolectric starts a new one for each test). */
    public static synchronized ThemeIconManager getInstance() {
        Application application = ActivityThread.currentApplication();
        if (sInstance == null || sInstance.application != application) {
            sInstance = new ThemeIconManager(application);
        }
        return sInstance;
    }

    private void dispatch(String key) {
        if (KEY_COLOR_MODE.equals(key) || KEY_COLOR_WHEEL.equals(key)) {
            for (SystemColorWheelListener l : wheelListeners) {
                l.onSystemColorWheelChanged(getSystemColorMode(), getSystemColorWheelIntArray());
            }
        }
        if (KEY_COLOR_MODE.equals(key) || KEY_PRIMARY_COLOR.equals(key) || KEY_SECONDARY_COLOR.equals(key)) {
            for (SystemColorListener l : colorListeners) {
                l.onSystemColorChanged(getSystemColorMode(), getSystemPrimaryColor(), getSystemSecondaryColor());
            }
        }
        if (KEY_FILLET_LEVEL.equals(key) || KEY_FILLET.equals(key)) {
            for (SystemFilletListener l : filletListeners) {
                l.onSystemFilletChanged(getSystemFilletLevel(), getSystemFillet());
            }
        }
    }

    private int get(String key, int def) {
        return Settings.System.getInt(resolver, key, def);
    }

    public int getSystemColorMode() {
        return get(KEY_COLOR_MODE, 0);
    }

    public int[] getSystemColorWheelIntArray() {
        String wheel = Settings.System.getString(resolver, KEY_COLOR_WHEEL);
        if (wheel == null || wheel.isEmpty()) {
            return null;
        }
        String[] parts = wheel.split(",");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = Integer.parseInt(parts[i].trim());
        }
        return colors;
    }

    public int getSystemPrimaryColor() {
        return get(KEY_PRIMARY_COLOR, -1);
    }

    public int getSystemSecondaryColor() {
        return get(KEY_SECONDARY_COLOR, -1);
    }

    public int getSystemFilletLevel() {
        return get(KEY_FILLET_LEVEL, -1);
    }

    public int getSystemFillet() {
        return get(KEY_FILLET, -1);
    }

    public void registerSystemColorWheelChangeListener(SystemColorWheelListener listener) {
        wheelListeners.add(listener);
    }

    public void unregisterSystemColorWheelChangeListener(SystemColorWheelListener listener) {
        wheelListeners.remove(listener);
    }

    public void registerSystemColorChangeListener(SystemColorListener listener) {
        colorListeners.add(listener);
    }

    public void unregisterSystemColorChangeListener(SystemColorListener listener) {
        colorListeners.remove(listener);
    }

    public void registerSystemFilletChangeListener(SystemFilletListener listener) {
        filletListeners.add(listener);
    }

    public void unregisterSystemFilletChangeListener(SystemFilletListener listener) {
        filletListeners.remove(listener);
    }
}
