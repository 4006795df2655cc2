/*
 * An InsetDrawable whose insets never show up as view padding.
 */
package app.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * The card's background or foreground drawn inside the card's compat padding.
 */
public class CardInsetDrawable extends InsetDrawable {

    public CardInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // The insets are pixels on each side. With bounds of 100 by 100 and all four insets at 8,
        // the wrapped drawable is drawn at 84 by 84.
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Reports no padding, so setting this as the card's background keeps the card's own padding
     * (shadow and content padding) instead of replacing it with the insets.
     */
    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }
}
