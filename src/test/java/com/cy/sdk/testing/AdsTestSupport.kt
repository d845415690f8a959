package com.cy.sdk.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import adinventory.AdInventory
import com.cy.common.base.bean.AdPosRuleData
import com.cy.common.base.constant.CYError
import com.cy.common.base.context.SDKContext
import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.creative.reward.IRewardVideoListener
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.cy.common.base.init.CYInitConfig
import com.cy.common.base.load.FlowLoadParam
import com.cy.common.base.load.LoadMode
import com.cy.common.base.load.fetcher.FetcherLoadParam
import com.cy.common.base.load.fetcher.IAdFetcher
import com.cy.common.base.util.URL
import com.cy.common.testing.TestController
import com.cy.common.testing.resetSdkContext
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.load.IAdLoad
import com.cy.common.base.load.IAdLoadListener
import com.cy.common.base.strategy.loader.IStrategyLoadListener
import platform.PlatformServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the SDK as the host would, against the ad inventory a test writes and the platform
 * server stand-in, which serves the strategy a test loads and records the reports it is sent.
 */
class AdsTestSupport(inventoryJson: String, startSdk: Boolean = true) : AutoCloseable {

    val server = PlatformServer(0, null, null)

    private val callbacks = mutableListOf<Any>()

    private var scheduleIds = 0

    init {
        URL.baseUrl = server.baseUrl()
        val file = File.createTempFile("inventory", ".json").apply { writeText(inventoryJson); deleteOnExit() }
        System.setProperty(AdInventory.PROPERTY, file.path)
        resetSdkContext()
        val app = RuntimeEnvironment.getApplication()
        daldevan.service.PluginManager.setUp(app, app, "plugin", 1)
        if (startSdk) {
            SDKContext.init(app, app, CYInitConfig(TestController()))
            // The networks held back in the cold pass start at once here.
            CYAdSDK.initDelayed()
        }
        idle()
    }

    fun param(source: String, pid: String, adType: String? = null, codeApiType: String? = null): FetcherLoadParam {
        val flow = FlowLoadParam.Builder(LoadMode.LoadToReturn).setRequestPos("TEST_POS").build()
        val rule = AdPosRuleData().apply {
            this.source = source
            this.pid = pid
            this.adType = adType
            this.codeApiType = codeApiType
            bidding = "YES"
        }
        return FetcherLoadParam(flow, rule)
    }

    /** Runs a fetcher to its answer: the ads, or the error. */
    fun <T> fetch(fetcher: IAdFetcher<List<T>>?): Pair<List<T>?, CYError?> = runBlocking {
        requireNotNull(fetcher) { "no fetcher" }
        val answer = CompletableDeferred<Pair<List<T>?, CYError?>>()
        // The fetcher holds its callbacks weakly, as its caller keeps them: so does this test.
        val onFetched: suspend (List<T>) -> Unit = { answer.complete(it to null) }
        val onFail: suspend (CYError, Boolean) -> Unit = { error, _ -> answer.complete(null to error) }
        callbacks.clear()
        callbacks.addAll(listOf(onFetched, onFail))
        fetcher.loadAd(this, onFetched, onFail)
        idle()
        answer.await()
    }

    /**
     * One slot of a strategy: the position, its config and its priority levels, each a list of
     * schedules "source:codeId", with ":bid" for a bidding one, a fourth part for its codeApiType
     * and a fifth for its adType.
     */
    fun slot(pos: String, cfg: String = "{}", vararg levels: List<String>): String {
        val rules = levels.mapIndexed { level, schedules ->
            val strategies = schedules.joinToString(",") {
                val parts = it.split(":")
                """{"id":${++scheduleIds},"source":"${parts[0]}","pid":"${parts[1]}",""" +
                    """"bidding":"${if (parts.getOrNull(2) == "bid") "YES" else "NO"}","codeApiType":"${parts.getOrElse(3) { "" }}",""" +
                    """"adType":"${parts.getOrElse(4) { "" }}"}"""
            }
            """{"priority":${level + 1},"strategies":[$strategies]}"""
        }
        return """{"slotId":"$pos","slotCfg":$cfg,"rule":[${rules.joinToString(",")}]}"""
    }

