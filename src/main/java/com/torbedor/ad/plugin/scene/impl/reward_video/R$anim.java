package com.torbedor.ad.plugin.scene.impl.reward_video;

/** @noinspection ALL*/
public final class R$anim {
    /**
     * 2130771968 is 0x7F010000: type byte 0x01, entry 0, the first anim entry.
     */
    public static final int push_bottom_in = 2130771968;
    public static final int push_top_out = 2130771969;
}
