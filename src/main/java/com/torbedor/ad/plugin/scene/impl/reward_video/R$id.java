package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$id {

    /**
     * Type 0x06: 2131099649 is 0x7F060001. This class is not sorted by value. The first block
     * climbs to v_blur_ver at 0x7F060087.
     */
    public static final int ad_container = 2131099649;
    public static final int ad_logo = 2131099661;
    public static final int ad_video = 2131099662;
    public static final int amount_tv = 2131099663;
    public static final int fl_img_container = 2131099694;
    public static final int fl_img_container_hor = 2131099695;
    public static final int fl_img_container_ver = 2131099696;
    public static final int img_logo_layout = 2131099702;
    public static final int iv_ad_logo = 2131099704;
    public static final int iv_ad_pic_hor = 2131099705;
    public static final int iv_ad_pic_ver = 2131099706;
    public static final int iv_close = 2131099708;
    public static final int iv_img_blur_ver = 2131099713;
    public static final int iv_loading = 2131099715;
    public static final int more_amount_tv = 2131099752;
    public static final int splash_container = 2131099762;
    public static final int tv_ad_btn = 2131099772;
    public static final int tv_ad_desc = 2131099773;
    public static final int tv_ad_title = 2131099774;
    public static final int v_blur_ver = 2131099783;
    /**
     * Numbering restarts lower here: 2131099667 is 0x7F060013. From this point the block is sorted
     * by name and reaches 0x7F06008D at zy_union_float_tv.
     */
    public static final int barrier = 2131099667;
    public static final int bg_unlock_big = 2131099668;
    /**
     * Names such as bottom, end, gone, left, none, packed, parent, percent, spread, spread_inside,
     * top and wrap match value names of the constraint attributes in R$attr. Android resource
     * compilation emits an id for each such value name, so these may exist without any view using
     * them.
     */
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
    public static final int gone = 2131099697;
    public static final int icon_iv = 2131099699;
    public static final int id_zy_union_skip_click = 2131099700;
    public static final int invisible = 2131099703;
    public static final int iv_app_icon = 2131099707;
    public static final int iv_collect = 2131099709;
    public static final int iv_img = 2131099712;
    public static final int iv_like = 2131099714;
    public static final int left = 2131099716;
    public static final int light_iv = 2131099735;
    public static final int line = 2131099736;
    public static final int lottie_animation_view = 2131099748;
    public static final int main_container = 2131099749;
    public static final int none = 2131099753;
    public static final int packed = 2131099754;
    public static final int parent = 2131099755;
    public static final int percent = 2131099756;
    public static final int rfl_img_container = 2131099757;
    public static final int rfl_video_container = 2131099758;
    public static final int right = 2131099759;
    public static final int round_ad_container = 2131099760;
    public static final int selfrender_real_container = 2131099761;
    public static final int spread = 2131099763;
    public static final int spread_inside = 2131099764;
    public static final int standard = 2131099765;
    public static final int start = 2131099766;
    public static final int text_rl = 2131099767;
    public static final int text_tv = 2131099768;
    public static final int title_text = 2131099770;
    public static final int top = 2131099771;
    public static final int tv_app_name = 2131099775;
    public static final int tv_button = 2131099776;
    public static final int tv_click_video_amount = 2131099777;
    public static final int tv_collect = 2131099778;
    public static final int tv_like = 2131099780;
    public static final int tv_skip = 2131099781;
    public static final int tv_watch_video_reward = 2131099782;
    public static final int v_forbid_click = 2131099784;
    public static final int wrap = 2131099787;
    public static final int zy_union_float_tv = 2131099789;
}
