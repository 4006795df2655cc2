/*
 * Static helpers for dialogs: they pick a corner radius from dimension resources and the system
 * fillet settings, search a view tree for text editors, probe the device and display kind, and
 * toggle scroll effects on views by reflection. getDialogCornerRadius hands off to
 * getFilletLevelRadius on ROM 14 and later. The pad check caches its answer in static fields,
 * while the other checks read their inputs again on each call, and the reflective helpers swallow
 * their failures.
 */
package vdialog;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.dialog.R;

import app.theme.DeviceUtils;
import app.theme.LogUtils;
import app.theme.RomVersionUtils;
import app.theme.ThemeIconUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DialogUtils {
    public static boolean padDevice;
    public static boolean padDeviceChecked;
    public static boolean flagD;
    public static boolean flagE;
    public static boolean cornerRadiusLevelEnabled;
    // Falls back one level at a time until the level no longer exceeds the given maximum.
    public static int getFilletLevelRadius(Context context, int level, int margin) {
        // Level 0 maps to the level 1 dimension and levels 1 to 3 each to the next dimension up;
        // any other value, negatives included, returns the level 2 dimension with no fallback.
        // Example: level 3 with margin 1 recurses to level 2, then to level 1, where 1 > 1 fails,
        // so the level 2 dimension is returned.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
        switch (level) {
            case 0:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_1_rom14_0);
                return radius;
            case 1:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                if (level > margin) {
                    radius = getFilletLevelRadius(context, level - 1, margin);
                }
                return radius;
            case 2:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_3_rom14_0);
                if (level > margin) {
                    radius = getFilletLevelRadius(context, level - 1, margin);
                }
                return radius;
            case 3:
                radius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_4_rom14_0);
                if (level > margin) {
                    radius = getFilletLevelRadius(context, level - 1, margin);
                }
                return radius;
            default:
                return radius;
        }
    }
    public static int getDialogCornerRadius(Context context, int margin) {
        // This ROM 13.5 dimension is the result whenever the system fillet is not followed or the
        // ROM is older than 13.
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
        if (ThemeIconUtils.getFollowSystemFillet()) {
            if (RomVersionUtils.getMergedRomVersion(context) >= 14) {
                int level = ThemeIconUtils.getSystemFilletLevel();
                // A level of -1 takes the level 2 dimension directly, without the margin cap.
                if (level == -1) {
                    cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_level_2_rom14_0);
                } else {
                    cornerRadius = getFilletLevelRadius(context, level, margin);
                }
            } else if (RomVersionUtils.getMergedRomVersion(context) >= 13) {
                // On ROM 13 only level 0 uses the raw system fillet value, as-is unless it is -1;
                // any other level keeps the ROM 13.5 dimension.
                if (ThemeIconUtils.getSystemFilletLevel() != 0) {
                    cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_corner_radius_rom13_5);
                } else {
                    int systemFillet = ThemeIconUtils.getSystemFillet();
                    if (systemFillet != -1) {
                        cornerRadius = systemFillet;
                    }
                }
            }
        }
        return cornerRadius;
    }
    public static boolean containsTextEditor(View view) {
        if (view == null) {
            return false;
        }
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // Depth-first search that visits children from last to first and stops at the first view
        // reporting itself as a text editor; a null view or a non-group leaf yields false.
        for (int i = viewGroup.getChildCount(); i > 0; i--) {
            if (containsTextEditor(viewGroup.getChildAt(i - 1))) {
                return true;
            }
        }
        return false;
    }
    public static boolean isPadDevice(Context context) {
        // The device type is read once and cached in statics for the life of the process.
        if (!padDeviceChecked) {
            padDevice = DeviceUtils.isPad();
            padDeviceChecked = true;
        }
        return padDevice;
    }
    public static boolean isFlipSubScreen(Context context) {
        boolean isFlip = false;
        try {
            // True needs both a flip device and a first listed display whose id is 1; any
            // exception, such as an empty display list, leaves the result false.
            DisplayManager dm = (DisplayManager) context.getSystemService("display");
            if (DeviceUtils.isFlip()) {
                if (dm.getDisplays(null)[0].getDisplayId() == 1) {
                    isFlip = true;
                }
            }
        } catch (Exception e) {
        }
        return isFlip;
    }
    public static boolean isMainDisplay(Context context) {
        boolean isMainDisplay = false;
        try {
            // Reads the hidden uniqueId of display 0 by reflection on Display.mDisplayInfo; any id
            // other than local:secondary counts as main, but a failed lookup returns false rather
            // than true.
            Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
            Field field_mDisplayInfo = display.getClass().getDeclaredField("mDisplayInfo");
            field_mDisplayInfo.setAccessible(true);
            Object mDisplayInfo = field_mDisplayInfo.get(display);
            Class classzz_DisplayInfo = Class.forName("android.view.DisplayInfo");
            Field field_uniqueId = classzz_DisplayInfo.getDeclaredField("uniqueId");
            field_uniqueId.setAccessible(true);
            String uniqueId = (String) field_uniqueId.get(mDisplayInfo);
            if (!"local:secondary".equals(uniqueId)) {
                isMainDisplay = true;
            }
        } catch (Exception e) {
        }
        return isMainDisplay;
    }
    public static void disableEdgeEffect(View view) {
        try {
            // getMethod finds only public methods, inherited ones included, on the view's runtime
            // class; a view without setEdgeEffect(boolean) just logs the error.
            Method mSetEdgeEffect = view.getClass().getMethod("setEdgeEffect", new Class[]{Boolean.TYPE});
            mSetEdgeEffect.invoke(view, new Object[]{false});
        } catch (Exception e) {
            LogUtils.debugTrace("VDialogUtils reflect error: " + e.getMessage());
        }
    }
    public static void setSpringEffectEnabled(View view, boolean enabled) {
        try {
            // Same lookup as disableEdgeEffect, passing the caller's flag instead of false.
            Method mSetSpringEffect = view.getClass().getMethod("setSpringEffect", new Class[]{Boolean.TYPE});
            mSetSpringEffect.invoke(view, enabled);
        } catch (Exception e) {
            LogUtils.debugTrace("VDialogUtils reflect error: " + e.getMessage());
        }
    }
}
