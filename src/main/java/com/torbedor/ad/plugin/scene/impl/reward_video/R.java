package com.torbedor.ad.plugin.scene.impl.reward_video;

public final class R {
/** @noinspection ALL*/
public static final class anim {
    /**
     * 2130771968 is 0x7F010000: type byte 0x01, entry 0, the first anim entry.
     */
    public static final int push_bottom_in = 2130771968;
    public static final int push_top_out = 2130771969;
}
/** @noinspection ALL*/
public static final class attr {
    /**
     * Android resource IDs have the form 0xPPTTEEEE: package byte 0x7F, then a type byte, then the
     * entry index. 2130837504 is 0x7F020000, so attrs use type 0x02. They run without gaps up to
     * 0x7F020038 and are sorted by name. Because these are static final ints, every class compiled
     * against them copies the values in. The numbers must therefore match the packaged resource
     * table. Changing a value here alone does not reach code that is already compiled.
     */
    public static final int barrierAllowsGoneWidgets = 2130837504;
    public static final int barrierDirection = 2130837505;
    public static final int chainUseRtl = 2130837506;
    public static final int constraintSet = 2130837507;
    public static final int constraint_referenced_ids = 2130837508;
    public static final int content = 2130837509;
    public static final int emptyVisibility = 2130837510;
    public static final int layout_constrainedHeight = 2130837511;
    public static final int layout_constrainedWidth = 2130837512;
    public static final int layout_constraintBaseline_creator = 2130837513;
    public static final int layout_constraintBaseline_toBaselineOf = 2130837514;
    public static final int layout_constraintBottom_creator = 2130837515;
    public static final int layout_constraintBottom_toBottomOf = 2130837516;
    public static final int layout_constraintBottom_toTopOf = 2130837517;
    public static final int layout_constraintCircle = 2130837518;
    public static final int layout_constraintCircleAngle = 2130837519;
    public static final int layout_constraintCircleRadius = 2130837520;
    public static final int layout_constraintDimensionRatio = 2130837521;
    public static final int layout_constraintEnd_toEndOf = 2130837522;
    public static final int layout_constraintEnd_toStartOf = 2130837523;
    public static final int layout_constraintGuide_begin = 2130837524;
    public static final int layout_constraintGuide_end = 2130837525;
    public static final int layout_constraintGuide_percent = 2130837526;
    public static final int layout_constraintHeight_default = 2130837527;
    public static final int layout_constraintHeight_max = 2130837528;
    public static final int layout_constraintHeight_min = 2130837529;
    public static final int layout_constraintHeight_percent = 2130837530;
    public static final int layout_constraintHorizontal_bias = 2130837531;
    public static final int layout_constraintHorizontal_chainStyle = 2130837532;
    public static final int layout_constraintHorizontal_weight = 2130837533;
    public static final int layout_constraintLeft_creator = 2130837534;
    public static final int layout_constraintLeft_toLeftOf = 2130837535;
    public static final int layout_constraintLeft_toRightOf = 2130837536;
    public static final int layout_constraintRight_creator = 2130837537;
    public static final int layout_constraintRight_toLeftOf = 2130837538;
    public static final int layout_constraintRight_toRightOf = 2130837539;
    public static final int layout_constraintStart_toEndOf = 2130837540;
    public static final int layout_constraintStart_toStartOf = 2130837541;
    public static final int layout_constraintTop_creator = 2130837542;
    public static final int layout_constraintTop_toBottomOf = 2130837543;
    public static final int layout_constraintTop_toTopOf = 2130837544;
    public static final int layout_constraintVertical_bias = 2130837545;
    public static final int layout_constraintVertical_chainStyle = 2130837546;
    public static final int layout_constraintVertical_weight = 2130837547;
    public static final int layout_constraintWidth_default = 2130837548;
    public static final int layout_constraintWidth_max = 2130837549;
    public static final int layout_constraintWidth_min = 2130837550;
    public static final int layout_constraintWidth_percent = 2130837551;
    /**
     * Each entry is exactly one above the previous one, in name order. A name sorted in between
     * would push every later value up by one once the table is rebuilt.
     */
    public static final int layout_editor_absoluteX = 2130837552;
    public static final int layout_editor_absoluteY = 2130837553;
    public static final int layout_goneMarginBottom = 2130837554;
    public static final int layout_goneMarginEnd = 2130837555;
    public static final int layout_goneMarginLeft = 2130837556;
    public static final int layout_goneMarginRight = 2130837557;
    public static final int layout_goneMarginStart = 2130837558;
    public static final int layout_goneMarginTop = 2130837559;
    public static final int layout_optimizationLevel = 2130837560;
}
/** @noinspection ALL*/
public static final class color {
    /**
     * Type 0x03: 2130903040 is 0x7F030000. Entries 0x00 through 0x39 are all taken, with no gaps.
     */
    public static final int ad_btn = 2130903040;
    public static final int ad_btn_bg = 2130903041;
    public static final int ad_desc = 2130903042;
    public static final int ad_title = 2130903043;
    public static final int base_window_color = 2130903044;
    /**
     * The hex digits in these names are only part of the name. The color each one resolves to
     * comes from the resource table.
     */
    public static final int color_000000 = 2130903045;
    public static final int color_0080FF = 2130903046;
    public static final int color_0A000000 = 2130903047;
    public static final int color_0D000000 = 2130903048;
    public static final int color_0E0412 = 2130903049;
    public static final int color_1680FC = 2130903050;
    public static final int color_1A222222 = 2130903051;
    public static final int color_1AFF3062 = 2130903052;
    public static final int color_1E0A27 = 2130903053;
    public static final int color_222222 = 2130903054;
    public static final int color_333333 = 2130903055;
    public static final int color_40222222 = 2130903056;
    public static final int color_434D56 = 2130903057;
    public static final int color_479CFF = 2130903058;
    /**
     * This entry is declared out of numeric order. 2130903093 is 0x7F030035, which falls between
     * lib_bussiness_resource_color_primary (0x34) and user_center_head_stroke_color (0x36). Where
     * a field sits in this file has no effect on its value.
     */
    public static final int lib_bussiness_resource_recommend_bg = 2130903093;

