/*
 * A mutable holder; NotificationBuilder reads only bigText from it.
 */
package compat;

/** The expanded text of a notification (a big-text style). */
public final class NotificationTextStyle {
    public CharSequence bigText;
}
