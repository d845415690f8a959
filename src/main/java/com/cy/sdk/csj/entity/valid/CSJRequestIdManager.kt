package com.cy.sdk.csj.entity.valid

import android.text.TextUtils
import com.cy.common.base.bean.FunBoolResult
import com.cy.library.logger.ADLog

/**
 * <pre>
 *
 * pls use Chinese ~~~
 * 穿山甲请求（用于竞价）的 RequestId 记录，用于验证竞价广告是否过期。
 *
 * </pre>
 *
 */
object CSJRequestIdManager {

    const val TAG = "CSJRequestIdManager"

    val hashSet = LRUHashSet<String>()

    fun addRequestId(requestId: String?) {
        ADLog.i(TAG, "CSJBiddingRequestManager#addRequestId()     requestId: $requestId")
        // Null and empty ids are dropped, so the set only holds non-empty strings.
        if (TextUtils.isEmpty(requestId)) {
            return
        }
        hashSet.add(requestId!!)
    }

    fun contains(requestId: String?): Boolean {
        if (TextUtils.isEmpty(requestId)) {
            return false
        }
        return hashSet.contains(requestId!!)
    }

    fun isInvalid(sdkUniqueId: String?): FunBoolResult {
        // Null or blank ids are never invalid; only an id already recorded through addRequestId
        // marks the ad as invalid.
        val havePlayerRequestId = !sdkUniqueId.isNullOrBlank()
                && contains(sdkUniqueId)
        if (havePlayerRequestId) {
            ADLog.i(TAG, "AdCachePool#removeInvalidCacheAd   当前穿山甲广告已经曝光过，移除无效的广告，csjRequestId: $sdkUniqueId")
            return FunBoolResult(true, "CSJRequestIdManager.isInvalid:$sdkUniqueId")
        }
        return FunBoolResult(false)
    }
}
