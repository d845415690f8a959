package com.torbedor.ad.plugin.base.ssp

/**
 * The plug-in's ad SDK as the host app configures it (IAppConfig.createSspSdk): the plug-in's only
 * way to its ads. Its members join as the plug-in's loaders and scenes that call them are built.
 */
interface ISspAdapter
