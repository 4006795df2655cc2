/*
 * Requests one insets dispatch when its view first attaches to a window, then unregisters;
 * detaching does nothing. MaterialViewUtils.doOnApplyWindowInsets uses it for views that are not
 * yet attached.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.ViewCompat;

// 视图附着到窗口时请求一次 insets 分发，并移除自身
public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View view) {
        // Unregister first so the request fires only once, on the first attach.
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
