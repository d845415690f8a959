package com.cy.common.base.constant

import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType
import com.cy.common.base.creative.IAdEntity
import com.cy.common.base.creative.reward.video.BaseRewardVideoEntity

class RewardVideoType {
    companion object {
        const val REWARD_TO_NORMAL = "reward"
        const val REWARD_TO_INSERT_FULL_TYPE = "rewardToInsertFull"
        const val REWARD_TO_FULL_SCREEN_VIDEO = "fullScreen"
        const val REWARD_TO_SELF_RENDER = "rewardToSelfRender"
        const val REWARD_TO_INSERT_SELECT = "insertSelect"
        const val REWARD_INTERSTITIAL_TYPE = "rewardToInsert"
        /**
         * A null type never matches, so this and the checks below return false for null.
         */
        fun isVideo(type:String?): Boolean {
            return REWARD_TO_NORMAL == type
        }
        fun isInsertFullType(type:String?): Boolean {
            return REWARD_TO_INSERT_FULL_TYPE == type
        }
        fun isFullScreenVideo(type:String?): Boolean {
            return REWARD_TO_FULL_SCREEN_VIDEO == type
        }
        fun isSelfRenderType(type:String?): Boolean {
            return REWARD_TO_SELF_RENDER == type
        }
        /**
         * The insert-full type counts here and in isInsertFullType, while the normal, full-screen
         * and self-render types are never insert types.
         */
        fun isInsertType(type:String?): Boolean{
            return when(type){
                REWARD_TO_INSERT_FULL_TYPE,
                REWARD_TO_INSERT_SELECT,
                REWARD_INTERSTITIAL_TYPE-> {
                    true
                }
                else-> false
            }
        }
        fun isInterstitialAd(ad: IAdEntity?): Boolean {
            // Both conditions must hold, so a null ad or null adSecondType gives false, and so
            // does an interstitial shown at any other exposePos.
            return ad?.adSecondType?.mainType == AdMainType.Interstitial && ad.exposePos == "PLAYER_DRAW_MIX"
        }
        /**
         * Only set membership decides this, and the main type is not checked.
         */
        fun isInterstitialFullAd(ad: IAdEntity): Boolean {
            return AdSecondType.supportPlayerMixAdSourceType.contains(ad.adSecondType)
        }
        fun isRewardVideo(ad: IAdEntity?): Boolean{
            return ad is BaseRewardVideoEntity<*>
        }
    }
}
