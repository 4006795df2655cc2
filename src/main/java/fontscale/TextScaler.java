package fontscale;

import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

/**
 * Wraps a {@link CornerSize} in an {@link AdjustedCornerSize} using {@link #scale}, unless it is a
 * {@link RelativeCornerSize}.
 */
public final class TextScaler {
    /**
     * Read on each wrap call, so changing it affects later wraps.
     */
    public float scale;

    public TextScaler(float scale) {
        this.scale = scale;
    }

    public final CornerSize wrap(CornerSize unit) {
        // Only a RelativeCornerSize is returned as is; any other unit gets a new wrapper.
        return (unit instanceof RelativeCornerSize) ? unit : new AdjustedCornerSize(scale, unit);
    }
}
