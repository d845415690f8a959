package com.torbedor.ad.plugin.ssp.base.load;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cy.common.base.cache.AdCombiner;
import com.cy.common.base.load.IAdLoad;
import com.cy.common.base.load.LoadMode;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener;

import java.util.List;

/**
 * A mixed load of the plug-in's ad SDK: ads of the plug-in's types (adTypes, "激励视频", "插屏", ...,
 * and adSecondTypes, "百度插屏", ...) for a position, by the schedules of the mixed position mixPos,
 * shown at loadPos, answered once, best first.
 */
public interface ISspAdLoader {

    /**
     * @param timeoutMills the whole load's time limit, 0 for the strategy's
     * @return whether the load started
     */
    boolean loadMixedAdByParam(@Nullable Activity activity, List<String> adTypes, @Nullable List<String> adSecondTypes,
                               String adPos, String mixPos, @Nullable String loadPos, int count, LoadMode loadMode,
                               @Nullable Bundle extra, @Nullable ServiceLayerAdFilter filter,
                               IAdLoadListener<List<ISspAdEntity<?>>> listener, @Nullable AdCombiner adCombiner,
                               long timeoutMills);

    /**
     * As above, with no filter: loadListener hears the load's answer, then returnListener is
     * handed the ads.
     */
    boolean loadMixedAdByParam(@Nullable Activity activity, List<String> adTypes, @Nullable List<String> adSecondTypes,
                               String adPos, String mixPos, @Nullable String loadPos, int count, LoadMode loadMode,
                               @Nullable Bundle extra, @Nullable IAdLoadListener<List<ISspAdEntity<?>>> loadListener,
                               IAdLoadListener<List<ISspAdEntity<?>>> returnListener, @Nullable AdCombiner adCombiner);

    /**
     * As the first form, handing back the load so that its caller can time it out or destroy it;
     * noUi: the load has no activity to show in.
     */
    @Nullable
    IAdLoad<?, ?> loadMixedAdByParamReturnLoad(@Nullable Activity activity, List<String> adTypes,
                                               @Nullable List<String> adSecondTypes, String adPos, String mixPos,
                                               @Nullable String loadPos, int count, LoadMode loadMode,
                                               @Nullable Bundle extra, @Nullable ServiceLayerAdFilter filter,
                                               IAdLoadListener<List<ISspAdEntity<?>>> listener,
                                               @Nullable AdCombiner adCombiner, long timeoutMills, boolean noUi);
}