    public static final int color_59000000 = 2130903059;
    public static final int color_59FFFFFF = 2130903060;
    public static final int color_7E4612 = 2130903061;
    public static final int color_80000000 = 2130903062;
    public static final int color_80333333 = 2130903063;
    public static final int color_8C000000 = 2130903064;
    public static final int color_8CFFFFFF = 2130903065;
    public static final int color_A6222222 = 2130903066;
    public static final int color_BF333333 = 2130903067;
    public static final int color_CC479CFF = 2130903068;
    public static final int color_CCF64637 = 2130903069;
    public static final int color_D9000000 = 2130903070;
    public static final int color_E38228 = 2130903071;
    public static final int color_EDF5FE = 2130903072;
    public static final int color_F5F5F5 = 2130903073;
    public static final int color_F64637 = 2130903074;
    public static final int color_FA514B = 2130903075;
    public static final int color_FBF1ED = 2130903076;
    public static final int color_FC422C = 2130903077;
    public static final int color_FFDCCE = 2130903078;
    public static final int color_FFE9A5 = 2130903079;
    public static final int color_FFEAD3 = 2130903080;
    public static final int color_FFF7CA = 2130903081;
    public static final int color_FFFFFF = 2130903082;
    public static final int color_accent = 2130903083;
    public static final int color_accent_59 = 2130903084;
    public static final int color_accent_80 = 2130903085;
    public static final int color_accent_CC = 2130903086;
    public static final int color_bookshelf_edit_black = 2130903087;
    public static final int color_bookshelf_edit_light = 2130903088;
    public static final int color_toast_reward_amount = 2130903089;
    public static final int color_transparent = 2130903090;
    public static final int last_watch_view_cover_color = 2130903091;

    /**@noinspection ALL*/
    public static final int lib_bussiness_resource_color_primary = 2130903092;


    public static final int user_center_head_stroke_color = 2130903094;

    public static final int user_center_id_color = 2130903095;

    public static final int user_center_name_color = 2130903096;

