/*
 * Adapts androidx's ComplexColorCompat into a holder with a fixed shader and state list and a
 * changeable colour. inflate lets androidx parse the resource and copies its shader and default
 * colour; for a non-gradient it also loads the colour state list.
 */
package compat.support;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

/**
 * A colour that is a plain colour, a colour state list or a gradient (shader).
 */
public final class ComplexColorCompat {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public int color;

    public ComplexColorCompat(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * Reads a colour resource: a gradient or a selector, parsed as androidx does; null when it is
     * neither.
     */
    public static ComplexColorCompat inflate(Resources resources, int resId, Resources.Theme theme) {
        androidx.core.content.res.ComplexColorCompat color =
                androidx.core.content.res.ComplexColorCompat.inflate(resources, resId, theme);
        if (color == null) {
            return null;
        }
        // For a selector, the resource is read a second time through Resources to get the full
        // state list; a gradient keeps a null list.
        ColorStateList list = color.isGradient() ? null : resources.getColorStateList(resId, theme);
        return new ComplexColorCompat(color.getShader(), list, color.getColor());
    }
}
