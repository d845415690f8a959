/*
 * Receives a registered self-render ad's events. CYSspSelfRenderEntity passes itself, not the
 * SDK's entity, with each click and show, while error and close carry no entity.
 */
package com.torbedor.ad.plugin.ssp.base.listener;

import android.view.View;

import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;

/**
 * What a registered self-render ad tells the plug-in.
 */
public interface ISspSelfRenderInteractionListener {

    void onAdClick(View view, ISspSelfRenderEntity entity);

    void onAdCreativeClick(View view, ISspSelfRenderEntity entity);

    void onAdShow(ISspSelfRenderEntity entity);

    void onAdError(int code, String message);

    void onAdClose();
}
