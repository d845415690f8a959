package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import com.cy.common.base.bean.CombAdCfgList
import com.cy.common.base.bean.FirstAdCfg
import com.cy.common.base.bean.ReadMinsRange
import com.cy.common.base.cache.AdCombiner
import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.LoadMode
import com.cy.library.logger.ADLog
import com.torbedor.ad.plugin.base.app.config.AppConfigManager
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager
import com.torbedor.ad.plugin.base.util.DailySp
import com.torbedor.ad.plugin.base.util.InsertPageDailySp
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener
import com.torbedor.ad.plugin.ssp.base.listener.LoadError
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader
import com.torbedor.ad.plugin.ssp_sdk.entity.CYSspRewardEntity
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util.CYAdType
import com.torbedor.utils.ActivityStack
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import java.lang.ref.WeakReference
import java.util.Arrays

class InsertAdManager private constructor() { companion object {
    /** The manager under the names the renders use: InsertAdManager.instance, InsertAdManager.Companion.getInstance(). */
    @JvmField
    val instance: Companion = this

    fun getInstance(): Companion = this

    private const val AD_LOG = "中插信息流New"
    /**
     * Bundle key for the slot, shared by buildInsertBundle, tryGetAd, fixItemData and the group
     * combiner log.
     */
    private const val KEY_FIRST_LOAD_POSITION = "position"

    private const val INSERT_TACTIC = "INSERT_TACTIC"

    // 首刷-普插
    private const val POSITION_FIRST_P_INSERT_MIX: String = "FIRST_P_INSERT_MIX"

    private const val POSITION_FIRST_Q_INSERT_MIX: String = "FIRST_Q_INSERT_MIX"

    private const val POSITION_NEXT_P_INSERT_MIX: String = "NEXT_P_INSERT_MIX"

    private const val POSITION_NEXT_Q_INSERT_MIX: String = "NEXT_Q_INSERT_MIX"

    private const val AD_GROUP_MAX_COUNT = 6
    private const val AD_SINGLE_MAX_COUNT = 1

    private const val KEY_MIDDLE_GROUP_AD_SHOW_COUNT = "KEY_MIDDLE_GROUP_AD_SHOW_COUNT"

    private const val FIRST_AD_EXPOSE_TODAY_KEY = "today_first_view_ad_first_expose"

    private const val FEED_ITEM_TYPE = "item_type"
    private const val FEED_ITEM_SUB_TYPE = "item_sub_type"
    private const val VIDEO_LIST_ITEM_ID = "item_id"
    private const val FEED_ITEM_POSITION = "item_position"
    private const val FEED_ITEM_COUNT = "item_count"

    private const val ITEM_TYPE_0 = 0
    private const val ITEM_TYPE_NORMAL = 1
    private const val ITEM_TYPE_AD = 2
    private const val ITEM_TYPE_AD_GROUP = 3

    private const val ITEM_SUB_TYPE_0: String = "0"
    private const val ITEM_SUB_TYPE_COMMON: String = "common"
    private const val ITEM_SUB_TYPE_PARK: String = "park"

    /**
     * Held weakly so this singleton does not keep an activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var lastItemId: String? = null
    /**
     * Length of the last completed non-ad run, reported as a bid parameter.
     */
    private var continuousNoAdCount = 0
    /**
     * Size of the current or last common-ad run, reported against the Y interval.
     */
    private var forceNormalInterval = 0

    // 首刷广告请求次数
    private var firstLoadCount = 0
    private var nonFirstLoadCount = 0

    /**
     * Set for the whole of a first-view load, retries included; buildInsertBundle holds off its
     * fallback while it is set.
     */
    private var loadingFirstAd = false

    @Volatile
    private var fetchingCache = false

    @Volatile
    private var requestingAd = false

    private var strategyLoaded: Boolean = false

    // 是否需要首刷广告被推迟了
    private var pendingPreload: Boolean = false

    // 当前播放页面
    private var exposeScene: Int = 0

    val unSupportSubType: Set<Int> = HashSet(Arrays.asList(1, 4, 3))

    // 当前连续观看非广告的item
    @Volatile
    private var continuousNoAdItems: MutableList<String> = ArrayList()

    // 当前连续观看普通广告的item
    @Volatile
    private var continuousCommonAdItems: MutableList<String> = ArrayList()

    @Volatile
    private var groupAdItems: MutableList<String> = ArrayList()

    // 按广告位缓存的单图广告
    private val cachedAdEntities: MutableMap<String, ISspAdEntity<*>> = LinkedHashMap()

    // 当前缓存的組圖廣告（多图广告）
    private val cachedGroupAds: MutableMap<String, List<ISspAdEntity<*>>> = LinkedHashMap()

    // 非组图广告计数（不包括组图广告）
    @Volatile
    private var normalFeedItems: MutableList<String> = ArrayList()

    private var adLoader: ISspAdLoader? = SspAdapterManager.createAdLoader()

    // 间隔多少个_非广告_视频请求广告
    @Volatile
    private var nextNoAdCount: Int = InsertPageDailySp.getInt("last_next_no_ad_count", 0)

    // 间隔多少个普插广告插入强插广告
    @Volatile
    private var forceAdInterval = InsertPageDailySp.getInt("last_force_ad_interval", 0)

    // 强插广告驻停时间（秒）
    @Volatile
    private var forceAdShowSec = InsertPageDailySp.getInt("last_force_ad_show_sec", 0)

    /**
     * Restored from InsertPageDailySp like the three intervals above; compared with firstAdShow.
     */
    private var todayFeedVideoCount = InsertPageDailySp.getInt("today_feed_video_count", 0)

    // 当前停留时间
    private var stayInSec: Int = forceAdShowSec

    /**
     * Width in dp across the full screen. For example, 1080 px at density 2.75 gives about 392.7.
     * Computed once, on first access.
     */
    private val expressAdViewSize: Lazy<Pair<Float, Float>> = lazy {
        val metrics = Resources.getSystem().displayMetrics
        Pair(metrics.widthPixels / metrics.density, 0f)
    }

    /////////////////////////////////////////////////////////////////// expose /////////////////////////////////////////////////////////////////

    fun loadStrategySuccess() {
        // Set before the pending check, so the replayed preload passes its strategyLoaded guard.
        strategyLoaded = true
        logVerbose("【策略请求】策略请求成功了 更新标识位! 是否首刷广告被deleyed 了？ $pendingPreload")
        if (pendingPreload) {
            // If the stored activity is gone, the activity named MainActivity on the stack is used
            // instead.
            val activity = activityRef?.get() ?: getMainActivity()
            if (activity != null) {
                logVerbose("【预加载首刷广告】由于策略刚刚加载成功，重新缓存一次首刷广告 ")
                preLoadFirstViewAd(activity)
            }
            // Cleared even when no activity was found, so in that case the deferred preload is
            // dropped.
            pendingPreload = false
        }
    }

    /**
     * Uses only the stored activity, so this does nothing before preLoadFirstViewAd has been called
     * once.
     */
    fun uploadStrategySuccess() {
        // 上传策略完成后，尝试首次预加载
        if (!hasLoadedFirstViewAd()) {
            val activity = activityRef?.get()
            if (activity != null) {
                logDebug("【预加载首刷广告】【首刷广告还没有请求】更新策略后尝试开始首刷预加载！")
                preLoadFirstViewAd(activity)
            }
        }
    }

    fun isGroupAdType(itemType: Int): Boolean {
        return itemType == ITEM_TYPE_AD_GROUP
    }

    /**
     * Bid parameters describe the first-view slot until the first exposure, and the X and Y
     * intervals after it. Nothing is set if the INSERT_TACTIC config is missing or switched off.
     */
    fun onBeforeAdExpose(ad: ISspAdEntity<*>, isMainTab: Boolean, contentType: Int) {
        // 广告控制逻辑
        val cysStrategy = CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logDebug("【设置埋点数据】INSERT_TACTIC 配置为null，本次不展示")
            return
        }

        val cfg = cysStrategy.normalCfg
        if (cfg == null) {
            logDebug("【设置埋点数据】INSERT_TACTIC 配置 cfg 为 null，本次不展示")
            return
        }

        if (!cfg.isShowAd) {
            logDebug("【设置埋点数据】INSERT_TACTIC 配置 开关 为 false，本次不展示")
            return
        }

        val firstAdCfg = cfg.firstAdCfg
        if (firstAdCfg == null) {
            logDebug("【设置埋点数据】INSERT_TACTIC 配置 FirstAdCfg 为null，本次不展示")
            return
        }

        val adEntity = ad.ad
        if (adEntity is IAdEntity) {
            if (!isFirstViewAdFirstExposed) {
                adEntity.setBidExtraParam("first_insert_pos", continuousNoAdCount)
                adEntity.setBidExtraParam("first_insert_cfg_pos", firstAdCfg.firstAdShow ?: 0)
            } else {
                adEntity.setBidExtraParam("content_ad_interval", continuousNoAdCount)
                adEntity.setBidExtraParam("content_ad_cfg_interval", nextNoAdCount)
                adEntity.setBidExtraParam("force_normal_insert_interval", forceNormalInterval)
                adEntity.setBidExtraParam("force_normal_insert_cfg_interval", forceAdInterval)
            }
            // The park duration is reported only for park slots.
            if (isParkPos(ad.getExposePos())) {
                adEntity.setBidExtraParam("stay_sec", stayInSec)
            }
            val adExtraParam = adEntity.reportExtraParam
            if (adExtraParam != null) {
                adExtraParam.putString("expose_scene", getExposeScene(isMainTab, contentType).toString())
            }

            logDebug("【更新广告展示间隔】【注册广告前】设置曝光数据 " + adEntity.bidExtraParam)
        }
    }

    /**
     * 判断广告是否需要被过滤
     */
    fun isFilterAd(
        adId: String?,
        adPosition: String?,
        adMainType: AdMainType?,
        adSecondType: AdSecondType?,
        subType: Int?
    ): Boolean {
        // Tanx DP video types and the listed sub types are always filtered out. Interstitials pass
        // only if their source type is in the supported player-mix list.
        if (adSecondType != null && (adSecondType.value == AdSecondType.Tanx_DPVideo.value
                    || adSecondType.value == AdSecondType.Tanx_DPVideoPlus.value)
        ) {
            LOG.E(AD_LOG, "唤端过滤掉 secondAdType ")
            return true
        }
        if (subType != null && unSupportSubType.contains(subType)) {
            LOG.E(AD_LOG, "唤端过滤掉")
            return true
        }
        if (isUnsupportedInsertType(adMainType, adSecondType)) {
            ADLog.i(AD_LOG, "过滤掉 不支持的插屏 ")
            return true
        }
        return false
    }

    ////////////////////////////////////////////////////////////// isUnsupportedInsertType //////////////////////////////////////////////////

