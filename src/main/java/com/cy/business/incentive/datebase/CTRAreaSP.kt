package com.cy.business.incentive.datebase

import com.cy.common.base.util.DailySP

/**
 * CTRAreaSP
 */
object CTRAreaSP : DailySP("zy.daily.ad.sp") {

    /** 当前场景下页面展示次数操作 START */
    /**
     * long_key_show_times_all
     *
     * 场景广告展示的次数：
     *
     * 功能逻辑：
     * - 在广告奖励页面展示时 + 1
     * - 每天定点清零
     */
    const val LONG_KEY_SHOW_TIMES_ALL: String = "long_key_show_times_all"

    /**
     * long_key_feed_show_times_all
     *
     * 场景广告内部普插展示的次数：
     *
     * 功能逻辑：
     * - 在广告奖励页面展示时 + 1
     * - 每天定点清零
     */
    const val LONG_KEY_FEED_SHOW_TIMES_ALL: String = "long_key_feed_show_times_all"
    /** 当前场景下页面展示次数操作 END */

    /** 当前场景下所有点击次数和第一次点击时间操作 START */
    /**
     * long_key_banner_area_click_times_all
     *
     * 场景广告所有的点击次数，整个功能的点击次数，采用奖励视频或者激励视频的竞胜者类型标记
     */
    const val LONG_KEY_BANNER_AREA_CLICK_TIMES_ALL: String = "long_key_banner_area_click_times_all"

    /**
     * long_key_feed_area_click_times_all
     *
     * 场景下所有点击次数，整个功能的点击次数，采用奖励视频或者激励视频的竞胜者类型标记
     */
    const val LONG_KEY_FEED_AREA_CLICK_TIMES_ALL: String = "long_key_feed_area_click_times_all"

    /**
     * long_key_banner_area_click_time
     *
     * 场景点击时间，整个功能的点击次数
     *
     * 功能逻辑：
     * - 第一次点击的时间
     * - 后续没用了（只是为了好区分）
     */
    const val LONG_KEY_BANNER_AREA_CLICK_TIME: String = "long_key_banner_area_click_time"

    /**
     * LONG_KEY_FEED_AREA_CLICK_TIME
     *
     * 场景下所有的点击次数
     *
     * 功能逻辑：
     * - 第一次点击的时间
     * - 后续没用了（只是为了好区分）
     */
    const val LONG_KEY_FEED_AREA_CLICK_TIME: String = "long_key_feed_area_click_time"
    /** 当前场景下所有点击次数和第一次点击时间操作 END */

    /**
     * long_key_banner_area_show_times_all
     *
     * 广告所有的展示次数，整个功能的展示次数，不区分奖励视频或者激励视频，也不区分是否贝格接口
     */
    const val LONG_KEY_BANNER_AREA_SHOW_TIMES_ALL: String = "long_key_banner_area_show_times_all"


    /** TODO:根据曝光位置栏位区分 START */
    // 下面是 根据广告曝光位置栏位区分的
    /**
     * BANNER: 当前场景广告上次的展示次数
     *
     * 当前场景广告上次的展示时间，这个跟已经弹窗的展示次数是有联系的，比如上一次是第一次弹窗，则上一次的展示次数是
     */
    const val LONG_KEY_AREA_LAST_SHOW_TIMES: String = "long_key_area_last_show_times"

    /**
     * FEED: 点击场景广告上次的展示次数
     *
     * 1.点击Banner场景广告上次的点击时间，初次点击之后，更新次参数为这次的点击次数
     * 2.点击穿山甲广告普插的次数也会被更新
     */
    const val LONG_KEY_CLICK_FEED_AREA_LAST_SHOW_TIMES =
        "long_key_click_feed_area_last_show_times"

    /**
     * BANNER：所有场景广告上次的展示时间，点击场景广告初次点击的时候，会更新值为当前点击值时间
     */
    const val LONG_KEY_AREA_LAST_SHOW_TIMES_PRE: String =
        "long_key_area_last_show_times_pre"

    /**
     * 是否校验过本次概率：false = 没有校验 true = 校验过了
     *
     * 一次点击事件，校验一次：
     * - Banner：点击Banner的概率，主要看上面这个参数即可，如果校验过了，则不走后面的校验
     * - FEED（穿山甲普插）：校验普插的概率的时候，整个时间不走穿山甲的概率校验，因为一次点击事件，只校验一次
     *
     * true
     *
     * 每天定点清零
     */
    const val BOOLEAN_KEY_FIRST_AD_PROBABILITY_CHECKED_TODAY =
        "boolean_key_first_ad_probability_checked_today"
    /** TODO:END */

}
