package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Raw resource IDs. Open them with Resources.openRawResource, which returns the file bytes
 * unprocessed.
 */
public final class R$raw {
    public static final int lottie_like = 2131230723;
    public static final int lottie_like_anim = 2131230724;
}
