package com.torbedor.ad.plugin.base.app.config

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.utils.LOG
import org.json.JSONObject

/**
 * Forwards every member to bean unchanged. The default bodies in IAppConfig are never used here,
 * so bean's own overrides, or its inherited defaults, decide each result.
 */
internal class AppConfigImpl(private val bean: IAppConfig) : IAppConfig {
    override fun getAppContext(): Context? = bean.getAppContext()
    override fun getAppPlatformId(): String? = bean.getAppPlatformId()
    override fun getAppChannelId(): String? = bean.getAppChannelId()
    override fun getAppInnerVersion(): String? = bean.getAppInnerVersion()
    override fun getCurrentActivity(): Activity? = bean.getCurrentActivity()
    override fun getPluginContext(): Context? = bean.getPluginContext()
    override fun getUser(): String? = bean.getUser()
    override fun isVip(): Boolean = bean.isVip()
    override fun isLogin(): Boolean = bean.isLogin()

    override fun createSspSdk(): ISspAdapter = bean.createSspSdk()
    override fun getOaid(): String? = bean.getOaid()
    override fun getImeis(): Array<String>? = bean.getImeis()
    override fun getZyDid(): String? = bean.getZyDid()
    override fun appendURLParam(url: String?): String? = bean.appendURLParam(url)
    override fun addSignParam(map: MutableMap<String, String>?) = bean.addSignParam(map)
    override fun getImei(): String? = bean.getImei()
    override fun pluginVersion(): String = bean.pluginVersion()
    override fun isAgreePrivacy(): Boolean = bean.isAgreePrivacy()
    override fun reportCustomErr(message: String, type: String?, throwable: Throwable, map: Map<String, String>) = bean.reportCustomErr(message, type, throwable, map)
    override fun addCrashTags(key: String?, value: String?) = bean.addCrashTags(key, value)
    override fun getTodayReadTime(): Long = bean.getTodayReadTime()

    override fun getHistoryReadTime(): Long = bean.getHistoryReadTime()
    override fun getUserActiveTime(): Long = bean.getUserActiveTime()
    override fun getApplicationAppId(): String? = bean.getApplicationAppId()
    override fun isSandbox(): Boolean = bean.isSandbox()
    override fun getWxAppId(): String? = bean.getWxAppId()
    override fun getServerTime(): Long = bean.getServerTime()
    override fun isInitThirdSDK(): Boolean = bean.isInitThirdSDK()
    override fun reportSensorEvent(eventName: String, data: JSONObject) = bean.reportSensorEvent(eventName, data)
    override fun onCYStrategyLoaded() = bean.onCYStrategyLoaded()
    override fun onStrategyLoadSuccess(from: String?) = bean.onStrategyLoadSuccess(from)
    override fun onCYInitSuccess() = bean.onCYInitSuccess()
    override fun onAllSDKInitFinish() = bean.onAllSDKInitFinish()
    override fun checkAdFreeLessShow(): Boolean = bean.checkAdFreeLessShow()
    override fun csjSdkInitSuc(extraInfo: Bundle?) = bean.csjSdkInitSuc(extraInfo)
    override fun onMiddleAdShow(playType: Int, currentSeriesId: String, currentEpisodeId: String, cpm: Int, adScene: Int, adSource: String) = bean.onMiddleAdShow(playType, currentSeriesId, currentEpisodeId, cpm, adScene, adSource)
    override fun apmLog(tag: String, msg: String?, level: LOG.LEVEL) = bean.apmLog(tag, msg, level)
    /**
     * Holds the host implementation that AppConfigManager wraps. It is lateinit with no fallback,
     * so it must be assigned before anything reads it.
     */
    companion object {
        internal lateinit var inner: IAppConfig
        // Must run before AppConfigManager is first accessed. A later call replaces inner, but
        // AppConfigManager has already captured its value and never sees the new one.
        fun init(bean: IAppConfig) {
            AppConfigImpl.inner = bean
        }
    }

}
