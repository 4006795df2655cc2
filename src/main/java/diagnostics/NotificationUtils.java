package diagnostics;

import com.vivo.voicerecognition.R;
import com.vivo.voicerecognition.app.VoiceRecognitionApp;

import config.VoiceConfig;
import notification.ChannelRef;

/**
 * Notification Utils.
 */
public final class NotificationUtils {
    public static boolean openNotificationShown;
    public static ChannelRef notificationHelper;

    static {
        notificationHelper = new ChannelRef(VoiceRecognitionApp.appContext);
    }

    /**
     * Returns whether notifications are enabled for the app.
     */
    public static boolean isNotificationsEnabled() {
        // The field is public and non-final, so a null value is rebuilt here before use.
        if (notificationHelper == null) {
            notificationHelper = new ChannelRef(VoiceRecognitionApp.appContext);
        }
        boolean enabled = notificationHelper.manager.areNotificationsEnabled();
        LogUtils.debug("NotificationUtils", "isNotificationsEnabled " + enabled);
        return enabled;
    }

    public static String getContentText(VoiceConfig voiceConfig){
        int[] stringResIds = new int[]{R.string.notificationCryProcess,
                                    R.string.notificationTruckHornProcess,
                                    R.string.notificationSmokeAlarmProcess};
        LogUtils.debug("NotificationUtils", "getContentText wakeupWordId:" +
                RecognitionState.voiceTypeId);
        // Ids 1–3 map in order to the three strings; for example, id 2 picks stringResIds[1]. Any
        // other id reads voiceConfig.tip, so voiceConfig must be non-null in that case.
        if (1 <= RecognitionState.voiceTypeId && RecognitionState.voiceTypeId <= 3) {
            return VoiceRecognitionApp.appContext.getString(
                    stringResIds[RecognitionState.voiceTypeId - 1]);
        } else {
            return voiceConfig.tip;
        }
    }
}
