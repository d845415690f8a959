package com.torbedor.ad.plugin.base.app.config

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.utils.LOG
import org.json.JSONObject

/**
 * Host-side services the plugin reaches through AppConfigManager. Pass one implementation to
 * AppConfigImpl.init.
 */
interface IAppConfig {
    fun getAppContext(): Context?
    fun getAppPlatformId(): String?  //平台来源
    fun getAppChannelId(): String? //渠道标识
    fun getAppInnerVersion(): String?//阅读器版本号
    fun getCurrentActivity(): Activity?
    fun getPluginContext(): Context?
    fun getUser(): String?
    fun isVip(): Boolean
    fun isLogin(): Boolean
    fun createSspSdk(): ISspAdapter

    fun getOaid(): String?
    fun getImeis(): Array<String>?
    fun getImei(): String?
    fun getZyDid(): String?
    fun appendURLParam(url: String?): String?
    fun addSignParam(map: MutableMap<String, String>?)
    fun pluginVersion(): String
    fun isAgreePrivacy(): Boolean
    fun reportCustomErr(
        message: String,
        type: String?,
        throwable: Throwable,
        map: Map<String, String>
    )

    fun addCrashTags(key: String?, value: String?)
    fun getTodayReadTime(): Long
    fun getHistoryReadTime(): Long


    fun getUserActiveTime(): Long
    fun getApplicationAppId(): String?
    fun isSandbox(): Boolean
    fun getWxAppId(): String?
    fun getServerTime(): Long
    /**
     * Defaults to true, so an implementation that does not override it reports third-party SDKs as
     * initialised.
     */
    fun isInitThirdSDK(): Boolean = true
    fun reportSensorEvent(eventName: String, data: JSONObject)
    /**
     * These lifecycle callbacks default to no-ops. Override only the ones the host reacts to.
     */
    fun onCYStrategyLoaded() {}
    fun onStrategyLoadSuccess(from: String?) {}
    fun onCYInitSuccess() {}
    fun onAllSDKInitFinish() {}
    /**
     * Defaults to false when not overridden.
     */
    fun checkAdFreeLessShow() : Boolean = false
    fun csjSdkInitSuc(extraInfo: Bundle?) {}
    fun onMiddleAdShow(
        playType: Int,
        currentSeriesId: String,
        currentEpisodeId: String,
        cpm: Int,
        adScene: Int,
        adSource: String
    ) {
    }
    fun apmLog(tag: String, msg: String?, level: LOG.LEVEL)
}
