package com.cy.common.base.constant.adtype

import com.cy.library.logger.ADLog

/**
 * Each constant carries a display label (key), a seven-digit code (value) and its main type.
 * Example: "1003002" splits into 10 for the provider, 03 for the ad type and 002 for the subtype.
 * UNKNOWN's "-1" falls outside this pattern.
 */
enum class AdSecondType(val key: String, val value: String, val mainType: AdMainType) {
    /**
     * 广告类型ID规则：
     * 1.广告类型ID为7位数字
     * 2.前两位为服务商
     * 3.中间两位为广告类型
     * 4.后三位为细分类型
     */
    UNKNOWN("未知", "-1", AdMainType.UNKNOWN),

    /**
     * 穿山甲
     */
    CSJ_Splash("穿山甲_开屏", "1001000", AdMainType.Splash),
    CSJ_Feed_Native("穿山甲_自渲染信息流", "1003000", AdMainType.Feed_SelfRender),
    CSJ_Feed_Banner("穿山甲_自渲染banner", "1003001", AdMainType.Feed_SelfRender),
    CSJ_Feed_Draw("穿山甲_自渲染Draw", "1003002", AdMainType.Feed_SelfRender),
    CSJ_Feed_Stream("穿山甲_自渲染贴片", "1003003", AdMainType.Feed_SelfRender),
    CSJ_Feed_Interstitial("穿山甲_自渲染插屏", "1003004", AdMainType.Feed_SelfRender),
    CSJ_Feed_Template_Draw("穿山甲_模版draw", "1031000", AdMainType.Feed_Template),
    CSJ_Feed_Template_Feed("穿山甲_模版信息流", "1031001", AdMainType.Feed_Template),
    CSJ_Interstitial("穿山甲_新插屏", "1004000", AdMainType.Interstitial),
    CSJ_Interstitial_Full("穿山甲_新插屏全屏", "1004001", AdMainType.Interstitial),
    CSJ_RewardVideo("穿山甲_激励视频", "1005000", AdMainType.RewardVideo),

    /**
     * 广点通
     */
    GDT_Splash("广点通_开屏", "1101000", AdMainType.Splash),
    GDT_Feed("广点通_自渲染", "1103000", AdMainType.Feed_SelfRender),
    GDT_Feed_Template("广点通_信息流模版", "1103100", AdMainType.Feed_Template),
    GDT_Interstitial_Full("广点通_插屏全屏", "1104000", AdMainType.Interstitial),
    GDT_Interstitial("广点通_插屏半屏", "1104001", AdMainType.Interstitial),
    GDT_RewardVideo("广点通_激励视频", "1105000", AdMainType.RewardVideo),

    /**
     * 百度
     */
    BD_Splash("百度_开屏", "1301000", AdMainType.Splash),
    BD_Feed("百度_自渲染信息流", "1303000", AdMainType.Feed_SelfRender),
    BD_Feed_PortraitVideo("百度_自渲染竖版视频", "1303001", AdMainType.Feed_SelfRender),
    BD_Feed_Template("百度_模版信息流", "1331000", AdMainType.Feed_Template),
    BD_Interstitial("百度_模版插屏", "1304000", AdMainType.Interstitial),
    BD_Interstitial_Full("百度_模版插屏全屏", "1304001", AdMainType.Interstitial),
    BD_RewardVideo("百度_激励视频", "1305000", AdMainType.RewardVideo),

    /**
     * 快手
     */
    KS_Splash("快手_开屏", "1201000", AdMainType.Splash),
    KS_Feed("快手_自渲染信息流", "1203000", AdMainType.Feed_SelfRender),
    KS_Feed_Template("快手_draw视频模版广告", "1231000", AdMainType.Feed_Template),
    KS_Interstitial("快手_插屏", "1204000", AdMainType.Interstitial),
    KS_Interstitial_Full("快手_插屏全屏", "1204001", AdMainType.Interstitial),
    KS_RewardVideo("快手_激励视频", "1205000", AdMainType.RewardVideo),
    KS_RewardVideo_Full("快手_全屏视频", "1205001", AdMainType.RewardVideo),

    /**
     * 传阅广告.
     */
    Adx_Splash("传阅API_开屏", "1401000", AdMainType.Splash),
    Adx_Feed("传阅API_自渲染信息流", "1403000", AdMainType.Feed_SelfRender),

    Adx_RewardVideo("传阅API_激励视频", "1405000", AdMainType.RewardVideo),

    /**
     * 天猫
     */
    Tanx_Splash("tanx_开屏", "1801000", AdMainType.Splash),
    Tanx_Feed("tanx_自渲染信息流", "1803000", AdMainType.Feed_SelfRender),
    Tanx_Interstitial("tanx_插屏", "1804000", AdMainType.Interstitial),
    Tanx_RewardVideo("tanx_激励视频", "1805000", AdMainType.RewardVideo),
    Tanx_DPVideo("tanx_激励下单", "1805001", AdMainType.DPVideo),
    Tanx_DPVideoPlus("tanx_激励进阶", "1805002", AdMainType.DPVideoPlus),

