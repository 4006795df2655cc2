package com.torviria.core;

/**
 * Resource IDs; each value must match the compiled resource table, so changing a number breaks
 * every lookup that uses it.
 */
public final class R$id {

    private R$id() {
    }

    public static final int tag_last_set_fontlevel_curfontlimit = 2131231216;
    public static final int tag_last_set_fontlevel_curtextsize = 2131231217;
    public static final int tag_last_set_fontlevel_curtotextsize = 2131231218;

    public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 2131231085;
    public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 2131231086;
    public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 2131231087;
    public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 2131231088;
}
