/*
 * Passes font-load results on to another callback. A retrieved typeface is first set on the paint
 * through the text appearance, so the paint already uses it when the wrapped callback hears of it.
 * Failures are passed through unchanged and leave the paint as it was.
 */
package textappearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * {@link TextAppearanceFontCallback} that applies the fetched typeface to the
 * {@link TextPaint} and then notifies the wrapped callback.
 */
public final class ApplyFontCallback extends TextAppearanceFontCallback {

    public final TextAppearance appearance;

    public final TextPaint paint;

    public final TextAppearanceFontCallback callback;

    public ApplyFontCallback(TextAppearance appearance, TextPaint paint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasRetrievedSynchronously) {
        // The paint is updated before the wrapped callback runs, so that callback sees the new
        // typeface, size and letter spacing.
        appearance.applyTypefaceToPaint(paint, typeface);
        callback.onFontRetrieved(typeface, fontWasRetrievedSynchronously);
    }
}
