package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Dimension IDs. Resolve them with getDimensionPixelSize or getDimension to get pixels scaled for
 * the current screen density.
 */
public final class R$dimen {
    public static final int login_btn_height = 2130968576;
    public static final int login_btn_radius = 2130968577;
    public static final int user_center_head_stroke_width = 2130968578;
}
