package com.cy.sdk.qm.qumeng

import com.cy.common.base.adupload.AbsAdMaterial
import com.cy.sdk.qm.entity.QMSelfRenderAd
import com.qumeng.advlib.core.IMultiAdObject

/**
 * A Qumeng feed ad's creative: its title and description; type is the kind of ad it was taken
 * for.
 */
class QMIMultiAdObjectData(val ad: IMultiAdObject, val entity: QMSelfRenderAd, val type: Int) : AbsAdMaterial() {
    init {
        title = ad.title
        desc = ad.desc
    }
}
