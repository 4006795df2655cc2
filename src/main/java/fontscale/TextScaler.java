package fontscale;

import dimension.Dimension;
import dimension.ScaledDimension;
import dimension.UnscaledDimension;

/**
 * Wraps a {@link Dimension} in a {@link ScaledDimension} using {@link #scale}, unless it is an
 * {@link UnscaledDimension}.
 */
public final class TextScaler {
    /**
     * Read on each wrap call, so changing it affects later wraps.
     */
    public float scale;

    public TextScaler(float scale) {
        this.scale = scale;
    }

    public final Dimension wrap(Dimension unit) {
        // Only an UnscaledDimension is returned as is; any other unit gets a new wrapper.
        return (unit instanceof UnscaledDimension) ? unit : new ScaledDimension(scale, unit);
    }
}
