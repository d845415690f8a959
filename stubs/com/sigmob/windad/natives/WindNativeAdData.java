/* Stand-in for the Sigmob ad SDK: a native ad of the inventory; binding its views shows it, a click on them clicks it. */
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

import adinventory.AdEntry;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

public class WindNativeAdData {

    public interface NativeADEventListener {
        void onAdExposed();

        void onAdClicked();

        void onAdDetailShow();

        void onAdDetailDismiss();

        void onAdError(WindAdError error);
    }

    public static final int NATIVE_BIG_IMAGE_AD = 1;
    public static final int NATIVE_VIDEO_AD = 4;

    private final AdEntry entry;
    private boolean exposed;

    WindNativeAdData(AdEntry entry) {
        this.entry = entry;
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDesc() {
        return entry.desc;
    }

    public String getIconUrl() {
        return entry.iconUrl;
    }

    public List<String> getImageUrlList() {
        if (entry.imageUrls != null) {
            return entry.imageUrls;
        }
        return entry.imageUrl == null ? Collections.emptyList() : Collections.singletonList(entry.imageUrl);
    }

    public String getCTAText() {
        return entry.buttonText;
    }

    public int getAdPatternType() {
        return entry.video ? NATIVE_VIDEO_AD : NATIVE_BIG_IMAGE_AD;
    }

    public int getInteractionType() {
        return entry.interactionType;
    }

    public void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        // Exposure is reported once, on binding, unlike Sigmob, which reports it when the ad is
        // seen on screen; context, adView and dislikeView are ignored.
        if (!exposed) {
            exposed = true;
            SigmobStandIn.post(listener::onAdExposed);
        }
    }

    public void destroy() {
    }
}
