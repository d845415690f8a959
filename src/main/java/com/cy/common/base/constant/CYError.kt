package com.cy.common.base.constant

import com.cy.common.base.context.SDKContext
import com.cy.common.base.util.IOThreadPool
import com.cy.library.logger.ADLog
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Codes passed to this constructor get a "cy" prefix, so CYError("100001") reports "cy100001", and
 * the default reports "cydefault".
 */
open class CYError(code: String = "default", message: String = "default") {

    companion object {

        const val TAG = "Error"

        /**
         * Runs once, when the companion is first initialized. Codes are compared after the "cy"
         * prefix, so they must be unique across every group, not just within one group.
         */
        init {
            // In debug builds, check that no two error objects share the same code
            if (SDKContext.isDebug()) {
                // The check runs on the IO pool, so a duplicate throws on that thread rather than
                // on the caller of init().
                IOThreadPool.post {
                    ADLog.i(TAG, "2222");

                    val clzErr = CYError::class;
                    // Reads the code through reflection, which needs kotlin-reflect at runtime.
                    val codeProperty = clzErr.memberProperties.find { it.name == "code" } as KProperty1<CYError, String>;
                    val codeSet = LinkedHashSet<String>();

                    // level 1
                    for (commonError in clzErr.nestedClasses) {
                        ADLog.i(TAG, "out: $commonError")

                        // level 2
                        for (iError in commonError.nestedClasses) {
                            ADLog.i(TAG, "in: $iError")
                            val iErrorIns = iError.objectInstance as CYError;

                            val code = (codeProperty.get(iErrorIns));
                            if (codeSet.contains(code)) {
                                throw java.lang.IllegalArgumentException("!!出现重复Error错误码: $code");
                            }
                            codeSet.add(code);
                        }

                    }
                }
            }
        }

        /**
         * Calling this touches the companion, which starts the duplicate-code check above.
         */
        fun init() {}

        /**
         * Assigns code after construction, so the "cy" prefix is not added: create("X") gives code
         * "X". A null code or message becomes "default".
         */
        fun create(code: String? = "default", message: String? = "default"): CYError {
            return CYError().apply {
                this.code = code ?: "default"
                this.message = message ?: "default"
            }
        }

    }

    class Init {
        object Fail : CYError("100001", "init fail")
        object HasInit : CYError("100002", "HasInit")
        object NotInit : CYError("100003", "NotInit")
        object SDKInitError : CYError("100004", "sdk初始化失败")
    }

    class Load {
        object Success : CYError("0", "加载成功")

        /** A fetch's own failure, with the code and message the network gave. */
        object Fetch : CYError("200061", "Fetch") {
            fun create(code: String?, message: String?): CYError = CYError.create(code, message)
        }
        object LoadParamIsNull : CYError("200001", "loadParam 不能为空")
        object AdPosIsNull : CYError("200002", "AdPos 不能为空")
        object RequestStrategyIsNull : CYError("200003", "RequestStrategyIsNull 不能为空")
        object AdPosCfgIsNull : CYError("200004", "AdPosCfg 不能为空")
        object MixedAdSupportTypeListCfgIsNull : CYError("200052", "MixedAdSupportTypeListCfgIsNull")
        object EnterPosIsNull : CYError("200055", "EnterPosIsNull")
        object MixedAdRequestTypeListIsNull : CYError("200051", "MixedAdRequestTypeListIsNull")
        object MixedAdRequestTypeListIsNullAfterFilter : CYError("200053", "MixedAdRequestTypeListIsNullAfterFilter")
        object TaskListIsNull : CYError("200005", "TaskListIsNull 不能为空")

        object NoFill : CYError("200006", "Flow请求没有填充")

        object LoadFromCacheOnlyCacheNull: CYError("200062", "LoadFromCacheOnly没有缓存");

        object NoFillAndCacheNull : CYError("200059", "Flow请求没有填充且没有缓存")

        object FillButCacheNull: CYError("200060", "Flow请求填充了但缓存取不出来")

        object NoNet : CYError("200007", "不能请求，无网络")

        object ActivityInvalid : CYError("200008", "ActivityInvalid")

        object ManagerInvalid : CYError("200009", "ManagerInvalid")

        object AdIsNull : CYError("200010", "AdIsNull")

        object AdTypeError : CYError("200011", "AdTypeError")

        object AdImageError : CYError("200012", "AdImageError")

        object FetchCancel : CYError("200013", "FetchCancel")

        object ErrorCodeBan : CYError("200014", "ErrorCodeBan错误码禁用")

        object ManagerLoadErr : CYError("200015", "ManagerLoadErr")

        object NoAdContainer : CYError("200016", "NoAdContainer")

        object LoadListenerInvalid : CYError("200017", "LoadListenerInvalid")

        object AdCacheFailed : CYError("200018", "AdCacheFailed")

        object CodeIdError : CYError("200019", "code id 配置错误")

        object InvalidAdError : CYError("200020", "CSJ 重复无效广告")

        object LoadModeError : CYError("200021", "非法请求模式")

        object LoadCountError : CYError("200022", "非法LoadCount")

        object ConfigAdTypeError : CYError("200023", "ssp ad type 配置错误")

