package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$dimen {
    /**
     * Type 0x04: 2130968576 is 0x7F040000, and the entries here use indices 0 to 2.
     */
    public static final int login_btn_height = 2130968576;
    public static final int login_btn_radius = 2130968577;
    public static final int user_center_head_stroke_width = 2130968578;
}
