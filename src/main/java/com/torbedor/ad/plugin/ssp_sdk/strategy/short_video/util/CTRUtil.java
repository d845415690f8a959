package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util;

import android.text.TextUtils;

import com.cy.business.incentive.datebase.CTRDatabaseUtil;
import com.cy.business.incentive.util.CYCTRUtil;
import com.cy.common.base.bean.AdPosCfg;
import com.cy.common.base.bean.AreaCfg;
import com.cy.common.base.bean.PlayerEcmpCtrConfig;
import com.cy.common.base.bean.SlotCfg;
import com.cy.common.base.creative.IAdEntity;
import com.cy.common.base.creative.selfrender.ISelfRenderEntity;
import com.cy.common.base.init.CYAdSDK;
import com.cy.library.util.RandomUtil;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.bottom_banner.BottomAdInteractHelperKt;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.FeedAdInteractHelperKt;
import com.torbedor.utils.LOG;

import java.util.List;

/**
 * Interaction and CTR decisions for short video ads, read from the BOTTOM_TACTIC and INSERT_TACTIC
 * position strategies of CYAdSDK.
 */
public class CTRUtil {

    /**
     * banner特殊区域, 是否有交互广告
     */
    public static boolean isBottomBannerInteractOpen() {
        // Any null link from position config down to the source list means off. Returns true as
        // soon as one entry has interaction open.
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy("BOTTOM_TACTIC");
        if (adPosCfg == null) {
            return false;
        }
        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            return false;
        }
        AreaCfg bannerAreaCfg = slotCfg.getBannerAreaCfg();
        if (bannerAreaCfg == null) {
            return false;
        }
        List<PlayerEcmpCtrConfig> playerEcmpCtrConfigList = bannerAreaCfg.getSourceEcpmCtrCfgList();
        if (playerEcmpCtrConfigList == null) {
            return false;
        }
        for (PlayerEcmpCtrConfig playerEcmpCtrConfig : playerEcmpCtrConfigList) {
            // An entry whose open flag is null or false does not count.
            if (playerEcmpCtrConfig.getOpenInteract() == Boolean.TRUE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取底部banner特殊区域广告交互方式, 并且设置广告 show 上报的 showType 字段
     */
    public static AdInteractType getBottomBannerAdInteractTypeAndSetShowType(
            String tagPrefix, ISelfRenderEntity adEntity) {
        // An empty or null prefix falls back to CTRUtil as the log tag.
        String TAG = TextUtils.isEmpty(tagPrefix) ? "CTRUtil" : tagPrefix;
        if (adEntity == null) {
            LOG.E(TAG, "CTRUtil#getAdInteractType()  " +
                    " 获取底部banner特殊区域策略: adEntity is null, return null");
            return null;
        }
        // The matching config depends on the entity and today's reading time. If none matches,
        // there is no interaction.
        PlayerEcmpCtrConfig ecmpCtrConfig = CYCTRUtil.getBannerPlayerEcmpCtrConfig(adEntity, AppConfigManager.instance.getTodayReadTime());
        if (ecmpCtrConfig == null) {
            LOG.V(TAG, "CTRUtil#getAdInteractType()  " +
                    " 获取底部banner特殊区域策略: 没有满足的配置 ecmpCtrConfig, return null");
            return null;
        }
        String type = ecmpCtrConfig.getInteractType();
        String sensitiveness = ecmpCtrConfig.getSensitiveness();
        // A null open flag is treated as false.
        boolean isOpenInteract = Boolean.TRUE.equals(ecmpCtrConfig.getOpenInteract());
        LOG.V(TAG, "CTRUtil#getAdInteractType()  " +
                " 获取底部banner特殊区域策略,type:" + type + ",灵敏度:" + sensitiveness + ",是否打开无感知交互:" + isOpenInteract);
        // 设置 ctr 上报信息
        int ctrShowType = BottomAdInteractHelperKt.toCTRShowType(type);
        adEntity.setShowTypeForReport(ctrShowType);
        LOG.V(TAG, "CTRUtil#getAdInteractType()  " +
                " 获取底部banner特殊区域策略,ctrShowType" + ctrShowType);

        AdInteractType bottomBannerAdInteractType = BottomAdInteractHelperKt.toBottomBannerAdInteractType(type);
        // Sensitiveness and the open flag are applied only when the type maps to a known
        // interaction.
        if(bottomBannerAdInteractType != null) {
            bottomBannerAdInteractType.setShakeSensitiveness(sensitiveness);
            bottomBannerAdInteractType.setOpenInteract(isOpenInteract);
        }
        LOG.V(TAG, "CTRUtil#getAdInteractType()  " +
                " 获取底部banner特殊区域策略,bottomBannerAdInteractType:" + bottomBannerAdInteractType);

        return bottomBannerAdInteractType;
    }

    /**
     * 获取普通中插的广告交互方式, 并且设置广告 show 上报的 showType 字段
     */
    public static AdInteractType getFeedAdInteractTypeAndSetShowType(
            String tagPrefix, IAdEntity adEntity) {
        String TAG = TextUtils.isEmpty(tagPrefix) ? "CTRUtil" : tagPrefix;
        if (adEntity == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:" +
                    " 普通中插  null == adEntity  不触发ctr");
            return null;
        }
        LOG.I(TAG, "CTRUtil#getFeedAdInteractTypeAndSetShowType() " +
                "广告price:" + adEntity.getPrice() + ", adSource:" + adEntity.getAdSource() + ", exposePos:" + adEntity.getExposePos());
        // Unlike the banner and mixed paths, the feed config lookup takes no reading time.
        PlayerEcmpCtrConfig feedPlayerEcmpCtrConfig = CYCTRUtil.getFeedPlayerEcmpCtrConfig(adEntity);
        if (feedPlayerEcmpCtrConfig == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:" +
                    " 普通中插 不满足配置 ecmpCtrConfig 不触发ctr");
            return null;
        }
        // The config only gates here. The interaction type itself comes from
        // FeedAdInteractHelperKt.
        AdInteractType feedAdInteractType = FeedAdInteractHelperKt.getAdInteractType();
        if(feedAdInteractType != null) {
            // The open flag comes from the bottom banner config, not from the feed config matched
            // above.
            boolean isOpenInteract = isBottomBannerInteractOpen();
            feedAdInteractType.setOpenInteract(isOpenInteract);
        }

        LOG.V(TAG, "CTRUtil#getFeedAdInteractTypeAndSetShowType() " +
                "普通中插 " +
                " 获取底部feed特殊区域策略,AdInteractType:" + feedAdInteractType);

        return feedAdInteractType;
    }

