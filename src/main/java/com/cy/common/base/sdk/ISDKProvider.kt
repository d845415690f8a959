package com.cy.common.base.sdk

import android.content.Context
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.templaterender.ITemplateRenderEntity
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.util.IOThreadPool
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * One ad network: it starts its SDK and makes the fetcher of each ad type it has; null for a type
 * it has not.
 */
abstract class ISDKProvider {

    /** Whether the SDK has started. */
    @get:JvmName("isInitState")
    val isInit: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun isInit(): MutableStateFlow<Boolean> = isInit

    init {
        // Tells SDKProviderManager once the network's init has set the flag.
        IOThreadPool.postSuspend {
            isInit.first { it }
            SDKProviderManager.onInitSDKFinish(getSDKName())
        }
    }

    abstract fun getSDKName(): String

    val sdkName: String
        get() = getSDKName()

    open fun getSDKVersion(): String = ""

    /** Whether the network belongs to the BS mode of starting. */
    open fun isBS(): Boolean = false

    fun isSdkHasInit(): Boolean = isInit.value

    abstract fun init(context: Context, initConfig: CYInitConfig, delay: Boolean)

    open fun setOaid(oaid: String) {}

    /** The error codes that mean the code id is configured wrongly. */
    open fun requestErrorCodes(): Set<String>? = null

    open fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = null

    open fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? = null

    open fun getTemplateRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ITemplateRenderEntity>>? = null

    open fun getRewardVideoFetcher(mixAdType: String?, loadParam: FetcherLoadParam): IAdFetcher<List<IRewardEntity>>? = null

    open fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = null

    open fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? = null
}