    public static final int white = 2130903097;
}
/** @noinspection ALL*/
public static final class dimen {
    /**
     * Type 0x04: 2130968576 is 0x7F040000, and the entries here use indices 0 to 2.
     */
    public static final int login_btn_height = 2130968576;
    public static final int login_btn_radius = 2130968577;
    public static final int user_center_head_stroke_width = 2130968578;
}
/** @noinspection ALL*/
public static final class drawable {
    /**
     * Type 0x05: 2131034120 is 0x7F050008, so the numbering here begins at entry 8, not 0.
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
    /** @noinspection ALL*/
    public static final int bg_login_top = 2131034137;
    /**
     * 2131034139 is 0x7F05001B. Between bg_app_start (0x15) and this entry, only bg_login_top
     * (0x19) is declared. Drawable IDs in this class are not contiguous, so never derive one from
     * another by adding an offset.
     */
    public static final int bg_reward_tips = 2131034139;
    public static final int bg_reward_toast = 2131034140;
    /** @noinspection ALL*/
    public static final int bg_reward_toast_gradient = 2131034141;
    /** @noinspection ALL*/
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
    public static final int bg_welfare_intertial_selfrender_btn = 2131034156;
    /**
     * This is 0x7F050030, four above bg_welfare_intertial_selfrender_btn (0x2C). Names are kept as
     * they stand, because code looks them up by exactly this spelling.
     */
    public static final int colleted = 2131034160;
    public static final int default_head = 2131034162;
    public static final int follow = 2131034164;
    /** @noinspection ALL*/
    public static final int ic_about_us = 2131034165;
    /** @noinspection ALL*/
    public static final int ic_ad_close = 2131034166;
    /** @noinspection ALL*/
    public static final int ic_ad_close_mix = 2131034167;
    /** @noinspection ALL*/
    public static final int ic_ad_logo_small = 2131034170;
    public static final int ic_arrow_right = 2131034171;
    public static final int ic_last_watch_bg = 2131034173;
    public static final int ic_slide_up = 2131034176;
    public static final int ic_splash_hor_opt = 2131034177;
    public static final int ic_video_up_guide = 2131034179;
    public static final int icon_ad_logo_small = 2131034180;
    public static final int icon_ad_shake = 2131034181;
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
    public static final int icon_reward_toast = 2131034194;
    public static final int icon_title_bg = 2131034195;
    public static final int indicator_play_collect_tab = 2131034196;
    public static final int indicator_reserve_theater = 2131034197;
    public static final int lib_res_content_shape_shadow_0 = 2131034198;
    /** @noinspection ALL*/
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
    /**
     * The value jumps by 8 here: liked is 0x7F050062 and load_more_icon is 0x7F05006A.
     */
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
    /**
     * 2131034232 is 0x7F050078. This entry and zy_union_ic_light (0x79) hold the highest drawable
     * indices in the class.
     */
    public static final int zy_union_double_arrow_right = 2131034232;
    public static final int zy_union_ic_light = 2131034233;

}
/** @noinspection ALL*/
public static final class id {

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
/** @noinspection ALL*/
public static final class layout {
    /** @noinspection ALL*/
    public static final int layout_reward_ad_tips = 2131165191;
    /** @noinspection ALL*/
    public static final int layout_splash_selfrender_hor = 2131165192;
    /** @noinspection ALL*/
    public static final int layout_splash_selfrender_ver = 2131165193;
    /** @noinspection ALL*/
    public static final int layout_unlock_dialog = 2131165194;


    /**
     * This entry is declared after the annotated block but holds a lower value. 2131165186 is
     * 0x7F070002, while layout_reward_ad_tips is 0x7F070007.
     */
    public static final int bottom_tips_layout = 2131165186;

    public static final int layout_insert_reward_toast = 2131165189;

    public static final int layout_loading = 2131165190;

    /**
     * 2131165195 is 0x7F07000B, the highest layout index here.
     */
    public static final int layout_welfare_intertial_selfrender_hor = 2131165195;
}
/** @noinspection ALL*/
public static final class raw {
    public static final int click_guide = 2131230720;
    /**
     * 2131230722 is 0x7F080002. Raw IDs in this class skip 0x7F080001.
     */
    public static final int loading = 2131230722;
    public static final int lottie_like = 2131230723;
    public static final int lottie_like_anim = 2131230724;

}
/** @noinspection ALL*/
public static final class string {
    /**
     * Type 0x09: 2131296256 is 0x7F090000. The 23 strings run without gaps to 0x7F090016 in name
     * order. A name sorted in between would shift every later value when the table is rebuilt, and
     * code compiled against the old numbers would keep the stale ones.
     */
    public static final int app_name = 2131296256;
    public static final int edit_content_tip = 2131296257;
    public static final int insert_reward_more_amount = 2131296258;
    public static final int lib_res_cancel = 2131296259;
    public static final int lib_res_cancel_select_all = 2131296260;
    public static final int lib_res_confirm = 2131296261;
    public static final int lib_res_edit = 2131296262;
    public static final int lib_res_edit_delete = 2131296263;
    public static final int lib_res_edit_delete_num = 2131296264;
    public static final int lib_res_edit_delete_reserve = 2131296265;
    public static final int lib_res_edit_delete_reserve_num = 2131296266;
    public static final int lib_res_select_all = 2131296267;
    public static final int lib_res_think_again = 2131296268;
    public static final int online_net_error_tip = 2131296269;
    public static final int permission_setting_content = 2131296270;
    public static final int reward_video_net_error = 2131296271;
    public static final int theater_tab_of_new_theater = 2131296272;
    public static final int theater_tab_of_ranking = 2131296273;
    public static final int theater_tab_of_theater = 2131296274;
    public static final int theater_tab_of_theater_content = 2131296275;
    public static final int theater_tab_of_theater_hor_list = 2131296276;
    public static final int theater_tab_of_theater_recommend = 2131296277;
    public static final int theater_tab_of_zhetian = 2131296278;

}
/** @noinspection ALL*/
public static final class style {
    /**
     * Type 0x0A: 2131361792 is 0x7F0A0000, and the three styles use entries 0 to 2.
     */
    public static final int AppDialogTheme = 2131361792;
    public static final int ReserveTheaterItemBtn = 2131361793;
    public static final int ReserveTheaterItemTag = 2131361794;


}
}
