package com.cy.common.base.creative.selfrender

/**
 * The ids of the views in the caller's layout that an SDK binds a self-render ad's parts to.
 */
interface ISelfRenderViewBinder
