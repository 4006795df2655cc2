/*
 * Uses the system display density, so no context is needed. For example, 2.5 dp at density 3 is
 * 7.5, which rounds to 8.
 */
package app.theme;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DimensionUtils {
    /**
     * dp to whole pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dp2Px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
