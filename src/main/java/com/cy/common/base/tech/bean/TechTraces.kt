package com.cy.common.base.tech.bean

import android.util.Log
import com.cy.common.base.constant.CYError
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.google.gson.annotations.SerializedName

/**
 * A bidding whose result could not be settled.
 */
class BidExceptionTechTrace(
    @SerializedName("bidId") val bidId: String?,
    @SerializedName("exposePos") val exposePos: String?,
    extra: String?,
) : AdCYTechTrace("bid_exception", extra, Log.getStackTraceString(Throwable())) {
    companion object {
        fun report(bidId: String?, exposePos: String?, msg: String?) = BidExceptionTechTrace(bidId, exposePos, msg).report()
    }
}

/**
 * A request failed with an error that its SDK names a config error of the code id.
 */
class CodeIdConfigErrorTechTrace(
    @SerializedName("adSource") val adSource: String?,
    @SerializedName("codeId") val codeId: String?,
    @SerializedName("requestPos") val requestPos: String?,
    @SerializedName("code") val code: String?,
    extra: String?,
) : AdCYTechTrace("codeid_config_error", extra, null) {
    companion object {
        fun report(loadParam: FetcherLoadParam, error: CYError) = CodeIdConfigErrorTechTrace(
            loadParam.adSource, loadParam.codeId, loadParam.requestPos, error.code, error.message
        ).report()
    }
}

/**
 * An exception that was caught where it happened.
 */
class ExceptionTechTrace(
    @SerializedName("where") val where: String?,
    stacktrace: String?,
    extra: String?,
) : AdCYTechTrace("exception", extra, stacktrace) {
    companion object {
        fun report(where: String?, stacktrace: String?, extra: String?) = ExceptionTechTrace(where, stacktrace, extra).report()
    }
}

/**
 * An ad SDK that failed to start.
 */
class SDKInitFailTechTrace(
    @SerializedName("source") val source: String?,
    @SerializedName("code") val code: String?,
    extra: String?,
) : AdCYTechTrace("sdk_init_fail", extra, null) {
    companion object {
        fun report(source: String?, error: CYError) = SDKInitFailTechTrace(source, error.code, error.message).report()
    }
}

/**
 * A Taku native ad that could not be drawn.
 */
class TakuRenderErrorTechTrace(extra: String?) : AdCYTechTrace("taku_render_error", extra, Log.getStackTraceString(Throwable())) {
    companion object {
        fun report(msg: String?) = TakuRenderErrorTechTrace(msg).report()
    }
}
