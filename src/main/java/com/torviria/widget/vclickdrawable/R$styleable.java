package com.torviria.widget.vclickdrawable;

public final class R$styleable {
    public static final int[] ColorDrawable;
    /**
     * Index into ColorDrawable for TypedArray lookups; slot 0 holds R$attr.click_color.
     */
    public static final int ColorDrawable_click_color = 0;

    private R$styleable() {
    }

    static {
        ColorDrawable = new int[]{
                2130903258
        };
    }
}