    /** Serves the strategy of the slots, its reports going to the server's /furl, and loads it as the host does at start. */
    fun loadStrategy(vararg slots: String) {
        serveStrategy(*slots)
        var loaded: Boolean? = null
        CYAdSDK.loadStrategy("init", object : IStrategyLoadListener {
            override fun onSuccess() { loaded = true }
            override fun onFail() { loaded = false }
        })
        check(awaitMain { loaded } == true) { "strategy not loaded" }
    }

    /** Serves the strategy of the slots, its reports going to the server's /furl. */
    fun serveStrategy(vararg slots: String) {
        val json = """{"isHaveRules":true,"rules":[${slots.joinToString(",")}],"config":{"fUrl":"${server.baseUrl()}/furl"}}"""
        val file = File.createTempFile("strategy", ".json").apply { writeText(json); deleteOnExit() }
        server.setStrategyFile(file.toPath())
    }

    fun flow(pos: String, mode: LoadMode, count: Int = 1) =
        FlowLoadParam.Builder(mode).setRequestPos(pos).setLoadCount(count).setPriorityTimeoutMills(2_000).build()

    /** Runs a load to its answer: the ads, or the error. */
    fun <T> load(load: IAdLoad<List<T>, IAdLoadListener<List<T>>>?, param: FlowLoadParam): Pair<List<T>?, CYError?> {
        var answer: Pair<List<T>?, CYError?>? = null
        requireNotNull(load).loadAd(param, object : IAdLoadListener<List<T>> {
            override fun onAdFetched(ad: List<T>) { answer = ad to null }
            override fun onFail(error: CYError) { answer = null to error }
        })
        return checkNotNull(awaitMain { answer }) { "no answer" }
    }

    /** Runs the main looper until value gives non-null, five seconds at most. */
    fun <V> awaitMain(value: () -> V?): V? {
        val end = System.currentTimeMillis() + 5_000
        while (value() == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        return value()
    }

    /** A count that other threads raise: once it is above zero, a little longer for any that follow, then read. */
    fun settledCount(read: () -> Long): Long {
        val end = System.currentTimeMillis() + 5_000
        while (read() < 1 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
        return read()
    }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Shows the reward ad; what its listener heard, in order. */
    fun showReward(reward: IRewardEntity): List<String> {
        val events = mutableListOf<String>()
        reward.showAd(activity(), object : IRewardVideoListener {
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onRewardVerify(info: Map<String, Any>?) { events += "reward" }
            override fun onVideoComplete() { events += "complete" }
            override fun onVideoClose() { events += "close" }
            override fun onVideoError(code: Int, message: String) { events += "error $code" }
        })
        idle()
        return events
    }

    /** Registers the ad on a button, clicks it twice; what its listener heard, and the slot reports sent. */
    fun showAndClickTwice(ad: ISelfRenderEntity): Pair<List<String>, List<String>> {
        val activity = activity()
        val button = Button(activity)
        // As the plug-in draws an ad: its views inside the network's own view group.
        val container = FrameLayout(activity).apply { addView(ad.getSDKViewGroup(activity).apply { addView(button) }) }
        val events = mutableListOf<String>()
        ad.registerViewForInteraction(activity, container, listOf(button), null, object : ISelfRenderInteractionListener {
            override fun onAdShow(ad: ISelfRenderEntity) { events += "show" }
            override fun onAdClick(view: View?, ad: ISelfRenderEntity) { events += "click" }
            override fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity) {}
            override fun onAdClose() {}
            override fun onAdError(code: Int, msg: String?) {}
        }, null)
        idle()
        button.performClick()
        button.performClick()
        val reports = postsTo("/slot_track", 2).filter { it.contains("\"code_id\":\"${ad.codeId}\"") }
            .map { Regex("\"event_name\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        return events to reports.sorted()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The bodies posted to the path, waiting a little for the reports in flight. */
    fun postsTo(path: String, atLeast: Int): List<String> {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end && server.posts(path).size < atLeast) {
            Thread.sleep(20)
        }
        Thread.sleep(200)
        return server.posts(path)
    }

    override fun close() {
        server.close()
        System.clearProperty(AdInventory.PROPERTY)
    }
}
