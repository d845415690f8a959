package com.torbedor.ad.plugin.ssp.base.load;

import androidx.annotation.Nullable;

import com.cy.common.base.constant.adtype.AdMainType;
import com.cy.common.base.constant.adtype.AdSecondType;

/**
 * The plug-in's rule over the ads a load may hand it: true drops the ad.
 */
public interface ServiceLayerAdFilter {

    /**
     * @param adSource       the ad's network
     * @param adTypeInPlugin the plug-in's name of the ad's type ("激励视频", "开屏", ...)
     * @param adSubType      the ad's sub type (1, 3 and 4 open another app)
     */
    boolean filterOut(@Nullable String adSource, @Nullable String adTypeInPlugin, @Nullable AdMainType adMainType,
                      @Nullable AdSecondType adSecondType, @Nullable Integer adSubType);
}
