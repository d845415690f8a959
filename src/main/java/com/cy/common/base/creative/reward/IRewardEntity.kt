package com.cy.common.base.creative.reward

import android.app.Activity
import android.content.Context
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import java.lang.ref.WeakReference

/**
 * 激励视频广告
 */
interface IRewardEntity : IAdEntity {

    override var adSource: String

    override var codeId: String

    override var scheduleId: Int

    override var isShakeAd: Boolean

    /**
     * @param rewardSelfAdRender 可自定义渲染视图
     */
    fun showAd(
        activity: Activity,
        rewardVideoListener: IRewardVideoListener?,
        rewardSelfAdRender: IRewardSelfAdRender? = null,
    )

    override fun setRequestExtraParamString(key: String, value: String)

    /** The id of the reward's server-side verification. */
    var trans_id: String

    var isVideoAutoPlay4G: Boolean

    /** The activity the ad was shown in. */
    var exposeActivityWR: WeakReference<Context>?

    var isNeedClickByClientCTR: Boolean

    fun onVideoClose()

    companion object {
        // Always true, since begin() has no other result; it is computed once, when the companion
        // object is first loaded.
        val begin = begin()
        private fun begin(): Boolean {
            return true
        }
    }

}
