/*
 * Inflates the welfare layout, fills it from the ad and nests it inside the SDK's view group,
 * which covers the activity's content FrameLayout. The ad entity's interaction events are then
 * mapped onto the reward listener. showAd returns true only once the views are attached and
 * registered, and false when nothing was added.
 */
package com.torbedor.ad.plugin.scene.reward_video.reward.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cy.common.base.creative.reward.render.IRewardSelfAdRender
import com.cy.common.base.creative.reward.render.ISelfRendRWAdInteractionListener
import com.cy.common.base.creative.selfrender.ISelfRenderEntity
import com.cy.common.base.creative.selfrender.ISelfRenderInteractionListener
import com.torbedor.ad.plugin.scene.impl.reward_video.R
import com.torbedor.imageloader.ZYImageLoader

/**
 * A self-render ad shown as a browse-to-earn interstitial: the welfare page's landscape layout
 * over the activity, its picture, title, text and button clickable, closed by its close button.
 */
class WelfareRewardSelfAdRender : IRewardSelfAdRender {

    override fun showAd(activity: Activity, ad: ISelfRenderEntity, listener: ISelfRendRWAdInteractionListener): Boolean {
        // A finishing activity, or a content view that is not a FrameLayout, returns false before
        // any view is touched.
        if (activity.isFinishing) return false
        val content = activity.window.decorView.findViewById<View>(android.R.id.content) as? FrameLayout ?: return false
        // Inflating with attachToRoot false takes the content's layout params, but attaching is
        // left to the SDK group added below.
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_welfare_intertial_selfrender_hor, content, false)
        val picture = root.findViewById<ImageView>(R.id.iv_ad_pic_hor)
        val title = root.findViewById<TextView>(R.id.tv_ad_title).apply { text = ad.title }
        val desc = root.findViewById<TextView>(R.id.tv_ad_desc).apply { text = ad.desc }
        // When the ad has no creative text, the button shows the fixed label instead.
        val button = root.findViewById<TextView>(R.id.tv_ad_btn).apply { text = ad.creativeText ?: "查看详情" }
        ad.imageUrl?.let { ZYImageLoader.loadImage(picture, it) }
        // The ad's views go inside the SDK's own view group, as the SDK registers them.
        val sdkGroup = ad.getSDKViewGroup(activity)
        content.addView(sdkGroup.apply { addView(root) }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listener.addToViewTree(TAG)
        // exposed turns true only in onAdShow, and each click passes it on, so a click reported
        // before the SDK's exposure counts as unexposed.
        var exposed = false
        // The close button removes the SDK group, which takes the layout with it, then destroys
        // the ad before telling the listener. The SDK's own onAdClose below also ends at
        // listener.onAdClose.
        root.findViewById<View>(R.id.iv_close).setOnClickListener {
            content.removeView(sdkGroup)
            ad.onDestroy()
            listener.onAdClose()
        }
        ad.registerViewForInteraction(activity, sdkGroup, listOf(picture, title, desc, button), null, object : ISelfRenderInteractionListener {
            override fun onAdShow(ad: ISelfRenderEntity) {
                exposed = true
                listener.onAdShow()
            }

            override fun onAdClick(view: View?, ad: ISelfRenderEntity) = listener.onAdClick(exposed)

            override fun onAdCreativeClick(view: View?, ad: ISelfRenderEntity) = listener.onAdClick(exposed)

            override fun onAdClose() = listener.onAdClose()

            override fun onAdError(code: Int, msg: String?) {}
        }, null)
        return true
    }

    private companion object {
        const val TAG = "tag_welfare_reward_ad"
    }
}
