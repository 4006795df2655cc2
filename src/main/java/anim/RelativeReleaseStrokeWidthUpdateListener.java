/*
 * Adds nothing of its own: each frame stores the stroke width and invalidates the relative layout,
 * exactly as on press.
 */
package anim;

import com.torviria.widget.button.VAnimRelativeLayout;

/**
 * The release animation updates the same value as the press one.
 */
public final class RelativeReleaseStrokeWidthUpdateListener extends RelativePressStrokeWidthUpdateListener {
    public RelativeReleaseStrokeWidthUpdateListener(VAnimRelativeLayout layout) {
        super(layout);
    }
}
