package textappearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.fragment.app.n_2;

/**
 * {@link n_2} that applies the fetched typeface to the
 * {@link TextPaint} and then notifies the wrapped callback.
 */
public final class ApplyFontCallback extends n_2 {

    public final TextAppearance appearance;

    public final TextPaint paint;

    public final n_2 callback;

    public ApplyFontCallback(TextAppearance appearance, TextPaint paint, n_2 callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    /**
     * Only forwards the reason. The paint keeps the typeface it already had.
     */
    @Override
    public void g(int reason) {
        callback.g(reason);
    }

    @Override
    public void h(Typeface typeface, boolean fontWasRetrievedSynchronously) {
        // The paint is updated before the wrapped callback is told, so it sees the new typeface
        // already applied.
        appearance.applyTypefaceToPaint(paint, typeface);
        callback.h(typeface, fontWasRetrievedSynchronously);
    }
}
