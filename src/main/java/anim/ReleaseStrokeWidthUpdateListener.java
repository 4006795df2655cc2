/*
 * Adds nothing of its own: each frame stores the stroke width and invalidates the layout.
 */
package anim;

import com.torviria.widget.button.VAnimLinearLayout;

/**
 * The release animation updates the same value as the press one.
 */
public final class ReleaseStrokeWidthUpdateListener extends PressStrokeWidthUpdateListener {
    public ReleaseStrokeWidthUpdateListener(VAnimLinearLayout layout) {
        super(layout);
    }
}
