package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Layout IDs, type byte 0x07. Index 0x0003 is skipped between bottom_tips_layout and
 * layout_hori_bottom_mask_ad, so every later layout sits one past its field position.
 */
public  final class R$layout {
    public static final int bottom_ad_free_layout    = 0x7f070000;
    public static final int bottom_banner_default_layout = 0x7f070001;
    public static final int bottom_tips_layout       = 0x7f070002;
    public static final int layout_hori_bottom_mask_ad = 0x7f070004;
    public static final int layout_insert_reward_toast = 0x7f070005;
    public static final int layout_loading           = 0x7f070006;
    public static final int layout_reward_ad_tips    = 0x7f070007;
    public static final int layout_splash_selfrender_hor = 0x7f070008;
    public static final int layout_splash_selfrender_ver = 0x7f070009;
    public static final int layout_unlock_dialog     = 0x7f07000a;
    public static final int layout_welfare_intertial_selfrender_hor = 0x7f07000b;
    public static final int living_room_card         = 0x7f07000c;
    public static final int middle_free_ad_layout    = 0x7f07000d;
    public static final int play_info_layout         = 0x7f07000e;
    public static final int up_guide_layout          = 0x7f07000f;
}
