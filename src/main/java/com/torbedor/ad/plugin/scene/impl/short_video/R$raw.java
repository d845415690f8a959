package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Raw resource IDs, type byte 0x08, for files read byte for byte, for example through
 * openRawResource.
 */
public  final class R$raw {
    public static final int click_guide              = 0x7f080000;
    public static final int live_tips                = 0x7f080001;
    public static final int loading                  = 0x7f080002;
    public static final int lottie_like              = 0x7f080003;
    public static final int lottie_like_anim         = 0x7f080004;
    public static final int plugin_daldevan_base_shake = 0x7f080005;
    public static final int scroll_up_guide          = 0x7f080006;
}
