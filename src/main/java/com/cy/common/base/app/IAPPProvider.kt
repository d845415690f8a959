package com.cy.common.base.app

import com.cy.common.base.bean.SDKAppInfo

/**
 * The app that the SDK serves: its short name, its splash strategy key and its default app ids per
 * ad source.
 */
interface IAPPProvider {

    fun getAPPShortName(): String

    fun getScreenTacticPos(): String

    fun getDefaultAppIds(): Map<String, SDKAppInfo>

    fun getDefaultAppId(source: String): String? = getDefaultAppIds()[source]?.appId
}
