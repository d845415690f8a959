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
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the SDK as the host would, against the ad inventory a test writes and a local server that
 * records the reports it is sent.
 */
class AdsTestSupport(inventoryJson: String) : AutoCloseable {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private val callbacks = mutableListOf<Any>()

    /** (path, body) of each report received, in order. */
    val posts = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        server.createContext("/") { exchange ->
            posts.add(exchange.requestURI.path to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        URL.baseUrl = "http://127.0.0.1:${server.address.port}"
        val file = File.createTempFile("inventory", ".json").apply { writeText(inventoryJson); deleteOnExit() }
        System.setProperty(AdInventory.PROPERTY, file.path)
        resetSdkContext()
        val app = RuntimeEnvironment.getApplication()
        SDKContext.init(app, app, CYInitConfig(TestController()))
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
        })
        idle()
        return events
    }

    /** Registers the ad on a button, clicks it twice; what its listener heard, and the slot reports sent. */
    fun showAndClickTwice(ad: ISelfRenderEntity): Pair<List<String>, List<String>> {
        val activity = activity()
        val button = Button(activity)
        val container = FrameLayout(activity).apply { addView(button) }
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
        while (System.currentTimeMillis() < end && posts.count { it.first == path } < atLeast) {
            Thread.sleep(20)
        }
        Thread.sleep(200)
        return posts.filter { it.first == path }.map { it.second }
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(AdInventory.PROPERTY)
    }
}
