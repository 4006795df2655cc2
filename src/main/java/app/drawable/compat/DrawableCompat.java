package app.drawable.compat;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Helper for accessing features in {@link Drawable}. */
public final class DrawableCompat {

    /**
     * Check whether this Drawable can be themed.
     *
     * @return {@code true} if this Drawable can be themed, {@code false} if it cannot be themed.
     */
    public static boolean isThemeable(Drawable d) {
        // Calls straight through with no version check, so the platform must have this Drawable
        // method. A null drawable throws NullPointerException, as do all helpers here.
        return d.canApplyTheme();
    }

    /**
     * Return the alpha value of this drawable.
     */
    public static int getAlpha(Drawable d) {
        return d.getAlpha();
    }

    /**
     * Returns the current color filter, or {@code null} if none set.
     *
     * @return the current color filter, or {@code null} if none set
     * @see Drawable#setColorFilter(ColorFilter)
     */
    public static ColorFilter getColorFilter(Drawable d) {
        // The base Drawable returns null here unless a subclass reports the filter it holds.
        return d.getColorFilter();
    }

    /**
     * Indicates whether the Drawable mirrors itself horizontally when the layout direction is RTL
     * (right-to-left).
     *
     * @return boolean Returns true if the Drawable should be mirrored, false if not.
     */
    public static boolean isAutoMirrored(Drawable d) {
        return d.isAutoMirrored();
    }

    /**
     * Specifies a tint for this drawable as a color integer.
     *
     * @param tint the tint color to apply
     */
    public static void setTint(Drawable d, int tint) {
        d.setTint(tint);
    }

    /**
     * Specifies a tint list for this drawable as a color state list.
     *
     * @param tint the tint list to apply
     */
    public static void setTintList(Drawable d, ColorStateList tint) {
        // Passing null clears any tint set earlier, including one from setTint.
        d.setTintList(tint);
    }

    /**
     * Specifies a tint blending mode for this drawable.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    public static void setTintMode(Drawable d, PorterDuff.Mode tintMode) {
        d.setTintMode(tintMode);
    }
}
