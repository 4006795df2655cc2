package com.google.android.material;

/**
 * Holds drawable resource ids as plain ints. Every field has a distinct value, so one id never
 * resolves to two names. All values share the upper half 0x7f07; for example, 0x7f0701e4 &
 * 0xffff0000 gives 0x7f070000. A new entry should keep that upper half and reuse no existing
 * value.
 */
public final class R$drawable {
    /**
     * Fields that have an initializer are compile-time constants. Code compiled against this class
     * holds its own copy of the number, so changing a value here reaches those callers only after
     * they are recompiled. Reading such a field does not trigger initialization of this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070188;
    public static final int abc_action_bar_item_background_material = 0x7f070189;
    public static final int abc_btn_borderless_material = 0x7f07018a;
    public static final int abc_btn_check_material = 0x7f07018b;
    public static final int abc_btn_check_material_anim = 0x7f07018c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07018d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07018e;
    public static final int abc_btn_colored_material = 0x7f07018f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070190;
    public static final int abc_btn_radio_material = 0x7f070191;
    public static final int abc_btn_radio_material_anim = 0x7f070192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070194;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070196;
    public static final int abc_cab_background_internal_bg = 0x7f070197;
    public static final int abc_cab_background_top_material = 0x7f070198;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070199;
    public static final int abc_control_background_material = 0x7f07019a;
    public static final int abc_dialog_material_background = 0x7f07019b;
    public static final int abc_edit_text_material = 0x7f07019c;
    public static final int abc_ic_ab_back_material = 0x7f07019d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07019e;
    public static final int abc_ic_clear_material = 0x7f07019f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0701a0;
    public static final int abc_ic_go_search_api_material = 0x7f0701a1;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0701a2;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0701a3;
    public static final int abc_ic_menu_overflow_material = 0x7f0701a4;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0701a5;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0701a6;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0701a7;
    public static final int abc_ic_search_api_material = 0x7f0701a8;
    public static final int abc_ic_voice_search_api_material = 0x7f0701a9;
    public static final int abc_item_background_holo_dark = 0x7f0701aa;
    public static final int abc_item_background_holo_light = 0x7f0701ab;
    public static final int abc_list_divider_material = 0x7f0701ac;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0701ad;
    public static final int abc_list_focused_holo = 0x7f0701ae;
    public static final int abc_list_longpressed_holo = 0x7f0701af;
    public static final int abc_list_pressed_holo_dark = 0x7f0701b0;
    public static final int abc_list_pressed_holo_light = 0x7f0701b1;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0701b2;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0701b3;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0701b4;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0701b5;
    public static final int abc_list_selector_holo_dark = 0x7f0701b6;
    public static final int abc_list_selector_holo_light = 0x7f0701b7;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0701b8;
    public static final int abc_popup_background_mtrl_mult = 0x7f0701b9;
    public static final int abc_ratingbar_indicator_material = 0x7f0701ba;
    public static final int abc_ratingbar_material = 0x7f0701bb;
    public static final int abc_ratingbar_small_material = 0x7f0701bc;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0701bd;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0701be;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0701bf;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0701c0;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0701c1;
    public static final int abc_seekbar_thumb_material = 0x7f0701c2;
    public static final int abc_seekbar_tick_mark_material = 0x7f0701c3;
    public static final int abc_seekbar_track_material = 0x7f0701c4;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0701c5;
    public static final int abc_spinner_textfield_background_material = 0x7f0701c6;
    public static final int abc_switch_thumb_material = 0x7f0701c9;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0701ca;
    public static final int abc_tab_indicator_material = 0x7f0701cb;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0701cc;
    public static final int abc_text_cursor_material = 0x7f0701cd;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0701d1;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0701d2;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0701d3;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0701d4;
    public static final int abc_textfield_search_material = 0x7f0701d5;
    public static final int abc_vector_test = 0x7f0701d6;
    public static final int avd_hide_password = 0x7f0701d7;
    public static final int avd_show_password = 0x7f0701d8;
    public static final int btn_checkbox_checked_mtrl = 0x7f0701d9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0701da;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0701db;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0701dc;
    public static final int btn_radio_off_mtrl = 0x7f0701dd;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0701de;
    public static final int btn_radio_on_mtrl = 0x7f0701df;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0701e0;
    public static final int design_fab_background = 0x7f0701e1;
    public static final int design_ic_visibility = 0x7f0701e2;
    public static final int design_ic_visibility_off = 0x7f0701e3;
    /**
     * This field has no initializer, so it is not a constant variable. Callers read it at run time
     * instead of copying the number into their own class files. It also cannot serve as a switch
     * case label, so code comparing ids against it must use if-else.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f0701e5;
    public static final int ic_clock_black_24dp = 0x7f0701e8;
    public static final int ic_keyboard_black_24dp = 0x7f0701e9;
    public static final int ic_m3_chip_check = 0x7f0701ea;
    public static final int ic_m3_chip_checked_circle = 0x7f0701eb;
    public static final int ic_m3_chip_close = 0x7f0701ec;
    public static final int ic_mtrl_checked_circle = 0x7f0701ed;
    public static final int ic_mtrl_chip_checked_black = 0x7f0701ee;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0701ef;
    public static final int ic_mtrl_chip_close_circle = 0x7f0701f0;
    public static final int m3_appbar_background = 0x7f0701f2;
    public static final int m3_popupmenu_background_overlay = 0x7f0701f3;
    public static final int m3_radiobutton_ripple = 0x7f0701f4;
    public static final int m3_selection_control_ripple = 0x7f0701f5;
    public static final int m3_tabs_background = 0x7f0701f6;
    public static final int m3_tabs_line_indicator = 0x7f0701f7;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0701f8;
    public static final int m3_tabs_transparent_background = 0x7f0701f9;
    public static final int material_cursor_drawable = 0x7f0701fa;
    /**
     * Like design_password_eye, this gets its value in the static block. The first read
     * initializes this class, and until then no caller has the number baked in.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f0701fc;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701fe;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701ff;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070200;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070201;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070202;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070203;
    public static final int mtrl_dialog_background = 0x7f070204;
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070206;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070207;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f070209;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f07020b;
    public static final int mtrl_popupmenu_background_overlay = 0x7f07020c;
    public static final int mtrl_tabs_default_indicator = 0x7f07020d;
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f07020f;
    public static final int notification_bg = 0x7f070210;
    public static final int notification_bg_low = 0x7f070211;
    public static final int notification_bg_low_normal = 0x7f070212;
    public static final int notification_bg_low_pressed = 0x7f070213;
    public static final int notification_bg_normal = 0x7f070214;
    public static final int notification_bg_normal_pressed = 0x7f070215;
    public static final int notification_icon_background = 0x7f070216;
    public static final int notification_template_icon_bg = 0x7f070217;
    public static final int notification_template_icon_low_bg = 0x7f070218;
    public static final int notification_tile_bg = 0x7f070219;
    public static final int notify_panel_notification_icon_bg = 0x7f07021a;
    public static final int test_custom_background = 0x7f07029a;
    public static final int tooltip_frame_dark = 0x7f07029c;
    public static final int tooltip_frame_light = 0x7f07029d;

    // Assigned here so these ids are not compile-time constants
    static {
        // Each blank final declared above must be assigned exactly once in this block. Removing an
        // assignment is a compile error, and so is assigning the same field twice.
        design_password_eye = 0x7f0701e4;
        material_ic_calendar_black_24dp = 0x7f0701fb;
        material_ic_edit_black_24dp = 0x7f0701fd;
        mtrl_dropdown_arrow = 0x7f070205;
        mtrl_ic_cancel = 0x7f070208;
        mtrl_navigation_bar_item_background = 0x7f07020a;
        navigation_empty_icon = 0x7f07020e;
    }

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private R$drawable() {
    }
}
