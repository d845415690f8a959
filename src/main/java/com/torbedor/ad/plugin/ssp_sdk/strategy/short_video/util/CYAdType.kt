package com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.util

import com.cy.common.base.constant.adtype.AdMainType
import com.cy.common.base.constant.adtype.AdSecondType

class CYAdType {
    companion object {

        /**
         * 插件广告类型转换为cy广告类型
         */
        val pluginTypeToCYTypes = mapOf<String, List<AdMainType>>(
            "自渲染" to listOf(AdMainType.Feed_SelfRender, AdMainType.Feed_Template),
            "信息流自渲染" to listOf(AdMainType.Feed_SelfRender),
            "信息流模版" to listOf(AdMainType.Feed_Template),
            "激励视频" to listOf(AdMainType.RewardVideo),
            "开屏" to listOf(AdMainType.Splash),
            "插屏" to listOf(AdMainType.Interstitial),
        )

        val pluginSecondTypeToCYTypes = mapOf<String, List<AdSecondType>>(
            "百度插屏" to listOf(AdSecondType.BD_Interstitial_Full),
            "穿山甲插屏" to listOf(AdSecondType.CSJ_Interstitial_Full),
            "广点通插屏" to listOf(AdSecondType.GDT_Interstitial_Full),
        )

        /**
         * cy广告类型转换为插件广告类型
         */

        val cyTypeToPluginType = mapOf<AdMainType, String>(
            AdMainType.Feed_SelfRender to "信息流自渲染",
            AdMainType.Feed_Template to "信息流模版",
            AdMainType.RewardVideo to "激励视频",
            AdMainType.Splash to "开屏",
            AdMainType.Interstitial to "插屏",
        )

        /**
         * Exact inverse of pluginSecondTypeToCYTypes. An entry added to one map must be added to
         * the other, or a round trip loses the type.
         */
        val cySecondTypeToPluginType = mapOf<AdSecondType, String>(
            AdSecondType.CSJ_Interstitial_Full to "穿山甲插屏",
            AdSecondType.BD_Interstitial_Full to "百度插屏",
            AdSecondType.GDT_Interstitial_Full to "广点通插屏"
        )

        fun adCYSecondType2PluginType(type: AdSecondType?): String? {
            if (type == null) {
                return null
            }
            return cySecondTypeToPluginType[type]
        }

        /**
         * Returns null for a null type or for one with no plugin name. "自渲染" has no reverse entry,
         * so a feed type comes back as its specific name.
         */
        fun adCYType2PluginType(type: AdMainType?): String? {
            if (type == null) {
                return null
            }
            return cyTypeToPluginType[type]
        }


        fun adPluginSecondType2CYType(type: String): List<AdSecondType> {
            return pluginSecondTypeToCYTypes[type]  ?: emptyList()
        }

        /**
         * Keys must match exactly. An unknown name gives an empty list, never null.
         */
        fun adPluginType2CYType(type: String): List<AdMainType> {
            return pluginTypeToCYTypes[type]  ?: emptyList()
        }
    }
}
