package com.cy.common.base.sdk

import android.content.Context
import android.os.Build
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.event.EventMsg
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.util.MainThreadQueue
import com.cy.library.autowired.api.ProviderManager
import com.cy.library.logger.ADLog

/**
 * Provider registry and SDK init coordinator. Lookups apply the BS-mode rule and the downgrade
 * list, and it tracks per-SDK init completion.
 */
object SDKProviderManager : ISDKInitProvider {

    @JvmStatic
    val instance: SDKProviderManager
        get() = this

    /**
     * Keyed by getSDKName(). If two providers report the same name, associateBy keeps the last
     * one. Mutable because initSDK removes downgraded sources.
     */
    private val providerMap: MutableMap<String, ISDKProvider> =
        ProviderManager.INSTANCE.getAllInstances(ISDKProvider::class.java)
            .associateBy { it.getSDKName() }
            .toMutableMap()

    @JvmField
    val initMode: Int = 1

    /**
     * May be null. The ISDKInitProvider overrides below then fall back to "not banned", "not
     * delayed" and a no-op request.
     */
    private val initProvider: ISDKInitProvider? =
        ProviderManager.INSTANCE.getInstance(ISDKInitProvider::class.java)

    public var downGradeAdSources: MutableList<String>? = null
    /**
     * False when the list is null. A null adSource matches only if the list holds null.
     */
    public fun isDowngradeAd(adSource: String?) = downGradeAdSources?.contains(adSource) ?: false

    /**
     * Null until initSDK picks at least one provider. Replaced on each such call, so it tracks
     * only the most recent batch.
     */
    var sdkInitStatus: MutableMap<String, Boolean>? = null
    fun dispatchAllSdkInitFinish() {
        ADLog.i("SDKProviderManager", "onAllSDKInitFinish!!")
        // Posted so the controller callback runs on the main thread, whichever thread reported the
        // last SDK finish.
        MainThreadQueue.post {
            SDKContext.getCYCustomController().onAllSDKInitFinish()
        }
    }

    /**
     * First boot is always 13 s, and API 28 and below always 10 s. Otherwise the config value
     * applies, e.g. delaySeconds = 5 gives 5000 ms. The Long multiply cannot overflow an Int.
     */
    fun getInitDelayTimeMillis(isFirstBoot: Boolean, delaySeconds: Int): Long {
        return if (isFirstBoot) {
            13000L
        } else {
            if (Build.VERSION.SDK_INT <= 28) {
                10000L
            } else {
                delaySeconds * 1000L
            }
        }
    }

