package com.torbedor.ad.plugin.scene.splash

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.cy.common.base.init.CYAdSDK
import com.torbedor.ad.api.Callback
import com.torbedor.utils.LOG

/**
 * The splash view that the host shows at a cold or hot start: it loads the best splash (or
 * splash-style reward) of SCREEN_MIX through UnionSplashAdFetcher and shows it in its ad root.
 * If nothing has shown within the position's time limit, the load times out and the splash
 * finishes.
 */
class UnionSplashView(activity: Activity, handler: Handler, callback: Callback?, isHotSplash: Boolean) :
    SplashViewKotlin(activity, handler, callback, isHotSplash) {

    private val fetcher = UnionSplashAdFetcher(pos, isHotSplash)

    override fun loadAdInner() {
        val timeout = CYAdSDK.getPosStrategy(pos)?.normalCfg?.slotAdTimeoutSecs?.takeIf { it > 0 }?.times(1000L)
            ?: DEFAULT_TIMEOUT_MILLIS
        LOG.I(TAG, "loadAdInner isHotSplash:$isHotSplash, timeout:$timeout")
        fetcher.setParam(Bundle().apply { putLong("PARAM_SKIP_TIME", timeout) })
        mSplashHandler.sendEmptyMessageDelayed(100, timeout)
        fetcher.loadAd(activity, mAdListener, mAdRoot)
    }

    override fun onTimeout() {
        fetcher.onTimeout()
    }

    override fun destroyInner() {
        mSplashHandler.removeCallbacksAndMessages(null)
        fetcher.onDestroy()
    }

    private companion object {
        const val TAG = "UnionSplashView"

        /** As long as the splash waits after a show before it finishes. */
        const val DEFAULT_TIMEOUT_MILLIS = 10_000L
    }
}
