package com.cy.business.ad_core.load

import com.cy.business.ad_core.taskflow.Task
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.price.IPrice
import com.cy.common.base.event.EventMsg
import com.cy.common.base.event.RequestEvent
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.taskflow.ITask
import com.cy.common.base.taskflow.TaskResult
import com.cy.common.base.tech.TechEventManager
import com.cy.common.base.tech.bean.CodeIdConfigErrorTechTrace
import com.cy.library.logger.ADLog
import com.cy.library.util.CYUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps one fetcher as a flow task. The result is set only from the success or failure callback
 * passed to loadAd.
 */
internal class AdLoaderTask<R>(private val adLoader: IAdFetcher<out R>, val loadParam: FetcherLoadParam) : Task<R>() {

    private lateinit var adFetched: (suspend (result: R) -> Unit)
    private lateinit var adFail: (suspend (result: CYError, isSdkError: Boolean) -> Unit)

    /**
     * 上报请求异常：非 debug 且错误码属于对应 SDK 的 requestErrorCodes 时上报
     * @param e CYError
     */
    fun reportRequestError(e: CYError) {
        // Reports only outside debug builds, and only when the source's provider lists this error
        // code.
        if (!SDKContext.isDebug()) {
            val sdkProvider = SDKProviderManager.getProvider(loadParam.adSource)
            val requestErrorCodes = sdkProvider?.requestErrorCodes()
            if (sdkProvider != null && requestErrorCodes != null) {
                if (requestErrorCodes.contains(e.code)) {
                    CodeIdConfigErrorTechTrace.report(loadParam, e)
                }
            }
        }
    }

    override suspend fun execute(coroutineScope: CoroutineScope, d: suspend (task: ITask<R>) -> Unit) {
        // Both callbacks must be assigned before loadAd below reads them, because reading an unset
        // lateinit property throws.
        adFetched = { res: R ->
            loadParam.response = 1
            loadParam.addRequestEvent(RequestEvent(loadParam = loadParam, event = "ad_resp"))
            TechEventManager.reportByPos(loadParam.requestPos, "request_source_success", EventMsg("TAG" to TAG, "adLoader" to adLoader.toString(), "result" to res.toString()).toString())
            result = TaskResult.success<R>(res)
            val tResult: IPrice? = if (res is List<*>) {
                loadParam.adResNum = res.size
                // For a list result, adResNum is the list size and only the first item's price
                // becomes finalPrice.
                res.first() as? IPrice
            } else {
                loadParam.adResNum = 1
                res as? IPrice
            }
            tResult?.let {
                loadParam.finalPrice = it.priceInfo
            }
            onSuccess()
            d(this)
            onCompleted()
        }
        // Request events and source-failure reports happen only for SDK errors, but err_code is
        // set for every failure.
        adFail = { e: CYError, isSDKError: Boolean ->
            e.plusMsg(adLoader::class.simpleName.toString())
            result = TaskResult.failure<R>(e)
            if (isSDKError) {
                loadParam.addRequestEvent(
                    RequestEvent(
                        loadParam = loadParam,
                        event = "ad_req_fail",
                        errCode = e.code,
                        errMsg = e.message
                    )
                )
                TechEventManager.reportByPos(
                    loadParam.requestPos,
                    "request_source_fail",
                    EventMsg("TAG" to TAG, "adLoader" to adLoader.toString(), "err" to result.toString()).toString()
                )
                reportRequestError(e)
            }
            adLoader.err_code = e.code
            d(this)
            onCompleted()

        }
        adLoader.loadAd(coroutineScope, adFetched, adFail)
    }

    override fun getPriority(): Int {
        return loadParam.requestStrategy.priority
    }

    fun initParam() {
        adLoader.initParam()
    }

    override fun needStopFlow(): Boolean {
        // A successful non-bidding load stops the flow. A successful bidding load or any failure
        // lets it continue.
        val needStopFlow = if (success) {
            !loadParam.isBidding.also {
                ADLog.d(TAG, "needStopFlow--> task: ${CYUtil.hashCodeHexFormat(this)}, priority: ${getPriority()}, isBidding: ${adLoader.isBidding}")
            }
        } else {
            false
        }
        ADLog.d(TAG, "needStopFlow--> task: ${CYUtil.hashCodeHexFormat(this)}, priority: ${getPriority()}, needStopFlow: $needStopFlow")
        return needStopFlow
    }


    override fun onCompleted() {
        super.onCompleted()
        ADLog.d(TAG, "onCompleted--> task:${CYUtil.hashCodeHexFormat(this)}, priority: ${getPriority()}")
    }

    override fun onStart() {
        super.onStart()
        TechEventManager.reportByPos(
            loadParam.requestPos,
            "request_source_try",
            EventMsg("TAG" to TAG, "adLoader" to adLoader.toString()).toString()
        )
    }

    override fun cancel() {
        ADLog.d(TAG, "cancel--> task: ${CYUtil.hashCodeHexFormat(this)}")
        adLoader.cancel()
    }
}
