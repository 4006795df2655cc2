/*
 * Adds nothing of its own: each frame stores the colour and sets both outline shadow colours.
 */
package anim;

import com.torviria.widget.button.VAnimLinearLayout;

/**
 * The release animation updates the same value as the press one.
 */
public final class ReleaseColorUpdateListener extends PressColorUpdateListener {
    public ReleaseColorUpdateListener(VAnimLinearLayout layout) {
        super(layout);
    }
}
