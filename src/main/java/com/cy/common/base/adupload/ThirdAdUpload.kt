/*
 * Both public methods send the same body built from an AbsAdMaterial and differ only in the event
 * name. upload posts the body to URL.material through CYNet, and the outcome is only logged under
 * TAG.
 */
package com.cy.common.base.adupload

import com.cy.common.base.util.URL
import com.cy.library.logger.ADLog
import com.cy.library.net.CYNet
import com.cy.library.net.NetListener

/**
 * Sends the creative of a shown or clicked ad to the platform.
 */
object ThirdAdUpload {

    private const val TAG = "ThirdAdUpload"

    fun uploadShowAdInfo(material: AbsAdMaterial?) = upload("show", material)

    fun uploadClickAdInfo(material: AbsAdMaterial?) = upload("click", material)

    private fun upload(event: String, material: AbsAdMaterial?) {
        // A null material sends nothing.
        material ?: return
        // Null text fields go out as empty strings, so every key is always present. e_ctype is 1
        // once setE_CTYPE has been called, and 0 otherwise.
        val body = mapOf<String, Any>(
            "event" to event,
            "material" to material.javaClass.simpleName,
            "title" to (material.title ?: ""),
            "desc" to (material.desc ?: ""),
            "landing_url" to (material.landingUrl ?: ""),
            "deep_link" to (material.deepLink ?: ""),
            "e_ctype" to material.getECType(),
        )
        CYNet.post(URL.material, null, null, null, body, object : NetListener<String> {
            override fun onSuccess(result: String, origin: String?) {
                ADLog.i(TAG, "$event upload success")
            }

            // A failure is only logged; nothing retries the upload.
            override fun onFail(code: Int, msg: String?) {
                ADLog.e(TAG, "$event upload fail, code:$code, msg:$msg")
            }
        })
    }
}