    /**
     * 获取混合中插广告交互方式, 并且设置广告 show 上报的 showType 字段
     */
    public static AdInteractType getMixedMiddleAdInteractTypeAndSetShowType(
            String tagPrefix, IAdEntity adEntity) {
        String TAG = TextUtils.isEmpty(tagPrefix) ? "CTRUtil" : tagPrefix;
        if (adEntity == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:" +
                    " 混合中插   null == adEntity  不触发ctr");
            return null;
        }
        // The mixed middle lookup uses today's reading time, like the bottom banner path.
        PlayerEcmpCtrConfig mixedMiddlePlayerEcmpCtrConfig = CYCTRUtil.getMixedMiddleAdEcmpCtrConfig(adEntity, AppConfigManager.instance.getTodayReadTime());
        if (mixedMiddlePlayerEcmpCtrConfig == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:" +
                    " 混合中插 不满足配置 ecmpCtrConfig 不触发ctr");
            return null;
        }
        AdInteractType feedAdInteractType = FeedAdInteractHelperKt.getAdInteractType();
        if (feedAdInteractType != null) {
            // As in the feed path, the open flag is borrowed from the bottom banner config.
            boolean isOpenInteract = isBottomBannerInteractOpen();
            feedAdInteractType.setOpenInteract(isOpenInteract);
        }

        LOG.V(TAG, "CTRUtil#getFeedAdInteractTypeAndSetShowType() " +
                "混合中插 " +
                " 获取底部feed特殊区域策略,AdInteractType:" + feedAdInteractType);

        return feedAdInteractType;
    }


    /**
     * 是否唤端
     */
    public static boolean isCallApp(ISelfRenderEntity adEntity){
        // True when any entry with interaction open lists 1 in its lpTargetType. Entries with
        // interaction off or no array are skipped.
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy("BOTTOM_TACTIC");
        if (adPosCfg == null) {
            return false;
        }
        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            return false;
        }
        AreaCfg bannerAreaCfg = slotCfg.getBannerAreaCfg();
        if (bannerAreaCfg == null) {
            return false;
        }
        List<PlayerEcmpCtrConfig> ecmpCtrConfigList = bannerAreaCfg.getSourceEcpmCtrCfgList();
        if (ecmpCtrConfigList == null) {
            return false;
        }
        for (PlayerEcmpCtrConfig ecmpCtrConfig : ecmpCtrConfigList) {
            if (ecmpCtrConfig.getOpenInteract() != Boolean.TRUE) {
                continue;
            }
            int [] lpTargetType = ecmpCtrConfig.getLpTargetType();
            if (lpTargetType == null) {
                continue;
            }
            for (int type : lpTargetType) {
                LOG.I("jumpApp","是否唤端配置:" +type);
                // The first 1 found in any open entry ends the scan.
                if (type == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是h5配置
     */
    public static boolean isH5Config(ISelfRenderEntity adEntity){
        // Same scan as isCallApp, but looking for the value 2.
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy("BOTTOM_TACTIC");
        if (adPosCfg == null) {
            return false;
        }
        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            return false;
        }
        AreaCfg bannerAreaCfg = slotCfg.getBannerAreaCfg();
        if (bannerAreaCfg == null) {
            return false;
        }
        List<PlayerEcmpCtrConfig> ecmpCtrConfigList = bannerAreaCfg.getSourceEcpmCtrCfgList();
        if (ecmpCtrConfigList == null) {
            return false;
        }
        for (PlayerEcmpCtrConfig ecmpCtrConfig : ecmpCtrConfigList) {
            if (ecmpCtrConfig.getOpenInteract() != Boolean.TRUE) {
                continue;
            }
            int [] lpTargetType = ecmpCtrConfig.getLpTargetType();
            if (lpTargetType == null) {
                continue;
            }
            for (int  type : lpTargetType) {
                LOG.I("jumpApp","是否落地页配置:" +type);

                if (type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否二次引导
     */
    public static boolean secondLoader(ISelfRenderEntity adEntity){
        // Only the first entry with interaction open decides. Entries after it are never examined.
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy("BOTTOM_TACTIC");
        if (adPosCfg == null) {
            return false;
        }
        SlotCfg slotCfg = adPosCfg.getNormalCfg();
        if (slotCfg == null) {
            return false;
        }
        AreaCfg bannerAreaCfg = slotCfg.getBannerAreaCfg();
        if (bannerAreaCfg == null) {
            return false;
        }
        List<PlayerEcmpCtrConfig> ecmpCtrConfigList = bannerAreaCfg.getSourceEcpmCtrCfgList();
        if (ecmpCtrConfigList == null) {
            return false;
        }
        for (PlayerEcmpCtrConfig ecmpCtrConfig : ecmpCtrConfigList) {
            if (ecmpCtrConfig.getOpenInteract() != Boolean.TRUE) {
                continue;
            }
            int  type = ecmpCtrConfig.getGuideRate();

            LOG.I("jumpApp","二次引导下发概率:" +type);
            // nextInt(100) yields 0 to 99 and the test is <, so guideRate 0 never passes, 50
            // passes 50 in 100, and 100 or more always passes.
            int randomInt = RandomUtil.INSTANCE.getThreadRandom().nextInt(100);
            LOG.I("jumpApp","二次引导随机概率:" +randomInt);

            if (randomInt <type) {
                return true;
            }else {
                return false;
            }
        }


        return false;
    }


    /**
     * 是否触发ctr
     */
    public static boolean isShowCtr(String tagPrefix, IAdEntity adEntity) {
        String TAG = TextUtils.isEmpty(tagPrefix) ? "CTRUtil" : tagPrefix;

        if (adEntity == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:  " +
                    " null == adEntity  不触发ctr");
            return false;
        }
        // CTR uses the INSERT_TACTIC position. Without it or its normal config, no CTR is shown.
        AdPosCfg cfg = CYAdSDK.getPosStrategy("INSERT_TACTIC");
        if (cfg == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:  " +
                    " null == cfg  不触发ctr");
            return false;
        }
        if (cfg.getNormalCfg() == null) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR:  " +
                    " null == getNormalCfg  不触发ctr");
            return false;
        }
        //配置决定
        if (!CTRDatabaseUtil.Companion.isShowCTRByCfg(adEntity)) {
            LOG.V(TAG, "CTRUtil#isShowCtr() 是否触发CTR: " +
                    " isShowCTRByCfg is false  不触发ctr");
            return false;
        }
        // The database check runs only after the config gate passes, and it receives the normal
        // config.
        boolean showCtr = CTRDatabaseUtil.Companion.isShowCtr(adEntity, cfg.getNormalCfg());
        // Click type 3 is set only when CTR fires. Otherwise the entity's click type is left
        // unchanged.
        if (showCtr) {
            // 设置ctr点击上报 是专用
            adEntity.setClickTypeForReport(3);
        }
        return showCtr;
    }
}