    fun getMixedAdLoader(adSource: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? {
        var mixedAdFetcher: IAdFetcher<List<IAdEntity>>? = null
        adSource ?: return null
        val provider = getProvider(adSource)
        mixedAdFetcher = provider?.getMixedAdFetcher(loadParam)
        ADLog.i(
            "SDKProviderManager",
            "adSource:$adSource, provider:${provider}, MixedAdLoader:${mixedAdFetcher}"
        )
        return mixedAdFetcher
    }

    fun getMixtureRenderLoader(
        adSource: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<IAdEntity>>? {
        var mixtureRenderFetcher: IAdFetcher<List<IAdEntity>>? = null
        adSource ?: return null
        val provider = getProvider(adSource)
        mixtureRenderFetcher = provider?.getMixtureRenderFetcher(loadParam)
        ADLog.i(
            "SDKProviderManager",
            "provider:$provider, mixtureRenderLoader:${mixtureRenderFetcher}"
        )
        return mixtureRenderFetcher
    }

    fun getProvider(adSource: String?): ISDKProvider? {
        // In mode 2 only BS providers are used, otherwise only non-BS providers
        val provider =
            providerMap[adSource]?.takeIf {
                (initMode == 2) == it.isBS()
            }
        // A downgraded source yields null even when a matching provider exists.
        if (provider != null && isDowngradeAd(adSource)) {
            ADLog.i("业务降级", "getProvider adSource:$adSource")
            return null
        }

        ADLog.i(
            "SDKProviderManager",
            "getProvider adSource:$adSource, provider:$provider, initMode:$initMode, isBS:${provider?.isBS()}"
        )
        return provider
    }

    fun getRewardVideoLoader(adSource: String?,
                             mixAdType: String?,
                             loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? {
        var rewardVideoFetcher: IAdFetcher<List<IRewardEntity>>? = null
        adSource ?: return null
        val provider = getProvider(adSource)
        rewardVideoFetcher = provider?.getRewardVideoFetcher(mixAdType, loadParam)
        ADLog.i(
            "SDKProviderManager",
            "provider:$provider, rewardVideoLoader:${rewardVideoFetcher}"
        )
        return rewardVideoFetcher
    }

    fun getSelfRenderLoader(adSource: String?, loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? {
        var selfRenderFetcher: IAdFetcher<List<ISelfRenderEntity>>? = null
        adSource ?: return null
        val provider = getProvider(adSource)
        selfRenderFetcher = provider?.getSelfRenderFetcher(loadParam)
        ADLog.i(
            "SDKProviderManager",
            "provider:$provider, selfRenderLoader:${selfRenderFetcher}"
        )
        return selfRenderFetcher
    }

    fun getSplashLoader(adSource: String?, loadParam: FetcherLoadParam):IAdFetcher<List<IAdEntity>>? {
        var splashFetcher: IAdFetcher<List<IAdEntity>>? = null
        adSource ?: return null
        val provider = getProvider(adSource)
        splashFetcher = provider?.getSplashFetcher(loadParam)
        ADLog.i(
            "SDKProviderManager",
            "provider:$provider, splashLoader:${splashFetcher}"
        )
        return splashFetcher
    }

    fun getTemplateRenderLoader(
        adSource: String?,
        loadParam: FetcherLoadParam
    ): IAdFetcher<List<ITemplateRenderEntity>>? {
        var templateRenderFetcher: IAdFetcher<List<ITemplateRenderEntity>>? =
            null
        adSource ?: return null
        val provider = getProvider(adSource)
        templateRenderFetcher = provider?.getTemplateRenderFetcher(loadParam)
        ADLog.i(
            "SDKProviderManager",
            "provider:$provider, templateRenderLoader:${templateRenderFetcher}"
        )
        return templateRenderFetcher
    }

    /**
     * Checks the raw map without the BS-mode filter. Sources removed as downgraded by initSDK
     * report false.
     */
    fun hasInitSDK(adSource: String?): Boolean {
        if (adSource.isNullOrBlank() || providerMap.isNullOrEmpty()) {
            return false
        }
        val provider = providerMap[adSource] ?: return false
        return provider.isSdkHasInit()
    }

    fun initSDK(
        context: Context,
        initConfig: CYInitConfig,
        isDelayed: Boolean
    ) {
        downGradeAdSources = initConfig.downGradeAd
        ADLog.i("启动优化", "【downGradeAd: $downGradeAdSources")
        ADLog.i("启动优化", "【传阅sdk】本次为 ${if (isDelayed) "开始延时启动" else "开始冷启动"}")
        ADLog.i("SDKProviderManager", "initSDK initMode:$initMode")
        // Removal is permanent. Later lookups, hasInitSDK and setOaid no longer see these sources.
        downGradeAdSources?.takeIf { it.isNotEmpty() }?.let {
            it.forEach {
                providerMap.remove(it)
                ADLog.i("业务降级", "initSDK providerMap.remove($it)")
            }
        }
        // Checks run in order: BS-mode mismatch (reported), downgrade, server ban, already
        // initialised. Only then is the delay rule applied.
        providerMap.filter { (adSource, provider) ->
            when {
                initMode == 2 && !provider.isBS() -> {
                    TechEventManager.report(
                        "sdkInit_needBSAndThisNoBS",
                        EventMsg(
                            "TAG" to "SDKProviderManager",
                            "adSource" to adSource, // 广告源
                        ).toString()
                    )
                    false
                }
                initMode != 2 && provider.isBS() -> {
                    TechEventManager.report(
                        "sdkInit_needNoBSAndThisIsBS",
                        EventMsg(
                            "TAG" to "SDKProviderManager",
                            "adSource" to adSource, // 广告源
                        ).toString()
                    )
                    false
                }
                !isDowngradeAd(adSource) -> {
                    val banSDK = isBanSDK(adSource)
                    ADLog.i("SDKProviderManager", "initSDK: $adSource, banSDK:$banSDK")
                    ADLog.i("启动优化", "initSDK: $adSource, 初始化开关 banSDK:$banSDK")
                    when {
                        banSDK -> {
                            TechEventManager.report(
                                "sdkInit_isBan",
                                EventMsg(
                                    "TAG" to "SDKProviderManager",
                                    "adSource" to adSource, // 广告源
                                ).toString()
                            )
                            ADLog.i("启动优化", "广告源:  $adSource, 未初始化 原因 服务端配置开关关闭！")
                            false
                        }
                        provider.isSdkHasInit() -> {
                            ADLog.i("启动优化", "广告源:  $adSource, 已经初始化，本次不进行初始化操作！")
                            false
                        }
                        // The delayed pass initialises every remaining source, including ones held
                        // back on the cold pass.
                        isDelayed -> true
                        isDelayedInitSdk(adSource) -> {
                            ADLog.i("启动优化", "广告源:  $adSource, 未初始化 原因 需要延时初始化 ！")
                            false
                        }
                        else -> true
                    }
                }
                else -> {
                    ADLog.i("业务降级", "initSDK adSource:$adSource")
                    false
                }
            }
        }
            .also {
                // An empty selection leaves the previous status map untouched.
                if (it.isNotEmpty()) {
                    // Filled before any provider.init call, so a finish callback made during init
                    // finds its key already present.
                    sdkInitStatus = it.mapValues { false }.toMutableMap()
                }
            }
            .forEach { (adSource, provider) ->
                ADLog.i("启动优化", "广告源:  $adSource, 开始初始化 ！")
                provider.init(context, initConfig, isDelayed)
            }
    }

    override fun isDelayedInitSdk(adSource: String): Boolean {
        return initProvider?.isDelayedInitSdk(adSource) ?: false
    }

    override fun isBanSDK(adSource: String?): Boolean {
        return initProvider?.isBanSDK(adSource) ?: false
    }

    fun onInitSDKFinish(sdkName: String) {
        ADLog.i("SDKProviderManager", "onInitSDKFinish:$sdkName")
        sdkInitStatus?.let {
            // Callbacks may arrive on different threads, so the update and the all-done check
            // share this lock.
            synchronized(it) {
                // An unknown sdkName is added as true rather than ignored.
                it[sdkName] = true
                // Fires once every tracked SDK has reported. Any later finish call for the same
                // map fires again.
                if (it.values.all { it }) {
                    dispatchAllSdkInitFinish()
                }
            }
        }
    }

    override fun requestSDKInit() {
        initProvider?.requestSDKInit()
    }


    fun setOaid(oaid: String) {
        // Reaches every provider still in the map, without the BS-mode filter.
        providerMap.forEach {
            it.value.setOaid(oaid)
        }
    }
}
