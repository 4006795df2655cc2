/*
 * On a dialog click, turns on notifications for a fixed package under the calling process's uid,
 * through the notification service object obtained by reflection.
 */
package voice.settings;

import android.app.INotificationManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;

import diagnostics.LogUtils;

/**
 * 开启本应用通知的监听
 */
public final class EnableNotificationsListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A RemoteException or reflection failure is logged and swallowed, so none of them leaves
        // the click handler. The success debug line is then skipped.
        try {
            ((INotificationManager) NotificationManager.class.getMethod("getService").invoke(null))
                    .setNotificationsEnabledForPackage("com.vivo.voicerecognition", android.os.Process.myUid(), true);
            LogUtils.debug("NotificationUtils", "updateNotificationChannelForPackage");
        } catch (RemoteException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtils.errorWithThrowable("NotificationUtils", "", e);
        }
    }
}
