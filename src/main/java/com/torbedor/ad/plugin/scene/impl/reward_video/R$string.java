package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$string {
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
