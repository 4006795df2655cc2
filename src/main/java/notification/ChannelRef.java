/*
 * Looks up the notification service once, at construction, and keeps it in a final field.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

/** Holds the system NotificationManager. */
public final class ChannelRef {
    public final NotificationManager manager;

    public ChannelRef(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
