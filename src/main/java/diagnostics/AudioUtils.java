/*
 * Asks the audio service which packages are recording and checks that each listed entry is this
 * app's own package. The answer is a semicolon-separated list, and each entry may carry a colon
 * suffix. An empty answer counts as no other recorder.
 */
package diagnostics;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import java.util.Arrays;

public final class AudioUtils {
    /**
     * Returns true when no package other than this app is recording.
     */
    public static boolean isNoOtherRecording(Context context) {
        String activePkg = ((AudioManager) context.getSystemService("audio"))
                .getParameters("get_active_recording_pkg");
        if (TextUtils.isEmpty(activePkg)) {
            return true;
        }
        String[] pkgs = activePkg.split(";");
        LogUtils.debug("AudioUtils", "pkgs : " + Arrays.toString(pkgs));
        String myPkg = "com.vivo.voicerecognition";
        if (pkgs.length == 0) {
            return true;
        }
        for (String recPkg : pkgs) {
            if (!TextUtils.isEmpty(recPkg) && !recPkg.equals(",")) {
                // For example, the entry "x:5" is compared as "x". Any name other than myPkg ends
                // the scan with false.
                if (recPkg.contains(":")) {
                    recPkg = recPkg.split(":")[0];
                }
                if (!recPkg.equals(myPkg)) {
                    return false;
                }
            }
        }
        return true;
    }
}
