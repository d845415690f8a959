/*
 * Builds ads for tests without any network SDK. TestMaterial carries the text and links.
 * TestTemplateAd returns that material and the live flag. fetcherParam wraps a flow param and one
 * rule into a FetcherLoadParam.
 */
package com.cy.common.testing

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.creative.templaterender.BaseTemplateRenderEntity
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam

/** A material as an SDK's would give it. */
class TestMaterial(title: String?, desc: String?, deepLink: String?, landingUrl: String? = null) : AbsAdMaterial() {
    /**
     * Sets the inherited fields from the constructor's arguments; any of them may be null.
     */
    init {
        this.title = title
        this.desc = desc
        this.deepLink = deepLink
        this.landingUrl = landingUrl
    }
}

/** A template ad of the test network, with the material it was given. */
class TestTemplateAd(loadParam: FetcherLoadParam, private val material: AbsAdMaterial?, private val live: Boolean = false) :
    BaseTemplateRenderEntity(loadParam) {
    override fun getAbsAdMaterial(): AbsAdMaterial? = material
    override fun isLiveAd(): Boolean = live
}

/**
 * Defaults give a csj ad for PLAYER_FEED with pid code1 at price 100.
 */
fun fetcherParam(pos: String = "PLAYER_FEED", source: String = "csj", pid: String = "code1", price: Double = 100.0): FetcherLoadParam {
    // The flow param asks for the ads to be returned to the caller.
    val flow = FlowLoadParam.Builder(LoadMode.LoadToReturn).setRequestPos(pos).build()
    val rule = AdPosRuleData().apply {
        this.pid = pid
        this.source = source
        this.price = price
        this.codeMergeType = "31"
    }
    return FetcherLoadParam(flow, rule)
}
