package com.cy.common.base.constant.adtype

import com.cy.library.logger.ADLog

/**
 * <p>广告样式大类</p>
 * */
enum class AdMainType(val key: String, val value: String) {
    UNKNOWN(
        "未知", "-1"
    ),

    Splash(
        "开屏", "1"
    ),

    Feed_SelfRender(
        "信息流-自渲染", "3"
    ),

    Feed_Template(
        "信息流-模板", "31"
    ),

    Interstitial(
        "插屏", "4"
    ),

    RewardVideo(
        "激励视频", "5"
    ),

    DPVideo(
        "换端下单","6"
    ),
    DPVideoPlus(
        "换端进阶","7"
    );

    override fun toString(): String {
        return "(name='$key', value=$value)"
    }

    companion object {
        const val MAIN_TAG = "AdType-Main"

        /**
         * values() builds a new array on each call, so caching it here means it is built and
         * logged only once.
         */
        val all: Array<AdMainType> by lazy {
            values().also { ADLog.i(MAIN_TAG, "values:${it}") }
        }

        /**
         * Keyed by value code, so codes must stay unique, because a duplicate would silently keep
         * only the last entry.
         */
        val typeMap: Map<String, AdMainType> by lazy {
            all.associateBy { it.value }
        }

        /**
         * A null or unknown code maps to UNKNOWN, and every call logs at error level, even on a
         * hit.
         */
        fun of(mainType: String?): AdMainType =
            (typeMap[mainType] ?: UNKNOWN)
                .also {
                    ADLog.e(MAIN_TAG, "mainOf($mainType)->$it")
                }

    }
}
