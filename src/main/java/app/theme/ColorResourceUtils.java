/*
 * Thin wrappers over Context and Resources lookups, plus a resource id check and a locale test for
 * ellipsizing. Duplicate names such as isValidResourceId and getColorStateListFromId just forward
 * to the other method.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 资源读取
 */
public class ColorResourceUtils {
    /**
     * A resource id names a package and a type (both top bytes set); 0 and -1 are "no resource".
     */
    public static boolean isValidResId(int resId) {
        // -1 is tested on its own because all of its bytes are set, so it would pass both byte
        // tests. For example, 0x7f010005 passes and 0 fails.
        return resId != -1 && (resId & 0xff000000) != 0 && (resId & 0x00ff0000) != 0;
    }

    public static boolean isValidResourceId(int resId) {
        return isValidResId(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static ColorStateList getColorStateListFromId(Context context, int resId) {
        return getColorStateList(context, resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int getInteger(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Titles are cut at the end, except in Chinese, where the middle is cut so that both ends of
     * the title stay readable.
     */
    public static boolean preferEndEllipsize(Context context) {
        // Uses the first locale of the resources' configuration, not Locale.getDefault().
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only the language is compared, so any zh locale, such as zh-CN or zh-TW, gives false;
        // en-US gives true.
        return !TextUtils.equals("zh", locale.getLanguage());
    }
}
