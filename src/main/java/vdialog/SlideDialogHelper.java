/*
 * Holds the state for sliding a dialog window vertically: the window's layout params, start and
 * target positions, the target dim amount, a fling animator, and the frame and handler plumbing
 * that applies its positions. The frame callback advances the animator by the seconds elapsed
 * since startTime and writes the resulting y into layoutParams. It then re-posts itself to the
 * choreographer until the animation finishes or reaches targetY. Positions are applied only while
 * layoutParams is non-null and attributesUpdatable is true.
 */
package vdialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import app.theme.LogUtils;
import physics.FlingAnimation;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.R)
public final class SlideDialogHelper {
    public Window window = null;
    public boolean attributesUpdatable = false;
    public boolean slideEnabled = true;
    public boolean slideStarted = false;
    public float startY = 0;
    public float currentY = 0;
    public int startOffset = 0;
    public WindowManager.LayoutParams layoutParams = null;
    public int targetY = 0;
    public float targetDimAmount = 0;
    public long startTime = 0;
    public FlingAnimation animator;
    public final Context context;
    public final Dialog dialog;
    public Choreographer choreographer = null;
    public boolean frameScheduled = false;
    public SlideHandler handler = null;
    public long lastFrameTime = 0;
    public boolean dismissing = false;
    public boolean dismissed = false;
    public int gravity = -1;
    public boolean touchOutsideEnabled = false;
    public int touchSlop = 0;

    // Applies a y offset that was computed off the UI thread.
    public static final class SlideHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the helper alive; once the helper is
         * collected, messages are dropped.
         */
        public final WeakReference hostRef;
        /**
         * The no-argument Handler constructor binds to the creating thread's looper, which the
         * frame callback compares against to decide whether to post.
         */
        public SlideHandler(final SlideDialogHelper slide) {
            super();
            this.hostRef = new WeakReference<>(slide);
        }
        @Override
        public void handleMessage(Message msg) {
            final SlideDialogHelper slide = (SlideDialogHelper) this.hostRef.get();
            if (slide == null) {
                return;
            }
            final int y = msg.arg1;
            WindowManager.LayoutParams params = slide.layoutParams;
            if (params != null && slide.attributesUpdatable) {
                params.y = y;
                slide.window.setAttributes(params);
            }
            super.handleMessage(msg);
        }
    }
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (SlideDialogHelper.this.animator != null) {
                long currentTime = System.currentTimeMillis();
                // startTime is in milliseconds, so the elapsed time is converted to seconds; 250
                // ms after the start passes 0.25.
                SlideDialogHelper.this.animator.advance((currentTime - SlideDialogHelper.this.startTime) / 1000.0f);
                int currentY = (int) SlideDialogHelper.this.animator.state.position;
                LogUtils.debug("VDialog/VDialogSlideHelper", "doFrame curY:" + currentY);
                // handler must be set before the first frame runs, since it is dereferenced here
                // without a check.
                if (Looper.myLooper() == SlideDialogHelper.this.handler.getLooper()) {
                    WindowManager.LayoutParams params = SlideDialogHelper.this.layoutParams;
                    if (params != null && SlideDialogHelper.this.attributesUpdatable) {
                        params.y = currentY;
                        SlideDialogHelper.this.window.setAttributes(params);
                    }
                } else {
                    LogUtils.debug("VDialog/VDialogSlideHelper", "post doFrameCallback to UI thread");
                    Message msg = Message.obtain();
                    msg.arg1 = currentY;
                    SlideDialogHelper.this.handler.sendMessage(msg);
                }
                // A frame that lands exactly on targetY stops re-posting even if the animator has
                // not finished.
                if (!SlideDialogHelper.this.animator.isFinished() && currentY != SlideDialogHelper.this.targetY) {
                    SlideDialogHelper.this.choreographer.postFrameCallback(this);
                }
            }
        }
    };
    public VelocityTracker velocityTracker = null;
    public SlideDialogHelper(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        this.window = dialog.getWindow();
    }
    public boolean isTouchOutside(Context context, MotionEvent event) {
        boolean result = false;
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decor = this.window.getDecorView();
        // Example: with a slop of 16 and a decor view 1000 px wide, x = -10 counts as inside,
        // while x = -17 or x = 1017 counts as outside.
        if (x < (-slop) || y < (-slop) || x > decor.getWidth() + slop || y > decor.getHeight() + slop) {
            result = true;
        }
        return result;
    }
}
