/*
 * Builds the claim body from RewardParams and posts it with CYNet. The answer is parsed on the
 * thread that delivers it, and only then handed to the UI thread. As a result the listener gets
 * exactly one of onSuccess or onFail on the main thread, whether the request fails, the JSON
 * breaks or the code refuses.
 */
package com.torbedor.ad.plugin.scene.reward_video.reward

import com.cy.common.base.creative.reward.IRewardEntity
import com.cy.common.base.util.URL
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener
import com.torbedor.ad.plugin.scene.reward_video.bean.RewardGiftBean
import com.torbedor.shortplay.ad.reward.bean.RewardParams
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import org.json.JSONObject

/**
 * The reward claim on the platform (POST {base}/reward): the task of the watched ad, with the
 * ad's schedule and price; the answer, on the main thread, is the granted gifts
 * ({"code": 0, "gifts": [{"gift_type", "amount"}], "callback_data"}).
 */
object RewardFetcher {

    private const val TAG = "RewardFetcher"

    val url: String
        get() = "${URL.baseUrl}/reward"

    fun requestReward(params: RewardParams, entity: IRewardEntity?, listener: OnRewardListener) {
        val body = mutableMapOf<String, Any>()
        params.act_id?.let { body["act_id"] = it }
        params.task_id?.let { body["task_id"] = it }
        params.sub_task_id?.let { body["sub_task_id"] = it }
        params.reward_type?.let { body["reward_type"] = it }
        params.draw_type?.let { body["draw_type"] = it }
        params.watch_video_al_dp?.let { body["watch_video_al_dp"] = it }
        (params.sid ?: entity?.scheduleId?.toString())?.let { body["sid"] = it }
        (params.ecpm ?: entity?.price?.toLong())?.let { body["ecpm"] = it }
        LOG.I(TAG, "requestReward $body")
        CYNet.post(url, null, null, null, body, object : NetListener<String> {
            override fun onSuccess(result: String, origin: String?) {
                // runCatching turns a JSON error, or the check in parse, into a failure value, so
                // a bad answer reaches onFail instead of throwing on the network thread.
                val answer = runCatching { parse(result) }
                HandlerUtil.runOnUiThread {
                    answer.fold({ (gifts, data) -> listener.onSuccess(gifts, data) }, { listener.onFail(it) })
                }
            }

            override fun onFail(code: Int, msg: String?) {
                HandlerUtil.runOnUiThread { listener.onFail(IllegalStateException("reward claim failed: $code $msg")) }
            }
        })
    }

    private fun parse(result: String): Pair<List<RewardGiftBean>, String> {
        val json = JSONObject(result)
        // Any code other than 0 throws IllegalStateException, and so does a missing code, which
        // defaults to -1.
        check(json.optInt("code", -1) == 0) { "reward refused: $result" }
        val gifts = json.optJSONArray("gifts")
        // A missing gifts array gives an empty list, not an error; gifts!! runs only when the
        // range is non-empty, where gifts cannot be null.
        val list = (0 until (gifts?.length() ?: 0)).map { i ->
            val gift = gifts!!.getJSONObject(i)
            RewardGiftBean().apply {
                gift_type = gift.optString("gift_type")
                amount = gift.optInt("amount")
            }
        }
        // A missing callback_data is sent on as "{}".
        return list to json.optString("callback_data", "{}")
    }
}
