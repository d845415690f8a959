package com.cy.common.base.constant

//存广告扩展数据的key取录
class ExtraParam {
    /**
     * These string values are the stored keys, so a constant can be renamed freely but changing
     * its value breaks lookups of data written under the old value.
     */
    companion object {
        //一级媒体位坑位id
        const val PARAM_REAL_POS = "real_pos"
        /**
         * Unlike most keys here this value is camelCase, and keys are case-sensitive, so the exact
         * spelling must be used.
         */
        const val PARAM_ENTERPOS = "enterPos"
        //二级聚合组件id
        const val PARAM_COMB_ID = "comb_id"
        //二级聚合组件filter信息
        const val PARAM_COMB_FILTER_INFO = "comb_filter_info"
        //广告位id
        const val PARAM_SOLT_REQID = "slot_reqId"

        //一级请求类型
        const val PARAM_BOOT_TYPE = "bootType"

        //一级响应是否是缓存
        const val PARAM_IS_CACHE = "is_cache"

        //书籍ID
        const val BOOK_ID = "book_id"

        //书籍名
        const val BOOK_NAME = "bookName"

        //插入位置与间隔
        const val FIRST_INSERT_POS= "first_insert_pos"
        const val FORCE_NORMAL_INSERT_INTERVAL = "force_normal_insert_interval"
        const val CONTENT_AD_INTERVAL = "content_ad_interval"
        const val FIRST_INSERT_CFG_POS= "first_insert_cfg_pos"
        const val FORCE_NORMAL_INSERT_CFG_INTERVAL = "force_normal_insert_cfg_interval"
        const val CONTENT_AD_CFG_INTERVAL = "content_ad_cfg_interval"

        //自定义错误描述
        const val ERROR_CODE = "error_code"
        const val ERROR_MESSAGE = "error_message"

        //任务ID
        const val ORIGIN_TASK_ID = "origin_task_id"
        //节点ID
        const val ORIGIN_SUB_TASK_ID = "origin_sub_task_id"
        //动作ID
        const val ORIGIN_ACTION_ID = "origin_action_id"
        //金币数
        const val COIN_AMOUNT = "coin_amount"
        const val AL_DRAW_TYPE = "al_draw_type"
        //停留时长
        const val STAY_SEC = "stay_sec"
        //广告分成
        const val REVENUE_SHARE = "revenue_share"
        //免广时长
        const val FREE_TIME = "free_time"
        //是否需要多个打点文件
        const val NEED_MULTI_OAPS = "net_multi_oaps"
        //是否需要记录返回值
        const val NEED_RECORD_RESPONSE_KEY = "net_record_response"
        //请求参数标识
        const val NET_CACHE_KEY = "net_cache_key"
    }

    /**
     * Splash keys mix upper-case and snake_case values, so each is matched only by its exact
     * string.
     */
    object Splash {
        //开屏跳过扩展
        const val skipTime = "PARAM_SKIP_TIME"
        const val skipView = "custom_view_skip"
        /**
         * The value is spelled as written here, and readers must use this exact string.
         */
        const val sloganHeight = "PARAM_SLOGEN_HEIGHT"
    }
}
