package app.theme;

import vivo.util.VLog;

/**
 * 日志打印工具类
 *
 */
public class LogUtils {
    private static boolean sVivoLogOn = true;
    private static final String TAG = "TorviRia";
    /**
     * Evaluated once when the class loads, so later changes to the feature value are not seen.
     */
    public static boolean sIsDebugOn = (FeatureUtils.getFeatureValue(0, "com.torviria.debug") == 1);

    public static void init(boolean isON) {
        sVivoLogOn = isON;
    }

    public static void v(String content) {
        // Index 3 is meant to be the frame that called this method, skipping the stack-walk frames
        // and this method itself. Calling through another wrapper shifts it to the wrong frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
        String methodName = ste.getClassName() + "#" + ste.getMethodName() + "--> ";
        VLog.v(TAG, methodName + content);
    }

    public static void d(String content) {
        // init gates only debug output; v, w, e and i always log.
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
}
