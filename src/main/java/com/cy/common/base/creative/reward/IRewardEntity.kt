package com.cy.common.base.creative.reward

import android.app.Activity
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender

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

    fun setRequestExtraParamString(key: String, value: String)

    fun setClick_type(click_type: Int?)

    companion object {
        // Always true, since begin() has no other result; it is computed once, when the companion
        // object is first loaded.
        val begin = begin()
        private fun begin(): Boolean {
            return true
        }
    }

    /**
     * 视频是否静音启动
     */
    fun setSoundMute(soundMute: Boolean)

}