    private fun isUnsupportedInsertType(
        adType: AdMainType?,
        adSecondType: AdSecondType?
    ): Boolean {
        val adTypeInPlugin: String? = CYAdType.adCYType2PluginType(adType)
        ADLog.i(AD_LOG, "adTypeInPlugin: $adTypeInPlugin, adMainType:$adType, adSecondType:$adSecondType")
        // Only types that map to the plugin's interstitial type are checked; every other type
        // passes here.
        if (adTypeInPlugin != null && adTypeInPlugin == "插屏") {
            val playerMixAdSupports =
                AdSecondType.supportPlayerMixAdSourceType
            return !playerMixAdSupports.contains(adSecondType)
        }
        return false
    }

    fun isParkPos(pos: String?): Boolean {
        return POSITION_NEXT_Q_INSERT_MIX == pos || POSITION_FIRST_Q_INSERT_MIX == pos
    }

    ////////////////////////////////////////////////////////////////// preLoad ///////////////////////////////////////////////////////

    fun preLoadFirstViewAd(activity: Activity) {
        this.activityRef = WeakReference(activity)

        // Preloading waits for the strategy. pendingPreload makes loadStrategySuccess replay this
        // call.
        if (!strategyLoaded) {
            // 这里策略还没有经过更新，不开始预加载广告
            logDebug("【预加载首刷广告】策略还没有请求成功！，本次不请求预加载广告")
            pendingPreload = true
            return
        }

        val cysStrategy = CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置为null，本次不请求预加载广告")
            return
        }

