package com.cy.common.base.load.fetcher

import com.cy.common.base.constant.CYError
import kotlinx.coroutines.CoroutineScope

/**
 * One SDK request: it loads the ads T, or fails (isSdkError tells an SDK failure from a check
 * that stopped the request before it was sent).
 */
interface IAdFetcher<out T> : IFetcherLoadParam {

    suspend fun loadAd(
        coroutineScope: CoroutineScope,
        onAdFetched: suspend (T) -> Unit,
        onAdFail: suspend (CYError, Boolean) -> Unit,
    )

    fun initParam()

    fun cancel()
}
