/*
 * Adds nothing of its own: each frame stores the colour and sets both outline shadow colours of
 * the relative layout.
 */
package anim;

import com.torviria.widget.button.VAnimRelativeLayout;

/**
 * The release animation updates the same value as the press one.
 */
public final class RelativeReleaseColorUpdateListener extends RelativePressColorUpdateListener {
    public RelativeReleaseColorUpdateListener(VAnimRelativeLayout layout) {
        super(layout);
    }
}
