package app.vclick;

import android.util.Property;

/** Property that animates the opacity of a {@link FadeItem} and redraws its owner. */
public abstract class OpacityProperty<T> extends Property<T, Integer> {
    public OpacityProperty() {
        super(Integer.class, "opacity");
    }

    @Override
    public final void set(T object, Integer value) {
        // Targets other than FadeItem fail this cast. Redrawing the owner makes the new alpha show
        // on the next draw.
        FadeItem fade = (FadeItem) object;

        fade.alpha = value;
        fade.owner.redraw();
    }
}
