/*
 * Callers fill the public fields and then call build, which feeds them into a platform
 * Notification.Builder for channelId. Only the small icon and the flags carry over from
 * rawNotification, and the style adds only its big text. build sets the title and text exactly as
 * given; textOf is a separate helper for shortening long text before it is assigned.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

/**
 * Builds a notification from public fields. rawNotification is the template whose icon and flags
 * the built notification keeps.
 */
public final class NotificationBuilder {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification rawNotification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bundle extras;
    public int priority;
    public boolean autoCancel;
    public boolean showWhen;
    public NotificationTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text to 5 KB, as notifications keep no more. */
    public static CharSequence textOf(CharSequence text) {
        // length counts chars, so a 6000-char text keeps its first 5120 chars; null and shorter
        // text come back unchanged.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setStyle(NotificationTextStyle style) {
        this.style = style;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setShowWhen(showWhen)
                .setAutoCancel(autoCancel)
                .setSmallIcon(rawNotification.icon);
        // Extras are set only when non-null.
        if (extras != null) {
            builder.setExtras(extras);
        }
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification notification = builder.build();
        // The template flags are OR'd in after build, so they add to the flags the builder set,
        // such as auto-cancel, and never clear them.
        notification.flags |= rawNotification.flags;
        return notification;
    }
}
