package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Color resource IDs, type byte 0x03. Entries run from 0x00 to 0x39 with no gaps, which is 58
 * colors.
 */
public  final class R$color {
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
