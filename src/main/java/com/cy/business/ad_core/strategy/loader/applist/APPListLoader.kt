package com.cy.business.ad_core.strategy.loader.applist

import com.cy.common.base.context.APPContext
import com.cy.common.base.util.DailySP
import com.cy.common.base.util.Device
import com.cy.common.base.util.URL
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener

/**
 * Sends the platform the packages installed on the device, once a day, with the strategy loads.
 */
object APPListLoader {

    private const val TAG = "APPListLoader"
    private const val KEY_UPLOADED = "app_list_uploaded"

    private val sp = DailySP("zy.daily.app.list.sp")

    @Volatile
    private var loading = false

    fun load() {
        if (loading || sp.getInt(KEY_UPLOADED, 0) == 1) {
            return
        }
        val packages = Device.getInstalledPackages(APPContext.getApplication()) ?: return
        loading = true
        CYNet.post(URL.appList, null, null, null, mapOf("app_list" to packages), object : NetListener<String> {
            override fun onSuccess(result: String, origin: String?) {
                sp.setInt(KEY_UPLOADED, 1)
                loading = false
            }

            override fun onFail(code: Int, msg: String?) {
                ADLog.e(TAG, "upload fail, code:$code, msg:$msg")
                loading = false
            }
        })
    }
}
