/*
 * Wraps the platform logger under one fixed tag. Untagged methods prefix the message with the
 * calling class and method, found from the stack. Tagged methods log under the fixed tag joined to
 * the given tag. debug, info and error forward to the tagged methods, and the trace variants share
 * caller().
 */
package app.theme;

import vivo.util.VLog;

/**
 * 日志打印工具类
 *
 */
public class LogUtils {
    /**
     * Switched by init. It gates only d, debug and debugTrace; verbose, info, warning and error
     * calls always log.
     */
    private static boolean sVivoLogOn = true;
    private static final String TAG = "TorviRia";
    /**
     * Computed once when the class loads, and true only when the feature value equals 1.
     */
    public static boolean sIsDebugOn = (FeatureUtils.getFeatureValue(0, "com.torviria.debug") == 1);

    public static void init(boolean isON) {
        sVivoLogOn = isON;
    }

    public static void v(String content) {
        // Frame 3 is taken as the code that called this method, so these methods must be called
        // directly. An extra wrapper in between would be reported instead of the real caller.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
        VLog.v(TAG, methodName + content);
    }

    public static void d(String content) {
        if (sVivoLogOn) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
            VLog.d(TAG, methodName + content);
        }
    }

    public static void w(String content) {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
        VLog.w(TAG, methodName + content);
    }

    public static void e(String content) {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
        VLog.e(TAG, methodName + content);
    }

    public static void i(String content) {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
        VLog.i(TAG, methodName + content);
    }

    public static void d(String tag, String content) {
        if (sVivoLogOn) {
            // The tagged variants log under "TorviRia/<tag>" and skip the caller lookup.
            VLog.d(TAG + "/" + tag, content);
        }
    }

    public static void w(String tag, String content) {
        VLog.w(TAG + "/" + tag, content);
    }

    public static void e(String tag, String content) {
        VLog.e(TAG + "/" + tag, content);
    }

    public static void e(String tag, String content, Exception e) {
        VLog.e(TAG + "/" + tag, content, e);
    }

    public static void i(String tag, String content) {
        VLog.i(TAG + "/" + tag, content);
    }

    public static void debug(String tag, String content) {
        d(tag, content);
    }

    public static void info(String tag, String content) {
        i(tag, content);
    }

    public static void error(String tag, String content) {
        e(tag, content);
    }

    public static void error(String content) {
        VLog.e(TAG, caller() + content);
    }

    public static void debugTrace(String content) {
        if (sVivoLogOn) {
            VLog.d(TAG, caller() + content);
        }
    }

    public static void errorTrace(String content) {
        VLog.e(TAG, caller() + content);
    }

    /**
     * "class#method--> " of the caller of the method that calls this one.
     */
    private static String caller() {
        // One frame deeper than the direct methods, because caller() itself adds a frame between
        // the public method and the code being reported.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        return ste.getClassName() + "#" + ste.getMethodName() + "--> ";
    }
}
