package com.torviria.widget.listitem;

/**
 * View and enum IDs. VListBase puts switch_btn, arrow and widget on its right barrier. It also
 * gives widget to a custom widget that has no ID of its own.
 */
public final class R$id {
   public static final int arrow = 2131230803;
   public static final int arrow_blue_type = 2131230804;
   public static final int arrow_down_type = 2131230805;
   public static final int arrow_right_type = 2131230806;
   public static final int arrow_up_type = 2131230807;
   public static final int badge = 2131230814;
   public static final int custom_type = 2131230881;
   public static final int guideline = 2131230949;
   public static final int icon = 2131230956;
   public static final int icon_size_24 = 2131230962;
   public static final int icon_size_30 = 2131230963;
   public static final int icon_size_36 = 2131230964;
   public static final int icon_size_48 = 2131230965;
   public static final int icon_size_64 = 2131230966;
   public static final int left_barrier = 2131230989;
   public static final int loading = 2131230998;
   public static final int none_type = 2131231076;
   public static final int right_barrier = 2131231130;
   public static final int subtitle = 2131231205;
   public static final int summary = 2131231206;
   /**
    * Assigned to the switch that VListBase creates the first time type 3 is used.
    */
   public static final int switch_btn = 2131231209;
   public static final int switch_type = 2131231210;
   public static final int text_type = 2131231243;
   public static final int title = 2131231251;
   public static final int widget = 2131231295;

   private R$id() {}
}
