package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.f0_2;
import androidx.core.view.v_2;

import com.google.android.material.bottomappbar.BottomAppBar$c;

// 按配置把底部、起始端、结束端的 insets 累加到内边距上，设置到视图后再交给委托处理
public final class l_2 implements m_2.b_2 {

    // 是否累加底部 insets
    public final boolean a;
    // 是否累加起始端 insets（RTL 时加到结束端）
    public final boolean b;
    // 是否累加结束端 insets（RTL 时加到起始端）
    public final boolean c;
    // 链式委托，可为 null
    public final m_2.b_2 d;

    public l_2(boolean applyBottomInset, boolean applyStartInset, boolean applyEndInset, BottomAppBar$c delegate) {
        this.a = applyBottomInset;
        this.b = applyStartInset;
        this.c = applyEndInset;
        this.d = delegate;
    }

    /**
     * initialPaddingState arrives as a fresh copy on every dispatch, so the += below never piles
     * up across repeated dispatches.
     */
    @Override
    public f0_2 a(View view, f0_2 insets, m_2.c_2 initialPaddingState) {
        if (a) {
            initialPaddingState.d += insets.a();
        }
        // Start and end swap in RTL: the value added to the start padding in LTR goes to the end
        // padding in RTL, and the reverse.
        boolean isLayoutRtl = m_2.d(view);
        if (b) {
            if (isLayoutRtl) {
                initialPaddingState.c += insets.b();
            } else {
                initialPaddingState.a += insets.b();
            }
        }
        if (c) {
            if (isLayoutRtl) {
                initialPaddingState.a += insets.c();
            } else {
                initialPaddingState.c += insets.c();
            }
        }
        v_2.e_2.k(view, initialPaddingState.a, initialPaddingState.b, initialPaddingState.c, initialPaddingState.d);
        m_2.b_2 onApplyInsetsListener = d;
        // The delegate receives the padding state with these additions; without a delegate the
        // insets are returned unchanged.
        return onApplyInsetsListener != null ? onApplyInsetsListener.a(view, insets, initialPaddingState) : insets;
    }
}
