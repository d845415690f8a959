package com.torbedor.ad.plugin.scene.impl.short_video;

public  final class R$id {
    public static final int actionRl                 = 0x7f060000;
    public static final int ad_container             = 0x7f060001;
    public static final int ad_coupon_amount         = 0x7f060002;
    public static final int ad_coupon_button         = 0x7f060003;
    public static final int ad_coupon_expire_time    = 0x7f060004;
    public static final int ad_coupon_threshold      = 0x7f060005;
    public static final int ad_coupon_tips           = 0x7f060006;
    public static final int ad_coupon_type           = 0x7f060007;
    public static final int ad_detail                = 0x7f060008;
    public static final int ad_img                   = 0x7f060009;
    public static final int ad_img_contain           = 0x7f06000a;
    public static final int ad_img_layout            = 0x7f06000b;
    public static final int ad_live_avatar           = 0x7f06000c;
    public static final int ad_logo                  = 0x7f06000d;
    public static final int ad_video                 = 0x7f06000e;
    public static final int amount_tv                = 0x7f06000f;
    public static final int app_info_container       = 0x7f060010;
    public static final int app_info_text            = 0x7f060011;
    public static final int bar_tv                   = 0x7f060012;
    public static final int barrier                  = 0x7f060013;
    public static final int bg_unlock_big            = 0x7f060014;
    public static final int bottom                   = 0x7f060015;
    public static final int bottom_ad_free_iv        = 0x7f060016;
    public static final int bottom_ad_free_tv        = 0x7f060017;
    /**
     * btl_Fl_tip sorts before btl_ll_vip because uppercase 'F' (0x46) precedes lowercase 'l'
     * (0x6c). Likewise bottom_ad_free_video_tv precedes btl_* because 'o' precedes 't'.
     */
    public static final int bottom_ad_free_video_tv  = 0x7f060018;
    public static final int btl_Fl_tip               = 0x7f060019;
    public static final int btl_Fl_vip               = 0x7f06001a;
    public static final int btl_ll_vip               = 0x7f06001b;
    public static final int btl_tv_tips              = 0x7f06001c;
    public static final int btl_tv_vip               = 0x7f06001d;
    public static final int btl_view_divider         = 0x7f06001e;
    public static final int btn_card                 = 0x7f06001f;
    /**
     * btn_text is 0x22, straight after btn_card at 0x1f. Indices 0x20 and 0x21 go to no field in
     * this class, and 0x23 is also skipped before click_now.
     */
    public static final int btn_text                 = 0x7f060022;
    public static final int click_now                = 0x7f060024;
    public static final int close_ad                 = 0x7f060025;
    public static final int close_tips               = 0x7f060026;
    public static final int default_banner_view_iv   = 0x7f060027;
    public static final int des_text                 = 0x7f060028;
    /**
     * end is 0x2b and des_text is 0x28, so 0x29 and 0x2a are skipped here.
     */
    public static final int end                      = 0x7f06002b;
    public static final int exit                     = 0x7f06002c;
    public static final int fl_header                = 0x7f06002d;
    public static final int fl_img_container        = 0x7f06002e;
    public static final int fl_img_container_hor    = 0x7f06002f;
    public static final int fl_img_container_ver    = 0x7f060030;
    /**
     * Plain words such as gone, invisible, none, packed, parent, percent, spread, spread_inside,
     * standard and wrap share names with ConstraintLayout attribute values. Here they are ordinary
     * IDs, so gone resolves to 0x7f060031 like any other view ID.
     */
    public static final int gone                     = 0x7f060031;
    /**
     * icon_iv is 0x33 after gone at 0x31. Index 0x32 is skipped.
     */
    public static final int icon_iv                  = 0x7f060033;
    public static final int id_zy_union_skip_click  = 0x7f060034;
    public static final int img_logo                 = 0x7f060035;
    public static final int img_logo_layout          = 0x7f060036;
    public static final int invisible                = 0x7f060037;
    public static final int iv_ad_logo               = 0x7f060038;
    public static final int iv_ad_pic_hor           = 0x7f060039;
    public static final int iv_ad_pic_ver           = 0x7f06003a;
    public static final int iv_app_icon              = 0x7f06003b;
    public static final int iv_close                 = 0x7f06003c;
    public static final int iv_collect               = 0x7f06003d;
    public static final int iv_follow                = 0x7f06003e;
    public static final int iv_header                = 0x7f06003f;
    public static final int iv_img                   = 0x7f060040;
    public static final int iv_img_blur_ver         = 0x7f060041;
    public static final int iv_like                  = 0x7f060042;
    public static final int iv_loading               = 0x7f060043;
    public static final int left                     = 0x7f060044;
    public static final int lhbma_ad_click_place    = 0x7f060045;
    public static final int lhbma_ad_container      = 0x7f060046;
    public static final int lhbma_ad_place_container = 0x7f060047;
    public static final int lhbma_blur_img           = 0x7f060048;
    public static final int lhbma_btn                = 0x7f060049;
    public static final int lhbma_btn_layout         = 0x7f06004a;
    /**
     * A name that is a prefix of another sorts first, so lhbma_btn_layout (0x4a) precedes
     * lhbma_btn_layout_ver (0x4b). That one in turn precedes lhbma_btn_ver (0x4c) because 'l' is
     * less than 'v'.
     */
    public static final int lhbma_btn_layout_ver    = 0x7f06004b;
    public static final int lhbma_btn_ver           = 0x7f06004c;
    public static final int lhbma_close              = 0x7f06004d;
    public static final int lhbma_desc               = 0x7f06004e;
    public static final int lhbma_img                = 0x7f06004f;
    public static final int lhbma_img_container      = 0x7f060050;
    public static final int lhbma_img_mask           = 0x7f060051;
    public static final int lhbma_logo               = 0x7f060052;
    public static final int lhbma_shake              = 0x7f060053;
    public static final int lhbma_shake_ver         = 0x7f060054;
    public static final int lhbma_title              = 0x7f060055;
    public static final int lhbma_video              = 0x7f060056;
    public static final int light_iv                 = 0x7f060057;
    public static final int line                     = 0x7f060058;
    public static final int live_card                = 0x7f060059;
    public static final int live_enter_bt            = 0x7f06005a;
    public static final int live_logo                = 0x7f06005b;
    public static final int live_tag_View            = 0x7f06005c;
    public static final int live_tips                = 0x7f06005d;
    public static final int live_title_ll            = 0x7f06005e;
    public static final int live_title_tv            = 0x7f06005f;
    public static final int live_tv                  = 0x7f060060;
    public static final int live_viewer_label        = 0x7f060061;
    public static final int ll_collect               = 0x7f060062;
    public static final int ll_like                  = 0x7f060063;
    public static final int lottie_animation_view    = 0x7f060064;
    public static final int main_container           = 0x7f060065;
    public static final int middle_ad_free_tv        = 0x7f060066;
    public static final int middle_ad_view           = 0x7f060067;
    public static final int more_amount_tv           = 0x7f060068;
    public static final int none                     = 0x7f060069;
    public static final int packed                   = 0x7f06006a;
    public static final int parent                   = 0x7f06006b;
    public static final int percent                  = 0x7f06006c;
    public static final int rfl_img_container       = 0x7f06006d;
    public static final int rfl_video_container    = 0x7f06006e;
    public static final int right                    = 0x7f06006f;
    public static final int round_ad_container       = 0x7f060070;
    public static final int selfrender_real_container = 0x7f060071;
    public static final int splash_container         = 0x7f060072;
    public static final int spread                   = 0x7f060073;
    public static final int spread_inside            = 0x7f060074;
    public static final int standard                 = 0x7f060075;
    public static final int start                    = 0x7f060076;
    public static final int text_rl                  = 0x7f060077;
    public static final int text_tv                  = 0x7f060078;
    public static final int tip                      = 0x7f060079;
    public static final int title_text               = 0x7f06007a;
    public static final int top                      = 0x7f06007b;
    public static final int tv_ad_btn                = 0x7f06007c;
    public static final int tv_ad_desc               = 0x7f06007d;
    public static final int tv_ad_title              = 0x7f06007e;
    public static final int tv_app_name              = 0x7f06007f;
    public static final int tv_button                = 0x7f060080;
    public static final int tv_click_video_amount    = 0x7f060081;
    public static final int tv_collect               = 0x7f060082;
    /**
     * tv_like is 0x84, after tv_collect at 0x82, so 0x83 is skipped. In the same way 0x8c is
     * skipped before zy_union_float_tv at 0x8d.
     */
    public static final int tv_like                  = 0x7f060084;
    public static final int tv_skip                  = 0x7f060085;
    public static final int tv_watch_video_reward    = 0x7f060086;
    public static final int v_blur_ver              = 0x7f060087;
    public static final int v_forbid_click           = 0x7f060088;
    public static final int viewerCount              = 0x7f060089;
    public static final int viewerNumber             = 0x7f06008a;
    public static final int wrap                     = 0x7f06008b;
    public static final int zy_union_float_tv        = 0x7f06008d;
}
