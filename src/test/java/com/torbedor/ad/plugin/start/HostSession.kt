package com.torbedor.ad.plugin.start

import adinventory.AdInventory
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cy.business.ad_core.tools.TestToolsInit
import com.cy.common.base.constant.SDK
import com.cy.common.base.init.CYAdSDK
import com.cy.common.base.sdk.SDKProviderManager
import com.cy.common.base.util.URL
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.ad.plugin.app.QuKaneAdProvider
import com.torbedor.ad.plugin.base.util.InsertPageDailySp
import com.torbedor.router.api.Router
import com.torbedor.router.stub.TorbedorRouterMapping_pluginwebdiff_ad_qukane_eva
import com.torbedor.utils.APPUtil
import com.torbedor.utils.ActivityStack
import daldevan.service.PluginManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import platform.PlatformServer
import java.io.File
import java.time.Duration

/**
 * The host app's part, and no more, for a run of the plug-in under Robolectric: it starts the
 * platform server stand-in with the run's strategy and rewards files and the ad networks' stand-ins
 * with its ad inventory, maps the plug-in's route, gets QuKaneAdProvider from the router, starts
 * it as the host does, and sends the commands it is given, printing what the plug-in answered.
 */
class HostSession(strategy: File, inventory: File, rewards: File?, private val debug: Boolean = false,
                  private val out: (String) -> Unit = ::println) : AutoCloseable {

    val server = PlatformServer(0, null, null)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var page: Activity
    private lateinit var provider: QuKaneAdProvider
    private val replies = mutableListOf<Bundle>()
    private val callback = Callback { bundle, _ -> bundle?.let { replies += it } }

    init {
        // The strategy's report address is this run's server.
        val served = File.createTempFile("strategy", ".json").apply {
            writeText(strategy.readText().replace("\${BASE_URL}", server.baseUrl())); deleteOnExit()
        }
        server.setStrategyFile(served.toPath())
        server.setRewardFile(rewards?.toPath())
        URL.baseUrl = server.baseUrl()
        System.setProperty(AdInventory.PROPERTY, inventory.path)
    }

    /** The host starts: its context and stack, its page, the plug-in's route, provider, init and SDKs. */
    fun start(): HostSession {
        // A host built for debugging, or not.
        APPUtil.IS_DEBUG = debug
        PluginManager.setUp(app, app, "pluginwebdiff_ad_qukane_eva", 1)
        ActivityStack.getInstance().register(app)
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        page = Robolectric.buildActivity(Activity::class.java).setup().get()
        TorbedorRouterMapping_pluginwebdiff_ad_qukane_eva().map()
        provider = Router.getInstance().getProvider("pluginwebdiff_ad_qukane_eva", "/plugin/pluginwebdiff_ad_qukane_eva/provider/ad") as QuKaneAdProvider
        provider.init()
        out("init: initSdk ${provider.initSdk("")}")
        await { CYAdSDK.getPosStrategy("INSERT_TACTIC") }
        out("init: strategy loaded from ${server.baseUrl()}/strategy")
        out("init: ad networks started: ${startedNetworks()}")
        // The page has been up a while: the shows' one-second debounces and the delayed start of
        // the ad networks are past. The main thread runs on meanwhile, as the host's does, for
        // what the SDK's threads post to it.
        repeat(100) { run(Duration.ofMillis(100)); Thread.sleep(5) }
        out("init: ad networks started after the delayed start: ${startedNetworks()}")
        return this
    }

    private fun startedNetworks() = SDK.values().map { it.source }.filter { SDKProviderManager.hasInitSDK(it) }

    /** Runs the main looper, with its clock, for the time given. */
    private fun run(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** Runs the main looper until the value is there, five seconds at most (wall time). */
    private fun <V> await(value: () -> V?): V? {
        val end = System.currentTimeMillis() + 5_000
        while (value() == null && System.currentTimeMillis() < end) {
            run(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return value()
    }

    private fun command(name: String, vararg extras: Pair<String, String>) = Bundle().apply {
        putString("transact_command", name)
        extras.forEach { (key, value) -> putString(key, value) }
    }

    private fun describe(bundle: Bundle?) = bundle?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" } ?: "null"

    /** A reward command, and the plug-in's replies up to the finish. */
    private fun reward(label: String, command: Bundle) {
        // The user taps a while after the last command.
        run(Duration.ofSeconds(1))
        replies.clear()
        provider.transact(command, callback)
        val finish = await { replies.lastOrNull { it.getString("reward_action") == "reward_video_finish" } }
        replies.forEach { out("$label: ${describe(it)}") }
        if (finish == null) out("$label: no finish reply")
    }

    fun splash() {
        val messages = mutableListOf<Int>()
        val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) { messages += msg.what }
        })
        var view: View? = null
        val reply = provider.transact(Bundle().apply {
            putString("transact_command", "command_get_splash_view")
            putParcelable("splash_messenger", messenger)
            putBoolean("is_hot_splash", false)
        }) { _, args -> view = args.firstOrNull() as? View }
        out("splash: ${describe(reply)}")
        view?.let {
            page.setContentView(it)
            (it as com.torbedor.ad.api.ISplashView).loadAd()
            await { messages.firstOrNull() }
            run(Duration.ofSeconds(6))
        }
        out("splash: host heard ${messages.distinct()} (31 rendered, 22 finished)")
    }

    fun rewardVideo() = reward("reward video", command("command_show_reward_video", "adPos" to "VIDEO_WELFARE_GOLD",
        "actionId" to "a1", "taskId" to "task1", "subTaskId" to "s1"))

    fun h5Reward() = reward("H5 reward", command("command_reward_from_h5", "actionId" to "a1", "taskId" to "task1", "subTaskId" to "s1"))

    fun browseToEarn() = reward("browse to earn", command("command_show_interstitial_reward", "adPos" to "WELFARE_BROWSE",
        "actionId" to "a1", "taskId" to "task1", "subTaskId" to "s1"))

    fun splashReward() {
        replies.clear()
        provider.transact(command("command_show_splash_reward", "adPos" to "WELFARE_SPLASH", "actionId" to "a1", "taskId" to "task1", "subTaskId" to "s1"), callback)
        // The user clicks the splash the SDK drew, then its close button.
        val container = await { page.window.decorView.findViewById<ViewGroup>(com.torbedor.ad.plugin.scene.impl.reward_video.R.id.splash_container)?.takeIf { it.childCount > 0 } }
        container?.getChildAt(0)?.performClick()
        run(Duration.ofMillis(100))
        container?.let { it.getChildAt(it.childCount - 1).performClick() }
        await { replies.lastOrNull { it.getString("reward_action") == "reward_video_finish" } }
        replies.forEach { out("splash reward: ${describe(it)}") }
    }

    fun testTools() {
        // The host's next page, since the SDK started: the tools open over the current activity.
        page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reply = provider.transact(command("command_add_test_tools"), null)
        // The tools open only where the SDK runs in debug mode (or a test forces them).
        out("test tools: reply ${describe(reply)}, tools open: ${TestToolsInit.isCanTest()}")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } ?: return
        out("test tools: ${shadowOf(dialog).title}")
        val items = dialog.listView.adapter
        (0 until items.count).forEach { out("test tools: ${items.getItem(it).toString().replace("\n", " ")}") }
    }

    private val player: IAdPosManager by lazy {
        provider.getAdPosManager(page, FrameLayout(page), "PLAYER_FEED", Bundle().apply {
            putBoolean("isMain", true); putInt("content_type", 1); putInt("playId", 7)
        }, callback)!!
    }

    private fun nextItem(i: Int) = player.transact(Bundle().apply {
        putString("transact_command", "COMMAND_NEED_INSERT_MIDDLE_AD_NEXT"); putString("item_id", "episode$i")
        putInt("item_type", 0); putInt("item_position", i); putInt("item_count", 100)
    }, null)

    fun middleAd() {
        nextItem(1)
        // As the provider's start does once the SDKs are up, then the player's preload of the first-view ad.
        provider.transact(command("command_pre_load_first_view_ad_on_strategy_loaded"), null)
        player.loadAd(page, Bundle().apply { putBoolean("is_preload", true) })
        await { InsertPageDailySp.getBoolean("has_load_FIRST_Q_INSERT_MIX", false).takeIf { it } }
        var item: Bundle? = null
        for (i in 2..6) {
            item = nextItem(i)
            out("middle: after episode$i the next item is ${describe(item)}")
            if (item.getInt("item_type") != 0) break
        }
        if (item == null || item.getInt("item_type") == 0) return
        replies.clear()
        player.loadAd(page, item)
        val loaded = await { replies.lastOrNull { it.getString("transact_command") == "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE" } }
        out("middle: loaded ${describe(loaded)}")
        val view = player.getAdView(page, loaded) ?: return out("middle: no view")
        player.onAdShow(page, Bundle().apply {
            putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode()); putInt("PLAY_TYPE", 1); putString("playId", "7"); putString("episode_id", "3")
        })
        out("middle: shown, park ${player.transactObject(0, Bundle().apply {
            putString("transact_command", "COMMAND_MIDDLE_AD_GET_BOTTOM_TIP"); putInt("COMMAND_MIDDLE_AD_HASH_CODE", view.hashCode())
        }, callback)?.let { ((it as ViewGroup).getChildAt(0) as android.widget.TextView).text } }")
        run(Duration.ofSeconds(16))
        out("middle: at its end ${describe(replies.lastOrNull { it.getString("transact_command") == "COMMAND_GOTO_NEXT_PLAY" })}")
    }

    fun bottomBanner() {
        val container = FrameLayout(page)
        val banner = provider.getAdPosManager(page, container, "BOTTOM_MIX", Bundle().apply { putString("from", "player") }, callback)!!
        replies.clear()
        banner.loadAd(page, Bundle().apply { putBoolean("isVip", false); putBoolean("isFee", false); putBoolean("canPlay", true); putInt("playId", 7) })
        val shown = await { replies.lastOrNull { it.containsKey("param_bottom_banner_show") } }
        out("bottom banner: ${describe(shown)}, views in the host's container: ${container.childCount}")
    }

    fun adFree() {
        out("ad free: ${describe(player.transact(command("command_is_usr_in_free"), null))}")
    }

    /** Runs the named commands in order. */
    fun send(commands: List<String>) = commands.forEach {
        when (it) {
            "splash" -> splash()
            "reward" -> rewardVideo()
            "h5" -> h5Reward()
            "browse" -> browseToEarn()
            "splash_reward" -> splashReward()
            "test_tools" -> testTools()
            "middle" -> middleAd()
            "banner" -> bottomBanner()
            "free" -> adFree()
            else -> out("unknown command $it")
        }
    }

    override fun close() {
        server.close()
        System.clearProperty(AdInventory.PROPERTY)
    }
}
