/*
 * Static view helpers: dp to pixels, the content container, the RTL test, tint mode parsing, and
 * padding driven by window insets. doOnApplyWindowInsets records the view's relative padding once
 * as a PaddingState. It then installs a ViewCompat insets listener that gives a fresh copy of that
 * state to an OnApplyInsetsListener, such as EdgeInsetsPaddingListener, on every dispatch. It also
 * asks for a dispatch now or, through ApplyInsetsOnAttachListener, on first attach. Listeners
 * change the copy's fields a to d and apply them to the view themselves.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class MaterialViewUtils {

    /**
     * insets 分发时的回调，可基于传入的内边距状态修改内边距并返回 insets。
     */
    public interface OnApplyInsetsListener {

        /**
         * The padding state is a fresh copy for this dispatch and may be changed freely; the
         * returned insets are what the view's dispatch returns.
         */
        WindowInsetsCompat onApplyWindowInsets(
                View view,
                WindowInsetsCompat insets,
                PaddingState initialPadding);
    }

    /**
     * 内边距状态：a=start, b=top, c=end, d=bottom
     */
    public static final class PaddingState {

        public int a;
        public int b;
        public int c;
        public int d;

        /**
         * The arguments come in the order setPaddingRelative takes: start, top, end, bottom.
         */
        public PaddingState(int startPadding, int topPadding, int endPadding, int bottomPadding) {
            this.a = startPadding;
            this.b = topPadding;
            this.c = endPadding;
            this.d = bottomPadding;
        }

        /**
         * Copies the four values, so changes to the copy leave the other state as it was.
         */
        public PaddingState(PaddingState other) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 8 dp at density 2.0 gives 16.0f.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Looks for the android.R.id.content container under the view's root; a null view gives null.
     */
    public static ViewGroup getContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView;
        }

        // Falls back to the root only when it is a ViewGroup other than the view itself; a lone
        // detached view gets null.
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    /**
     * The padding is recorded once, at call time, so the listener never sees padding changes made
     * elsewhere later. Any listener set earlier through ViewCompat.setOnApplyWindowInsetsListener
     * is replaced.
     */
    public static void doOnApplyWindowInsets(
            View view, final OnApplyInsetsListener listener) {
        // 记录视图的初始内边距，每次 insets 分发时以其副本交给 listener
        final PaddingState initialPaddingState = new PaddingState(
                ViewCompat.getPaddingStart(view),
                view.getPaddingTop(),
                ViewCompat.getPaddingEnd(view),
                view.getPaddingBottom());

        ViewCompat.setOnApplyWindowInsetsListener(view,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // Copy the recorded padding on every dispatch so a listener that adds to
                        // it starts from the original values each time instead of compounding.
                        PaddingState initialPadding = new PaddingState(initialPaddingState);
                        return listener.onApplyWindowInsets(view, insets, initialPadding);
                    }
                });
        if (ViewCompat.isAttachedToWindow(view)) {
            // The view is attached so request insets dispatching to trigger the listener
            // immediately.
            ViewCompat.requestApplyInsets(view);
        } else {
            // Not attached yet: ApplyInsetsOnAttachListener requests the dispatch once on attach, then unregisters.
            view.addOnAttachStateChangeListener(new ApplyInsetsOnAttachListener());
        }
    }

    /**
     * Only the value 1 counts as right-to-left; anything else is treated as left-to-right.
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only 3, 5, 9, 14, 15 and 16 map to a mode; any other value returns fallback as passed, null
     * included.
     */
    public static PorterDuff.Mode parseTintMode(int intValue, PorterDuff.Mode fallback) {
        // For example, parseTintMode(14, null) gives MULTIPLY and parseTintMode(0, SRC_IN) gives
        // SRC_IN.
        if (intValue == 3) {
            return PorterDuff.Mode.SRC_OVER;
        } else if (intValue == 5) {
            return PorterDuff.Mode.SRC_IN;
        } else if (intValue == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        } else if (intValue == 14) {
            return PorterDuff.Mode.MULTIPLY;
        } else if (intValue == 15) {
            return PorterDuff.Mode.SCREEN;
        } else if (intValue == 16) {
            return PorterDuff.Mode.ADD;
        }
        return fallback;
    }
}
