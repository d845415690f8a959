package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Dimension IDs, type byte 0x04. The value is an ID, not a size in pixels.
 */
public  final class R$dimen {
    public static final int login_btn_height         = 0x7f040000;
    public static final int login_btn_radius         = 0x7f040001;
    public static final int user_center_head_stroke_width = 0x7f040002;
}
