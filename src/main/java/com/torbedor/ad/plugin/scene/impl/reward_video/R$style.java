package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$style {
    /**
     * Type 0x0A: 2131361792 is 0x7F0A0000, and the three styles use entries 0 to 2.
     */
    public static final int AppDialogTheme = 2131361792;
    public static final int ReserveTheaterItemBtn = 2131361793;
    public static final int ReserveTheaterItemTag = 2131361794;


}
