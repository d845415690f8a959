/*
 * Receives a load's result: the fetched ad T, or a CYError.
 */
package com.cy.common.base.load

import com.cy.common.base.constant.CYError

interface IAdLoadListener<T> {

    fun onAdFetched(ad: T)

    fun onFail(error: CYError)
}
