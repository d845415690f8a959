package com.cy.app.provider

import com.cy.common.base.app.IAPPProvider
import com.cy.common.base.bean.SDKAppInfo
import com.cy.common.base.constant.SDK
import com.cy.library.autowired.api.Implementation
import com.cy.library.logger.ADLog

@Implementation
class QukaneProvider : IAPPProvider {

    val TAG = QukaneProvider::class.java.simpleName

    init {
        ADLog.i(TAG, "init")
    }

    /**
     * Keys are each SDK's source string, so getDefaultAppIds has no entry for any SDK not listed
     * here.
     */
    private val defaultAppInfos: Map<String, SDKAppInfo> = mapOf(
        SDK.ADX.source to SDKAppInfo("YOUR_ADX_APP_ID"),
        SDK.CSJ.source to SDKAppInfo("YOUR_CSJ_APP_ID"),
        SDK.GDT.source to SDKAppInfo("YOUR_GDT_APP_ID"),
        SDK.KS.source to SDKAppInfo("YOUR_KS_APP_ID", null, 6),
        SDK.BD.source to SDKAppInfo("YOUR_BD_APP_ID", null, 8),
        SDK.QM.source to SDKAppInfo("YOUR_QM_APP_ID", null, 8),
        SDK.Taku.source to SDKAppInfo(
            "YOUR_TAKU_APP_ID",
            "YOUR_TAKU_APP_KEY",
            8
        ),
        SDK.SigMob.source to SDKAppInfo(
            "YOUR_SIGMOB_APP_ID",
            "YOUR_SIGMOB_APP_KEY",
            6
        ),
        SDK.ZGHD.source to SDKAppInfo("YOUR_ZGHD_APP_ID", null, 6),
        SDK.FL.source to SDKAppInfo("YOUR_FL_APP_ID", null, 8),
    )

    override fun getAPPShortName(): String {
        return "QuKane"
    }

    override fun getScreenTacticPos(): String {
        return "SCREEN_TACTIC"
    }

    override fun getDefaultAppIds(): Map<String, SDKAppInfo> {
        // The same read-only map is returned on every call, and callers cannot change it through
        // this type.
        return defaultAppInfos
    }
}
