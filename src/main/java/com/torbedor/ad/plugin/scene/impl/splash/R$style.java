package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Style IDs, passed as int arguments where a style or theme resource is expected.
 */
public final class R$style {
    public static final int ReserveTheaterItemBtn = 2131361793;
    public static final int ReserveTheaterItemTag = 2131361794;
}
