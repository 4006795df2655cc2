package com.torviria.widget.listitem;

/**
 * Color resource IDs. Names ending in _rom13_0 or _rom14_0 are separate resources, and nothing in
 * this class picks between them. The class holds constants only.
 */
public final class R$color {
   public static final int torviria_list_item_selector_background = 2131034711;
   public static final int torviria_vlist_text_type_color_rom13_0 = 2131034746;
   public static final int torviria_vlistitem_badge_color_rom13_0 = 2131034747;
   public static final int torviria_vlistitem_content_title_color_rom13_0 = 2131034748;
   public static final int torviria_vlistitem_content_title_color_rom14_0 = 2131034749;
   public static final int torviria_vlistitem_heading_title_color_rom13_0 = 2131034750;
   public static final int torviria_vlistitem_subtitle_color_rom13_0 = 2131034751;
   public static final int torviria_vlistitem_summary_color_rom13_0 = 2131034752;
   public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131034753;
   public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131034754;

   private R$color() {}
}
