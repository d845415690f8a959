package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$raw {
    public static final int click_guide = 2131230720;
    /**
     * 2131230722 is 0x7F080002. Raw IDs in this class skip 0x7F080001.
     */
    public static final int loading = 2131230722;
    public static final int lottie_like = 2131230723;
    public static final int lottie_like_anim = 2131230724;

}
