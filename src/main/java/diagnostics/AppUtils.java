/*
 * Gathers stateless helpers used across the app. The report methods only format their arguments
 * into debug log lines under one tag and do nothing beyond logging. The file helpers build paths
 * under the external storage root, create the dump folder when needed, and add up folder sizes
 * recursively.
 */
package diagnostics;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import config.VoiceConfig;

/**
 * The app's static helpers: analytics events (logged, as no analytics service is here), closing
 * streams, the watch check, the debug folders and their size.
 */
public class AppUtils {
    private static final String TAG = "Analytics";

    /** A settings page was entered. */
    public static void reportPageEnter(String page, String enterPath) {
        LogUtils.debug(TAG, "page " + page + " entered from " + enterPath);
    }

    /** The voice-wakeup check dialog was confirmed (1) or cancelled (0). */
    public static void reportCheckDialogResult(int result, String page) {
        LogUtils.debug(TAG, "check dialog result " + result + " on " + page);
    }

    /** A switch was turned on or off. */
    public static void reportSwitch(String switchName, boolean on) {
        LogUtils.debug(TAG, "switch " + switchName + " = " + on);
    }

    /** A sound type was turned on or off. */
    public static void reportVoiceType(boolean on, VoiceConfig config) {
        // A null config logs its name as null instead of throwing.
        LogUtils.debug(TAG, "voice type " + (config == null ? null : config.englishName) + " = " + on);
    }

    /** A single event with its parameters. */
    public static void reportEvent(String eventId, long time, long duration, HashMap<String, String> params) {
        LogUtils.debug(TAG, "event " + eventId + " at " + time + ", duration " + duration + ": " + params);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is skipped and an IOException is logged, but other runtime exceptions
        // thrown by close still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.errorWithThrowable(TAG, "close", e);
            }
        }
    }

    /** Whether the device is a watch. */
    public static boolean isWatch(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        // Reading the Bluetooth class can require a Bluetooth permission; a SecurityException is
        // treated as "not a watch", and so is a device with no class.
        try {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            return bluetoothClass != null
                    && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.WEARABLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The debug work folder, where the recognition log and the simulate file live. */
    public static String getWorkDirPath() {
        // The path is rebuilt from the external storage root on every call and is never cached.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "recognition_work_dir";
    }

    /** The algorithm dump folder, created when missing. */
    public static String getAlgoDumpDirPath() {
        File dir = new File(getWorkDirPath() + File.separator + "algo_dump");
        if (!dir.exists()) {
            // mkdirs also creates recognition_work_dir if it does not exist yet.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static Handler getHandler() {
        return HandlerUtils.handler;
    }

    /** The bytes of all files below dir. */
    public static long getDirSize(File dir) {
        // listFiles returns null for an unreadable folder or a plain file, which then counts as 0.
        // For example, a 10-byte file plus a subfolder holding a 20-byte file gives 30.
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }
}
