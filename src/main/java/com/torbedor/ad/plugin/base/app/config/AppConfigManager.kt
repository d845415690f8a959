package com.torbedor.ad.plugin.base.app.config

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.torbedor.ad.plugin.base.ssp.ISspAdapter
import com.torbedor.utils.LOG
import org.json.JSONObject

/**
 * Process-wide entry point for host services. Every member forwards to impl as-is, with no
 * caching, null substitution or thread switching, and exceptions from the host propagate to the
 * caller.
 */
object AppConfigManager : IAppConfig {
    /** The object itself, under the name that its Java and Kotlin callers use. */
    @JvmField
    val instance: AppConfigManager = this

    /**
     * Evaluated once, when this object is first touched. If AppConfigImpl.init has not run,
     * reading inner throws UninitializedPropertyAccessException. The JVM then reports
     * ExceptionInInitializerError, and every later access to this object fails with
     * NoClassDefFoundError, even after init is called.
     */
    private val impl = AppConfigImpl(AppConfigImpl.inner)
    override fun getAppContext(): Context? = impl.getAppContext()

    override fun getAppPlatformId(): String? {
        return impl.getAppPlatformId()
    }

    override fun getAppChannelId(): String? {
        return impl.getAppChannelId()
    }

    override fun getAppInnerVersion(): String? {
        return impl.getAppInnerVersion()
    }

    override fun getCurrentActivity(): Activity? {
        return impl.getCurrentActivity()
    }

    override fun getPluginContext(): Context? {
        return impl.getPluginContext()
    }


    override fun getUser(): String? {
        return impl.getUser()
    }

    override fun isVip(): Boolean {
        return impl.isVip()
    }

    override fun isLogin(): Boolean {
        return impl.isLogin()
    }

    override fun createSspSdk(): ISspAdapter {
        return impl.createSspSdk()
    }

    override fun getOaid(): String? {
        return impl.getOaid()
    }

    override fun getImeis(): Array<String>? {
        return impl.getImeis()
    }

    override fun getZyDid(): String? {
        return impl.getZyDid()
    }

    override fun appendURLParam(url: String?): String? {
        return impl.appendURLParam(url)
    }

    override fun addSignParam(map: MutableMap<String, String>?) {
        impl.addSignParam(map)
    }

    override fun getImei(): String? {
        return impl.getImei()
    }

    override fun pluginVersion(): String {
        return impl.pluginVersion()
    }

    override fun isAgreePrivacy(): Boolean {
        return impl.isAgreePrivacy()
    }

    override fun reportCustomErr(
        message: String,
        type: String?,
        throwable: Throwable,
        map: Map<String, String>
    ) {
        impl.reportCustomErr(message, type, throwable, map)
    }

    override fun addCrashTags(key: String?, value: String?) {
        impl.addCrashTags(key, value)
    }

    override fun getTodayReadTime(): Long {
        return impl.getTodayReadTime()
    }


    override fun getHistoryReadTime(): Long {
        return impl.getHistoryReadTime()
    }

    override fun getUserActiveTime(): Long {
        return impl.getUserActiveTime()
    }

    override fun getApplicationAppId(): String? {
        return impl.getApplicationAppId()
    }

    override fun isSandbox(): Boolean {
        return impl.isSandbox()
    }

    override fun getWxAppId(): String? {
        return impl.getWxAppId()
    }

    override fun getServerTime(): Long {
        return impl.getServerTime()
    }

    override fun isInitThirdSDK(): Boolean {
        return impl.isInitThirdSDK()
    }

    override fun reportSensorEvent(eventName: String, data: JSONObject) {
        impl.reportSensorEvent(eventName, data)
    }

    override fun onCYStrategyLoaded() {
        impl.onCYStrategyLoaded()
    }

    override fun onStrategyLoadSuccess(from: String?) {
        impl.onStrategyLoadSuccess(from)
    }

    override fun onCYInitSuccess() {
        impl.onCYInitSuccess()
    }

    override fun onAllSDKInitFinish() {
        impl.onAllSDKInitFinish()
    }

    override fun checkAdFreeLessShow(): Boolean {
        return impl.checkAdFreeLessShow()
    }

    override fun csjSdkInitSuc(extraInfo: Bundle?) {
        impl.csjSdkInitSuc(extraInfo)
    }

    override fun onMiddleAdShow(
        playType: Int,
        currentSeriesId: String,
        currentEpisodeId: String,
        cpm: Int,
        adScene: Int,
        adSource: String
    ) {
        impl.onMiddleAdShow(playType, currentSeriesId, currentEpisodeId, cpm, adScene, adSource)
    }

    override fun apmLog(tag: String, msg: String?, level: LOG.LEVEL) {
        impl.apmLog(tag, msg, level)
    }


}
