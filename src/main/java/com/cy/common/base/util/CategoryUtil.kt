/*
 * Each call to fetcherCategory starts one asynchronous request; readers see null until a response
 * has succeeded.
 */
package com.cy.common.base.util

import com.cy.common.base.bean.CategoryData
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener

/**
 * Fetches the industry category table that ads are classified by, and keeps it.
 */
object CategoryUtil {

    private const val TAG = "CategoryUtil"

    /**
     * Volatile, so a table set on the network callback's thread is visible to other threads; only
     * this object can set it.
     */
    @Volatile
    @JvmStatic
    var categoryData: CategoryData? = null
        private set

    fun fetcherCategory() {
        CYNet.getGeneric(URL.category, object : NetListener<CategoryData> {
            override fun onSuccess(result: CategoryData, origin: String?) {
                categoryData = result
                ADLog.i(TAG, "fetcherCategory success")
            }

            // On failure, the previous table, or null, is kept.
            override fun onFail(code: Int, msg: String?) {
                ADLog.e(TAG, "fetcherCategory fail, code:$code, msg:$msg")
            }
        }, mutableMapOf())
    }
}
