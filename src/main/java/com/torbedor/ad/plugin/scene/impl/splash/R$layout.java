package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Layout IDs for LayoutInflater. The hor and ver splash layouts are separate files, so code that
 * expects a view ID in both needs it declared in each.
 */
public final class R$layout {
    public static final int bottom_tips_layout = 2131165186;
    public static final int layout_reward_ad_tips = 2131165191;
    public static final int layout_splash_selfrender_hor = 2131165192;
    public static final int layout_splash_selfrender_ver = 2131165193;
    public static final int layout_unlock_dialog = 2131165194;
}