        object SDKConfigError : CYError("200024", "sdkId配置错误")

        object DisagreePrivacy : CYError("200025", "未同意隐私协议")

        object TimeoutNoFill : CYError("200026", "广告位超时")

        object TimeoutNoFillAndCacheNull : CYError("200058", "广告位超时且没有缓存")

        object IsInLoading : CYError("200027", "获取广告时还在 loading")

        object HandlerMessageInQueue : CYError("200028", "message in queue")

        object SDKInitBan : CYError("200029", "SDKInitBan禁用")

        object SDKRenderFail : CYError("200030", "SDKRenderFail")

        object NoFindCachePool : CYError("200031", "没有配置缓存池")

        object CachePoolIsEmpty : CYError("200032", "缓存池为null")

        object LoadCacheAdTypeIsNull: CYError("200048", "缓存池参数错误:LoadCacheAdTypeIsNull");

        object PoolEmptyAfterRemoveInvalid: CYError("200033", "缓存池为null--移除无效");

        object PoolEmptyAfterTypeFilter: CYError("200034", "缓存池为null--type filter")

        object PoolEmptyAfterFreqLimit: CYError("200049", "缓存池为null--FreqLimit")

        object PoolEmptyAfterTake: CYError("200035", "缓存池为null--after take")

        object PoolEmptyAfterAdCombiner: CYError("200036", "缓存池为null--after ad combiner");

        object LoadToReturnModeNoFill : CYError("200037", "请求模式为实时加载且没填充")

        object CheckSelfFail : CYError("200038", "CheckSelfFail")

        object TaskListIsEmpty : CYError("200056", "TaskListIsEmpty")

        object LoadExcFail : CYError("200039", "LoadExcFail")

        object SDKNoInit : CYError("200040", "SDK可能还未初始化")

        object RuleDataTimeInvalid : CYError("200041", "RuleData不合法:投放时间")

        object RuleDataBanByTestTools : CYError("200042", "RuleData被禁用:测试工具")

        object RuleDataBanByServiceLayer : CYError("200050", "RuleData被禁用:业务层")

        object RuleDataBanByFreq : CYError("200043", "RuleData被禁用:请求频控")

        object RuleDataBanByScreenReward : CYError("200044", "RuleData被禁用:开屏激励视频")

        object RuleDataBanByMiddleScreen : CYError("200045", "RuleData被禁用:中插开屏")

        object RuleDataAdTypeInvalid: CYError("200046", "RuleData不合法:AdTypeInvalid");

        object RuleDataAdPosBannedCfg: CYError("200047", "RuleData不合法:AdPosBannedCfg");

        object RuleDataBanByMixedFreq: CYError("200054", "RuleData被禁用:请求频控-混合投放");

        object EmptyByFloorFilter: CYError("200057", "底价过滤后为空");
    }

    /**
     * Works on a copy, so the shared singleton objects are never changed. For example,
     * Load.NoNet.plusCode("5") gives "cy200007:5".
     */
    fun plusCode(codePlus: String): CYError {
        return CYError(this).apply { code += ":$codePlus" };
    }

    /**
     * Also works on a copy. For example, a message "NoNet" with "retry" added becomes
     * "NoNet->retry".
     */
    fun plusMsg(msgPlus: String): CYError {
        return CYError(this).apply { message += "->${msgPlus}" };
    }

    /**
     * The keys "code" and "message" are fixed. The code value includes the "cy" prefix when the
     * primary constructor set it.
     */
    fun toPairs(): List<Pair<String, String>> {
        return listOf("code" to code, "message" to message);
    }

    fun toShortString(): String {
        return "code:$code, msg:$message";
    }

    class Render {
        object RenderFail: CYError("300001", "渲染失败")
        object SdkRenderFail: CYError("300002", "渲染失败-sdk")
    }

    class Expose {
        object AdContainerInvalid : CYError("400001", "曝光时广告容器不合法")
        object AdContainerIsNull : CYError("400002", "曝光时广告容器为 null")
        object ActivityInvalid : CYError("400003", "曝光时 activity 不合法")
        object GetAdViewIsNUll : CYError("400005", "曝光时 adView 为 null")
        object IsNoAdWhenExpose : CYError("400007", "曝光时不应展示广告")
        object IsNoAdWhenExpose2 : CYError("400008", "曝光时不应展示广告-2")
        object SelfRenderContainerIsNull : CYError("400009", "曝光时 selfRenderContainer is null")
        object InnerAdIsNull : CYError("400010", "曝光时 Inner Ad Is Null")
    }

    class Other {
        object ActivityOnDestroy : CYError("500001", "activity on destroy")
    }

    /**
     * Has no initializer; the init block below always assigns it.
     */
    var code: String

    var message: String

    init {
        this.code = "cy$code";
        this.message = message;
    }

    /**
     * this() first sets "cydefault". Copying the fields afterwards keeps the source's code as it
     * is, without adding a second prefix.
     */
    constructor(error: CYError) : this() {
        this.code = error.code
        this.message = error.message
    }

    override fun toString(): String {
        return "Error(code='$code', message='$message')"
    }

}
