/*
 * Starts one HandlerThread when the class loads and shares its Handler, so posted tasks run in
 * order on that thread; removeTask drops a runnable's pending posts.
 */
package diagnostics;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler Utils, running on a background HandlerThread.
 */
public final class HandlerUtils {
    public static final Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("AsyncHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
