package com.vivo.voicerecognition;

/**
 * Holds one int ID per drawable resource, all under the name order shown. Every field is a
 * compile-time constant, so Java copies the value into each class that reads it, rather than
 * looking it up at run time. A class compiled against an older copy keeps the old number until it
 * is rebuilt. If the numbers here and the packaged resources drift apart, the wrong image loads,
 * or the lookup throws Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * An Android resource ID packs three parts as 0xPPTTEEEE: a package byte, a type byte and a
     * 16-bit entry index. Here 0x7f070188 splits into package 0x7f, type 0x07 and entry 0x0188
     * (392). Every field in this class shares the prefix 0x7f07, so only the low 16 bits tell two
     * drawables apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070188;
    /**
     * Each value is exactly one more than the value above it, and the names run in ascending
     * order. So a drawable's ID depends on how many names sort before it. Adding or removing one
     * resource moves every later ID, which is why code should refer to the field, never to the
     * literal number.
     */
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
    public static final int abc_star_black_48dp = 0x7f0701c7;
    public static final int abc_star_half_black_48dp = 0x7f0701c8;
    public static final int abc_switch_thumb_material = 0x7f0701c9;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0701ca;
    public static final int abc_tab_indicator_material = 0x7f0701cb;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0701cc;
    public static final int abc_text_cursor_material = 0x7f0701cd;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0701ce;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0701cf;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0701d0;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0701d1;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0701d2;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0701d3;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0701d4;
    public static final int abc_textfield_search_material = 0x7f0701d5;
    public static final int abc_vector_test = 0x7f0701d6;
    /**
     * The abc_ names end here and the plain names begin. The entry index keeps climbing without a
     * gap, 0x01d6 to 0x01d7, so sorting covers the whole list rather than each name prefix on its
     * own.
     */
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
    public static final int design_password_eye = 0x7f0701e4;
    public static final int design_snackbar_background = 0x7f0701e5;
    /**
     * A short name like this sits in the same single sequence as the prefixed ones. Renaming it
     * would also move its position in the order and change its ID.
     */
    public static final int guide = 0x7f0701e6;
    public static final int ic_arrow_down_24dp = 0x7f0701e7;
    public static final int ic_clock_black_24dp = 0x7f0701e8;
    public static final int ic_keyboard_black_24dp = 0x7f0701e9;
    public static final int ic_m3_chip_check = 0x7f0701ea;
    public static final int ic_m3_chip_checked_circle = 0x7f0701eb;
    public static final int ic_m3_chip_close = 0x7f0701ec;
    public static final int ic_mtrl_checked_circle = 0x7f0701ed;
    public static final int ic_mtrl_chip_checked_black = 0x7f0701ee;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0701ef;
    public static final int ic_mtrl_chip_close_circle = 0x7f0701f0;
    /**
     * This entry and small_ic_voice_recognition further down are separate fields with separate
     * IDs, 0x7f0701f1 and 0x7f070299. Passing one where the other is meant still resolves, just to
     * a different image, so nothing fails loudly.
     */
    public static final int ic_voice_recognition = 0x7f0701f1;
    public static final int m3_appbar_background = 0x7f0701f2;
    public static final int m3_popupmenu_background_overlay = 0x7f0701f3;
    public static final int m3_radiobutton_ripple = 0x7f0701f4;
    public static final int m3_selection_control_ripple = 0x7f0701f5;
    public static final int m3_tabs_background = 0x7f0701f6;
    public static final int m3_tabs_line_indicator = 0x7f0701f7;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0701f8;
    public static final int m3_tabs_transparent_background = 0x7f0701f9;
    public static final int material_cursor_drawable = 0x7f0701fa;
    public static final int material_ic_calendar_black_24dp = 0x7f0701fb;
    public static final int material_ic_clear_black_24dp = 0x7f0701fc;
    public static final int material_ic_edit_black_24dp = 0x7f0701fd;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701fe;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701ff;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070200;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070201;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070202;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070203;
    public static final int mtrl_dialog_background = 0x7f070204;
    public static final int mtrl_dropdown_arrow = 0x7f070205;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070206;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070207;
    public static final int mtrl_ic_cancel = 0x7f070208;
    public static final int mtrl_ic_error = 0x7f070209;
    public static final int mtrl_navigation_bar_item_background = 0x7f07020a;
    public static final int mtrl_popupmenu_background = 0x7f07020b;
    public static final int mtrl_popupmenu_background_overlay = 0x7f07020c;
    public static final int mtrl_tabs_default_indicator = 0x7f07020d;
    public static final int navigation_empty_icon = 0x7f07020e;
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
    /**
     * The torviria_ names run from 0x7f07021b to 0x7f070297, and many of them differ only in a
     * trailing suffix such as rom12_0, rom13_0, rom13_5 or rom14_0. Pick a variant by its full
     * field name, since no rule here maps one suffix onto another.
     */
    public static final int torviria_anim_fab_rom14_0 = 0x7f07021b;
    public static final int torviria_dialog_background_rom13_5 = 0x7f07021c;
    public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f07021d;
    public static final int torviria_toolbar_icon_back_rom13_5 = 0x7f07021e;
    /**
     * Checkbox drawables come in on/off and anim/normal pairs, and each state has its own ID. Code
     * that switches state has to name both fields of the pair; the two IDs are not derived from
     * each other.
     */
    public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 0x7f07021f;
    public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 0x7f070220;
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 0x7f070221;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 0x7f070222;
    public static final int torviria_vcheckbox_all_none_dialog_off_normal_light_rom13_5 = 0x7f070223;
    public static final int torviria_vcheckbox_all_none_dialog_on_normal_light_rom13_5 = 0x7f070224;
    public static final int torviria_vcheckbox_all_none_off_normal_light_rom13_5 = 0x7f070225;
    public static final int torviria_vcheckbox_all_none_on_normal_light_rom13_5 = 0x7f070226;
    public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 0x7f070227;
    public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 0x7f070228;
    public static final int torviria_vcheckbox_all_none_picture_off_normal_light_rom13_5 = 0x7f070229;
    public static final int torviria_vcheckbox_all_none_picture_on_normal_light_rom13_5 = 0x7f07022a;
    public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 0x7f07022b;
    public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 0x7f07022c;
    public static final int torviria_vcheckbox_all_part_off_normal_light_rom13_5 = 0x7f07022d;
    public static final int torviria_vcheckbox_all_part_on_normal_light_rom13_5 = 0x7f07022e;
    public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 0x7f07022f;
    public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 0x7f070230;
    public static final int torviria_vcheckbox_all_part_picture_off_normal_light_rom13_5 = 0x7f070231;
    public static final int torviria_vcheckbox_all_part_picture_on_normal_light_rom13_5 = 0x7f070232;
    public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 0x7f070233;
    public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 0x7f070234;
    public static final int torviria_vcheckbox_part_none_off_normal_light_rom13_5 = 0x7f070235;
    public static final int torviria_vcheckbox_part_none_on_normal_light_rom13_5 = 0x7f070236;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 0x7f070237;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 0x7f070238;
    public static final int torviria_vcheckbox_part_none_picture_off_normal_light_rom13_5 = 0x7f070239;
    public static final int torviria_vcheckbox_part_none_picture_on_normal_light_rom13_5 = 0x7f07023a;
    public static final int torviria_vlistitem_badge_background_rom13_0 = 0x7f07023b;
    public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f07023c;
    public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f07023d;
    public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f07023e;
    public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f07023f;
    public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f070240;
    public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f070241;
    public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f070242;
    public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f070243;
    public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f070244;
    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f070245;
    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f070246;
    public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f070247;
    public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f070248;
    public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f070249;
    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f07024a;
    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f07024b;
    public static final int torviria_vlistitem_icon_arrow_right_blue_pressed_rom13_5 = 0x7f07024c;
    public static final int torviria_vlistitem_icon_arrow_right_blue_pressed_rom14_0 = 0x7f07024d;
    public static final int torviria_vlistitem_icon_arrow_right_blue_rom13_5 = 0x7f07024e;
    public static final int torviria_vlistitem_icon_arrow_right_blue_rom14_0 = 0x7f07024f;
    public static final int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f070250;
    public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f070251;
    public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f070252;
    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f070253;
    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f070254;
    public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f070255;
    public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f070256;
    public static final int torviria_vprogress_horizontal_light_rom13_5 = 0x7f070257;
    public static final int torviria_vprogress_light_change_color_rom12_0 = 0x7f070258;
    public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f070259;
    public static final int torviria_vprogress_light_rom12_0 = 0x7f07025a;
    public static final int torviria_vprogress_light_rom13_5 = 0x7f07025b;
    public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f07025c;
    public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f07025d;
    public static final int torviria_vradiobutton_light_anim_off_rom13_5 = 0x7f07025e;
    public static final int torviria_vradiobutton_light_anim_on_rom13_5 = 0x7f07025f;
    public static final int torviria_vradiobutton_off_normal_light_rom13_5 = 0x7f070260;
    public static final int torviria_vradiobutton_on_normal_light_rom13_5 = 0x7f070261;
    public static final int torviria_vtoolbar_icon_add_rom13_5 = 0x7f070262;
    public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f070263;
    public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f070264;
    public static final int torviria_vtoolbar_icon_bill_rom13_5 = 0x7f070265;
    public static final int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f070266;
    public static final int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f070267;
    public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f070268;
    public static final int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f070269;
    public static final int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f07026a;
    public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f07026b;
    public static final int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f07026c;
    public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f07026d;
    public static final int torviria_vtoolbar_icon_details_rom13_5 = 0x7f07026e;
    public static final int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f07026f;
    public static final int torviria_vtoolbar_icon_email_rom13_5 = 0x7f070270;
    public static final int torviria_vtoolbar_icon_export_rom13_5 = 0x7f070271;
    public static final int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f070272;
    public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f070273;
    public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f070274;
    public static final int torviria_vtoolbar_icon_help_rom13_5 = 0x7f070275;
    public static final int torviria_vtoolbar_icon_history_rom13_5 = 0x7f070276;
    public static final int torviria_vtoolbar_icon_home_rom13_5 = 0x7f070277;
    /**
     * Use this name exactly as written; the field has no other spelling to fall back on.
     */
    public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5 = 0x7f070278;
    public static final int torviria_vtoolbar_icon_like_rom13_5 = 0x7f070279;
    public static final int torviria_vtoolbar_icon_list_rom13_5 = 0x7f07027a;
    public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f07027b;
    public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f07027c;
    public static final int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f07027d;
    public static final int torviria_vtoolbar_icon_message_rom13_5 = 0x7f07027e;
    public static final int torviria_vtoolbar_icon_more_rom13_5 = 0x7f07027f;
    public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f070280;
    public static final int torviria_vtoolbar_icon_next_rom13_5 = 0x7f070281;
    public static final int torviria_vtoolbar_icon_option_rom13_5 = 0x7f070282;
    public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f070283;
    public static final int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f070284;
    public static final int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f070285;
    public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f070286;
    public static final int torviria_vtoolbar_icon_ring_bell_rom13_5 = 0x7f070287;
    public static final int torviria_vtoolbar_icon_save_rom13_5 = 0x7f070288;
    public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f070289;
    public static final int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f07028a;
    public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f07028b;
    public static final int torviria_vtoolbar_icon_search_rom13_5 = 0x7f07028c;
    public static final int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f07028d;
    public static final int torviria_vtoolbar_icon_share_rom13_5 = 0x7f07028e;
    public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f07028f;
    public static final int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f070290;
    public static final int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f070291;
    public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f070292;
    public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f070293;
    public static final int torviria_vtoolbar_icon_video_rom13_5 = 0x7f070294;
    public static final int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f070295;
    public static final int torviria_vtoolbar_icon_window_scale_big_rom13_5 = 0x7f070296;
    public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 0x7f070297;
    public static final int preference_list_divider_material = 0x7f070298;
    public static final int small_ic_voice_recognition = 0x7f070299;
    public static final int test_custom_background = 0x7f07029a;
    public static final int test_level_drawable = 0x7f07029b;
    public static final int tooltip_frame_dark = 0x7f07029c;
    public static final int tooltip_frame_light = 0x7f07029d;
    /**
     * The vigour_ names fill the tail of the list, from 0x7f07029e to 0x7f0702c0. Several of them
     * come in normal, pressed and background triples, and each triple member is a separate ID.
     */
    public static final int vigour_alert_dialog_btn_background_cancel = 0x7f07029e;
    public static final int vigour_alert_dialog_btn_background_del = 0x7f07029f;
    public static final int vigour_alert_dialog_btn_background_ok = 0x7f0702a0;
    public static final int vigour_alert_dialog_btn_normal_cancel = 0x7f0702a1;
    public static final int vigour_alert_dialog_btn_normal_del = 0x7f0702a2;
    public static final int vigour_alert_dialog_btn_normal_ok = 0x7f0702a3;
    public static final int vigour_alert_dialog_btn_pressed_cancel = 0x7f0702a4;
    public static final int vigour_alert_dialog_btn_pressed_del = 0x7f0702a5;
    public static final int vigour_alert_dialog_btn_pressed_ok = 0x7f0702a6;
    /**
     * Use this name exactly as written, together with its _normal and _pressed companions below.
     */
    public static final int vigour_btn_hightlight_background = 0x7f0702a7;
    public static final int vigour_btn_hightlight_background_normal = 0x7f0702a8;
    public static final int vigour_btn_hightlight_background_pressed = 0x7f0702a9;
    public static final int vigour_btn_normal_background = 0x7f0702aa;
    public static final int vigour_edittext_bold_line_background = 0x7f0702ab;
    public static final int vigour_edittext_line_background = 0x7f0702ac;
    public static final int vigour_icon_arrow_dark = 0x7f0702ad;
    public static final int vigour_icon_arrow_disable_dark = 0x7f0702ae;
    public static final int vigour_icon_arrow_disable_light = 0x7f0702af;
    public static final int vigour_icon_arrow_light = 0x7f0702b0;
    public static final int vigour_icon_arrow_normal_dark = 0x7f0702b1;
    public static final int vigour_icon_arrow_normal_light = 0x7f0702b2;
    public static final int vigour_icon_arrow_pressed_dark = 0x7f0702b3;
    public static final int vigour_icon_arrow_pressed_light = 0x7f0702b4;
    public static final int vigour_icon_edit_clear = 0x7f0702b5;
    public static final int vigour_preference_dialog_text_background = 0x7f0702b6;
    public static final int vigour_preference_edit_text_cursor_background = 0x7f0702b7;
    public static final int vigour_seekbar_displaysize_progressdrawable = 0x7f0702b8;
    public static final int vigour_seekbar_fontadapt_progressdrawable = 0x7f0702b9;
    public static final int vigour_seekbar_level_horizontal_light = 0x7f0702ba;
    public static final int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f0702bb;
    public static final int vigour_seekbar_level_thumb_light = 0x7f0702bc;
    public static final int vigour_seekbar_level_thumb_normal_light = 0x7f0702bd;
    public static final int vigour_seekbar_level_thumb_os25 = 0x7f0702be;
    public static final int vigour_seekbar_level_tick_mark = 0x7f0702bf;
    /**
     * This is the last and highest entry: 0x7f0702c0 minus 0x7f070188 is 0x138, or 312. That makes
     * 313 IDs in a row with no gaps, from entry 0x0188 to 0x02c0. All of them stay far below the
     * 0xFFFF ceiling of the 16-bit entry field. None of them is 0, the value Android reserves to
     * mean "no resource".
     */
    public static final int vigour_seekbar_level_tick_mark_os2_5 = 0x7f0702c0;

    /**
     * The private constructor keeps anyone from creating an instance. The class only carries
     * static constants, so an instance would hold nothing.
     */
    private R$drawable() {
    }
}
