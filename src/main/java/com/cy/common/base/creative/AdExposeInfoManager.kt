/*
 * Keeps only the latest exposed ad's core info; each save replaces it, and volatile makes it
 * visible across threads.
 */
package com.cy.common.base.creative

/**
 * Keeps the last exposed ad.
 */
object AdExposeInfoManager {

    @Volatile
    private var lastExposed: AdEntityCoreInfo? = null

    fun saveAdExposeInfo(info: AdEntityCoreInfo) {
        lastExposed = info
    }

    fun getAdExposeInfo(): AdEntityCoreInfo? = lastExposed
}
