package compat.support;

import android.graphics.Typeface;

/**
 * Runs the callback with the typeface given at construction; the typeface can be null.
 */
public final class FontLoadRunnable implements Runnable {
    public final FontResources.ResultCallback callback;
    public final Typeface typeface;

    public FontLoadRunnable(FontResources.ResultCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        callback.onTypefaceLoaded(typeface);
    }
}