    /**
     * 枫岚广告
     */
    FL_Splash("枫岚_开屏", "1501000", AdMainType.Splash),
    FL_Feed("枫岚_自渲染信息流", "1503000", AdMainType.Feed_SelfRender),
    FL_RewardVideo("枫岚_激励视频", "1505000", AdMainType.RewardVideo),

    /**
     * 京东
     */
    JD_Splash("京东_开屏", "1601000", AdMainType.Splash),
    JD_Feed("京东_自渲染信息流", "1603000", AdMainType.Feed_SelfRender),
    JD_Interstitial("京东_插屏", "1605000", AdMainType.Interstitial),

    /**
     * 趣盟
     */
    QM_Splash("趣盟_开屏", "1901000", AdMainType.Splash),
    QM_Feed("趣盟_自渲染信息流", "1903000", AdMainType.Feed_SelfRender),
    QM_Interstitial("趣盟_插屏", "1904000", AdMainType.Interstitial),
    QM_RewardVideo("趣盟_激励视频", "1905000", AdMainType.RewardVideo),

    /**
     * Sigmob
     */
    Sigmob_Splash("Sigmob_开屏", "2201000", AdMainType.Splash),
    Sigmob_Feed_H("Sigmob_自渲染信息流横版", "2203000", AdMainType.Feed_SelfRender),
    Sigmob_Feed_V("Sigmob_自渲染信息流竖版", "2203001", AdMainType.Feed_SelfRender),
    Sigmob_Interstitial("Sigmob_插屏", "2204000", AdMainType.Interstitial),
    Sigmob_RewardVideo("Sigmob_激励视频", "2205000", AdMainType.RewardVideo),

    /**
     * taku
     */
    Taku_Splash("Taku_开屏", "2001000", AdMainType.Splash),
    Taku_Feed_H("Taku_自渲染信息流横版", "2003000", AdMainType.Feed_SelfRender),
    Taku_Feed_V("Taku_自渲染信息流竖版", "2003001", AdMainType.Feed_SelfRender),
    Taku_Interstitial("Taku_插屏", "2004000", AdMainType.Interstitial),
    Taku_RewardVideo("Taku_激励视频", "2005000", AdMainType.RewardVideo),

    /**
     * Ubix
     */
    Ubix_Splash("ubix_开屏", "2301000", AdMainType.Splash),
    Ubix_Feed("ubix_自渲染信息流", "2303000", AdMainType.Feed_SelfRender),
    Ubix_Interstitial("ubix_插屏", "2304000", AdMainType.Interstitial),
    Ubix_RewardVideo("ubix_激励视频", "2305000", AdMainType.RewardVideo),

    Vivo_Feed("vivo_自渲染信息流", "1703000", AdMainType.Feed_SelfRender),
    Vivo_RewardVideo("vivo_激励视频", "1705000", AdMainType.RewardVideo),

    /**
     * 中关互动广告
     */
    Zghd_Splash("中关互动_开屏", "2101000", AdMainType.Splash),
    Zghd_Feed("中关互动_自渲染信息流", "2103000", AdMainType.Feed_SelfRender),
    Zghd_Interstitial("中关互动_插屏", "2104000", AdMainType.Interstitial),
    Zghd_RewardVideo("中关互动_激励视频", "2105000", AdMainType.RewardVideo),

    XM_Interstitial("小米_插屏", "2404000", AdMainType.Interstitial),
    XM_RewardVideo("小米_激励视频", "2505000", AdMainType.RewardVideo),

    /**
     * This semicolon ends the constant list and is required because the enum declares members
     * after it.
     */
    ;

    /**
     * Prints key under "name", so logs show the readable label rather than the constant's own
     * name.
     */
    override fun toString(): String {
        return "[name='$key', value=$value, mainType=$mainType]"
    }

    companion object {
        const val SECOND_TAG = "AdType-Second"

        /**
         * 所有的枚举类型列表和Map
         */
        val all by lazy {
            // values() builds a new array on every call, so the lazy holds one shared array for
            // all later lookups.
            val values = values()
            ADLog.i(SECOND_TAG, "values:$values")
            values
        }
        /**
         * Keyed by the code string. If two constants ever shared a value, the one declared later
         * would replace the earlier one here.
         */
        val typeMap: Map<String, AdSecondType> by lazy {
            mutableMapOf<String, AdSecondType>().apply {
                all.forEach {
                    this[it.value] = it
                }
            }
        }

        /**
         * 播放器同时请求其他P广告的列表
         */
        val supportPlayerMixAdSourceType by lazy {
            // These are the full-screen interstitial types of the CSJ, BD, GDT and KS groups.
            mutableListOf(
                CSJ_Interstitial_Full,
                BD_Interstitial_Full,
                GDT_Interstitial_Full,
                KS_Interstitial_Full
            )
        }

        /**
         * Accepts null as well as codes that match nothing.
         */
        fun of(secondType: String?): AdSecondType {
            // A null or unmatched code falls back to UNKNOWN instead of throwing, so callers
            // always get a constant.
            val type = typeMap[secondType] ?: UNKNOWN
            // Every lookup is logged at error level, including successful ones.
            ADLog.e(SECOND_TAG, "secondOf($secondType)->$type")
            return type
        }
    }
}
