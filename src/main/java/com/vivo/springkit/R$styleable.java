package com.vivo.springkit;

public final class R$styleable {
    public static final int[] NestedScrollLayout;
    /**
     * Each index constant is a position in the array of its group, for TypedArray lookups.
     */
    public static final int NestedScrollLayout_disallowintercept_enable = 0;
    public static final int NestedScrollLayout_touch_enable = 1;
    public static final int[] NestedScrollRefreshLoadMoreLayout;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable = 0;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled = 1;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_index = 2;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset = 3;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable = 4;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled = 5;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_index = 6;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset = 7;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_swipe_target_index = 8;
    public static final int NestedScrollRefreshLoadMoreLayout_rl_touch_enable = 9;

    private R$styleable() {
    }

    static {
        // Two entries in ascending ID order: disallowintercept_enable at 0, then touch_enable at
        // 1.
        NestedScrollLayout = new int[]{
                2130903445,
                2130904288
        };
        // Ten entries, indices 0 to 9, in the same order as the rl_ IDs. Reordering them would
        // shift every index constant above.
        NestedScrollRefreshLoadMoreLayout = new int[]{
                2130903997,
                2130903998,
                2130903999,
                2130904000,
                2130904001,
                2130904002,
                2130904003,
                2130904004,
                2130904005,
                2130904006
        };
    }
}
