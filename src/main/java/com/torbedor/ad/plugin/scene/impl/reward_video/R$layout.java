package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$layout {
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
