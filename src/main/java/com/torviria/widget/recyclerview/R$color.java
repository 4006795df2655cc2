package com.torviria.widget.recyclerview;

public final class R$color {
    /**
     * Bundled highlight color, used when the system color resource cannot be resolved.
     */
    public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131034768;

    private R$color() {
    }
}
