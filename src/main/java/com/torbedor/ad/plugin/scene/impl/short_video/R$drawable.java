package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Drawable IDs, type byte 0x05. Entry indices start at 0x0001, not 0x0000, and skip 0x2e, 0x2f,
 * 0x33 and 0x4b. Counting fields therefore does not give an ID: ad_collect is the first field but
 * entry 1, and icon_followed is 0x4c even though the field before it is 0x4a. Because these are
 * compile-time constants, callers keep whatever numbers they were built with.
 */
public  final class R$drawable {
    /**
     * ad_collect, ad_colleted, colleted, ad_like, ad_liked and liked are six separate drawables
     * with distinct IDs. Swapping one name for a similar one changes which image is shown.
     */
    public static final int ad_collect               = 0x7f050001;
    public static final int ad_colleted              = 0x7f050002;
    public static final int ad_free_button_bg        = 0x7f050003;
    public static final int ad_free_middle_bg        = 0x7f050004;
    public static final int ad_group_bg              = 0x7f050005;
    public static final int ad_like                  = 0x7f050006;
    public static final int ad_liked                 = 0x7f050007;
    /**
     * The ad_logo_* entries form one alphabetical run from 0x08 to 0x13. Code that picks a logo
     * must use the named constant, because a regenerated table can renumber every drawable after
     * an inserted name.
     */
    public static final int ad_logo_adx              = 0x7f050008;
    public static final int ad_logo_bd               = 0x7f050009;
    public static final int ad_logo_csj              = 0x7f05000a;
    public static final int ad_logo_fl               = 0x7f05000b;
    public static final int ad_logo_gdt              = 0x7f05000c;
    public static final int ad_logo_jd               = 0x7f05000d;
    public static final int ad_logo_kuaishou         = 0x7f05000e;
    public static final int ad_logo_qm               = 0x7f05000f;
    public static final int ad_logo_sigmob           = 0x7f050010;
    public static final int ad_logo_taku             = 0x7f050011;
    public static final int ad_logo_tanx             = 0x7f050012;
    public static final int ad_logo_zghd             = 0x7f050013;
    public static final int ad_video_icon            = 0x7f050014;
    public static final int bg_app_start             = 0x7f050015;
    public static final int bg_button_gradient       = 0x7f050016;
    public static final int bg_card_rounded          = 0x7f050017;
    public static final int bg_live_tag              = 0x7f050018;
    public static final int bg_login_top             = 0x7f050019;
    public static final int bg_reward_text           = 0x7f05001a;
    public static final int bg_reward_tips           = 0x7f05001b;
    public static final int bg_reward_toast          = 0x7f05001c;
    public static final int bg_reward_toast_gradient = 0x7f05001d;
    public static final int bg_self_reward_default   = 0x7f05001e;
    public static final int bg_shape_solid_0a000000_corner_4 = 0x7f05001f;
    public static final int bg_short_play_top        = 0x7f050020;
    public static final int bg_splash_button         = 0x7f050021;
    public static final int bg_splash_selfrender_hor = 0x7f050022;
    public static final int bg_splash_selfrender_ver_shadow_bottom = 0x7f050023;
    public static final int bg_splash_selfrender_ver_shadow_top = 0x7f050024;
    public static final int bg_splash_skip           = 0x7f050025;
    public static final int bg_unlock_again          = 0x7f050026;
    public static final int bg_unlock_big            = 0x7f050027;
    public static final int bg_video_bottom_mask_black = 0x7f050028;
    public static final int bg_video_mask_btn_hori   = 0x7f050029;
    public static final int bg_video_mask_img_mask   = 0x7f05002a;
    public static final int bg_watch_video_again_btn = 0x7f05002b;
    public static final int bg_welfare_intertial_selfrender_btn = 0x7f05002c;
    public static final int bottom_button_gradient   = 0x7f05002d;
    /**
     * colleted is 0x30 and comes straight after bottom_button_gradient at 0x2d. The two skipped
     * indices fall between them.
     */
    public static final int colleted                 = 0x7f050030;
    public static final int default_banner_log       = 0x7f050031;
    public static final int default_head             = 0x7f050032;
    public static final int follow                   = 0x7f050034;
    public static final int ic_about_us              = 0x7f050035;
    public static final int ic_ad_close              = 0x7f050036;
    public static final int ic_ad_close_mix          = 0x7f050037;
    public static final int ic_ad_free_bottom        = 0x7f050038;
    public static final int ic_ad_free_rec           = 0x7f050039;
    public static final int ic_ad_logo_small         = 0x7f05003a;
    public static final int ic_arrow_right           = 0x7f05003b;
    public static final int ic_banner_shake_v        = 0x7f05003c;
    public static final int ic_last_watch_bg         = 0x7f05003d;
    public static final int ic_shake                 = 0x7f05003e;
    public static final int ic_shake_feed            = 0x7f05003f;
    public static final int ic_slide_up              = 0x7f050040;
    public static final int ic_splash_hor_opt        = 0x7f050041;
    public static final int ic_up_guide              = 0x7f050042;
    public static final int ic_video_up_guide        = 0x7f050043;
    public static final int icon_ad_logo_small       = 0x7f050044;
    public static final int icon_ad_shake            = 0x7f050045;
    public static final int icon_background_logo     = 0x7f050046;
    public static final int icon_banner_close_btn    = 0x7f050047;
    public static final int icon_click_finger        = 0x7f050048;
    public static final int icon_close_reward_tips   = 0x7f050049;
    public static final int icon_default_user_head   = 0x7f05004a;
    /**
     * icon_followed is 0x4c, one past the skipped 0x4b, while icon_default_user_head above it is
     * 0x4a.
     */
    public static final int icon_followed            = 0x7f05004c;
    public static final int icon_gold_middle         = 0x7f05004d;
    public static final int icon_gold_right          = 0x7f05004e;
    public static final int icon_login_check_box     = 0x7f05004f;
    public static final int icon_login_check_box_un  = 0x7f050050;
    public static final int icon_red_package_left    = 0x7f050051;
    public static final int icon_reward_toast        = 0x7f050052;
    public static final int icon_title_bg            = 0x7f050053;
    public static final int indicator_play_collect_tab = 0x7f050054;
    public static final int indicator_reserve_theater = 0x7f050055;
    public static final int lib_res_content_shape_shadow_0 = 0x7f050056;
    public static final int lib_res_ic_svg_reserve   = 0x7f050057;
    public static final int lib_res_switch_thumb     = 0x7f050058;
    public static final int lib_res_switch_track     = 0x7f050059;
    public static final int lib_res_switch_track_off = 0x7f05005a;
    public static final int lib_res_switch_track_on  = 0x7f05005b;
    public static final int lib_res_thumb_off        = 0x7f05005c;
    public static final int lib_res_thumb_on         = 0x7f05005d;
    /**
     * The lib_src_* names follow the lib_res_* names because names compare character by character,
     * and 'r' precedes 's'.
     */
    public static final int lib_src_ic_svg_checkbox_select = 0x7f05005e;
    public static final int lib_src_ic_svg_checkbox_selector = 0x7f05005f;
    public static final int lib_src_ic_svg_checkbox_selector_checked = 0x7f050060;
    public static final int lib_src_ic_svg_checkbox_unselect = 0x7f050061;
    public static final int liked                    = 0x7f050062;
    public static final int live_room_coupon1        = 0x7f050063;
    public static final int live_room_coupon2        = 0x7f050064;
    public static final int live_room_coupon3        = 0x7f050065;
    public static final int live_room_coupon_little1 = 0x7f050066;
    public static final int live_room_coupon_little2 = 0x7f050067;
    public static final int live_room_coupon_little3 = 0x7f050068;
    public static final int live_room_coupon_little4 = 0x7f050069;
    public static final int load_more_icon           = 0x7f05006a;
    public static final int loading                  = 0x7f05006b;
    public static final int login_tip_bg             = 0x7f05006c;
    public static final int login_tip_bottom_bg      = 0x7f05006d;
    public static final int logo_icon_bg             = 0x7f05006e;
    public static final int new_user_task_bg         = 0x7f05006f;
    public static final int new_user_task_bg_l       = 0x7f050070;
    public static final int plugin_ad_base_cover_bg  = 0x7f050071;
    public static final int plugin_ad_base_cover_top_bg = 0x7f050072;
    public static final int plugin_ad_base_shake_bg  = 0x7f050073;
    public static final int red_envelope             = 0x7f050074;
    public static final int short_video_mine_top_back = 0x7f050075;
    public static final int splash_bottom_button_bg  = 0x7f050076;
    public static final int video_mask_vertical_close = 0x7f050077;
    public static final int zy_union_double_arrow_right = 0x7f050078;
    public static final int zy_union_ic_light        = 0x7f050079;
}
