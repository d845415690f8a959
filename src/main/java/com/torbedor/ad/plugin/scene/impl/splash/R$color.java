package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * These are IDs of colour resources, not ARGB values. Resolve them through Resources or
 * ContextCompat getColor before drawing. Passing one straight to a setter that takes a colour
 * would paint the ID bits themselves, for example 2130903045, which is 0x7F030005.
 */
public final class R$color {
    public static final int ad_btn_bg = 2130903041;
    public static final int base_window_color = 2130903044;
    /**
     * The hex text in a name like color_000000 is only part of the resource name. Nothing here
     * checks it against the colour the resource actually holds.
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
    public static final int color_transparent = 2130903090;
    public static final int last_watch_view_cover_color = 2130903091;
    public static final int lib_bussiness_resource_color_primary = 2130903092;
    public static final int lib_bussiness_resource_recommend_bg = 2130903093;
    public static final int user_center_head_stroke_color = 2130903094;
    public static final int user_center_id_color = 2130903095;
    public static final int user_center_name_color = 2130903096;
    public static final int white = 2130903097;
}
