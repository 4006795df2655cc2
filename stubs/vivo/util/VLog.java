package vivo.util;

import android.util.Log;

/**
 * Stand-in for the vendor OS logger (vivo.util.VLog), which is not here: it writes to
 * android.util.Log, with a null message logged as "" (Log refuses a null message).
 */
public final class VLog {
    private VLog() {
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg == null ? "" : msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg == null ? "" : msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg == null ? "" : msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg == null ? "" : msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg == null ? "" : msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg == null ? "" : msg, tr);
    }
}
