package daldevan

import com.torbedor.ad.plugin.base.app.ad_switch.IADSwitch

/**
 * Every switch returns a fixed constant, so changing one needs a rebuild; only calling other apps
 * is turned off.
 */
object AdSwitchConfig : IADSwitch {

    //是否支持新需求
    override fun supportNewDemand(): Boolean {
        return true
    }


    //是否支持组合广告
    override fun supportGroupAd(): Boolean {
        return true
    }

    //表示是否支持调用App
    override fun supportCallApp(): Boolean {
        return false
    }

    //是否支持优化滑动的方式
    override fun supportOptimizeSliding(): Boolean {
        return true
    }

    override fun supportOpenSuduRewardVideo(): Boolean {
        return true
    }

}