        val insertCfg = cysStrategy.normalCfg
        if (insertCfg == null) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 cfg 为 null，本次不请求预加载广告")
            return
        }

        if (!insertCfg.isShowAd) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 开关 为 false，本次不请求预加载广告")
            return
        }

        // 判断当前在哪一些页面 不展示
        val insertShowPositionList = insertCfg.insertShowPositionList
        logDebug("【预加载首刷广告】INSERT_TACTIC 配置 insertShowPositionList:$insertShowPositionList")

        if (insertShowPositionList == null || insertShowPositionList.isEmpty()) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 insertShowPositionList为空，所有位置不展示广告")
            return
        }

        // exposeScene is the last scene set by needInsertAdToNext; before that it is 0.
        if (!insertShowPositionList.contains(exposeScene)) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 insertShowPositionList不包含当前场景:$exposeScene")
            return
        }

        val firstAdCfg = insertCfg.firstAdCfg
        if (firstAdCfg == null) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 FirstAdCfg 为null，本次不请求预加载广告")
            return
        }

        if (firstAdCfg.isShowAd != true) {
            logDebug("【预加载首刷广告】INSERT_TACTIC 配置 FirstAdCfg 开关 为 false，本次不请求预加载广告")
            return
        }

        logDebug("【预加载广告】INSERT_TACTIC 配置 首次请求广告配置 为 $firstAdCfg")

        // Type 2 preloads the common slot; anything else, including null, preloads the park slot.
        val firstViewPos = if (firstAdCfg.firstAdStyleType == 2) POSITION_FIRST_P_INSERT_MIX else POSITION_FIRST_Q_INSERT_MIX
        logDebug("【预加载广告】最终判定 首次插入的广告位 $firstViewPos")

        if (hasLoadedFirstViewAd()) {
            logDebug("【预加载广告】今天 $firstViewPos 已经请求过，本次不再预加载广告")
            return
        }

        logDebug("【预加载广告】开始预加载广告！")

        // The activity parameter holds a strong reference, so the reference stored above still
        // resolves here.
        loadFirstViewAd(null, activityRef!!.get()!!, firstViewPos, firstViewPos, true)
    }

    /////////////////////////////////////////////////////////// buildInsertBundle //////////////////////////////////////////////////////

    /**
     * 构建插入广告的 Bundle
     */
    private fun buildInsertBundle(
        bundle: Bundle?,
        activity: Activity?,
        firstAdCfg: FirstAdCfg
    ): Bundle {
        val isFirstViewAdFirstExposed = isFirstViewAdFirstExposed
        // A missing firstAdShow counts as 0, so the first insert is allowed from the first non-ad
        // video. With firstAdShow 5, it waits until today's non-ad count reaches 5.
        val firstViewInsertPos = firstAdCfg.firstAdShow ?: 0
        val insertBundle = Bundle()

        if (!isFirstViewAdFirstExposed) {
            // 首刷-广告未曝光
            if (todayFeedVideoCount >= firstViewInsertPos) {
                // When both first-view slots have been requested, the common slot is always tried
                // first; the park slot is used only if common was never requested.
                if (InsertPageDailySp.getBoolean("has_load_" + POSITION_FIRST_P_INSERT_MIX, false)) {
                    // 到达起始个数，首插要展示，检查是否可展示组图广告（按首刷广告位匹配）
                    val (canShowFirstPGroup, firstPGroupFilterReason) = checkFirstGroupAd(firstAdCfg)
                    val firstPGroupAds: List<ISspAdEntity<*>>? =
                        cachedGroupAds[POSITION_FIRST_P_INSERT_MIX]
                    if (canShowFirstPGroup && firstPGroupAds != null && !firstPGroupAds.isEmpty()) {
                        // 首刷-普插 - 组图广告
                        insertBundle.putString(
                            KEY_FIRST_LOAD_POSITION,
                            POSITION_FIRST_P_INSERT_MIX
                        )
                        insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                        insertBundle.putString(
                            FEED_ITEM_SUB_TYPE,
                            ITEM_SUB_TYPE_COMMON
                        )
                        logInfo("【插入广告】【首刷普插】【组图广告】开关开启+时间段匹配+缓存有组图广告，数量=" + firstPGroupAds.size + "，插入信息 " + insertBundle + " 准备插入！")
                        return insertBundle
                    } else {
                        logInfo("【插入广告】【首刷普插】【组图广告】不满足组图条件或无缓存，原因码=$firstPGroupFilterReason，降级为单图")
                    }

                    val cachedAdEntity =
                        cachedAdEntities.get(POSITION_FIRST_P_INSERT_MIX)
                    if (cachedAdEntity != null) {
                        // 首刷-普插 - 普通广告（降级）
                        insertBundle.putString(
                            KEY_FIRST_LOAD_POSITION,
                            POSITION_FIRST_P_INSERT_MIX
                        )
                        if (cachedAdEntity is CYSspRewardEntity) {
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD)
                        } else {
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                        }
                        insertBundle.putString(
                            FEED_ITEM_SUB_TYPE,
                            ITEM_SUB_TYPE_COMMON
                        )
                        logInfo("【插入广告】【到达起始个数】【首插广告未曝光】【缓存广告有效】插入信息 " + insertBundle + " 准备插入！")
                        return insertBundle
                    }
                    // No cached first-view ad and no load in flight. Fallback intervals are set
                    // and the first view is marked exposed, so later calls move on to the interval
                    // branch instead of waiting on this slot forever.
                    insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
                    if (!loadingFirstAd) {
                        nextNoAdCount = 3
                        forceAdInterval = Int.MAX_VALUE
                        markFirstViewExposed()
                        logInfo("【插入广告】【到达起始个数】【首插广告未曝光】【缓存广告无效】【异常情况】将广告与内容间隔设置成兜底" + nextNoAdCount + " ,强插间隔普插个数 " + forceAdInterval + " 并且将首刷广告设置成曝光" + POSITION_FIRST_P_INSERT_MIX + " ！")
                    } else {
                        logInfo("【插入广告】【到达起始个数】【首插广告未曝光】【首刷广告正在请求中】等首插-广告请求结束，本次不插入广告！")
                    }
                    return insertBundle
                } else {
                    if (InsertPageDailySp.getBoolean("has_load_" + POSITION_FIRST_Q_INSERT_MIX, false)) {
                        // The park duration comes from firstAdCfg here, so getAdParkInfo and the
                        // stay_sec bid parameter use the first-view value until updateAdShowConfig
                        // overrides it.
                        stayInSec = firstAdCfg.forceAdShowSec ?: 0
                        forceAdShowSec = firstAdCfg.forceAdShowSec ?: 0
                        // 首刷-强插 - 检查是否可展示组图广告（按首刷广告位匹配）
                        val (canShowFirstQGroup, firstQGroupFilterReason) = checkFirstGroupAd(firstAdCfg)
                        val firstQGroupAds: List<ISspAdEntity<*>>? =
                            cachedGroupAds[POSITION_FIRST_Q_INSERT_MIX]
                        if (canShowFirstQGroup && firstQGroupAds != null && !firstQGroupAds.isEmpty()) {
                            // 首刷-强插 - 组图广告
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_FIRST_Q_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【首刷强插】【组图广告】开关开启+时间段匹配+缓存有组图广告，数量=" + firstQGroupAds.size + "，更新驻停时间 " + forceAdShowSec + "，插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        } else {
                            logInfo("【插入广告】【首刷强插】【组图广告】不满足组图条件或无缓存，原因码=$firstQGroupFilterReason，降级为单图")
                        }

                        val firstQCachedAd: ISspAdEntity<*>? =
                            cachedAdEntities.get(POSITION_FIRST_Q_INSERT_MIX)
                        if (firstQCachedAd != null) {
                            // 首刷-强插 - 普通广告（降级）
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_FIRST_Q_INSERT_MIX
                            )
                            if (firstQCachedAd is CYSspRewardEntity) {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD)
                            } else {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                            }
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【到达起始个数】【首插-广告未曝光】【缓存广告有效】广告位 " + POSITION_FIRST_Q_INSERT_MIX + " 更新驻停时间 " + forceAdShowSec + " 插入信息 " + insertBundle + " 准备插入！")
                        } else {
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
                            if (!loadingFirstAd) {
                                nextNoAdCount = 3
                                forceAdInterval = Int.MAX_VALUE
                                markFirstViewExposed()
                                logInfo("【插入广告】【到达起始个数】【首插-广告未曝光】【缓存广告无效】【异常情况】将广告与内容间隔设置成兜底" + nextNoAdCount + " ,强插间隔普插个数 " + forceAdInterval + " 并且将首刷广告设置成曝光" + POSITION_FIRST_Q_INSERT_MIX + " ！")
                            } else {
                                logInfo("【插入广告】【到达起始个数】【首插广告未曝光】【首刷广告正在请求中】等首插-广告请求结束，本次不插入广告！")
                            }
                        }
                        return insertBundle
                    }
                }
                logInfo("【插入广告】【到达起始个数】【首插-广告未曝光】【首插-广告未请求】 本次不插入广告 ")

                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
                return insertBundle
            }
            logInfo("【插入广告】【到达起始个数】【首插-广告未曝光】【首插-广 告未请求】 本次不插入广告 ")
            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
            return insertBundle
        } else {
            // 首刷-广告已曝光
            val nonAdItemSize = continuousNoAdItems.size
            val contentAdInterval = nextNoAdCount
            logInfo("【插入广告】【首插-广告已曝光】X " + contentAdInterval + " 当前非广告个数 " + nonAdItemSize + " ")

            // X gates every insert after the first exposure: the non-ad run must reach
            // nextNoAdCount. Y then picks between the park and common slots.
            if (nonAdItemSize >= contentAdInterval) {
                // 非广告个数达到 X
                if (continuousCommonAdItems.size >= forceAdInterval) {
                    // 普插广告个数达到 Y
                    if (InsertPageDailySp.getBoolean("has_expose_" + POSITION_FIRST_Q_INSERT_MIX, false)) {
                        // 首刷-强插已曝光，检查是否可展示组图广告（按中插配置匹配）
                        val (canShowQGroup, qGroupFilterReason) = checkGroupAd()
                        // NEXT_ slots are not checked against the local caches. Their ads come
                        // from the loader's cache in getNextCommonAd, so group or single here
                        // depends only on checkGroupAd.
                        if (canShowQGroup) {
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_NEXT_Q_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【组图广告】【强插位置】满足组图条件，本次插入组图广告 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        } else {
                            logInfo("【插入广告】【组图广告】【强插位置】不满足组图条件，原因码=$qGroupFilterReason，插入普通强插广告")
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_NEXT_Q_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【首插-广告已曝光】【满足间隔X】【满足间隔Y】【FIRST_Q_INSERT_MIX 已曝光】本次插入广告为 NEXT_Q_INSERT_MIX 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        }
                    } else {
                        // 第二个首刷：优先检查组图广告（按中插配置匹配）
                        val (canShowSecondFirstGroup, secondFirstGroupFilterReason) = checkGroupAd()
                        val secondFirstGroupAds: List<ISspAdEntity<*>>? =
                            cachedGroupAds[POSITION_FIRST_Q_INSERT_MIX]
                        if (canShowSecondFirstGroup && secondFirstGroupAds != null && !secondFirstGroupAds.isEmpty()) {
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION, POSITION_FIRST_Q_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【首刷强插】【第二个首刷】【组图广告】满足组图条件+缓存有组图广告，数量=" + secondFirstGroupAds.size + "，插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        } else {
                            logInfo("【插入广告】【首刷强插】【第二个首刷】【组图广告】不满足组图条件或无缓存，原因码=$secondFirstGroupFilterReason，降级为单图")
                        }

                        val cachedAd =
                            cachedAdEntities.get(POSITION_FIRST_Q_INSERT_MIX)

                        if (cachedAd != null) {
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_FIRST_Q_INSERT_MIX
                            )
                            if (cachedAd is CYSspRewardEntity) {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD)
                            } else {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                            }
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_PARK
                            )
                            logInfo("【插入广告】【首插-广告已曝光】【满足间隔X】【满足间隔Y】【FIRST_Q_INSERT_MIX 未曝光】本次插入广告为 FIRST_Q_INSERT_MIX 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        }
                        // A first-view slot reached after the first exposure but with nothing
                        // cached. While a load is in flight this call waits. Otherwise has_load is
                        // cleared and a fresh two-attempt retry budget is started.
                        insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
                        if (loadingFirstAd) {
                            logInfo("【插入广告】【首插-广告未曝光】【满足间隔X】【满足间隔Y】【FIRST_Q_INSERT_MIX 未曝光】【首刷广告正在加载中】首刷-广告 " + POSITION_FIRST_Q_INSERT_MIX + " 为null,本次不插入！")
                        } else {
                            InsertPageDailySp.setBoolean("has_load_" + POSITION_FIRST_Q_INSERT_MIX, false)
                            if (activity != null) {
                                nonFirstLoadCount = 0
                                retryFirstViewRequest(
                                    bundle,
                                    activity,
                                    POSITION_FIRST_Q_INSERT_MIX,
                                    POSITION_FIRST_Q_INSERT_MIX,
                                    false,
                                    "tryInsertAd"
                                )
                            }
                            logInfo("【插入广告】【首插-广告未曝光】【满足间隔X】【满足间隔Y】【FIRST_Q_INSERT_MIX 未曝光】【异常情况】首刷-广告 " + POSITION_FIRST_Q_INSERT_MIX + " 为null，设置首刷-广告 " + POSITION_FIRST_Q_INSERT_MIX + " 未请求，重新请求一次,本次不插入！")
                        }
                        return insertBundle
                    }
                } else {
                    val hasExposeFirstPAd = InsertPageDailySp.getBoolean("has_expose_" + POSITION_FIRST_P_INSERT_MIX, false)
                    logInfo("【插入广告】【首插-广告已曝光】【满足间隔X】【不满足间隔Y】是否曝光过首插-广告 " + POSITION_FIRST_P_INSERT_MIX + " " + hasExposeFirstPAd)
                    if (hasExposeFirstPAd) {
                        // 插入普通广告（按中插配置匹配）
                        val (canShowPGroup, pGroupFilterReason) = checkGroupAd()
                        if (canShowPGroup) {
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_NEXT_P_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_COMMON
                            )
                            logInfo("【插入广告】【组图广告】满足组图条件，本次插入组图广告 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        } else {
                            logInfo("【插入广告】【组图广告】不满足组图条件，原因码=$pGroupFilterReason，插入普通广告")
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_NEXT_P_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_COMMON
                            )
                            logInfo("【插入广告】【首插-广告已曝光】【满足间隔X】【不满足间隔Y】【FIRST_P_INSERT_MIX 已曝光】本次插入广告为 NEXT_P_INSERT_MIX 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        }
                    } else {
                        // 第二个首刷-普插 - 检查是否可展示组图广告（按中插配置匹配）
                        val (canShowFirstPGroup, firstPGroupFilterReason) = checkGroupAd()
                        val firstPGroupAds: List<ISspAdEntity<*>>? =
                            cachedGroupAds[POSITION_FIRST_P_INSERT_MIX]
                        if (canShowFirstPGroup && firstPGroupAds != null && !firstPGroupAds.isEmpty()) {
                            // 首刷-普插 - 组图广告
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_FIRST_P_INSERT_MIX
                            )
                            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD_GROUP)
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_COMMON
                            )
                            logInfo("【插入广告】【首刷普插】【第二个首刷】【组图广告】满足组图条件+缓存有组图广告，数量=" + firstPGroupAds.size + "，插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        } else {
                            logInfo("【插入广告】【首刷普插】【第二个首刷】【组图广告】不满足组图条件或无缓存，原因码=$firstPGroupFilterReason，降级为单图")
                        }

                        val cachedAdEntity =
                            cachedAdEntities.get(POSITION_FIRST_P_INSERT_MIX)

                        if (cachedAdEntity != null) {
                            insertBundle.putString(
                                KEY_FIRST_LOAD_POSITION,
                                POSITION_FIRST_P_INSERT_MIX
                            )
                            if (cachedAdEntity is CYSspRewardEntity) {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD)
                            } else {
                                insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
                            }
                            insertBundle.putString(
                                FEED_ITEM_SUB_TYPE,
                                ITEM_SUB_TYPE_COMMON
                            )
                            logInfo("【插入广告】【首插-广告未曝光】【满足间隔X】【不满足间隔Y】【FIRST_P_INSERT_MIX 未曝光】本次插入广告为 FIRST_P_INSERT_MIX 插入信息 " + insertBundle + " 准备插入！")
                            return insertBundle
                        }
                        insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
                        if (loadingFirstAd) {
                            logInfo("【插入广告】【首插-广告未曝光】【满足间隔X】【满足间隔Y】【FIRST_P_INSERT_MIX 未曝光】【首刷广告正在加载中】首刷-广告 " + POSITION_FIRST_P_INSERT_MIX + " 为null,本次不插入！")
                        } else {
                            InsertPageDailySp.setBoolean("has_load_" + POSITION_FIRST_P_INSERT_MIX, false)
                            if (activity != null) {
                                nonFirstLoadCount = 0
                                retryFirstViewRequest(
                                    bundle,
                                    activity,
                                    POSITION_FIRST_P_INSERT_MIX,
                                    POSITION_FIRST_P_INSERT_MIX,
                                    false,
                                    "tryInsertAd"
                                )
                            }
                            logInfo("【插入广告】【首插-广告未曝光】【满足间隔X】【满足间隔Y】【FIRST_P_INSERT_MIX 未曝光】【异常情况】首刷-广告 " + POSITION_FIRST_P_INSERT_MIX + " 为null，设置首刷-广告 " + POSITION_FIRST_P_INSERT_MIX + " 未请求，重新请求一次,本次不插入！")
                        }
                        return insertBundle
                    }
                }
            }
            // The non-ad run is still shorter than X.
            logInfo("【插入广告】【首插-广告已曝光】【不满足间隔X】 本次不插入广告 ！")
            insertBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
            return insertBundle
        }
    }

    ///////////////////////////// requestAdIfNeeded ////////////////////////////////////////////////////

    /**
     * 根据条件判断是否需要请求广告（缓存后续广告）
     */
    private fun requestAdIfNeeded(bundle: Bundle?, activity: Activity) {
        if (!isFirstViewAdFirstExposed) {
            logDebug("【请求广告】【首刷-广告未曝光】首插广告没有曝光过，内容间隔 没有刷新，本次不插入广告！")
            return
        }

        // The request fires one video before the insert point, so the ad can be cached by the time
        // buildInsertBundle needs it. For example, X=3: load when 2 non-ad items have been seen,
        // insert when 3 have. The comparisons use ==, so each run triggers at most once.
        if (continuousNoAdItems.size == nextNoAdCount - 1) {
            if (hasLoadedFirstQAd()) {
                // The park slot is prepared only when the common-ad run equals Y exactly.
                // updateAdShowConfig trims the run down to Y, so the count lands on Y rather than
                // past it.
                if (continuousCommonAdItems.size == forceAdInterval) {
                    logDebug("【请求广告】【首插-强插已请求】本次判定 请求广告位 " + POSITION_NEXT_Q_INSERT_MIX + " 本次为2-N刷广告位请求，只缓存，不获取广告！")
                    loadNextCommonAd(activity, POSITION_NEXT_Q_INSERT_MIX)
                } else if (isLoadedFirstViewPAd()) {
                    logDebug("【请求广告】【首插-强插已请求】【首插-普插已请求】本次判定 请求广告位 " + POSITION_NEXT_P_INSERT_MIX + " 本次为2-N刷广告位请求，只缓存，不获取广告！")
                    loadNextCommonAd(activity, POSITION_NEXT_P_INSERT_MIX)
                } else {
                    logDebug("【请求广告】【第一次首刷-广告已经曝光】【满足广告与内容间隔】【首刷-强插已经请求】【首刷普插未请求】本次判定 请求广告位 " + POSITION_FIRST_P_INSERT_MIX + " 本次为首刷-广告位请求，请求成功后获取广告，缓存到广告插件！")
                    loadFirstViewAd(
                        bundle,
                        activity,
                        POSITION_FIRST_P_INSERT_MIX,
                        POSITION_FIRST_P_INSERT_MIX,
                        false
                    )
                }
            } else {
                // 首刷-强插未请求
                if (continuousCommonAdItems.size == forceAdInterval) {
                    loadFirstViewAd(
                        bundle,
                        activity,
                        POSITION_FIRST_Q_INSERT_MIX,
                        POSITION_FIRST_Q_INSERT_MIX,
                        false
                    )
                    logDebug("【请求广告】【第一次首刷-广告已经曝光】【满足广告与内容间隔】【首刷-强插未请求】】本次判定 请求广告位 " + POSITION_FIRST_Q_INSERT_MIX + " 本次为首刷-广告位请求，请求成功后获取广告，缓存到广告插件")
                } else {
                    logDebug("【请求广告】【首插-强插已请求】【首插-普插已请求】本次判定 请求广告位 " + POSITION_NEXT_P_INSERT_MIX + " 本次为2-N刷广告位请求，只缓存，不获取广告！")
                    loadNextCommonAd(activity, POSITION_NEXT_P_INSERT_MIX)
                }
            }
            return
        }
        logDebug("【请求广告】【第一次首刷-广告已经曝光】不满足配置间隔，本次不请求！")
    }

    ////////////////////////////////////// tryGetAd /////////////////////////////////////////////////////

    /**
     * 尝试获取缓存的广告数据
     */
    fun tryGetAd(
        activity: Activity?,
        bundle: Bundle?,
        adLoadListener: IAdLoadListener<List<ISspAdEntity<*>>>
    ): Boolean {
        if (bundle == null) {
            logVerbose("【插入广告】【取缓存广告】 传递参数 bundle 为null，本次获取失败 ！")
            return false
        }

        // Only the three ad types can be served; 0 or a missing type means nothing is inserted.
        val itemType = bundle.getInt(FEED_ITEM_TYPE, 0)
        if (itemType != ITEM_TYPE_NORMAL && itemType != ITEM_TYPE_AD && itemType != ITEM_TYPE_AD_GROUP) {
            return false
        }

        val position = bundle.getString(KEY_FIRST_LOAD_POSITION, "")

        if (position.isNullOrEmpty()) {
            logVerbose("【插入广告】【取缓存广告】 【未获取广告位】本次获取失败！")
            adLoadListener.onFail(LoadError("", "未获取有效广告位！"))
            return false
        }

        // 是否是首插广告位
        if (isFirstViewPosition(position)) {
            // 检查组图广告缓存（按position获取）
            val groupAds: List<ISspAdEntity<*>>? =
                cachedGroupAds.get(position)
            // Group ads take precedence over a single ad for the same slot. Both caches are
            // cleared so each fill is handed out only once.
            if (groupAds != null && !groupAds.isEmpty()) {
                cachedGroupAds.remove(position)
                cachedAdEntities.remove(position)
                logVerbose("【插入广告】【取缓存广告】【首插广告】【组图广告有效】开始准备组图广告view，数量: " + groupAds.size)
                // Success is delivered through HandlerUtil.runOnUiThread; the failure callbacks
                // below run on the caller's thread.
                HandlerUtil.runOnUiThread(Runnable {
                    adLoadListener.onAdFetched(groupAds)
                })
                return true
            }
            // 检查单图缓存（按position获取）
            val cachedAd =
                cachedAdEntities.get(position)
            if (cachedAd != null) {
                val adList: MutableList<ISspAdEntity<*>> = mutableListOf(cachedAd)
                cachedAdEntities.remove(position)
                cachedGroupAds.remove(position)
                logVerbose("【插入广告】【取缓存广告】【首插广告】【单图广告有效】开始准备广告view,同时删除本地广告缓存记录")
                HandlerUtil.runOnUiThread(Runnable {
                    adLoadListener.onAdFetched(adList)
                })
                return true
            }
            logVerbose("【插入广告】【取缓存广告】【首插广告】【广告无效】为null，本次获取失败")
            adLoadListener.onFail(LoadError("", "获取缓存首插-广告$position 失败"))
            return false
        } else {
            // For NEXT_ slots, true means the request was handed to getNextCommonAd and the result
            // arrives later through the listener.
            val isGroupAd = itemType == ITEM_TYPE_AD_GROUP
            getNextCommonAd(bundle, activity, position, adLoadListener, isGroupAd)
            return true
        }
    }

    /**
     * 从缓存中获取 2-N 刷广告
     */
    private fun getNextCommonAd(
        bundle: Bundle,
        activity: Activity?,
        position: String,
        listener: IAdLoadListener<List<ISspAdEntity<*>>>,
        isGroupAd: Boolean
    ) {
        if (activity == null) {
            logVerbose("【取缓存广告】【2-N刷广告】【取缓存" + position + "】 activity == null，获取失败！")
            listener.onFail(LoadError("", "获取缓存广告" + position + " 失败"))
            return
        }
        // Allows only one cache fetch at a time. The flag is cleared only by the second listener
        // below.
        if (fetchingCache) {
            logVerbose("【取缓存广告】【2-N刷广告】【取缓存" + position + "】 正在获取中，获取失败")
            listener.onFail(LoadError("", "获取缓存广告" + position + " 失败"))
            return
        }
        fetchingCache = true
        val count = if (isGroupAd) AD_GROUP_MAX_COUNT else AD_SINGLE_MAX_COUNT
        val adCombiner = if (isGroupAd) getGroupAdCombiner(bundle) else null
        logDebug("【取缓存广告】【" + (if (isGroupAd) "组图" else "单图") + "】【取缓存" + position + "】开始获取广告，数量: " + count + ", 组图判断结果: " + isGroupAd)
        val types = adType
        adLoader?.loadMixedAdByParam(
            activity,
            types,
            null,
            position,
            position,
            position,
            count,
            LoadMode.LoadFromCacheOnly,
            Bundle().apply {
                putFloat("param_view_width", viewSize.first)
                putFloat("param_view_height", viewSize.second)
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    logVerbose("【取缓存广告】【取缓存" + position + "】【广告返回】数量: " + adList.size)
                }

                override fun onFail(error: LoadError) {
                    logVerbose("【取缓存广告】【取缓存" + position + "】【广告返回】失败")
                }
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    fetchingCache = false
                    // An empty list counts as a failure; handleFetchFail puts the intervals back
                    // to the fallback values.
                    if (adList.isEmpty()) {
                        handleFetchFail(position)
                        listener.onFail(LoadError("", "获取缓存广告" + position + " 失败"))
                        return
                    }
                    logVerbose("【取缓存广告】【" + (if (isGroupAd) "组图" else "单图") + "】【取缓存" + position + "】【广告返回】获取成功，数量: " + adList.size)
                    listener.onAdFetched(adList)
                }

                override fun onFail(error: LoadError) {
                    fetchingCache = false
                    handleFetchFail(position)
                    listener.onFail(error)
                }
            },
            adCombiner
        )
    }

    /**
     * 首刷广告重试逻辑
     */
    private fun retryFirstViewRequest(
        bundle: Bundle?,
        activity: Activity,
        currentPos: String,
        targetPos: String,
        isLoaded: Boolean,
        methodFrom: String
    ) {
        // A non-first position here means the NEXT_ fallback has also failed. The fallback
        // intervals (X=3, Y=Int.MAX_VALUE) are applied and the slot is marked requested and
        // exposed, so neither the preload nor the insert path asks for it again.
        if (!isFirstViewPosition(currentPos)) {
            if (isLoaded) {
                logDebug("【加载首刷广告】【广告返回】" + methodFrom + " 方法 ，尝试重新请求2-N刷广告 广告位" + currentPos + " 请求仍然失败，下次冷启动之前不请求+不展示广告！")
            } else {
                logDebug("【第二次请求首刷】【广告返回】" + methodFrom + " 方法 ，尝试重新请求2-N刷广告 广告位" + currentPos + " 请求仍然失败，今天不再请求首刷-广告 " + targetPos + "，设置已经请求和展示标记位置！")
            }

            // With Y at Int.MAX_VALUE the common-ad run never reaches it, so no park insert is
            // chosen until updateAdShowConfig sets a real interval.
            nextNoAdCount = 3
            forceAdInterval = Int.MAX_VALUE
            continuousNoAdItems = ArrayList()
            markFirstViewExposed()
            InsertPageDailySp.setBoolean("has_load_$targetPos", true)
            InsertPageDailySp.setBoolean("has_expose_$targetPos", true)
        } else {
            logDebug("【加载首刷广告】【广告返回】" + methodFrom + " 方法 ，尝试重新请求首刷广告 广告位" + currentPos + " 已经请求次数 " + (if (isLoaded) firstLoadCount else nonFirstLoadCount))
            loadFirstViewAd(bundle, activity, currentPos, targetPos, isLoaded)
        }
    }

    /**
     * Only the two FIRST_ slots are served from the local caches; NEXT_ slots go through the
     * loader.
     */
    private fun isFirstViewPosition(position: String?): Boolean {
        return POSITION_FIRST_Q_INSERT_MIX == position || POSITION_FIRST_P_INSERT_MIX == position
    }

    private fun markFirstViewExposed() {
        InsertPageDailySp.setBoolean(FIRST_AD_EXPOSE_TODAY_KEY, true)
    }

    /**
     * Read from InsertPageDailySp on every access, so it reflects any mark written since the last
     * call.
     */
    val isFirstViewAdFirstExposed: Boolean
        get() = InsertPageDailySp.getBoolean(
            FIRST_AD_EXPOSE_TODAY_KEY, false
        )

    fun isLoadedFirstViewPAd(): Boolean {
        if (InsertPageDailySp.getBoolean("has_load_" + POSITION_FIRST_P_INSERT_MIX, false)) {
            logDebug("【是否请求过首刷广告】今日已经请求" + POSITION_FIRST_P_INSERT_MIX + " 广告")
            return true
        }
        logDebug("【是否请求过首刷广告】今日没有请求" + POSITION_FIRST_P_INSERT_MIX + " 广告")
        return false
    }

    private fun hasLoadedFirstQAd(): Boolean {
        if (InsertPageDailySp.getBoolean("has_load_" + POSITION_FIRST_Q_INSERT_MIX, false)) {
            logDebug("【是否请求过首刷广告】今日已经请求" + POSITION_FIRST_Q_INSERT_MIX + " 广告")
            return true
        }
        logDebug("【是否请求过首刷广告】今日没有请求" + POSITION_FIRST_Q_INSERT_MIX + " 广告")
        return false
    }

    /**
     * True if either first-view slot has been requested today.
     */
    private fun hasLoadedFirstViewAd(): Boolean {
        val pPosHasRequest = isLoadedFirstViewPAd()
        if (pPosHasRequest) {
            return true
        }
        val qPosHasRequest = hasLoadedFirstQAd()
        return qPosHasRequest
    }

    private fun canShowRewardVideo(): Boolean {
        val cysStrategy =
            CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logVerbose("【中插激励视频】 配置为null，本次不显示！")
            return false
        }
        val cfg = cysStrategy.normalCfg
        if (cfg == null) {
            logVerbose("【中插激励视频】配置 cfg 为 null，本次不显示！")
            return false
        }

        val midInsertDisplayStrategyCfg = cfg.midInsertDisplayStrategyCfg
        if (midInsertDisplayStrategyCfg == null) {
            logDebug("【中插激励视频】未配置 midInsertDisplayStrategyCfg 为 null，本次不显示！")
            return false
        }
        val switch = midInsertDisplayStrategyCfg.midInsertDisplaySwitch
        if (!switch) {
            logDebug("【中插激励视频】未配置 midInsertDisplaySwitch 开关是关，本次不显示！")
            return false
        }

        val userStrategyCfgList = midInsertDisplayStrategyCfg.userStrategyCfgList
        if (userStrategyCfgList == null || userStrategyCfgList.isEmpty()) {
            logDebug("【中插激励视频】未配置 userStrategyCfgList 没有策略，本次不显示！")
            return false
        }
        // 只取第一个策略
        val userStrategyCfg =
            userStrategyCfgList.firstOrNull()
        if (userStrategyCfg == null) {
            logDebug("【中插激励视频】未配置 userStrategyCfg 没有策略，本次不显示！")
            return false
        }

        val todayRewardVideoShowCount =
            InsertPageDailySp.getInt("today_reward_video_count", 0)
        // Reward and interstitial types are capped per day by dailyMixSumCnt of the first user
        // strategy only.
        if (todayRewardVideoShowCount >= userStrategyCfg.dailyMixSumCnt) {
            logDebug("【中插激励视频】当天总次数不满足，展示次数： $todayRewardVideoShowCount 配置次数：" + userStrategyCfg.dailyMixSumCnt + "，本次不显示！")
            return false
        }

        val todayFeedCount =
            InsertPageDailySp.getInt("today_feed_count", 0)
        // The comparison is off by one on purpose. With adStartCnt 5 it passes once
        // today_feed_count is 4, so the reward ad can fill the fifth feed-ad slot.
        if (todayFeedCount < userStrategyCfg.adStartCnt - 1) {
            logDebug("【中插激励视频】起始广告个数不满足，展示次数： $todayFeedCount 配置次数：" + userStrategyCfg.adStartCnt + "，本次不显示！")
            return false
        }

        val todayFeedSep = InsertPageDailySp.getInt("today_feed_sep", 0)
        // The gap rule applies only after the first reward ad today; today_feed_sep is reset to 0
        // whenever one is seen.
        if (todayRewardVideoShowCount > 0 && todayFeedSep < userStrategyCfg.adSep) {
            logDebug("【中插激励视频】间隔不满足，信息流间隔： $todayFeedSep 配置间隔：" + userStrategyCfg.adSep + "，本次不显示！")
            return false
        }

        logDebug("【中插激励视频】本次请求激励视频 间隔: $todayFeedSep")
        return true
    }

    fun getAdParkInfo(adPos: String, adSource: String, adPrice: Double): Bundle {
        logVerbose("【获取驻停信息】当前广告位：$adPos")
        var forceShowSec = forceAdShowSec
        // Only park slots stop playback; every other slot gets 0 seconds.
        if (!isParkPos(adPos)) {
            logVerbose("【获取驻停信息】【广告位$adPos】 不是强插广告，不驻停！")
            forceShowSec = 0
        }
        val bundle = Bundle()
        bundle.putInt("param_int_park_time", forceShowSec)
        logVerbose("【获取驻停信息】【广告位$adPos】 是否强插广告？" + isParkPos(adPos) + " 驻停时常 ？forceShowSec")
        return bundle
    }

    private val adType: List<String>
        get() {
            val types = ArrayList<String>()
            types.add("信息流自渲染")
            types.add("信息流模版")
            // Reward-video and interstitial types are requested only while canShowRewardVideo
            // passes. The list is rebuilt on every access.
            if (canShowRewardVideo()) {
                types.add("激励视频")
                types.add("插屏")
            }
            return types
        }

    ///////////////////////////////////////////////////////////// groupAd //////////////////////////////////////////////////////////////////

    fun getGroupAdMaxCount(): Int {
        // Returns 0 when no group config matches now.
        val cfg = matchNormalCombAdCfg()
        return cfg?.combFreq ?: 0
    }

    fun getGroupAdInterval(): Int {
        val cfg = matchNormalCombAdCfg()
        return cfg?.showInter ?: 0
    }

    fun hasMatchingCombAdCfg(): Boolean {
        return matchNormalCombAdCfg() != null
    }

    private fun matchCombAdCfg(cfgList: List<CombAdCfgList>?): CombAdCfgList? {
        if (cfgList == null || cfgList.isEmpty()) {
            return null
        }
        val now = System.currentTimeMillis()
        val historyReadMins: Int = AppConfigManager.getHistoryReadTime().toInt()
        val todayReadMins: Int = AppConfigManager.getTodayReadTime().toInt()
        logDebug("【组图广告】matchCombAdCfg 开始匹配: 配置数=" + cfgList.size + ", 当前时间=" + now + ", 累计阅读时长=" + historyReadMins + "秒, 今日阅读时长=" + todayReadMins + "秒")

        // The first config that matches in list order wins. The time window and both read-time
        // ranges include their ends, and a null range places no limit. Read times are truncated to
        // Int first.
        for (i in cfgList.indices) {
            val cfg: CombAdCfgList = cfgList[i]
            val startTime = cfg.startTime
            val endTime = cfg.endTime
            if (now <= endTime && startTime <= now) {
                val readMinsRange: ReadMinsRange? = cfg.readMinsRange
                if (readMinsRange != null && (historyReadMins < readMinsRange.start || historyReadMins > readMinsRange.end)) {
                    logDebug("【组图广告】配置[" + i + "] 累计阅读时长不匹配: 当前=" + historyReadMins + "秒, 配置范围=[" + readMinsRange.start + ", " + readMinsRange.end + "]秒")
                } else {
                    val dailyReadMinRange: ReadMinsRange? =
                        cfg.dailyReadMinRange
                    if (dailyReadMinRange != null && (todayReadMins < dailyReadMinRange.start || todayReadMins > dailyReadMinRange.end)) {
                        logDebug("【组图广告】配置[" + i + "] 今日阅读时长不匹配: 当前=" + todayReadMins + "秒, 配置范围=[" + dailyReadMinRange.start + ", " + dailyReadMinRange.end + "]秒")
                    } else {
                        logDebug(
                            "【组图广告】匹配到组图配置[" + i + "]: startTime=" + cfg.startTime +
                                    ", endTime=" + cfg.endTime +
                                    ", showInter=" + cfg.showInter +
                                    ", combFreq=" + cfg.combFreq +
                                    ", readMinsRange=" + readMinsRange?.start + "-" + readMinsRange?.end + "(秒)" +
                                    ", dailyReadMinRange=" + dailyReadMinRange?.start + "-" + dailyReadMinRange?.end + "(秒)"
                        )
                        return cfg
                    }
                }
            } else {
                logDebug("【组图广告】配置[" + i + "] 时间不匹配: 当前=" + now + ", 配置范围=[" + startTime + ", " + endTime + "]")
            }
        }
        return null
    }

    private fun matchNormalCombAdCfg(): CombAdCfgList? {
        val cysStrategy =
            CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logDebug("【组图广告】INSERT_TACTIC 配置为null")
            return null
        }
        val cfg = cysStrategy.normalCfg
        if (cfg == null) {
            logDebug("【组图广告】INSERT_TACTIC 配置 cfg 为 null")
            return null
        }
        val combAdCfgList = cfg.combAdCfgList
        if (combAdCfgList == null || combAdCfgList.isEmpty()) {
            logDebug("【组图广告】norCfg.combAdCfgList 为空")
            return null
        }
        val matchedCfg = matchCombAdCfg(combAdCfgList)
        if (matchedCfg == null) {
            logDebug("【组图广告】当前时间/阅读时长不匹配任何组图配置")
        }
        return matchedCfg
    }

    private fun matchFirstCombAdCfg(firstAdCfg: FirstAdCfg): CombAdCfgList? {
        val switch = firstAdCfg.combAdCfgSwitch
        // A null switch counts as off, so no first-view group config is matched.
        if (switch != true) {
            logDebug("【首刷组图广告】combAdCfgSwitch 未开启")
            return null
        }
        val combAdCfgList = firstAdCfg.combAdCfgList
        val matchedCfg = matchCombAdCfg(combAdCfgList)
        if (matchedCfg == null) {
            logDebug("【首刷组图广告】当前时间/阅读时长不匹配任何组图配置")
        }
        return matchedCfg
    }

    /**
     * 检查首刷广告是否可以展示组图广告
     * 使用 firstAdCfg.combAdCfgList 匹配组图策略
     * 判断条件顺序：1.匹配上combList（同时时间段也要匹配） 2.已展示频次未达上限
     * @return Pair<是否满足条件, 原因码> 原因码: 0=满足条件, 1=无组图策略配置, 2=已达到频次上限
     */
    private fun checkFirstGroupAd(firstAdCfg: FirstAdCfg): Pair<Boolean, Int> {
        // 1. 检查是否有匹配的combCfg（匹配上CombAdCfgList，同时时间段也要匹配通过）
        val combCfg = matchFirstCombAdCfg(firstAdCfg)
        if (combCfg == null) {
            logDebug("【首刷组图广告】无组图策略配置")
            return Pair<Boolean, Int>(false, 1) // 原因码1: 无组图策略配置
        }

        // 2. 获取今日已展示组图广告次数
        val groupAdShowCount = todayGroupAdShowCount

        // 3. 判断是否已达到展示频次最大值
        val combFreq = combCfg.combFreq
        // A combFreq of 0 or less means no daily cap on group ads.
        if (combFreq > 0 && groupAdShowCount >= combFreq) {
            logDebug("【首刷组图广告】已达到频次上限: 已展示=" + groupAdShowCount + ", 上限=" + combFreq)
            return Pair<Boolean, Int>(false, 2) // 原因码2: 已达到频次上限
        }

        logDebug("【首刷组图广告】满足所有条件，可以展示组图广告")
        return Pair<Boolean, Int>(true, 0) // 原因码0: 满足条件
    }

    private fun checkGroupAd(): Pair<Boolean, Int> {
        // 1. 检查是否有匹配的combCfg
        val combCfg = matchNormalCombAdCfg()
        if (combCfg == null) {
            logDebug("【组图广告】无组图策略配置")
            return Pair<Boolean, Int>(false, 1) // 原因码1: 无组图策略配置
        }

        // 2. 获取今日已展示组图广告次数
        val groupAdShowCount = todayGroupAdShowCount

        // 3. 判断是否已达到展示频次最大值
        val combFreq = combCfg.combFreq
        if (combFreq > 0 && groupAdShowCount >= combFreq) {
            logDebug("【组图广告】已达到频次上限: 已展示=" + groupAdShowCount + ", 上限=" + combFreq)
            return Pair<Boolean, Int>(false, 2) // 原因码2: 已达到频次上限
        }

        // 4. 判断间隔是否足够
        val showInter = combCfg.showInter
        // The gap applies only after a group ad has been shown today; showInter of 0 or less turns
        // it off. For example, showInter 4 with 3 non-group items gives reason 3.
        if (showInter > 0 && groupAdShowCount > 0 && normalFeedItems.size < showInter) {
            logDebug("【组图广告】间隔不够: 当前非组图信息流计数=" + normalFeedItems.size + ", 需要间隔=" + showInter)
            return Pair<Boolean, Int>(false, 3) // 原因码3: 间隔不够
        }

        logDebug("【组图广告】满足所有条件，可以展示组图广告")
        return Pair<Boolean, Int>(true, 0) // 原因码0: 满足条件
    }

    val normalFeedAdCount: Int
        get() {
            return normalFeedItems.size
        }

    val todayGroupAdShowCount: Int
        get() {
            return DailySp.getInt(KEY_MIDDLE_GROUP_AD_SHOW_COUNT, 0)
        }

    fun updateAdShowConfig(ad: ISspAdEntity<*>) {
        val price: Double = ad.price
        val posId = ad.placePosition()

        // The first exposure of either first-view slot switches buildInsertBundle and
        // requestAdIfNeeded over to interval-based inserts.
        if (isFirstViewPosition(posId)) {
            // 首刷-广告已曝光
            if (!isFirstViewAdFirstExposed) {
                markFirstViewExposed()
                logVerbose("【更新广告数据】【首刷-广告 " + posId + "】  记录 首刷广告曝光")
            }
            InsertPageDailySp.setBoolean("has_expose_$posId", true)
            logVerbose("【更新广告数据】【首刷-广告 " + posId + "】  记录 首刷-广告 " + posId + " 曝光")
        }

        // 更新配置
        val cysStrategy =
            CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logVerbose("【更新广告展示间隔】INSERT_TACTIC 配置为null，本次不刷新！")
            return
        }
        val cfg = cysStrategy.normalCfg
        if (cfg == null) {
            logVerbose("【更新广告展示间隔】INSERT_TACTIC 配置 cfg 为 null，本次不刷新！")
            return
        }
        val usrEcpmShowCfgList = cfg.usrEcpmShowCfgList
        if (usrEcpmShowCfgList == null || usrEcpmShowCfgList.isEmpty()) {
            logDebug("【更新广告展示间隔】INSERT_TACTIC 未配置 usrEcpmShowCfgList 为 null，本次不刷新！")
            return
        }

        for (usrEcpmShowCfg in usrEcpmShowCfgList) {
            val ecpmStart = usrEcpmShowCfg.ecpmStart
            val ecpmEnd = usrEcpmShowCfg.ecpmEnd
            if (ecpmStart == null || ecpmEnd == null) {
                continue
            }
            // The price band is start-inclusive and end-exclusive. With bands [0,10) and [10,50),
            // a price of 10 matches only the second. The loop does not break, so when bands
            // overlap the last match wins.
            if (ecpmStart <= price && ecpmEnd > price) {
                // A matching band must carry adInterval, forceAdShowSec and forceAdInterval; the
                // !! operator throws if any of them is null.
                nextNoAdCount = usrEcpmShowCfg.adInterval!!
                forceAdShowSec = usrEcpmShowCfg.forceAdShowSec!!

                stayInSec = forceAdShowSec
                logDebug("【插入广告】【更新埋点数据】上一次驻停时间 ：$stayInSec")

                forceAdInterval = usrEcpmShowCfg.forceAdInterval!!

                // 修正普插间隔：删除超出强插间隔的多余普插记录
                HandlerUtil.getCurrHandler().postDelayed(Runnable {
                    // Runs 200 ms later and reads forceAdInterval at that time. Trimming removes
                    // the oldest entries. For example, a run of 5 with Y=3 loses its first 2
                    // entries, leaving 3, so the next common ad is counted against the new Y.
                    if (continuousCommonAdItems.size > forceAdInterval) {
                        continuousCommonAdItems.subList(
                            0,
                            continuousCommonAdItems.size - forceAdInterval
                        ).clear()

                        forceNormalInterval = continuousCommonAdItems.size
                        logDebug("【插入广告】【修正间隔数据】 当前普插广告个数：" + continuousCommonAdItems.size + " 修正后的间隔数 " + forceNormalInterval)
                    }
                }, 200L)
                // These three values are read back as the initial values of nextNoAdCount,
                // forceAdInterval and forceAdShowSec.
                saveAdState()

                logDebug(
                    "【更新广告展示间隔】" +
                            " 当前 ecpm " + price +
                            " 下次广告展示在 " + nextNoAdCount + " 个视频之后，" +
                            " 间隔 " + forceAdInterval + " 个普通广告请求强插，" +
                            "强插驻停时间 " + forceAdShowSec + " 秒 ," +
                            "同时记录到本地"
                )
            }
        }
    }

    private fun saveAdState() {
        InsertPageDailySp.setInt("last_next_no_ad_count", nextNoAdCount)
        InsertPageDailySp.setInt("last_force_ad_interval", forceAdInterval)
        InsertPageDailySp.setInt("last_force_ad_show_sec", forceAdShowSec)
    }

    /**
     * Daily group count and the non-group gap restart together, so checkGroupAd measures the gap
     * from this group ad.
     */
    fun saveGroupAdShowCount() {
        val groupAdShowCount = todayGroupAdShowCount + 1
        DailySp.setInt(KEY_MIDDLE_GROUP_AD_SHOW_COUNT, groupAdShowCount)
        // 展示组图广告后重置非组图信息流计数
        resetNormalFeedAdCount()
        logDebug("【组图广告】保存组图广告展示次数: " + groupAdShowCount)
    }

    /**
     * 重置非组图信息流计数
     */
    fun resetNormalFeedAdCount() {
        normalFeedItems = ArrayList()
        logDebug("【组图广告】重置非组图信息流计数")
    }

    class GroupAdStyle(val styleType: Int, val maxHCount: Int, val maxVCount: Int) {

        var totalPrice: Double = 0.0

        val hAdList: MutableList<IAdEntity> = ArrayList<IAdEntity>()

        val vAdList: MutableList<IAdEntity> = ArrayList<IAdEntity>()

        /**
         * Returns false once that orientation is full; totalPrice only includes ads that were
         * accepted.
         */
        fun addAd(ad: IAdEntity, isVertical: Boolean): Boolean {
            if (isVertical) {
                if (vAdList.size < maxVCount) {
                    vAdList.add(ad)
                    totalPrice += ad.price
                    return true
                }
            } else {
                if (hAdList.size < maxHCount) {
                    hAdList.add(ad)
                    totalPrice += ad.price
                    return true
                }
            }
            return false
        }

        /**
         * 获取完整的广告列表（竖版在前，横版在后）
         */
        fun getAdList(): List<IAdEntity> {
            // Vertical ads are listed first, then horizontal ones.
            val adList: MutableList<IAdEntity> = ArrayList<IAdEntity>()
            adList.addAll(vAdList)
            adList.addAll(hAdList)

            return adList
        }

        val styleName: String
            /**
             * 获取样式名称
             */
            get() = maxHCount.toString() + "横" + maxVCount + "竖"

        /**
         * Both orientations must be filled exactly. For example, 2 horizontal and 1 vertical with
         * maxH 2 and maxV 1 is complete.
         */
        val isComplete: Boolean
            /**
             * 检查是否已经凑齐完整样式
             */
            get() = hAdList.size == maxHCount && vAdList.size == maxVCount

    }

    fun needInsertAdToNext(
        bundle: Bundle,
        activity: Activity?,
        isMainTab: Boolean,
        contentType: Int
    ): Bundle? {
        val itemId = bundle.getString(VIDEO_LIST_ITEM_ID, null)
        logDebug("【插入广告】中插广告通用策略逻辑 当前itemId: $itemId")

        // Updated before the item checks, so a later preLoadFirstViewAd compares
        // insertShowPositionList against the latest scene.
        exposeScene = getExposeScene(isMainTab, contentType)
        logDebug("【插入广告】当前所在页面: exposeScene:$exposeScene")
        if (itemId.isNullOrEmpty()) {
            logDebug("【插入广告】中插广告通用策略逻辑 当前itemId 为 null 本次不展示")
            return null
        }

        // The same item can be reported more than once; only the first report is counted.
        if (itemId == lastItemId) {
            logDebug("【插入广告】中插广告通用策略逻辑 当前itemId与上一次判断的itemId相同，本次不再判断 返回，不展示广告")
            return null
        }

        // Recorded before the config checks, so an item turned away by config is still treated as
        // seen.
        lastItemId = itemId

        val cysStrategy =
            CYAdSDK.getPosStrategy(INSERT_TACTIC)
        if (cysStrategy == null) {
            logDebug("【插入广告】INSERT_TACTIC 配置为null，本次不展示")
            return null
        }

        val cfg = cysStrategy.normalCfg
        if (cfg == null) {
            logDebug("【插入广告】INSERT_TACTIC 配置 cfg 为 null，本次不展示")
            return null
        }

        if (!cfg.isShowAd) {
            logDebug("【插入广告】INSERT_TACTIC 配置 开关 为 false，本次不展示")
            return null
        }

        val firstAdCfg = cfg.firstAdCfg
        if (firstAdCfg == null) {
            logDebug("【插入广告】INSERT_TACTIC 配置 FirstAdCfg 为null，本次不展示")
            return null
        }

        if (firstAdCfg.isShowAd != true) {
            logDebug("【插入广告】INSERT_TACTIC 配置 FirstAdCfg 开关 为 false，本次不展示")
            return null
        }

        // 判断当前在哪一些页面 不展示
        val insertShowPositionList = cfg.insertShowPositionList
        logDebug("【插入广告】INSERT_TACTIC 配置 insertShowPositionList:$insertShowPositionList")

        if (insertShowPositionList == null || insertShowPositionList.isEmpty()) {
            logDebug("【插入广告】INSERT_TACTIC 配置 insertShowPositionList为空，所有位置不展示广告")
            return null
        }

        if (!insertShowPositionList.contains(exposeScene)) {
            logDebug("【插入广告】INSERT_TACTIC 配置 insertShowPositionList不包含当前场景:$exposeScene")
            return null
        }

        val itemType = bundle.getInt(FEED_ITEM_TYPE, 0)
        val subType = bundle.getString(FEED_ITEM_SUB_TYPE, "")
        logDebug("【插入广告】中插广告通用策略逻辑 当前itemType: $itemType ,itemSubType $subType")
        // Any non-zero type is an ad item. It ends the non-ad run, and the run's length is kept in
        // continuousNoAdCount for the next bid parameters.
        if (itemType != 0) {
            if (!continuousNoAdItems.isEmpty()) {
                continuousNoAdCount = continuousNoAdItems.size
                logDebug("【插入广告】【更新埋点数据】上一次生效的 X ：$continuousNoAdCount")
                continuousNoAdItems = ArrayList()
            }

            val isGroupAd = isGroupAdType(itemType)
            // Group items restart the non-group count that checkGroupAd compares with showInter.
            // At a park position they also close the common-ad run, which resets the Y count.
            if (isGroupAd) {
                // 展示组图广告后重置非组图信息流计数
                resetNormalFeedAdCount()
                val position = bundle.getString(KEY_FIRST_LOAD_POSITION, "")
                if (isParkPos(position)) {
                    if (!continuousCommonAdItems.isEmpty()) {
                        forceNormalInterval = continuousCommonAdItems.size
                        logDebug("【插入广告】【更新埋点数据】上一次生效的 Y ：$forceNormalInterval")
                        continuousCommonAdItems = ArrayList()
                    }

                    LOG.W(
                        AD_LOG,
                        "【插入广告】【组图广告曝光】【强插位置】清空普插间隔计数"
                    )
                } else {
                    // The when block below repeats this update for ITEM_TYPE_AD_GROUP. The last-id
                    // check keeps the same item from being added twice.
                    if (continuousCommonAdItems.getLastOrNull() != itemId) {
                        continuousCommonAdItems.add(itemId)
                        forceNormalInterval = continuousCommonAdItems.size
                    }
                    logDebug("【插入广告】【组图广告曝光】【普插位置】增加普插间隔计数: " + continuousCommonAdItems.size)
                }

                logDebug("【插入广告】【组图广告曝光】重置非组图计数（itemType=" + itemType + ", subType=" + subType + ", position=" + position + "）")
            } else {
                // 非组图广告：累计非组图计数
                if (normalFeedItems.getLastOrNull() != itemId) {
                    normalFeedItems.add(itemId)
                }
                logDebug("【组图广告】增加非组图信息流计数: " + normalFeedItems.size)
                logDebug("【插入广告】【非组图广告曝光】增加非组图计数: " + normalFeedItems.size)
            }

            when (itemType) {
                ITEM_TYPE_NORMAL -> {
                    logDebug("【插入广告】【广告页】【信息流】 当前item是普通信息流广告")
                    if (!isGroupAd) {
                        if (ITEM_SUB_TYPE_COMMON == subType) {
                            if (continuousCommonAdItems.getLastOrNull() != itemId) {
                                continuousCommonAdItems.add(itemId)
                                forceNormalInterval = continuousCommonAdItems.size
                                LOG.W(
                                    AD_LOG,
                                    "【插入广告】【广告页】【信息流】【普插】增加一个连续观看 普通信息流广告item: $itemId"
                                )
                            }
                        } else if (ITEM_SUB_TYPE_PARK == subType) {
                            if (!continuousCommonAdItems.isEmpty()) {
                                forceNormalInterval = continuousCommonAdItems.size
                                logDebug("【插入广告】【更新埋点数据】上一次生效的 Y ：$forceNormalInterval")
                                continuousCommonAdItems = ArrayList()
                            }
                            LOG.W(
                                AD_LOG,
                                "【插入广告】【广告页】【信息流】【强插】连续普插间隔清0 ！"
                            )
                        }
                        logDebug("【插入广告】【广告页】【信息流】中插广告通用策略逻辑 目前已经连续观看普通信息流广告个数: " + continuousCommonAdItems.size)
                    }

                    // today_feed_count and today_feed_sep feed canShowRewardVideo: the start count
                    // and the gap since the last reward ad.
                    if (groupAdItems.getLastOrNull() != itemId) {
                        groupAdItems.add(itemId)
                        InsertPageDailySp.setInt(
                            "today_feed_count",
                            InsertPageDailySp.getInt("today_feed_count", 0) + 1
                        )
                        InsertPageDailySp.setInt(
                            "today_feed_sep",
                            InsertPageDailySp.getInt("today_feed_sep", 0) + 1
                        )
                        LOG.W(
                            AD_LOG,
                            "【插入广告】【广告页】【信息流】增加一个连续观看普通信息流广告 普通信息流广告item: $itemId"
                        )
                    }
                }

                ITEM_TYPE_AD -> {
                    // 播放激励和插屏
                    if (!groupAdItems.isEmpty()) {
                        groupAdItems = ArrayList()
                    }
                    InsertPageDailySp.setInt("today_feed_sep", 0)
                    if (ITEM_SUB_TYPE_COMMON == subType) {
                        if (continuousCommonAdItems.getLastOrNull() != itemId) {
                            continuousCommonAdItems.add(itemId)
                            forceNormalInterval = continuousCommonAdItems.size
                            LOG.W(
                                AD_LOG,
                                "【插入广告】【广告页】【中插激励视频】【普插】增加一个连续观看 普通信息流广告item: $itemId"
                            )
                        }
                    } else if (ITEM_SUB_TYPE_PARK == subType) {
                        if (!continuousCommonAdItems.isEmpty()) {
                            forceNormalInterval = continuousCommonAdItems.size
                            logDebug("【插入广告】【更新埋点数据】上一次生效的 Y ：" + forceNormalInterval)
                            continuousCommonAdItems = ArrayList()
                        }
                        LOG.W(
                            AD_LOG,
                            "【插入广告】【广告页】【中插激励视频】【强插】连续普插间隔清0 ！"
                        )
                    }
                    InsertPageDailySp.setInt(
                        "today_reward_video_count",
                        InsertPageDailySp.getInt("today_reward_video_count", 0) + 1
                    )
                    logDebug("【插入广告】【广告页】【中插激励视频】, 清空之前存储连续存储信息流广告items commonAdItems")
                }

                ITEM_TYPE_AD_GROUP -> {
                    logDebug(
                        "【插入广告】【广告页】【组图广告】 当前item是组图广告"
                    )
                    if (groupAdItems.getLastOrNull() != itemId) {
                        groupAdItems.add(itemId)
                        InsertPageDailySp.setInt(
                            "today_feed_count",
                            InsertPageDailySp.getInt("today_feed_count", 0) + 1
                        )
                        InsertPageDailySp.setInt(
                            "today_feed_sep",
                            InsertPageDailySp.getInt("today_feed_sep", 0) + 1
                        )
                        logDebug("【插入广告】【广告页】【组图广告】增加激励视频间隔计数: " + InsertPageDailySp.getInt(
                            "today_feed_sep", 0
                        ))
                    }

                    logDebug("【插入广告】【广告页】【组图广告】subItemType !!!!!! $subType")
                    if (ITEM_SUB_TYPE_PARK == subType) {
                        if (!continuousCommonAdItems.isEmpty()) {
                            forceNormalInterval = continuousCommonAdItems.size
                            logDebug("【插入广告】【更新埋点数据】上一次生效的 Y ：" + forceNormalInterval)
                            continuousCommonAdItems = ArrayList()
                        }
                        LOG.W(
                            AD_LOG,
                            "【插入广告】【广告页】【组图广告】【强插】连续普插间隔清0 ！"
                        )
                    } else {
                        if (continuousCommonAdItems.getLastOrNull() != itemId) {
                            continuousCommonAdItems.add(itemId)
                            forceNormalInterval = continuousCommonAdItems.size
                            LOG.W(
                                AD_LOG,
                                "【插入广告】【广告页】【组图广告】【普插】增加一个连续观看 组图广告item: $itemId"
                            )
                        }
                    }
                    logDebug("【插入广告】【广告页】【组图广告】目前已经连续观看普插广告个数: " + continuousCommonAdItems.size)
                }
            }

            // Callers receive type 0 and sub type "0" for ad items, meaning nothing is inserted
            // after an ad.
            val resetBundle = Bundle()
            resetBundle.putInt(FEED_ITEM_TYPE, ITEM_TYPE_0)
            resetBundle.putString(FEED_ITEM_SUB_TYPE, ITEM_SUB_TYPE_0)
            logDebug("【插入广告】【广告页】中插广告通用策略逻辑 当前item是广告, 清空之前存储的非广告items continuousNoAdItems，清空bundle 中 item_type 和 item_sub_type  本次不展示广告")
            return resetBundle
        }

        // Only non-ad videos add to the day's video count, which is compared with firstAdShow
        // before the first exposure.
        if (continuousNoAdItems.getLastOrNull() != itemId) {
            continuousNoAdItems.add(itemId)
            continuousNoAdCount = continuousNoAdItems.size
            todayFeedVideoCount =
                InsertPageDailySp.getInt("today_feed_video_count", 0) + 1
            InsertPageDailySp.setInt(
                "today_feed_video_count",
                todayFeedVideoCount
            )
            logDebug("【插入广告】【广告展示】通用策略逻辑 增加一个连续观看非广告item:" + itemId)
        }

        LOG.I(
            AD_LOG,
            "【插入广告】【广告展示】目前已经连续观看非广告个数: " + continuousNoAdItems.size + " 今日 已经观看feed 流视频的个数 " + todayFeedVideoCount
        )
        // FEED_ITEM_POSITION is zero-based, so adding 1 gives a 1-based index. For example, index
        // 9 of 10 gives 10 >= 10 and returns null, so nothing is inserted after the last video.
        // With both keys missing, 0 >= -1 also returns null.
        val itemPosition =
            bundle.getInt(FEED_ITEM_POSITION, -1) + 1
        val itemTotal = bundle.getInt(FEED_ITEM_COUNT, -1)
        LOG.I(
            AD_LOG,
            "中插广告通用策略逻辑 视频总个数: " + itemTotal + ", itemPosition: " + itemPosition
        )
        if (itemPosition >= itemTotal) {
            LOG.E(
                AD_LOG,
                "中插广告通用策略逻辑 视频position 大于总个数 不合法 不展示广告"
            )
            return null
        }

        // Runs after the current item has been counted and before the bundle is built. This lets a
        // load for the next insert point start while this one is decided.
        if (activity != null) {
            requestAdIfNeeded(bundle, activity)
        }

        return buildInsertBundle(
            bundle,
            activity,
            firstAdCfg
        )
    }

    /**
     * Only guards against the same id twice in a row, not repeats further back.
     */
    fun <T> List<T>.getLastOrNull(): T? {
        return if (isEmpty()) null else get(size - 1)
    }

    private fun logDebug(s: String) {
        LOG.D(AD_LOG, s)
    }

    private fun logInfo(s: String) {
        LOG.I(AD_LOG, s)
    }

    private fun logVerbose(s: String) {
        LOG.V(AD_LOG, s)
    }

    private fun getMainActivity(): Activity? {
        return ActivityStack.getInstance()
            .getActivityByName("MainActivity")
    }

    fun getGroupAdCombiner(bundle: Bundle?): AdCombiner {
        return object : AdCombiner() {
            /**
             * The list is returned unchanged; the other hooks only log.
             */
            override fun combineAds(adEntityList: MutableList<IAdEntity>): MutableList<IAdEntity>? {
                logDebug("【组图广告】合并组图广告，数量: " + adEntityList.size + ", 位置: " + bundle?.getString(KEY_FIRST_LOAD_POSITION, ""))
                return adEntityList
            }

            override fun onAdOverflow(adEntityList: MutableList<IAdEntity>) {
                logDebug("【组图广告】广告超出预期")
            }

            override fun onFirstInPage(adEntityList: MutableList<IAdEntity>) {
                logDebug("【组图广告】第一次进入页面，数量: " + adEntityList.size)
            }

            override fun onNormalInPage(adEntityList: MutableList<IAdEntity>) {
                logDebug("【组图广告】再次进入页面，数量: " + adEntityList.size)
            }

            override fun onSingleInPage(adEntityList: MutableList<IAdEntity>) {
                logDebug("【组图广告】单个广告进入页面，数量: " + adEntityList.size)
            }
        }
    }

    private val viewSize: Pair<Float, Float>
        get() = expressAdViewSize.value

    /**
     * Self-render and template ads count as feed ads (type 1); any other entity counts as a reward
     * or interstitial ad (type 2). The sub type follows the slot in KEY_FIRST_LOAD_POSITION.
     */
    fun fixItemData(data: Bundle?, ad: IAdEntity) {
        if (ad is ISelfRenderEntity) {
            data?.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
        } else if (ad is ITemplateRenderEntity) {
            data?.putInt(FEED_ITEM_TYPE, ITEM_TYPE_NORMAL)
        } else {
            data?.putInt(FEED_ITEM_TYPE, ITEM_TYPE_AD)
        }

        if (data != null) {
            data.putString(
                FEED_ITEM_SUB_TYPE,
                if (isParkPos(data.getString(KEY_FIRST_LOAD_POSITION, ""))) ITEM_SUB_TYPE_PARK else ITEM_SUB_TYPE_COMMON
            )
        }

        LOG.V(
            AD_LOG,
            "[中插广告][组图] 01 竞价失败 需要修正 ，修正 ITEM_TYPE=" + data?.getInt(
                FEED_ITEM_TYPE,
                0
            ) + ", ITEM_SUB_TYPE=" + data?.getString(FEED_ITEM_SUB_TYPE)
        )
    }

    private fun loadFirstViewAd(
        bundle: Bundle?,
        activity: Activity,
        currentPos: String,
        targetPos: String,
        isLoaded: Boolean
    ) {
        if (loadingFirstAd) {
            logDebug("【加载首刷广告】广告位" + currentPos + " 正在加载中，本次不请求！")
            return
        }
        loadingFirstAd = true
        var adPos: String = currentPos

        // Retry budget for a first-view slot: two attempts on the slot itself, then one on the
        // matching NEXT_ position. For example, preload attempts 1 and 2 use FIRST_P_INSERT_MIX
        // and attempt 3 uses NEXT_P_INSERT_MIX. If that third attempt fails, retryFirstViewRequest
        // sees a non-first position and stops. Preload calls (isLoaded) and insert-path retries
        // keep separate counters.
        if (firstLoadCount >= 2 && isLoaded) {
            adPos = if (isParkPos(currentPos)) POSITION_NEXT_Q_INSERT_MIX else POSITION_NEXT_P_INSERT_MIX
            logDebug("【加载首刷-广告】广告位" + currentPos + " 请求" + firstLoadCount + " 已经超过最大请求 2 限制！更换2-N 刷广告位 " + adPos)
        } else if (nonFirstLoadCount >= 2 && !isLoaded) {
            logDebug("【非首次预加载首刷-广告】广告位" + currentPos + " 请求" + firstLoadCount + " 已经超过最大请求 2 限制！更换2-N 刷广告位 " + adPos)
            adPos = if (isParkPos(currentPos)) POSITION_NEXT_Q_INSERT_MIX else POSITION_NEXT_P_INSERT_MIX
        }

        if (isLoaded) {
            firstLoadCount++
        } else {
            nonFirstLoadCount++
        }

        if (isLoaded) {
            logDebug("【加载首刷广告】广告位 " + currentPos + " 开始第" + firstLoadCount + " 次请求广告！")
        } else {
            logDebug("【加载首刷广告】广告位 " + currentPos + " 开始第" + nonFirstLoadCount + " 次请求广告！")
        }

        val cysStrategy =
            CYAdSDK.getPosStrategy(INSERT_TACTIC)
        val firstAdCfg = cysStrategy?.normalCfg?.firstAdCfg
        // With firstAdStyleType 2 the common slot is the day's first first-view slot; otherwise
        // the park slot is. That slot matches groups against firstAdCfg.combAdCfgList. The other
        // first-view slot ("second first view") matches against the normal config.
        val centerPosition = if (firstAdCfg?.firstAdStyleType == 2) POSITION_FIRST_P_INSERT_MIX else POSITION_FIRST_Q_INSERT_MIX

        val isCenterPosOne = targetPos == centerPosition

        // If the config is missing for the day's first first-view slot, group mode is refused with
        // reason 1.
        val (canUseGroup, filterReason) = if (isCenterPosOne) {
            // 第一个首刷：使用 firstAdCfg 中的组图策略匹配
            if (firstAdCfg != null) checkFirstGroupAd(firstAdCfg) else Pair<Boolean, Int>(false, 1)
        } else {
            logDebug("【加载首刷广告】广告位=" + targetPos + " 为第二个首刷，使用 norCfg.combAdCfgList 匹配组图策略")
            checkGroupAd()
        }

        val adCombiner =
            if (canUseGroup) getGroupAdCombiner(bundle) else null
        // Group mode asks for up to AD_GROUP_MAX_COUNT (6) ads in one load; single mode asks for
        // one.
        val count = if (canUseGroup) AD_GROUP_MAX_COUNT else AD_SINGLE_MAX_COUNT
        logDebug(
            "【加载首刷广告】广告位=" + adPos +
                    ", 是否第一个首刷=" + isCenterPosOne +
                    ", 组图判断: canUseGroup=" + canUseGroup +
                    ", filterReason=" + filterReason +
                    ", loadCount=" + count
        )
        val types = adType
        adLoader?.loadMixedAdByParam(
            activity,
            types,
            null,
            adPos,
            adPos,
            targetPos,
            count,
            LoadMode.LoadToCacheToReturn,
            Bundle().apply {
                putFloat("param_view_width", viewSize.first)
                putFloat("param_view_height", viewSize.second)
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    logVerbose("【加载首刷广告】【首插-广告返回】 成功调用 重置加载首刷广告 标识！")
                }

                override fun onFail(error: LoadError) {
                    logVerbose("【加载首刷广告】【首插-广告返回】 失败")
                }
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onFail(error: LoadError) {
                    logDebug("【加载首刷广告】【首插-广告返回】 失败，本次插入任何广告，今日 广告位 $targetPos 不再请求！")
                    // This flag must be cleared before retryFirstViewRequest runs. The retry calls
                    // loadFirstViewAd again, and that call returns at once while loadingFirstAd is
                    // still true.
                    loadingFirstAd = false
                    // has_load means "requested today", not "filled". Setting it on failure keeps
                    // hasLoadedFirstViewAd true, so preLoadFirstViewAd does not start another
                    // preload.
                    InsertPageDailySp.setBoolean("has_load_$targetPos", true)
                    retryFirstViewRequest(
                        bundle,
                        activity,
                        adPos,
                        targetPos,
                        isLoaded,
                        "FirstViewAdFail"
                    )
                }

                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    loadingFirstAd = false
                    logDebug("【加载首刷广告】 【首插-广告返回】首刷广告 $targetPos (isGroupAd=$canUseGroup)")

                    InsertPageDailySp.setBoolean("has_load_$targetPos", true)
                    // A fresh fill for this slot is waiting to be shown again, so its exposure
                    // flag is cleared. updateAdShowConfig sets it back on exposure.
                    InsertPageDailySp.setBoolean("has_expose_$targetPos", false)

                    if (!adList.isEmpty()) {
                        if (canUseGroup) {
                            // 组图模式：按targetPos缓存所有组图广告
                            cachedGroupAds.put(targetPos, ArrayList(adList))
                            logDebug("【加载首刷广告】 【首插-广告返回】【组图广告】成功，缓存 position=" + targetPos + ", 数量: " + adList.size)
                        } else {
                            // 单图模式：按targetPos缓存单个广告
                            cachedAdEntities.put(targetPos, adList.get(0))
                            logDebug("【加载首刷广告】 【首插-广告返回】【单图广告】成功，缓存 position=" + targetPos)
                        }
                    } else {
                        // An empty fill drops any older cached ad for the slot, so tryGetAd will
                        // not serve a stale one.
                        cachedAdEntities.remove(targetPos)
                        cachedGroupAds.remove(targetPos)
                        logDebug("【加载首刷广告】 【首插-广告返回】【广告无效】为null，本次获取失败")
                    }
                }
            },
            adCombiner
        )
    }

    private fun loadNextCommonAd(activity: Activity?, adPosition: String) {
        if (activity == null) {
            logDebug("【请求广告】 activity == null，本次不请求广告！")
            return
        }
        // Allows one NEXT_ preload in flight. This load only fills the loader cache;
        // getNextCommonAd reads it later with LoadFromCacheOnly.
        if (requestingAd) {
            logDebug("【请求广告】 正在请求中，本次不请求广告！")
            return
        }
        requestingAd = true

        val types = adType
        adLoader?.loadMixedAdByParam(
            activity,
            types,
            null,
            adPosition,
            adPosition,
            null,
            AD_SINGLE_MAX_COUNT,
            LoadMode.LoadToCache,
            Bundle().apply {
                putFloat("param_view_width", viewSize.first)
                putFloat("param_view_height", viewSize.second)
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    requestingAd = false
                    logVerbose(
                        "【请求广告】【2-N刷广告返回】广告位：" + (if (!adList.isEmpty()) adList.get(0).placePosition() else "")
                    )
                }

                override fun onFail(error: LoadError) {
                    requestingAd = false
                }
            },
            object : IAdLoadListener<List<ISspAdEntity<*>>> {
                override fun onAdFetched(adList: List<ISspAdEntity<*>>) {
                    requestingAd = false
                }

                override fun onFail(error: LoadError) {
                    // On failure the slot's exposure flag is cleared.
                    requestingAd = false
                    // 请求失败，重置该广告位的曝光标记
                    InsertPageDailySp.setBoolean("has_expose_$adPosition", false)
                    logDebug("【请求广告】【2-N刷广告返回】失败 重置 广告位  $adPosition")
                }
            },
            null
        )
    }

    /**
     * Fallback after a failed fetch: the next insert comes after 3 more non-ad videos, and park
     * inserts stay off until updateAdShowConfig runs.
     */
    fun handleFetchFail(position: String) {
        logVerbose("【取缓存广告】【2-N刷广告】【取缓存" + position + "】【广告返回】获取失败，重置间隔 ")
        continuousNoAdItems = ArrayList()
        nextNoAdCount = 3
        forceAdInterval = Int.MAX_VALUE
    }

    /**
     * contentType 1 maps to scenes 1 and 2 and contentType 2 to scenes 3 and 4, split by
     * isMainTab; anything else is scene 0.
     */
    fun getExposeScene(isMainTab: Boolean, contentType: Int): Int {
        return when (contentType) {
            1 -> if (isMainTab) 1 else 2
            2 -> if (isMainTab) 3 else 4
            else -> 0
        }
    }
}
}
