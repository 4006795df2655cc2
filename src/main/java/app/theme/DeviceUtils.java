/*
 * Static helpers for screen size in pixels, a brand check, whether an Activity is usable or in
 * split-screen, and the device form (tablet, large foldable, flip) read by reflection from a
 * platform class. The three form checks share one static flag: the first reflection failure in any
 * of them turns all three off for the rest of the process. isCommonPhone combines them, so one
 * call may run up to three reflective lookups.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceUtils {
    private static final String MULTI_LANDSCAPE = "multi-landscape";
    /**
     * Starts true and is set false by the first exception in isPad, isFold or isFlip. It is never
     * reset, so after that all three return false without trying reflection again.
     */
    private static boolean isSupportDeviceType = true;

    public static String getBrand() {
        return Build.BRAND;
    }
    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills a new DisplayMetrics on each call, so nothing is cached.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 配置信息中含有 multi-landscape 时视为窗口化
     */
    public static boolean isActivityInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) {
            return false;
        }
        // Concatenating with an empty string turns the Configuration into its toString text, and
        // the check is a plain substring search of that text.
        String configuration = activity.getResources().getConfiguration() + "";
        return configuration.contains(MULTI_LANDSCAPE);
    }

    /**
     * 传入的activity是否可用
     */
    public static boolean isActivityValid(Activity activity) {
        // A finishing or destroyed Activity counts as unusable, so callers get false instead of
        // touching its resources.
        if (activity != null && !activity.isFinishing()) {
            return !activity.isDestroyed();
        }
        return false;
    }

    /**
     * 既不是平板、折叠屏也不是翻盖折叠屏的普通手机
     */
    public static boolean isCommonPhone() {
        return !isPad() && !isFold() && !isFlip();
    }

    public static boolean isVivoPhone() {
        // Lower-casing first makes the match against the two brand strings case-insensitive.
        final String brand = getBrand().toLowerCase();
        return "vivo".equals(brand) || "iqoo".equals(brand);
    }

    /**
     * 判断当前设备是否为平板（通过 FtDeviceInfo.getDeviceType 反射获取设备类型）
     */
    public static boolean isPad() {
        try {
            if (!isSupportDeviceType) {
                return false;
            }
            // The method is looked up again on every call. Only a failure is remembered, through
            // isSupportDeviceType.
            Method getDeviceType = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            // Invoked as a static method with a null receiver. A null or non-matching return gives
            // false.
            return "tablet".equals((String) getDeviceType.invoke(null));
        } catch (Exception e) {
            isSupportDeviceType = false;
            LogUtils.e(e.getMessage());
        }
        return false;
    }


    /**
     * 判断当前是否是大屏折叠
     */
    public static boolean isFold() {
        try {
            if (!isSupportDeviceType) {
                return false;
            }
            Method getDeviceType = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            return "foldable".equals((String) getDeviceType.invoke(null));
        } catch (Exception e) {
            isSupportDeviceType = false;
            LogUtils.e(e.getMessage());
        }
        return false;
    }

    /**
     * 判断当前设备是否为翻盖折叠屏
     */
    public static boolean isFlip() {
        try {
            if (!isSupportDeviceType) {
                return false;
            }
            Method getDeviceType = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceType.setAccessible(true);
            return "flip".equals((String) getDeviceType.invoke(null));
        } catch (Exception e) {
            isSupportDeviceType = false;
            LogUtils.e(e.getMessage());
        }
        return false;
    }


    /**
     * 判断当前 activity 是否处于多窗口（分屏）模式
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        if (!isActivityValid(activity)) return false;
        return activity.isInMultiWindowMode();
    }
}
