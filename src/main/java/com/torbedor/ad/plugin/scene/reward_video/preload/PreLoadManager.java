package com.torbedor.ad.plugin.scene.reward_video.preload;

import com.cy.common.base.bean.AdPosCfg;
import com.cy.common.base.bean.SlotCfg;
import com.cy.common.base.init.CYAdSDK;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.utils.LOG;
import com.torbedor.utils.Util;

/**
 * 当前视频是否需要预加载
 */
public class PreLoadManager {

    /**
     * The busy flag lives in each instance, so callers must share one manager for the in-progress
     * check to mean anything.
     */
    public boolean preLoading = false;

    /**
     * 是否支持冷启动预加载
     */
    public static boolean isSupportColdLaunchPreLoadVideo(String adPos) {
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy(adPos);
        if (adPosCfg == null) {
            LOG.I("预加载与缓存", adPos + "不支持冷启动预加载，adPosCfg ==null");
            return false;
        }

        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            LOG.I("预加载与缓存", adPos + "不支持冷启动预加载，adPoslotCfgsCfg ==null");
            return false;
        }

        LOG.I("预加载与缓存", adPos + "是否支持冷启动预加载:" + slotCfg.getColdStartPreload());


        // Only the text YES, in any case, turns this on. Null or any other value means off.
        return "YES".equalsIgnoreCase(slotCfg.getColdStartPreload());
    }

    /**
     * 当前资源位是否支持预加载
     */

    public static boolean isSupportPreLoadVideo(String adPos) {
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy(adPos);
        if (adPosCfg == null) {
            LOG.I("预加载与缓存", adPos + "不支持预加载，adPosCfg ==null");
            return false;
        }

        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            LOG.I("预加载与缓存", adPos + "不支持预加载，adPoslotCfgsCfg ==null");
            return false;
        }

        LOG.I("预加载与缓存", adPos + "是否支持预加载:" + slotCfg.getRewardPreload());


        // Same rule as cold start: only YES, ignoring case, enables reward preloading.
        return "YES".equalsIgnoreCase(slotCfg.getRewardPreload());
    }

    /**
     * 当前广告位是否可以执行预加载
     */
    public boolean canPreLoad(String adPos) {
        // No network wins over config, so this returns false even when the position supports
        // preloading.
        if (!Util.isNetWorkAvailable(AppConfigManager.instance.getAppContext())) {
            LOG.I("预加载与缓存", "无网不进行预加载");
            return false;
        }

        // This check does not set the flag. The caller marks start and end through setPreLoading,
        // or later calls keep returning false.
        if (isPreLoading()) {
            return false;
        }

        return isSupportPreLoadVideo(adPos);
    }


    public boolean isPreLoading() {
        LOG.I("预加载与缓存", "当前是否正在预加载中:" + preLoading);

        return preLoading;
    }

    public void setPreLoading(boolean preLoading) {
        LOG.I("预加载与缓存","设置预加载状态:" + (preLoading ? "开始" : "结束"));
        this.preLoading = preLoading;
    }

}
