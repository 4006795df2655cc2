package com.torviria.widget.listitem;

public final class R$styleable {
   /**
    * Entries are in ascending order and equal the R$attr values. Each VListContent_ index below is
    * a position in this array, so reordering one means reordering the other.
    */
   public static final int[] VListContent = new int[]{2130903346, 2130903622, 2130903631, 2130904053, 2130904056, 2130904057, 2130904123, 2130904132, 2130904261, 2130904367};
   public static final int VListContent_contentWidgetType = 0;
   public static final int VListContent_icon = 1;
   public static final int VListContent_icon_size = 2;
   public static final int VListContent_showBadge = 3;
   public static final int VListContent_showItemSelector = 4;
   public static final int VListContent_showItemSelectorColor = 5;
   public static final int VListContent_subtitle = 6;
   public static final int VListContent_summary = 7;
   public static final int VListContent_title = 8;
   public static final int VListContent_widgetLayout = 9;
   /**
    * Same rule as above: the VListHeading_ indices are positions in this array.
    */
   public static final int[] VListHeading = new int[]{2130903601, 2130904058, 2130904132, 2130904236, 2130904261, 2130904367};
   public static final int VListHeading_headWidgetType = 0;
   public static final int VListHeading_showLoading = 1;
   public static final int VListHeading_summary = 2;
   public static final int VListHeading_textWidgetStr = 3;
   public static final int VListHeading_title = 4;
   public static final int VListHeading_widgetLayout = 5;

   private R$styleable() {}
}
