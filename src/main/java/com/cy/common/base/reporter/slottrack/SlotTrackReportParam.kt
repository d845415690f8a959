package com.cy.common.base.reporter.slottrack

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import com.cy.common.base.app.APPProviderManager
import com.cy.common.base.constant.SDK
import com.cy.common.base.context.APPContext
import com.cy.common.base.context.SDKContext
import com.cy.common.base.factory.CoreFactory
import com.cy.common.base.util.Device
import com.cy.library.net.UserAgentUtil
import com.cy.library.util.CYUtil
import com.google.gson.annotations.SerializedName

/**
 * 槽位埋点上报参数
 * @param eventName       埋点事件名称
 * @param segCfgId        分配ID
 * @param usr             用户信息
 * @param systemTs        上报时间
 * @param price           价格
 * @param cacheType       缓存类型
 * @param bootType        启动类型
 */
data class SlotTrackReportParam (
        /**
         * 上报接口请求版本编号
         */
        @SerializedName("apiver")
        val apiver: String = "0.0.1",
        /**
         * 应用ID
         */
        @SerializedName("app_id")
        val appId: String? = APPProviderManager.getAPPProvider()?.getDefaultAppId(SDK.ADX.source),
        /**
         * 渠道编号
         */
        @SerializedName("channel_id")
        val channelId: String? = SDKContext.getCYCustomController().getAPPChannelId(),
        /**
         * 插件版本编码
         */
        @SerializedName("plugin_ver")
        val pluginVer: String? = SDKContext.getCYCustomController().getPluginVersion(),
        /**
         * 包名
         */
        @SerializedName("app_package")
        val appPackage: String? = Device.getPackageName(APPContext.getApplication()),
        /**
         * 内部版本号
         */
        @SerializedName("inner_version")
        val innerVersion: String? = SDKContext.getCYCustomController().getAPPInnerVersion(),
        /**
         * 设备品牌
         */
        @SerializedName("device_brand")
        val deviceBrand: String? = android.os.Build.BRAND,
        /**
         * 设备型号
         */
        @SerializedName("device_model")
        val deviceModel: String? = android.os.Build.MODEL,
        /**
         * IMSI
         */
        @SerializedName("device_imsi")
        val deviceImsi: String? = Device.getIMSI(APPContext.getApplication()),
        /**
         * OAID
         */
        @SerializedName("device_oaid")
        val deviceOaid: String? = SDKContext.getCYCustomController().getOaid(),
        /**
         * IMEI
         */
        @SerializedName("device_imei")
        val deviceImei: String? = Device.getIMEI(APPContext.getApplication()),
        /**
         * ADID
         */
        @SerializedName("device_adid")
        val deviceAdid: String? = Device.getAndroidId(APPContext.getApplication()),
        /**
         * 操作系统
         */
        @SerializedName("device_os")
        val deviceOs: String = "Android" ,
        /**
         * android 版本数值
         */
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP)
        @SerializedName("android_os_num")
        val androidOsNum: Int? = Build.VERSION.SDK_INT,
        /**
         * 网络状态
         */
        @SerializedName("device_network")
        val deviceNetwork: Int? = Device.getNetType(APPContext.getApplication()).toIntOrNull(),
        /**
         * SDK版本号
         */
        @SerializedName("sdkVersion")
        val sdkVersion: String? = SDKContext.getSDKVersion(),
        /**
         * 设备UA
         */
        @SerializedName("device_ua")
        val deviceUa: String? = UserAgentUtil.getDeviceUA(APPContext.getApplication())?.let {
            // Like the other defaults here, this runs each time an instance is built without a
            // value for it, so the UA is read anew for every report. The UA is sent only in
            // encoded form. If getDeviceUA returns null, the let block is skipped and deviceUa
            // stays null.
            CYUtil.getBase64EncodeString(it , "ua")
        },
        /**
         * 设备标识ID
         */
        @SerializedName("zy_did")
        val zyDid: String? = SDKContext.getCYCustomController().getZyDid(),

        /**
         * 用户信息
         */
        @SerializedName("usr")
        val usr: String? = SDKContext.getCYCustomController().getUser(),

        /**
         * 埋点事件名称
         */
        @SerializedName("event_name")
        val eventName: String? = null,
        /**
         * 槽位id
         */
        @SerializedName("slot_code")
        val slotCode: String? = null,
        /**
         * 对应槽位虚拟id
         */
        @SerializedName("vslot_code")
        val vslotCode: String? = null,
        /**
         * 唯一标识
         */
        @SerializedName("sid")
        val sid: Long? = null,
        /**
         * 广告id
         */
        @SerializedName("code_id")
        val codeId: String? = null,
        /**
         * 广告源id
         */
        @SerializedName("source")
        val source: String? = null,
        /**
         * 分配ID
         */
        @SerializedName("seg_cfg_id")
        val segCfgId: String? = CoreFactory.getStrategyManager()?.getPosStrategy(slotCode)?.normalCfg?.id?.toString(),

        /**
         * 价格
         */
        @SerializedName("price")
        val price: Long? = null,
        /**
         * 关联sdk的链路id
         */
        @SerializedName("trace_id")
        var traceId: String? = null,
        /**
         * 客户端时间
         */
        @SerializedName("client_ts")
        val clientTs: Long? = null,
        /**
         * 数据上报的时间
         */
        @SerializedName("system_ts")
        val systemTs: Long? = null,

        /** 点击类型 */
        @SerializedName("cy_click_type")
        val cyClickType: Int? = null,
        /**
         *  广告加载耗时
         */
        @SerializedName("fetch_delay")
        val fetchDelay: Long? = null,
        /**
         *  广告加载成功到展示的时间差
         */
        @SerializedName("ready_to_expose_delay")
        val readyToExposeDelay: Long? = null,
        /**
         *  曝光到点击的时间差
         */
        @SerializedName("expose_to_click_delay")
        val exposeToClickDelay: Long? = null,
        /**
         * 缓存类型
         */
        @SerializedName("cache_type")
        val cacheType: Int? = null,
        /**
         * 条目 id
         */
        @SerializedName("item_id")
        val itemId: String? = null,

        /**
         * 渲染类型
         */
        @SerializedName("render_type")
        val renderType: Int? = null,
        /**
         * 自有错误码
         */
        @SerializedName("biz_err_code")
        val bizErrCode: String? = null,
        /**
         * 自有错误信息
         */
        @SerializedName("biz_err_info")
        val bizErrInfo: String? = null,
        /**
         * 启动类型
         */
        @SerializedName("boot_type")
        val bootType: String? = null
) {

        // This replaces the toString a data class would generate, which would list every
        // constructor property. Only usr and the per-event fields are printed. The app, channel,
        // package and device fields (IMEI, IMSI, OAID, ADID, UA) are left out, as are apiver,
        // zyDid, codeId, source, clientTs and renderType. A property added to the constructor will
        // not show up here unless it is also added to this string.
        override fun toString(): String {
                // The string is built from three literals joined with +. The spacing and commas
                // around fetchDelay and bootType are part of the output, so code that reads this
                // text must match them exactly.
                return "SlotTrackReportParam(usr=$usr, eventName=$eventName, slotCode=$slotCode, vslotCode=$vslotCode, sid=$sid, segCfgId=$segCfgId, price=$price, traceId=$traceId, cyClickType=$cyClickType, fetchDelay=$fetchDelay ," +
                        "readyToExposeDelay=$readyToExposeDelay, exposeToClickDelay=$exposeToClickDelay, cacheType=$cacheType, itemId=$itemId, bizErrCode=$bizErrCode, bizErrInfo=$bizErrInfo, bootType=$bootType " +
                        ",systemTs=$systemTs)"
        }

}
