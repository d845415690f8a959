/*
 * Maps the host's fetch requests to Qumeng fetchers. Each getter checks the load parameters' ad
 * type, template flag or second type, and either builds a QMSelfRenderFetcher or returns null
 * where Qumeng has nothing for that request. Init hands the provider's name and isInit flag to
 * QMSDKInit, whose flag check stops the SDK from being started twice.
 */
package com.cy.sdk.qm.provider

import android.content.Context
import com.cy.common.base.constant.SDK
import com.cy.common.base.constant.SplashAdType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.ISDKProvider
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog
import com.cy.sdk.qm.fetcher.QMSelfRenderFetcher
import com.cy.sdk.qm.init.QMSDKInit
import com.qumeng.advlib.core.QMAdSdk

/**
 * The Qumeng network: its SDK start and its one ad type here, the self-render feed ad.
 */
@Implementation
class QMProvider : ISDKProvider() {

    companion object {
        private const val TAG = "QMProvider"
    }

    init {
        ADLog.i(TAG, "init")
    }

    override fun getSDKName(): String = SDK.QM.source

    override fun getSDKVersion(): String = QMAdSdk.getVersion()

    override fun init(context: Context, initConfig: CYInitConfig, delay: Boolean) {
        QMSDKInit.init(sdkName, context, initConfig, delay, isInit)
    }

    /**
     * Only a self-render splash type gets a fetcher; any other splash type returns null.
     */
    override fun getSplashFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        if (SplashAdType.isSelfRender(loadParam.adType)) QMSelfRenderFetcher(loadParam) else null

    override fun getSelfRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<ISelfRenderEntity>>? =
        QMSelfRenderFetcher(loadParam)

    /**
     * A template-rendered ad or a middle-screen type returns null. Every other request reuses the
     * self-render fetcher, for example a non-template feed request.
     */
    override fun getMixtureRenderFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        if (loadParam.isTemplateRenderAd || SplashAdType.isMiddleScreen(loadParam.adType)) null else getSelfRenderFetcher(loadParam)

    /**
     * Only QM_Feed matches; any other second type, including those of other networks, yields null.
     */
    override fun getMixedAdFetcher(loadParam: FetcherLoadParam): IAdFetcher<List<IAdEntity>>? =
        if (loadParam.adSecondType == AdSecondType.QM_Feed) QMSelfRenderFetcher(loadParam) else null
}
