/*
 * Classifies an activity's window and the device it runs on, returning both as flag-style integers
 * in a new ResponsiveState. calculate first picks windowMode: portrait or landscape full screen, a
 * freeform window found by reflection, or a split band measured from the window's share of the
 * real display. It then resolves the device type string once, caches it in the static fields, and
 * maps it to deviceCategory. For foldables that mapping also depends on the screen-layout long
 * bits and, in split modes, on the maximum window's aspect ratio.
 */
package app.responsive;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import vivo.util.VLog;

public final class ResponsiveStateCalculator {
    /**
     * Cached device type string; it is only meaningful once deviceTypeResolved is true, after
     * which it always holds a non-empty value.
     */
    public static String deviceType = "phone";
    /**
     * Set after the first calculate call resolves deviceType, so later calls skip the reflective
     * lookups.
     */
    public static boolean deviceTypeResolved = false;

    /**
     * Returns null for a null activity; otherwise always returns a new state with windowMode and
     * deviceCategory set and the other fields left at 0.
     */
    public static ResponsiveState calculate(Activity activity) {
        if (activity == null) {
            return null;
        }
        Display defaultDisplay = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
        defaultDisplay.getSize(new Point());
        defaultDisplay.getRealSize(new Point());
        defaultDisplay.getRotation();
        boolean inMultiWindowMode = activity.isInMultiWindowMode();
        // kept for foldables whose screen layout or display ratio does not decide otherwise
        int deviceCategory = 4;
        // Full-screen portrait stays 1 and full-screen landscape becomes 16; every multi-window
        // path below replaces this value.
        int windowMode = 1;
        if (!inMultiWindowMode) {
            if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                windowMode = 16;
            }
        } else {
            Window window = activity.getWindow();
            boolean freeform;
            try {
                // Looks in the window class's superclass for a method named
                // getWindowControllerCallback, calls it, then looks on the returned callback for
                // isInVivoFreeformMode and uses its Boolean result; any exception along the way
                // counts as not freeform.
                Class cls = window.getClass();
                Method method = null;
                if (cls.getSuperclass() != null) {
                    Method[] declaredMethods = cls.getSuperclass().getDeclaredMethods();
                    int length = declaredMethods.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        Method candidate = declaredMethods[index];
                        if (candidate != null && "getWindowControllerCallback".equals(candidate.getName())) {
                            method = candidate;
                        }
                        index++;
                    }
                }
                if (method != null) {
                    Object callback = method.invoke(window);
                    if (callback != null) {
                        for (Method callbackMethod : callback.getClass().getDeclaredMethods()) {
                            if (callbackMethod != null && "isInVivoFreeformMode".equals(callbackMethod.getName())) {
                                method = callbackMethod;
                            }
                        }
                        freeform = ((Boolean) method.invoke(callback)).booleanValue();
                    } else {
                        freeform = false;
                    }
                } else {
                    VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                    freeform = false;
                }
            } catch (Exception e) {
                VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
                freeform = false;
            }
            // Freeform takes priority over the size-based split bands.
            if (freeform) {
                windowMode = 256;
            } else {
                // The real display size is the full physical screen, while the display metrics
                // give the activity's own window, so their ratio measures the split share.
                Rect realBounds = new Rect();
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                realBounds.set(0, 0, realSize.x, realSize.y);
                Point displaySize = new Point();
                defaultDisplay.getSize(displaySize);
                Rect displayBounds = new Rect();
                displayBounds.set(0, 0, displaySize.x, displaySize.y);
                int absHeight = realBounds.height();
                int absWidth = realBounds.width();
                int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
                StringBuilder sb = new StringBuilder();
                sb
                        .append("calculateResponsiveState mAbsHeight:")
                        .append(absHeight)
                        .append(" ,mAbsWidth:")
                        .append(absWidth)
                        .append(" ,windowHeight: ")
                        .append(windowHeight)
                        .append(" ,windowWidth: ")
                        .append(windowWidth)
                        .append(" ,displayHeight: ")
                        .append(displayBounds.height())
                        .append(" ,displayWidth: ")
                        .append(displayBounds.width());
                VLog.i("ResponsiveDebug/ResponsiveCalculate", sb.toString());
                // a narrowed window is split side by side, otherwise the split is measured by height
                if (windowWidth != absWidth && !(windowWidth >= absWidth * 0.95)) {
                    // Side-by-side bands by width share: (20,40] is 128, (40,55] is 64, (55,80) is
                    // 32. For example a 540 px window on a 1080 px screen is 50% and gives 64. A
                    // zero screen width makes the float percent infinite or NaN, which fails every
                    // band.
                    double percent = (float) windowWidth / absWidth * 100.0F;
                    if (percent > 20.0 && percent <= 40.0) {
                        windowMode = 128;
                    } else if (percent > 40.0 && percent <= 55.0) {
                        windowMode = 64;
                    } else {
                        // Outside the bands the mode falls back to 64 while the activity still
                        // reports multi-window, else 1.
                        windowMode = percent > 55.0 && percent < 80.0 ? 32 : activity.isInMultiWindowMode() ? 64 : 1;
                    }
                } else {
                    // Stacked bands by height share map to 8, 4 and 2 in the same ranges; for
                    // example 1200 of 2400 px is 50% and gives 4.
                    double percent = (float) windowHeight / absHeight * 100.0F;
                    if (percent > 20.0 && percent <= 40.0) {
                        windowMode = 8;
                    } else if (percent > 40.0 && percent <= 55.0) {
                        windowMode = 4;
                    } else {
                        windowMode = percent > 55.0 && percent < 80.0 ? 2 : activity.isInMultiWindowMode() ? 4 : 1;
                    }
                }
            }
        }
        ResponsiveState responsiveState = new ResponsiveState();
        responsiveState.windowMode = windowMode;
        // Every mode except 1 and 16 counts as split; only the foldable branch reads this.
        boolean splitMode = windowMode == 2 || windowMode == 4 || windowMode == 8 || windowMode == 32 || windowMode == 64 || windowMode == 128 || windowMode == 256;
        if (!deviceTypeResolved) {
            String infoType = "";
            String propertyType = "";
            try {
                // Reads the system property through reflection; a missing class or method leaves
                // the empty string.
                Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
                propertyType = (String) propertiesClass.getDeclaredMethod("get", String.class).invoke(propertiesClass, "ro.vivo.device.type");
            } catch (Throwable th) {
            }
            deviceType = propertyType;
            // Only when the property is empty does it fall back to FtDeviceInfo.getDeviceType on a
            // new instance; TextUtils.isEmpty also treats a null result as empty, so the final
            // value becomes "phone".
            if (TextUtils.isEmpty(propertyType)) {
                try {
                    Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                    infoType = (String) deviceInfoClass.getDeclaredMethod("getDeviceType").invoke(deviceInfoClass.newInstance());
                } catch (Throwable th2) {
                }
                deviceType = infoType;
            }
            if (TextUtils.isEmpty(deviceType)) {
                deviceType = "phone";
            }
            deviceTypeResolved = true;
        }
        String type = deviceType;
        // 65535 marks an unmatched type. Each hash case is confirmed with equals, so only the
        // exact strings tablet, flip and foldable select an index.
        char typeIndex = 65535;
        switch (type.hashCode()) {
            case -881377690:
                if (type.equals("tablet")) {
                    typeIndex = 0;
                    break;
                }
                break;
            case 3145837:
                if (type.equals("flip")) {
                    typeIndex = 1;
                    break;
                }
                break;
            case 293976283:
                if (type.equals("foldable")) {
                    typeIndex = 2;
                    break;
                }
                break;
        }
        // tablet maps to 2, flip to 16, foldable to 1, 4 or 8, and anything else, including phone,
        // to 1.
        switch (typeIndex) {
            case 0:
                deviceCategory = 2;
                break;
            case 1:
                deviceCategory = 16;
                break;
            case 2:
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration == null) {
                    deviceCategory = 1;
                    break;
                } else {
                    // SCREENLAYOUT_LONG_MASK
                    int screenLong = configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                    // Outside split mode, a long screen layout keeps 4, a not-long layout gives 8,
                    // and an undefined long bit gives 1.
                    if (!splitMode) {
                        if (screenLong != 32) {
                            deviceCategory = screenLong != 16 ? 1 : 8;
                        }
                        break;
                    } else {
                        boolean tallDisplay;
                        try {
                            // getMaximumWindowMetrics exists only from API 30; on older releases
                            // the throw is logged and the display counts as not tall.
                            Rect bounds = ((WindowManager) activity.getSystemService("window")).getMaximumWindowMetrics().getBounds();
                            float outHeight = (float) bounds.height();
                            float outWidth = (float) bounds.width();
                            // The ratio is always long side over short side; for example 2400 by
                            // 1080 gives 2.22, which is tall and keeps 4, while 2200 by 1900 gives
                            // 1.16 and becomes 8.
                            tallDisplay = (outHeight > outWidth ? outHeight / outWidth : outWidth / outHeight) > 1.67f;
                        } catch (Throwable th3) {
                            VLog.e("ResponsiveDebug/ResponsiveCalculate", "isFolderByDisplay error : " + th3.getMessage());
                            tallDisplay = false;
                        }
                        if (!tallDisplay) {
                            deviceCategory = 8;
                        }
                        break;
                    }
                }
            // Reached only for unmatched types, because the foldable case breaks on every path.
            default:
                deviceCategory = 1;
                break;
        }
        responsiveState.deviceCategory = deviceCategory;
        return responsiveState;
    }
}
