/*
 * Gives views press feedback by fading alpha: on touch down a 200 ms animator fades toward 0.3,
 * and on release or cancel a 250 ms animator fades back to 1.0. Both animators are created once
 * per view, stored as view tags and reused. Whichever starts takes over from the other's current
 * alpha if that one is still running, and cancels it. Also builds tint color state lists with
 * faded pressed and disabled colors, and sets a layout height or text colors only when they
 * differ.
 */
package app.theme;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.R;

public final class ViewPressFeedback {
    /**
     * Cubic Bezier easing shared by the press and release animators.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.33F, 0.1F, 0.67F, 1.0F);

    /**
     * One shared, stateless instance can serve many views because all per-view state lives in view
     * tags.
     */
    public static final PressTouchListener touchListener = new PressTouchListener();

    /**
     * Only runs for a non-null, enabled, clickable view.
     */
    public static void animateRelease(View view) {
        if ((view != null && view.isEnabled()) && view.isClickable()) {
            Object downTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
            Object upTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
            ValueAnimator downAnimator = downTag instanceof ValueAnimator ? (ValueAnimator) downTag : null;
            ValueAnimator upAnimator = upTag instanceof ValueAnimator ? (ValueAnimator) upTag : null;
            if (upAnimator == null) {
                upAnimator = new ValueAnimator();
                upAnimator.setDuration(250);
                upAnimator.setInterpolator(interpolator);
                if (view != null) {
                    view.setTag(R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, upAnimator);
                }
            }
            // Clearing first keeps exactly one updater on the reused animator instead of stacking
            // one per release.
            upAnimator.removeAllUpdateListeners();
            upAnimator.addUpdateListener(new UpAlphaUpdater(view));
            float startAlpha;
            // Starting from the press animator's current value reverses a quick tap mid-fade, e.g.
            // released at 0.6 it animates from 0.6 to 1.0; otherwise it starts from the fully
            // pressed 0.3.
            if (downAnimator != null && downAnimator.isRunning()) {
                startAlpha = (Float) downAnimator.getAnimatedValue("alpha");
                // Cancelled after reading the value so its updater stops writing alpha while the
                // release runs.
                downAnimator.cancel();
            } else {
                startAlpha = 0.3f;
            }
            upAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startAlpha, 1.0f));
            upAnimator.start();
        }
    }

    /**
     * Entries 0 to 4 of stateSets (disabled, pressed, selected, activated, focused) get the color
     * at 30% of its alpha, truncated, e.g. 255 becomes 76; the window-unfocused and default
     * entries keep the full color.
     */
    public static ColorStateList createTintStateList(int color) {
        int alpha = (int) (((float) Color.alpha(color)) * 0.3f);
        int[][] states = stateSets;
        int[] colors = new int[states.length];
        for (int i = 0; i < states.length; i++) {
            if (i != 0) {
                if (!(i != 1)) {
                    colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                } else if (!(i != 2)) {
                    colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                } else if (!(i != 3)) {
                    colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                } else if (!(i != 4)) {
                    colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    colors[i] = color;
                }
            } else {
                colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        return new ColorStateList(states, colors);
    }

    /**
     * Returns null for an invalid resource id instead of resolving a color.
     */
    public static ColorStateList getThemeTintStateList(Context context, int colorResId) {
        if (!ColorResourceUtils.isValidResId(colorResId)) {
            return null;
        }
        return createTintStateList(ColorResourceUtils.getColor(context, colorResId));
    }

    public static Object getTagValue(View view, int key) {
        if (view == null) {
            return null;
        }
        return view.getTag(key);
    }

    /**
     * Order matters because a ColorStateList uses the first matching set: disabled wins over
     * pressed, and the empty set at the end matches every state. A negated attribute means that
     * state is absent.
     */
    public static final int[][] stateSets = {new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_activated}, new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_window_focused}, new int[0]};

    static {
        new PathInterpolator(0.33F, 0.1F, 0.67F, 1.0F);
    }

    /**
     * Writes only when the height differs, since setLayoutParams requests a new layout.
     */
    public static void setLayoutHeight(View view, int height) {
        if ((view != null) && (view.getLayoutParams() != null)) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp.height == height) {
            } else {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Compares by reference, so an equal but distinct ColorStateList is still applied.
     */
    public static <T extends TextView> void setTextColorIfChanged(T textView, ColorStateList colorStateList) {
        if ((textView != null) && (colorStateList != null)) {
            if (textView.getTextColors() == colorStateList) {
            } else {
                textView.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Fades a clickable view to 30% alpha while pressed and back to full alpha on release,
     * performing the click when the release happens inside the view.
     */
    public static final class PressTouchListener implements android.view.View.OnTouchListener {
        /**
         * Returning true for every event consumes the whole gesture, so the click is triggered
         * here through performClick; moves and other actions fall through untouched.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if ((view != null) && view.isEnabled() && view.isClickable()) {
                        Object downTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
                        Object upTag = getTagValue(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
                        ValueAnimator pressDownAnimator = downTag instanceof ValueAnimator ? (ValueAnimator) downTag : null;
                        ValueAnimator animator = upTag instanceof ValueAnimator ? (ValueAnimator) upTag : null;
                        if (pressDownAnimator == null) {
                            pressDownAnimator = new ValueAnimator();
                            pressDownAnimator.setDuration(200L);
                            pressDownAnimator.setInterpolator(interpolator);
                            if (view != null) {
                                view.setTag(R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, pressDownAnimator);
                            }
                        }
                        pressDownAnimator.removeAllUpdateListeners();
                        pressDownAnimator.addUpdateListener(new DownAlphaUpdater(view));
                        float startAlpha;
                        // Continues from the release animator's alpha if a release fade is still
                        // running, so a fast re-press does not jump.
                        if (animator != null && animator.isRunning()) {
                            startAlpha = (Float) animator.getAnimatedValue("alpha");
                            animator.cancel();
                        } else {
                            startAlpha = 1.0F;
                        }
                        pressDownAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3F));
                        pressDownAnimator.start();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clicks only when the rounded release point lies inside the view's own
                    // bounds, in view-local coordinates; releasing outside just fades back.
                    if (view.isEnabled() && view.isClickable() && new Rect(0, 0, view.getWidth(), view.getHeight()).contains(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()))) {
                        view.performClick();
                    }
                    // The fade back runs whether or not a click happened.
                    animateRelease(view);
                    break;
                // A cancelled gesture fades back without clicking.
                case MotionEvent.ACTION_CANCEL:
                    animateRelease(view);
                    break;
            }
            return true;
        }
    }
}
