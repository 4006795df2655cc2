package androidx.appcompat.widget;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import config.VoiceConfig;
import diagnostics.HandlerUtils;
import diagnostics.LogUtils;

/**
 * The app's static helpers: analytics events (logged, as no analytics service is here), closing
 * streams, the watch check, the debug folders and their size.
 */
public class j_2 {
    private static final String TAG = "Analytics";

    /** A settings page was entered. */
    public static void b0(String page, String enterPath) {
        LogUtils.debug(TAG, "page " + page + " entered from " + enterPath);
    }

    /** The voice-wakeup check dialog was confirmed (1) or cancelled (0). */
    public static void c0(int result, String page) {
        LogUtils.debug(TAG, "check dialog result " + result + " on " + page);
    }

    /** A switch was turned on or off. */
    public static void d0(String switchName, boolean on) {
        LogUtils.debug(TAG, "switch " + switchName + " = " + on);
    }

    /** A sound type was turned on or off. */
    public static void e0(boolean on, VoiceConfig config) {
        LogUtils.debug(TAG, "voice type " + (config == null ? null : config.englishName) + " = " + on);
    }

    /** A single event with its parameters. */
    public static void k0(String eventId, long time, long duration, HashMap<String, String> params) {
        LogUtils.debug(TAG, "event " + eventId + " at " + time + ", duration " + duration + ": " + params);
    }

    public static void q(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.errorWithThrowable(TAG, "close", e);
            }
        }
    }

    /** Whether the device is a watch. */
    public static boolean V(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        try {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            return bluetoothClass != null
                    && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.WEARABLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The debug work folder, where the recognition log and the simulate file live. */
    public static String H() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "recognition_work_dir";
    }

    /** The algorithm dump folder, created when missing. */
    public static String G() {
        File dir = new File(H() + File.separator + "algo_dump");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static Handler C() {
        return HandlerUtils.handler;
    }

    /** The bytes of all files below dir. */
    public static long B(File dir) {
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? B(file) : file.length();
            }
        }
        return size;
    }

    /** CAM16 colour science (compat.support.Cam16ViewingConditions): the D65 white point (XYZ). */
    public static final float[] H = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 cone (RGB) response. */
    public static final float[][] F = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The luminance Y (0-100) of L* 50, the mid-grey background: 100 * ((50 + 16) / 116)^3. */
    public static float t0() {
        double fy = (50 + 16) / 116.0;
        return (float) (100 * fy * fy * fy);
    }
}
