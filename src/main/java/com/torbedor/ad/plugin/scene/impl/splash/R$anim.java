package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Generated animation IDs, inlined into callers at compile time, so rebuild dependants after
 * regenerating.
 */
public final class R$anim {
    public static final int push_bottom_in = 2130771968;
    public static final int push_top_out = 2130771969;
}
