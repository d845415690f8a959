package com.cy.common.mixed.bean

/**
 * Every field is nullable and defaults to null, so a caller names only the fields its event has,
 * and an unset field looks the same as one passed null. expose_site is the only var, so it can be
 * filled in after construction. Changing it also changes equals and hashCode, so an instance kept
 * in a set or used as a map key must not have it reassigned.
 */
data class PostBodyEvent(
    val event_name: String? = null, // 事件名称
    val event_ms: Long? = null, // 当前时间戳，毫秒
    val sid: Int? = null, // 系统ID
    val uid: String? = null, // 设备id
    val u_req_id: String? = null, // 平台请求id
    val sdk_request_id: String? = null, // SDK的请求id
    val enter_pos: String? = null, // 入口位置
    val request_pos: String? = null, // 请求广告位
    val expose_pos: String? = null, // 曝光广告位
    val config_price: Long? = null, // 配置价格
    val priority: Int? = null, // 优先级
    val err_code: String? = null, // 错误码
    val err_msg: String? = null, // 错误信息
    val final_price: Long? = null, // 最终价格
    val style_tactic: Long? = null, // 样式策略
    val book_id: String? = null, // 书籍ID
    val revenue_share: String? = null, // 分成比率
    val budget_type: Long? = null, // 预算类型
    val cy_stype: Int? = null, // 广告渲染方式
    val cy_ctype: Int? = null, // 广告创意类型
    val ext_creative_type: Int? = null, // 创意类型
    val ext_interact_type: Int? = null, // 交互类型
    val origin_action_id: String? = null, // 流量者行为id
    val origin_task_id: String? = null, // 飞流任务id
    val origin_sub_task_id: String? = null, // 飞流子任务id
    val coin_amount: Long? = null, // 金币数量
    val free_time: String? = null, // 免广告的时间
    val item_type: String? = null, // 奖励类型
    val comb_filter_info: Int? = null, // 混合具体的sdk
    val comb_id: String? = null, // 本次混合过滤id
    val bidid: String? = null, // 竞价id
    val first_insert_pos: Int? = null, // 首广告位
    val first_insert_cfg_pos: Int? = null, // 配置首广告位
    val content_ad_interval: Int? = null, // 内容广告间隔
    val content_ad_cfg_interval: Int? = null, // 配置内容广告间隔
    val force_normal_insert_interval: Int? = null, // 正常定制书籍间隔
    val force_normal_insert_cfg_interval: Int? = null, // 配置正常定制书籍间隔
    val stay_sec: Int? = null, // 停留时长（秒）
    val csj_coupon_type: String? = null, // 穿山甲券类型
    var expose_site: String? = null, // 场景
    val al_draw_type:String? = null,//详情布局样式
    val ad_type_click_url:String? = null,//点击后跳转链接 或应用下载地址
    val ad_title:String? = null,//标题
    val ad_description:String? = null,//描述
    val ad_type_click_deeplink:String? = null,//点击deeplink

    val ad_category_code:String? = null,//应用商店Id
    val ad_live:String? = null,//ADN 返回的下游投放 scene id
)
