package com.torviria.widget.vclickdrawable;

/**
 * Its one ID must equal the single entry of R$styleable.ColorDrawable.
 */
public final class R$attr {
    public static final int click_color = 2130903258;

    private R$attr() {
    }
}
