package com.cy.common.base.mixed

import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.fetcher.FetcherLoadParam

/**
 * Request and expose limits of mixed ads by ad source and main type.
 */
interface IMixedFreqLimitManager {

    fun addExposeCount(adSource: String?, adMainType: AdMainType?, exposePos: String?)

    /** Removes in place the ads whose expose limit is reached. */
    fun <T : IAdEntity> filterByExposeFreq(typeList: List<T>, adPos: String?)

    fun isInterceptByFreq(adSource: String?, adMainType: AdMainType?, loadParam: FlowLoadParam): Boolean

    fun setReqIntervalCnt(adSource: String?, adMainType: AdMainType?, loadParam: FlowLoadParam)

    fun setReqTime(loadParam: FetcherLoadParam)
}
