/*
 * Hands a typeface to an applier when a font load ends, unless cancelled has been set. On success
 * the retrieved typeface is used. On failure the typeface given to the constructor is used as the
 * fallback.
 */
package textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * {@link TextAppearanceFontCallback} which passes the typeface to a {@link TypefaceApplier} unless cancelled.
 */
public final class TypefaceCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;

    public final TypefaceApplier applier;

    /**
     * Starts false. Once it is set to true, both callbacks do nothing.
     */
    public boolean cancelled;

    public TypefaceCallback(TypefaceApplier applier, Typeface typeface) {
        this.typeface = typeface;
        this.applier = applier;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!cancelled) applier.apply(typeface);
    }

    @Override
    public void onFontRetrieved(Typeface retrievedTypeface, boolean fontWasRetrievedSynchronously) {
        if (!cancelled) applier.apply(retrievedTypeface);
    }

    public interface TypefaceApplier {
        void apply(Typeface typeface);
    }
}
