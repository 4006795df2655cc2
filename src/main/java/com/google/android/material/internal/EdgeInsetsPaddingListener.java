/*
 * An insets listener for MaterialViewUtils.doOnApplyWindowInsets. It adds system window insets to
 * the selected sides of the recorded padding, writes the result to the view with
 * setPaddingRelative, and passes the same padding state on to an optional delegate.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

// 按配置把底部、起始端、结束端的 insets 累加到内边距上，设置到视图后再交给委托处理
public final class EdgeInsetsPaddingListener implements MaterialViewUtils.OnApplyInsetsListener {

    // 是否累加底部 insets
    public final boolean applyBottomInset;
    // 是否累加起始端 insets（RTL 时加到结束端）
    public final boolean applyStartInset;
    // 是否累加结束端 insets（RTL 时加到起始端）
    public final boolean applyEndInset;
    // 链式委托，可为 null
    public final MaterialViewUtils.OnApplyInsetsListener delegate;

    public EdgeInsetsPaddingListener(boolean applyBottomInset, boolean applyStartInset, boolean applyEndInset, MaterialViewUtils.OnApplyInsetsListener delegate) {
        this.applyBottomInset = applyBottomInset;
        this.applyStartInset = applyStartInset;
        this.applyEndInset = applyEndInset;
        this.delegate = delegate;
    }

    /**
     * initialPaddingState arrives as a fresh copy on every dispatch, so the += below never piles
     * up across repeated dispatches.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, MaterialViewUtils.PaddingState initialPaddingState) {
        if (applyBottomInset) {
            // The bottom padding grows by the bottom inset: a recorded 8 plus an inset of 48 gives
            // 56.
            initialPaddingState.d += insets.getSystemWindowInsetBottom();
        }
        // Start and end swap in RTL: the value added to the start padding in LTR goes to the end
        // padding in RTL, and the reverse.
        boolean isLayoutRtl = MaterialViewUtils.isLayoutRtl(view);
        if (applyStartInset) {
            if (isLayoutRtl) {
                // For example, in RTL with an end padding of 0 and a left inset of 24, c becomes
                // 24.
                initialPaddingState.c += insets.getSystemWindowInsetLeft();
            } else {
                // For example, in LTR with a start padding of 16 and a left inset of 24, a becomes
                // 40.
                initialPaddingState.a += insets.getSystemWindowInsetLeft();
            }
        }
        if (applyEndInset) {
            if (isLayoutRtl) {
                initialPaddingState.a += insets.getSystemWindowInsetRight();
            } else {
                initialPaddingState.c += insets.getSystemWindowInsetRight();
            }
        }
        // The top padding b is never changed here, so it stays at its recorded value.
        ViewCompat.setPaddingRelative(view, initialPaddingState.a, initialPaddingState.b, initialPaddingState.c, initialPaddingState.d);
        MaterialViewUtils.OnApplyInsetsListener onApplyInsetsListener = delegate;
        // The delegate receives the padding state with these additions; without a delegate the
        // insets are returned unchanged.
        return onApplyInsetsListener != null ? onApplyInsetsListener.onApplyWindowInsets(view, insets, initialPaddingState) : insets;
    }
}
