package com.torbedor.ad.plugin.ssp.base.entity;

/**
 * A splash ad of the plug-in's ad SDK; the SDK's own ad renders itself into a container.
 */
public interface ISspSplashEntity<T> extends ISspAdEntity<T> {
}
