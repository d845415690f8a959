package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * View IDs for findViewById. An ID listed here need not appear in every layout. findViewById
 * returns null when the searched tree has no view with that ID, so results from shared code need a
 * null check.
 */
public final class R$id {
    public static final int ad_logo = 2131099661;
    public static final int ad_video = 2131099662;
    public static final int barrier = 2131099667;
    public static final int bg_unlock_big = 2131099668;
    public static final int bottom = 2131099669;
    public static final int btl_Fl_tip = 2131099673;
    public static final int btl_Fl_vip = 2131099674;
    public static final int btl_ll_vip = 2131099675;
    public static final int btl_tv_tips = 2131099676;
    public static final int btl_tv_vip = 2131099677;
    public static final int btl_view_divider = 2131099678;
    public static final int btn_text = 2131099682;
    public static final int click_now = 2131099684;
    public static final int close_tips = 2131099686;
    public static final int des_text = 2131099688;
    public static final int end = 2131099691;
    public static final int exit = 2131099692;
    public static final int fl_img_container = 2131099694;
    /**
     * Entries such as gone, parent, spread and wrap are generated IDs like the rest. A lookup with
     * one of them finds a view only if some layout assigns that ID to a view.
     */
    public static final int gone = 2131099697;
    public static final int id_zy_union_skip_click = 2131099700;
    public static final int img_logo = 2131099701;
    public static final int invisible = 2131099703;
    public static final int iv_ad_logo = 2131099704;
    public static final int iv_app_icon = 2131099707;
    public static final int iv_close = 2131099708;
    public static final int iv_img = 2131099712;
    public static final int iv_loading = 2131099715;
    public static final int left = 2131099716;
    public static final int light_iv = 2131099735;
    public static final int line = 2131099736;
    public static final int lottie_animation_view = 2131099748;
    public static final int none = 2131099753;
    public static final int packed = 2131099754;
    public static final int parent = 2131099755;
    public static final int percent = 2131099756;
    public static final int rfl_img_container = 2131099757;
    public static final int rfl_video_container = 2131099758;
    public static final int right = 2131099759;
    public static final int round_ad_container = 2131099760;
    public static final int selfrender_real_container = 2131099761;
    public static final int splash_container = 2131099762;
    public static final int spread = 2131099763;
    public static final int spread_inside = 2131099764;
    public static final int standard = 2131099765;
    public static final int start = 2131099766;
    public static final int title_text = 2131099770;
    public static final int top = 2131099771;
    public static final int tv_app_name = 2131099775;
    public static final int tv_button = 2131099776;
    public static final int tv_click_video_amount = 2131099777;
    public static final int tv_skip = 2131099781;
    public static final int tv_watch_video_reward = 2131099782;
    public static final int v_forbid_click = 2131099784;
    public static final int wrap = 2131099787;
    public static final int zy_img_contain = 2131099788;
    public static final int zy_union_float_tv = 2131099789;
}
