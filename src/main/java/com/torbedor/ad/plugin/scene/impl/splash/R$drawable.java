package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Drawable IDs, all under type byte 0x05. For example, 2131034120 is 0x7F050008. They are resolved
 * through Resources or ContextCompat getDrawable, and the result depends on the current
 * configuration.
 */
public final class R$drawable {
    /**
     * Prefer these fields over building a name string and calling getIdentifier. That lookup
     * returns 0 when no entry has the name, and a later getDrawable with 0 throws
     * Resources.NotFoundException instead of failing at compile time.
     */
    public static final int ad_logo_adx = 2131034120;
    public static final int ad_logo_bd = 2131034121;
    public static final int ad_logo_csj = 2131034122;
    public static final int ad_logo_fl = 2131034123;
    public static final int ad_logo_gdt = 2131034124;
    public static final int ad_logo_jd = 2131034125;
    public static final int ad_logo_kuaishou = 2131034126;
    public static final int ad_logo_qm = 2131034127;
    public static final int ad_logo_sigmob = 2131034128;
    public static final int ad_logo_taku = 2131034129;
    public static final int ad_logo_tanx = 2131034130;
    public static final int ad_logo_zghd = 2131034131;
    public static final int ad_video_icon = 2131034132;
    public static final int bg_app_start = 2131034133;
    public static final int bg_login_top = 2131034137;
    public static final int bg_reward_tips = 2131034139;
    public static final int bg_self_reward_default = 2131034142;
    public static final int bg_shape_solid_0a000000_corner_4 = 2131034143;
    public static final int bg_short_play_top = 2131034144;
    public static final int bg_splash_button = 2131034145;
    public static final int bg_splash_selfrender_hor = 2131034146;
    public static final int bg_splash_selfrender_ver_shadow_bottom = 2131034147;
    public static final int bg_splash_selfrender_ver_shadow_top = 2131034148;
    public static final int bg_splash_skip = 2131034149;
    public static final int bg_unlock_again = 2131034150;
    public static final int bg_unlock_big = 2131034151;
    public static final int bg_watch_video_again_btn = 2131034155;
    public static final int default_head = 2131034162;
    public static final int follow = 2131034164;
    public static final int ic_about_us = 2131034165;
    public static final int ic_ad_logo_small = 2131034170;
    public static final int ic_arrow_right = 2131034171;
    public static final int ic_last_watch_bg = 2131034173;
    public static final int ic_slide_up = 2131034176;
    public static final int ic_splash_hor_opt = 2131034177;
    public static final int icon_ad_logo_small = 2131034180;
    public static final int icon_background_logo = 2131034182;
    public static final int icon_click_finger = 2131034184;
    public static final int icon_close_reward_tips = 2131034185;
    public static final int icon_default_user_head = 2131034186;
    public static final int icon_followed = 2131034188;
    public static final int icon_gold_middle = 2131034189;
    public static final int icon_gold_right = 2131034190;
    public static final int icon_login_check_box = 2131034191;
    public static final int icon_login_check_box_un = 2131034192;
    public static final int icon_red_package_left = 2131034193;
    public static final int icon_title_bg = 2131034195;
    public static final int indicator_play_collect_tab = 2131034196;
    public static final int indicator_reserve_theater = 2131034197;
    public static final int lib_res_content_shape_shadow_0 = 2131034198;
    public static final int lib_res_ic_svg_reserve = 2131034199;
    public static final int lib_res_switch_thumb = 2131034200;
    public static final int lib_res_switch_track = 2131034201;
    public static final int lib_res_switch_track_off = 2131034202;
    public static final int lib_res_switch_track_on = 2131034203;
    public static final int lib_res_thumb_off = 2131034204;
    public static final int lib_res_thumb_on = 2131034205;
    public static final int lib_src_ic_svg_checkbox_select = 2131034206;
    public static final int lib_src_ic_svg_checkbox_selector = 2131034207;
    public static final int lib_src_ic_svg_checkbox_selector_checked = 2131034208;
    public static final int lib_src_ic_svg_checkbox_unselect = 2131034209;
    public static final int liked = 2131034210;
    public static final int load_more_icon = 2131034218;
    public static final int loading = 2131034219;
    public static final int login_tip_bg = 2131034220;
    public static final int login_tip_bottom_bg = 2131034221;
    public static final int logo_icon_bg = 2131034222;
    public static final int new_user_task_bg = 2131034223;
    public static final int new_user_task_bg_l = 2131034224;
    public static final int red_envelope = 2131034228;
    public static final int short_video_mine_top_back = 2131034229;
    public static final int splash_bottom_button_bg = 2131034230;
    public static final int zy_union_double_arrow_right = 2131034232;
    public static final int zy_union_ic_light = 2131034233;
}
