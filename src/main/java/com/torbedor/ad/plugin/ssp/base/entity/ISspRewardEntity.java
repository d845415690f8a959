package com.torbedor.ad.plugin.ssp.base.entity;

/**
 * A reward video or interstitial ad of the plug-in's ad SDK; the SDK's own ad shows itself.
 */
public interface ISspRewardEntity<T> extends ISspAdEntity<T> {
}
