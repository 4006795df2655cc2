/*
 * Maps a toolbar menu item code to a drawable resource id through one chain of if-checks, each
 * returning on its first match. Each group accepts either a fixed integer code in the 3856–3913
 * range or its bundled drawable id, so passing in a bundled id this method returned gives back
 * that same id. The edit, back and add groups also take a second code (3907, 3909, 3908). At a
 * font scale of 13.5 or less, that code asks ThemeUtils for a drawable by name in another package,
 * and the result is kept only when ColorResourceUtils deems it valid. Anything unmatched yields 0.
 */
package widget.toolbar.util;

import android.content.Context;

import com.torviria.widget.toolbar.R;

import app.theme.ColorResourceUtils;
import app.theme.ThemeUtils;

/**
 * 类描述：Menu图标ID解析工具类
 * 功能：根据MenuItem ID返回对应的图标资源，部分图标在 currentFontScale <= 13.5 时优先使用系统 "vivo" 包中的资源
 */
public interface ToolbarIconResolver {
    
    /**
     * 根据MenuItem ID和字体缩放比例获取对应的图标资源ID
     * 
     * @param context Android上下文，用于获取资源ID
     * @param currentFontScale 当前字体缩放比例
     * @param menuItemId MenuItem ID
     * @return 图标资源ID，如果找不到则返回0
     */
    public static int getToolbarIcon(Context context, float currentFontScale, int menuItemId) {
        // save
        if (menuItemId == 3856 || menuItemId == R.drawable.torviria_vtoolbar_icon_save_rom13_5) {
            // Groups are tested in source order and the first hit returns, so if one value
            // satisfied the conditions of two groups, the earlier group would decide the icon.
            return R.drawable.torviria_vtoolbar_icon_save_rom13_5;
        }
        // edit
        if (menuItemId == 3857 || menuItemId == 3907 || menuItemId == R.drawable.torviria_vtoolbar_icon_edit_rom13_5
            || menuItemId == ThemeUtils.getResourceId(context, "vigour_btn_title_create_center_internet_light",
                "drawable", "vivo")) {
            // 仅 3907 且 currentFontScale <= 13.5 时优先使用系统图标，无效时回退到默认图标
            if (menuItemId == 3907 && currentFontScale <= 13.5) {
                // Only code 3907 reaches here, and only at a scale of 13.5 or less: 3907 at 13.5
                // looks up the named drawable, while 3907 at 13.6 skips to the bundled edit icon
                // below. The lookup is repeated here rather than reused from the condition above,
                // because that condition short-circuits on 3907 before calling it.
                int resId = ThemeUtils.getResourceId(context, "vigour_btn_title_create_center_internet_light",
                    "drawable", "vivo");
                // An id that ColorResourceUtils judges invalid is replaced by the bundled edit
                // drawable, so this branch never returns a failed lookup.
                if (!ColorResourceUtils.isValidResourceId(resId)) {
                    resId = R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
                }
                // The result is either the named drawable's id or the bundled fallback; past the
                // font-scale gate, only the validity check decides which.
                return resId;
            }
            // Reached by 3857, by 3907 at a scale above 13.5, by the bundled edit id, and by a
            // value equal to the named lookup's result, so a system drawable id passed back in is
            // mapped to the bundled icon rather than returned as is.
            return R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        }
        // menu
        if (menuItemId == 3858 || menuItemId == R.drawable.torviria_vtoolbar_icon_menu_rom13_5) {
            // Any value reaching this check has already caused one named-drawable lookup in the
            // edit condition, because that OR chain only stops early on a match.
            return R.drawable.torviria_vtoolbar_icon_menu_rom13_5;
        }
        // back
        if (menuItemId == 3859 || menuItemId == 3909 || menuItemId == R.drawable.torviria_toolbar_icon_back_rom13_5
            || menuItemId == ThemeUtils.getResourceId(context, "vigour_btn_title_back_center_internet_light",
                "drawable", "vivo")) {
            // 仅 3909 且 currentFontScale <= 13.5 时优先使用系统图标，无效时回退到默认图标
            if (menuItemId == 3909 && currentFontScale <= 13.5) {
                // Same rule as the edit group, keyed on 3909: 3909 at scale 12.0 tries the named
                // back drawable first, while 3859 at any scale goes straight to the bundled back
                // icon.
                int backIconId = ThemeUtils.getResourceId(context, "vigour_btn_title_back_center_internet_light",
                    "drawable", "vivo");
                if (!ColorResourceUtils.isValidResourceId(backIconId)) {
                    // When the named back drawable is deemed invalid, this toolbar's own back icon
                    // is used instead.
                    backIconId = R.drawable.torviria_toolbar_icon_back_rom13_5;
                }
                // Returns the named id when it is valid, otherwise the bundled back id.
                return backIconId;
            }
            // Also reached when the input equals the named back drawable's id, which maps that id
            // to the bundled icon.
            return R.drawable.torviria_toolbar_icon_back_rom13_5;
        }
        // share
        if (menuItemId == 3860 || menuItemId == R.drawable.torviria_vtoolbar_icon_share_rom13_5) {
            // From here down to the add group, each incoming value has triggered two named
            // lookups, one in the edit condition and one in the back condition.
            return R.drawable.torviria_vtoolbar_icon_share_rom13_5;
        }
        // more
        if (menuItemId == 3861 || menuItemId == R.drawable.torviria_vtoolbar_icon_more_rom13_5) {
            // The single-code groups ignore currentFontScale: each maps one code and one drawable
            // id to the same bundled drawable.
            return R.drawable.torviria_vtoolbar_icon_more_rom13_5;
        }
        // timer
        if (menuItemId == 3862 || menuItemId == R.drawable.torviria_vtoolbar_icon_timer_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_timer_rom13_5;
        }
        // unlock
        if (menuItemId == 3863 || menuItemId == R.drawable.torviria_vtoolbar_icon_unlock_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_unlock_rom13_5;
        }
        // contact
        if (menuItemId == 3864 || menuItemId == R.drawable.torviria_vtoolbar_icon_contact_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_contact_rom13_5;
        }
        // list
        if (menuItemId == 3865 || menuItemId == R.drawable.torviria_vtoolbar_icon_list_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_list_rom13_5;
        }
        // sort
        if (menuItemId == 3866 || menuItemId == R.drawable.torviria_vtoolbar_icon_sort_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_sort_rom13_5;
        }
        // scan
        if (menuItemId == 3867 || menuItemId == R.drawable.torviria_vtoolbar_icon_scan_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_scan_rom13_5;
        }
        // delete
        if (menuItemId == 3868 || menuItemId == R.drawable.torviria_vtoolbar_icon_delete_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_delete_rom13_5;
        }
        // previous
        if (menuItemId == 3869 || menuItemId == R.drawable.torviria_vtoolbar_icon_previous_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_previous_rom13_5;
        }
        // next
        if (menuItemId == 3870 || menuItemId == R.drawable.torviria_vtoolbar_icon_next_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_next_rom13_5;
        }
        // settings
        if (menuItemId == 3871 || menuItemId == R.drawable.torviria_vtoolbar_icon_settings_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_settings_rom13_5;
        }
        // video
        if (menuItemId == 3872 || menuItemId == R.drawable.torviria_vtoolbar_icon_video_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_video_rom13_5;
        }
        // search
        if (menuItemId == 3873 || menuItemId == R.drawable.torviria_vtoolbar_icon_search_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_search_rom13_5;
        }
        // add
        if (menuItemId == 3874 || menuItemId == 3908 || menuItemId == R.drawable.torviria_vtoolbar_icon_add_rom13_5
            || menuItemId == ThemeUtils.getResourceId(context, "vigour_btn_title_new_center_internet_light",
                "drawable", "vivo")) {
            // 仅 3908 且 currentFontScale <= 13.5 时优先使用系统图标，无效时回退到默认图标
            if (menuItemId == 3908 && currentFontScale <= 13.5) {
                // Same rule again, keyed on 3908 rather than 3874: 3908 at scale 13.0 returns the
                // named add drawable if it is valid, otherwise the bundled add icon.
                int addIconId = ThemeUtils.getResourceId(context, "vigour_btn_title_new_center_internet_light",
                    "drawable", "vivo");
                if (!ColorResourceUtils.isValidResourceId(addIconId)) {
                    addIconId = R.drawable.torviria_vtoolbar_icon_add_rom13_5;
                }
                // Returns the named add id when it is valid, otherwise the bundled add id.
                return addIconId;
            }
            // Covers 3874, 3908 at a scale above 13.5, the bundled add id and the named add
            // drawable's id.
            return R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        }
        // complete
        if (menuItemId == 3875 || menuItemId == R.drawable.torviria_vtoolbar_icon_complete_rom13_5) {
            // Values reaching this point and beyond have triggered all three named lookups before
            // any match.
            return R.drawable.torviria_vtoolbar_icon_complete_rom13_5;
        }
        // message
        if (menuItemId == 3876 || menuItemId == R.drawable.torviria_vtoolbar_icon_message_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_message_rom13_5;
        }
        // option
        if (menuItemId == 3877 || menuItemId == R.drawable.torviria_vtoolbar_icon_option_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_option_rom13_5;
        }
        // choose
        if (menuItemId == 3878 || menuItemId == R.drawable.torviria_vtoolbar_icon_choose_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_choose_rom13_5;
        }
        // email
        if (menuItemId == 3879 || menuItemId == R.drawable.torviria_vtoolbar_icon_email_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_email_rom13_5;
        }
        // voice
        if (menuItemId == 3880 || menuItemId == R.drawable.torviria_vtoolbar_icon_voice_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_voice_rom13_5;
        }
        // adjust font
        if (menuItemId == 3881 || menuItemId == R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5;
        }
        // all view
        if (menuItemId == 3882 || menuItemId == R.drawable.torviria_vtoolbar_icon_all_view_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_all_view_rom13_5;
        }
        // bill
        if (menuItemId == 3883 || menuItemId == R.drawable.torviria_vtoolbar_icon_bill_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_bill_rom13_5;
        }
        // camera
        if (menuItemId == 3884 || menuItemId == R.drawable.torviria_vtoolbar_icon_camera_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_camera_rom13_5;
        }
        // convert doc
        if (menuItemId == 3885 || menuItemId == R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5;
        }
        // delivery
        if (menuItemId == 3886 || menuItemId == R.drawable.torviria_vtoolbar_icon_delivery_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_delivery_rom13_5;
        }
        // details
        if (menuItemId == 3887 || menuItemId == R.drawable.torviria_vtoolbar_icon_details_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_details_rom13_5;
        }
        // export
        if (menuItemId == 3888 || menuItemId == R.drawable.torviria_vtoolbar_icon_export_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_export_rom13_5;
        }
        // filter
        if (menuItemId == 3889 || menuItemId == R.drawable.torviria_vtoolbar_icon_filter_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_filter_rom13_5;
        }
        // fun description
        if (menuItemId == 3890 || menuItemId == R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5;
        }
        // game data
        if (menuItemId == 3891 || menuItemId == R.drawable.torviria_vtoolbar_icon_game_data_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_game_data_rom13_5;
        }
        // help
        if (menuItemId == 3892 || menuItemId == R.drawable.torviria_vtoolbar_icon_help_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_help_rom13_5;
        }
        // history
        if (menuItemId == 3893 || menuItemId == R.drawable.torviria_vtoolbar_icon_history_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_history_rom13_5;
        }
        // home
        if (menuItemId == 3894 || menuItemId == R.drawable.torviria_vtoolbar_icon_home_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_home_rom13_5;
        }
        // label
        if (menuItemId == 3895 || menuItemId == R.drawable.originui_vtoolbar_icon_label_rom13_5_rom13_5) {
            // This group's drawable has a different name prefix from its neighbours but uses the
            // same code-or-id matching.
            return R.drawable.originui_vtoolbar_icon_label_rom13_5_rom13_5;
        }
        // like
        if (menuItemId == 3896 || menuItemId == R.drawable.torviria_vtoolbar_icon_like_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_like_rom13_5;
        }
        // listen off
        if (menuItemId == 3897 || menuItemId == R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5;
        }
        // listen on
        if (menuItemId == 3898 || menuItemId == R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5) {
            // Listen off and listen on use the adjacent codes 3897 and 3898 with separate
            // drawables; swapping the codes would swap the icons shown.
            return R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5;
        }
        // music recognizer
        if (menuItemId == 3899 || menuItemId == R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5;
        }
        // palace grid
        if (menuItemId == 3900 || menuItemId == R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5;
        }
        // picture
        if (menuItemId == 3901 || menuItemId == R.drawable.torviria_vtoolbar_icon_picture_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_picture_rom13_5;
        }
        // projection screen
        if (menuItemId == 3902 || menuItemId == R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5;
        }
        // scan card
        if (menuItemId == 3903 || menuItemId == R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5;
        }
        // schedule
        if (menuItemId == 3904 || menuItemId == R.drawable.torviria_vtoolbar_icon_schedule_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_schedule_rom13_5;
        }
        // shop cart
        if (menuItemId == 3905 || menuItemId == R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5;
        }
        // traffic switch
        if (menuItemId == 3906 || menuItemId == R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5;
        }
        // ring bell
        if (menuItemId == 3910 || menuItemId == R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5) {
            // Codes 3907 to 3909 are taken by the alternate edit, add and back codes, so the plain
            // sequence resumes at 3910.
            return R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5;
        }
        // window scale small
        if (menuItemId == 3911 || menuItemId == R.drawable.torviria_vtoolbar_icon_window_scale_small_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_window_scale_small_rom13_5;
        }
        // window scale big
        if (menuItemId == 3912 || menuItemId == R.drawable.torviria_vtoolbar_icon_window_scale_big_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_window_scale_big_rom13_5;
        }
        // close x
        if (menuItemId == 3913 || menuItemId == R.drawable.torviria_vtoolbar_icon_close_x_rom13_5) {
            // 3913 is the highest code matched.
            return R.drawable.torviria_vtoolbar_icon_close_x_rom13_5;
        }
        // Returned when the input equals none of the codes or drawable ids above, for example a
        // code outside 3856–3913 that matches no drawable id; callers get 0 rather than an
        // exception.
        return 0;
    }
    
}
