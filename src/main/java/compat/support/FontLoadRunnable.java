/*
 * Wraps a typeface and its callback so that the delivery can be posted and run later on whatever
 * thread should receive it.
 */
package compat.support;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoadRunnable implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final Typeface typeface;

    public FontLoadRunnable(ResourcesCompat.FontCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        callback.onFontRetrieved(typeface);
    }
}
