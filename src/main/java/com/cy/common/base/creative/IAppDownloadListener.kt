/*
 * Callbacks for an app ad's download, from active through paused, finished or failed to installed,
 * each given the ad concerned.
 */
package com.cy.common.base.creative

import com.cy.common.base.creative.selfrender.ISelfRenderEntity

/**
 * The download progress of an app ad.
 */
interface IAppDownloadListener {
    fun onDownloadActive(entity: ISelfRenderEntity)
    fun onDownloadPaused(entity: ISelfRenderEntity)
    fun onDownloadFinished(entity: ISelfRenderEntity)
    fun onDownloadFailed(entity: ISelfRenderEntity)
    fun onInstalled(entity: ISelfRenderEntity)
}
