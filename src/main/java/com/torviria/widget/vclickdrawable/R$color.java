package com.torviria.widget.vclickdrawable;

public final class R$color {
    public static final int torviria_vclickdrawable_background_rom13_5;

    private R$color() {
    }

    static {
        // Assigned here rather than inline, so callers read it at run time.
        torviria_vclickdrawable_background_rom13_5 = 2131034729;
    }
}
