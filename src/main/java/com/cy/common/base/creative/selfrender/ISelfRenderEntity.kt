package com.cy.common.base.creative.selfrender

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.cy.common.base.creative.AppInfo
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.IVideoAdListener

/**
 * A native ad whose parts the caller draws itself.
 */
interface ISelfRenderEntity : IAdEntity {

    val title: String?
    val desc: String?
    /** The call-to-action text. */
    val creativeText: String?
    val imageUrl: String?
    val imageUrlList: List<String>?
    val imageMode: Int
    val isDownLoadAd: Boolean
    /** The SDK's logo as a drawable id. */
    val adLogo: Int?
    val logoUrl: String?
    val iconUrl: String?
        get() = null
    val isVideoAd: Boolean
    val isVerticalAd: Boolean
        get() = false
    var isMisTouch: Boolean
    var isVideoAutoPlay4G: Boolean
    var viewBinder: ISelfRenderViewBinder?
    val liveAdData: BaseSelfRenderEntity.LiveAdData?
    val width: Int
        get() = 0
    val height: Int
        get() = 0
    val appInfo: AppInfo?
        get() = null

    /** Whether the ad is an anchor (in-video) ad. */
    fun isAnchorAd(): Boolean = false

    fun getVideoView(context: Context?): View?

    fun getSDKViewGroup(context: Context): ViewGroup

    fun getShakeView(context: Context, width: Int, height: Int): View?

    fun onVideoPause()

    fun onVideoResume()

    /** After the ad's click was reported. */
    fun onCallClick(bundle: Bundle?) {}

    /** After the ad's show was reported. */
    fun onCallExpose(bundle: Bundle?) {}

    fun registerViewForInteraction(
        activity: Activity,
        container: ViewGroup,
        clickViews: List<View>,
        creativeViewList: List<View>?,
        listener: ISelfRenderInteractionListener?,
        videoListener: IVideoAdListener<in ISelfRenderEntity>?,
    )

    fun registerViewForInteraction(container: ViewGroup, adContainer: ViewGroup, listener: ISelfRenderInteractionListener?)
}
