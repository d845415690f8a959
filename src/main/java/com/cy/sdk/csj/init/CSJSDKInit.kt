package com.cy.sdk.csj.init

import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTLocation
import com.cy.common.base.constant.CYError
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.tech.bean.SDKInitFailTechTrace
import com.cy.library.logger.ADLog
import kotlinx.coroutines.flow.MutableStateFlow

class CSJSDKInit {
    companion object {
        private const val TAG = "sdk_init_csj"

        fun buildAdConfig(
            source: String,
            applicationContext: Context,
            initConfig: CYInitConfig
        ): TTAdConfig {
            // The `!!` throws if `strategyManager` is unset. `appId` is null when the strategy
            // holds no app info for this source.
            val appId = CoreFactory.strategyManager!!.getSDKAppInfo(source)?.appId
            ADLog.i(TAG, "appid=$appId")
            return TTAdConfig.Builder()
                .appId(appId)
                .appName(applicationContext.packageName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(initConfig.debug)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .customController(object : TTCustomController() {
                    // Location, phone-state and Wi-Fi access are refused here. No location or IMEI
                    // is handed over by this controller.
                    override fun isCanUseLocation(): Boolean {
                        return false
                    }

                    override fun getTTLocation(): TTLocation? {
                        return null
                    }

                    override fun isCanUsePhoneState(): Boolean {
                        return false
                    }

                    override fun getDevImei(): String? {
                        return null
                    }

                    override fun isCanUseWifiState(): Boolean {
                        return false
                    }

                    override fun alist(): Boolean {
                        return false
                    }

                    // Write-external access needs privacy consent. It falls back to false when no
                    // `cyCustomController` is configured.
                    override fun isCanUseWriteExternal(): Boolean {
                        return initConfig.cyCustomController?.isAgreePrivacy ?: false
                    }

                    // Falls back to an empty string when the controller or its OAID is null.
                    override fun getDevOaid(): String {
                        return initConfig.cyCustomController?.oaid ?: ""
                    }
                })
                .build()

        }

        fun doInit(
            source: String,
            applicationContext: Context,
            initConfig: CYInitConfig,
            isInit: MutableStateFlow<Boolean>
        ) {
            // Once the flag is true, later calls return without touching the SDK again.
            if (isInit.value) {
                return
            }
            ADLog.i(TAG, "init start  ")
            // The SDK gets its config in `init`, which runs before `start` here.
            TTAdSdk.init(applicationContext, buildAdConfig(source, applicationContext, initConfig))
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    ADLog.i(TAG, "init success. ")
                    initConfig.cyCustomController?.csjSdkInitSuc(Bundle())
                }

                override fun fail(code: Int, msg: String?) {
                    ADLog.e(TAG, "init fail,code=$code,msg=$msg")
                    initConfig.cyCustomController?.csjSdkInitFail(code, msg)
                    // The numeric code is reported as a string, along with the source.
                    SDKInitFailTechTrace.report(source, CYError.create(code.toString(), msg))
                }
            })
            // The flag is set as soon as `start` has been called, without waiting for `success` or
            // `fail`. A later `fail` still leaves it true.
            isInit.value = true
            ADLog.i(TAG, "init end  ")
        }

        fun init(
            source: String,
            context: Context,
            initConfig: CYInitConfig,
            isInit: MutableStateFlow<Boolean>
        ) {
            ADLog.i(TAG, "init normal  ")
            doInit(source, context, initConfig, isInit)
        }
    }
}
