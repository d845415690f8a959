package com.torbedor.ad.plugin.scene.impl.short_video;

public final class R {
/**
 * Animation resource IDs. The type byte is 0x01 in bits 16 to 23 of each value.
 */
public static final class anim {
    public static final int push_bottom_in           = 0x7f010000;
    public static final int push_top_out             = 0x7f010001;
}
/**
 * Attribute resource IDs, type byte 0x02. Each value has the form 0x7fTTEEEE: 0x7f is the package
 * byte, TT is the type and EEEE is the entry index, so 0x7f02000a is attribute entry 10. These
 * fields are compile-time constants, so javac copies the literal into every class that reads them.
 * A changed value here does not reach those classes until they are recompiled against this table.
 */
public static final class attr {
    /**
     * Indices run from 0x00 to 0x38 in name order with no gaps. Adding or removing an attribute
     * shifts the index of every name after it.
     */
    public static final int barrierAllowsGoneWidgets = 0x7f020000;
    public static final int barrierDirection         = 0x7f020001;
    public static final int chainUseRtl              = 0x7f020002;
    public static final int constraintSet            = 0x7f020003;
    public static final int constraint_referenced_ids = 0x7f020004;
    public static final int content                  = 0x7f020005;
    public static final int emptyVisibility          = 0x7f020006;
    public static final int layout_constrainedHeight = 0x7f020007;
    public static final int layout_constrainedWidth  = 0x7f020008;
    public static final int layout_constraintBaseline_creator = 0x7f020009;
    public static final int layout_constraintBaseline_toBaselineOf = 0x7f02000a;
    public static final int layout_constraintBottom_creator = 0x7f02000b;
    public static final int layout_constraintBottom_toBottomOf = 0x7f02000c;
    public static final int layout_constraintBottom_toTopOf = 0x7f02000d;
    /**
     * The layout_constraint names match ConstraintLayout attributes. Their IDs must equal the ones
     * the layouts were compiled against, or attribute lookups resolve to a different entry.
     */
    public static final int layout_constraintCircle   = 0x7f02000e;
    public static final int layout_constraintCircleAngle = 0x7f02000f;
    public static final int layout_constraintCircleRadius = 0x7f020010;
    public static final int layout_constraintDimensionRatio = 0x7f020011;
    public static final int layout_constraintEnd_toEndOf = 0x7f020012;
    public static final int layout_constraintEnd_toStartOf = 0x7f020013;
    public static final int layout_constraintGuide_begin = 0x7f020014;
    public static final int layout_constraintGuide_end = 0x7f020015;
    public static final int layout_constraintGuide_percent = 0x7f020016;
    public static final int layout_constraintHeight_default = 0x7f020017;
    public static final int layout_constraintHeight_max = 0x7f020018;
    public static final int layout_constraintHeight_min = 0x7f020019;
    public static final int layout_constraintHeight_percent = 0x7f02001a;
    public static final int layout_constraintHorizontal_bias = 0x7f02001b;
    public static final int layout_constraintHorizontal_chainStyle = 0x7f02001c;
    public static final int layout_constraintHorizontal_weight = 0x7f02001d;
    public static final int layout_constraintLeft_creator = 0x7f02001e;
    public static final int layout_constraintLeft_toLeftOf = 0x7f02001f;
    public static final int layout_constraintLeft_toRightOf = 0x7f020020;
    public static final int layout_constraintRight_creator = 0x7f020021;
    public static final int layout_constraintRight_toLeftOf = 0x7f020022;
    public static final int layout_constraintRight_toRightOf = 0x7f020023;
    public static final int layout_constraintStart_toEndOf = 0x7f020024;
    public static final int layout_constraintStart_toStartOf = 0x7f020025;
    public static final int layout_constraintTop_creator = 0x7f020026;
    public static final int layout_constraintTop_toBottomOf = 0x7f020027;
    public static final int layout_constraintTop_toTopOf = 0x7f020028;
    public static final int layout_constraintVertical_bias = 0x7f020029;
    public static final int layout_constraintVertical_chainStyle = 0x7f02002a;
    public static final int layout_constraintVertical_weight = 0x7f02002b;
    public static final int layout_constraintWidth_default = 0x7f02002c;
    public static final int layout_constraintWidth_max = 0x7f02002d;
    public static final int layout_constraintWidth_min = 0x7f02002e;
    public static final int layout_constraintWidth_percent = 0x7f02002f;
    public static final int layout_editor_absoluteX   = 0x7f020030;
    public static final int layout_editor_absoluteY   = 0x7f020031;
    public static final int layout_goneMarginBottom   = 0x7f020032;
    public static final int layout_goneMarginEnd      = 0x7f020033;
    public static final int layout_goneMarginLeft     = 0x7f020034;
    public static final int layout_goneMarginRight    = 0x7f020035;
    public static final int layout_goneMarginStart    = 0x7f020036;
    public static final int layout_goneMarginTop      = 0x7f020037;
    public static final int layout_optimizationLevel  = 0x7f020038;
}
/**
 * Color resource IDs, type byte 0x03. Entries run from 0x00 to 0x39 with no gaps, which is 58
 * colors.
 */
public static final class color {
    public static final int ad_btn                   = 0x7f030000;
    public static final int ad_btn_bg                = 0x7f030001;
    public static final int ad_desc                  = 0x7f030002;
    public static final int ad_title                 = 0x7f030003;
    public static final int base_window_color        = 0x7f030004;
    /**
     * The hex digits in names like color_000000 are only part of the identifier. The field holds a
     * resource ID, not a color, and the ARGB value has to be fetched through a Resources lookup.
     */
    public static final int color_000000             = 0x7f030005;
    public static final int color_0080FF             = 0x7f030006;
    public static final int color_0A000000           = 0x7f030007;
    public static final int color_0D000000           = 0x7f030008;
    public static final int color_0E0412             = 0x7f030009;
    public static final int color_1680FC             = 0x7f03000a;
    public static final int color_1A222222           = 0x7f03000b;
    public static final int color_1AFF3062           = 0x7f03000c;
    public static final int color_1E0A27             = 0x7f03000d;
    public static final int color_222222             = 0x7f03000e;
    public static final int color_333333             = 0x7f03000f;
    public static final int color_40222222           = 0x7f030010;
    public static final int color_434D56             = 0x7f030011;
    public static final int color_479CFF             = 0x7f030012;
    public static final int color_59000000           = 0x7f030013;
    public static final int color_59FFFFFF           = 0x7f030014;
    public static final int color_7E4612             = 0x7f030015;
    public static final int color_80000000           = 0x7f030016;
    public static final int color_80333333           = 0x7f030017;
    public static final int color_8C000000           = 0x7f030018;
    public static final int color_8CFFFFFF           = 0x7f030019;
    public static final int color_A6222222           = 0x7f03001a;
    public static final int color_BF333333           = 0x7f03001b;
    public static final int color_CC479CFF           = 0x7f03001c;
    public static final int color_CCF64637           = 0x7f03001d;
    public static final int color_D9000000           = 0x7f03001e;
    public static final int color_E38228             = 0x7f03001f;
    public static final int color_EDF5FE             = 0x7f030020;
    public static final int color_F5F5F5             = 0x7f030021;
    public static final int color_F64637             = 0x7f030022;
    public static final int color_FA514B             = 0x7f030023;
    public static final int color_FBF1ED             = 0x7f030024;
    public static final int color_FC422C             = 0x7f030025;
    public static final int color_FFDCCE             = 0x7f030026;
    public static final int color_FFE9A5             = 0x7f030027;
    public static final int color_FFEAD3             = 0x7f030028;
    public static final int color_FFF7CA             = 0x7f030029;
    public static final int color_FFFFFF             = 0x7f03002a;
    /**
     * Indices follow character-code order, so digits come before uppercase and uppercase before
     * lowercase. That is why color_FFFFFF (0x2a) sits just before color_accent (0x2b): 'F' is 0x46
     * and 'a' is 0x61.
     */
    public static final int color_accent             = 0x7f03002b;
    public static final int color_accent_59          = 0x7f03002c;
    public static final int color_accent_80          = 0x7f03002d;
    public static final int color_accent_CC          = 0x7f03002e;
    public static final int color_bookshelf_edit_black = 0x7f03002f;
    public static final int color_bookshelf_edit_light = 0x7f030030;
    public static final int color_toast_reward_amount = 0x7f030031;
    public static final int color_transparent        = 0x7f030032;
    public static final int last_watch_view_cover_color = 0x7f030033;
    public static final int lib_bussiness_resource_color_primary = 0x7f030034;
    public static final int lib_bussiness_resource_recommend_bg = 0x7f030035;
    public static final int user_center_head_stroke_color = 0x7f030036;
    public static final int user_center_id_color     = 0x7f030037;
    public static final int user_center_name_color   = 0x7f030038;
    public static final int white                    = 0x7f030039;
}
/**
 * Dimension IDs, type byte 0x04. The value is an ID, not a size in pixels.
 */
public static final class dimen {
    public static final int login_btn_height         = 0x7f040000;
    public static final int login_btn_radius         = 0x7f040001;
    public static final int user_center_head_stroke_width = 0x7f040002;
}
/**
 * Drawable IDs, type byte 0x05. Entry indices start at 0x0001, not 0x0000, and skip 0x2e, 0x2f,
 * 0x33 and 0x4b. Counting fields therefore does not give an ID: ad_collect is the first field but
 * entry 1, and icon_followed is 0x4c even though the field before it is 0x4a. Because these are
 * compile-time constants, callers keep whatever numbers they were built with.
 */
public static final class drawable {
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
public static final class id {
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
/**
 * Layout IDs, type byte 0x07. Index 0x0003 is skipped between bottom_tips_layout and
 * layout_hori_bottom_mask_ad, so every later layout sits one past its field position.
 */
public static final class layout {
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
/**
 * Raw resource IDs, type byte 0x08, for files read byte for byte, for example through
 * openRawResource.
 */
public static final class raw {
    public static final int click_guide              = 0x7f080000;
    public static final int live_tips                = 0x7f080001;
    public static final int loading                  = 0x7f080002;
    public static final int lottie_like              = 0x7f080003;
    public static final int lottie_like_anim         = 0x7f080004;
    public static final int plugin_daldevan_base_shake = 0x7f080005;
    public static final int scroll_up_guide          = 0x7f080006;
}
/**
 * String IDs, type byte 0x09: the reward video's strings, which InsertRewardVideoManager shares.
 */
public static final class string {
    public static final int reward_video_net_error   = 0x7f09000f;
}
}
