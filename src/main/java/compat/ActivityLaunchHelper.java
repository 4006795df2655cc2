/*
 * Passes an intent and launch options straight to Context.startActivity; neither the outer class
 * nor Launcher can be instantiated.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity from a host context, with launch options. */
public final class ActivityLaunchHelper {
    private ActivityLaunchHelper() {
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * A non-activity context needs FLAG_ACTIVITY_NEW_TASK on the intent, and this method does
         * not add it.
         */
        public static void startActivity(Context context, Intent intent, Bundle options) {
            context.startActivity(intent, options);
        }
    }
}
