package com.torviria.widget.listitem;

/**
 * Resource IDs of the attributes this widget reads. The same values appear in the R$styleable
 * arrays, so changing one here breaks that match.
 */
public final class R$attr {
   public static final int contentWidgetType = 2130903346;
   public static final int headWidgetType = 2130903601;
   public static final int icon = 2130903622;
   public static final int icon_size = 2130903631;
   public static final int showBadge = 2130904053;
   public static final int showItemSelector = 2130904056;
   public static final int showItemSelectorColor = 2130904057;
   public static final int showLoading = 2130904058;
   public static final int subtitle = 2130904123;
   public static final int summary = 2130904132;
   public static final int textWidgetStr = 2130904236;
   public static final int title = 2130904261;
   public static final int widgetLayout = 2130904367;

   private R$attr() {}
}
