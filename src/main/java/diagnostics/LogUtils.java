/*
 * Thin wrappers over VLog that prefix each tag with "VoiceRecognition-" and turn empty messages
 * into null. Only debug is gated by logEnabled; info, warn and error always log.
 */
package diagnostics;

import android.os.Build;

import vivo.util.VLog;

/**
 * Log utility for voicerecognition app.
 */
public final class LogUtils {
    private static final String LOG_PREFIX = "VoiceRecognition-";

    /**
     * Computed once at class load: true when the persist.sys.log.ctrl property is "yes" or the
     * build type is eng. RecognitionRecordTask also reads it to decide whether to write its text
     * log.
     */
    public static boolean logEnabled = ("yes".equals(
            SystemPropertiesUtils.get("persist.sys.log.ctrl", "no")))
            || "eng".equals(Build.TYPE);

    static {
        // Reads the simulate property; the value is not used.
        try {
            ((Integer) SystemPropertiesUtils.systemPropertiesClass.getMethod("getInt", String.class, int.class)
                    .invoke(null, "persist.sys.prop.voicewakeup.simulate", 0)).intValue();
        } catch (Exception e) {
            // ignore
        }
    }

    public static final void debug(String tag, String msg) {
        if (logEnabled) { VLog.d(LOG_PREFIX.concat(tag), emptyToNull(msg)); }
    }

    public static final void error(String tag, String msg) {
        VLog.e(LOG_PREFIX.concat(tag), emptyToNull(msg));
    }

    public static final void errorWithThrowable(String tag, String msg, Exception e) {
        VLog.e(LOG_PREFIX.concat(tag), emptyToNull(msg), e);
    }

    public static final void info(String tag, String msg) {
        VLog.i(LOG_PREFIX.concat(tag), emptyToNull(msg));
    }

    public static String emptyToNull(String msg) {
        return msg == null || "".equals(msg) ? null : msg;
    }

    public static final void warn(String tag, String msg) {
        VLog.w(LOG_PREFIX.concat(tag), emptyToNull(msg));
    }
}
