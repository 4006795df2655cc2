package com.torviria.widget.listitem;

/**
 * Drawable resource IDs for the item arrows and the badge background. Arrow drawables come in
 * sets: a base name plus _normal, _pressed or _disable variants, each with a ROM suffix such as
 * _rom13_0, _rom13_5 or _rom14_0.
 */
public final class R$drawable {
   public static final int torviria_vlistitem_badge_background_rom13_0 = 2131165755;
   public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131165756;
   public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131165757;
   public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131165758;
   public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131165759;
   public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131165760;
   public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131165761;
   public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131165762;
   public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131165763;
   public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131165764;
   public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131165765;
   public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131165766;
   public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131165767;
   public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131165768;
   public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131165769;
   public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131165770;
   public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131165771;
   public static final int torviria_vlistitem_icon_arrow_right_blue_pressed_rom13_5 = 2131165772;
   public static final int torviria_vlistitem_icon_arrow_right_blue_pressed_rom14_0 = 2131165773;
   public static final int torviria_vlistitem_icon_arrow_right_blue_rom13_5 = 2131165774;
   public static final int torviria_vlistitem_icon_arrow_right_blue_rom14_0 = 2131165775;
   /**
    * The _rom13_0 arrow set has normal and disable variants but no pressed one.
    */
   public static final int torviria_vlistitem_icon_arrow_rom13_0 = 2131165776;
   public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131165777;
   public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131165778;
   public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131165779;
   public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131165780;
   public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131165781;
   public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131165782;

   /**
    * Private so that the class is never instantiated and holds constants only.
    */
   private R$drawable() {}
}
