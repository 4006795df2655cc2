package com.vivo.springkit;

/**
 * Every ID here also sits in an R$styleable array. The rl_ IDs run consecutively from 2130903997
 * to 2130904006, so changing one means changing its array entry.
 */
public final class R$attr {
    public static final int disallowintercept_enable = 2130903445;
    public static final int rl_disallow_intercept_enable = 2130903997;
    public static final int rl_load_more_enabled = 2130903998;
    public static final int rl_load_more_footer_index = 2130903999;
    public static final int rl_load_more_footer_max_offset = 2130904000;
    public static final int rl_nested_scrolling_enable = 2130904001;
    public static final int rl_refresh_enabled = 2130904002;
    public static final int rl_refresh_header_index = 2130904003;
    public static final int rl_refresh_header_max_offset = 2130904004;
    public static final int rl_swipe_target_index = 2130904005;
    public static final int rl_touch_enable = 2130904006;
    public static final int touch_enable = 2130904288;

    private R$attr() {
    }
}
