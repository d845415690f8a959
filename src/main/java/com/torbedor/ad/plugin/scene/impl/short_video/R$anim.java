package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Animation resource IDs. The type byte is 0x01 in bits 16 to 23 of each value.
 */
public final class R$anim {
    public static final int push_bottom_in           = 0x7f010000;
    public static final int push_top_out             = 0x7f010001;
}
