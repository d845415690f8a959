/* Stand-in for the Kuaishou ad SDK: a native ad of the inventory; registering its views shows it, a click on them clicks it. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adinventory.AdEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends KsInventoryAd {

    public static final class MaterialType {
        public static final int UNKNOWN = 0;
        public static final int VIDEO = 1;
        public static final int SINGLE_IMG = 2;

        private MaterialType() {
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd(AdEntry entry) {
        super(entry);
    }

    public int getMaterialType() {
        return entry.video ? MaterialType.VIDEO : MaterialType.SINGLE_IMG;
    }

    public String getAdDescription() {
        return entry.desc;
    }

    public String getProductName() {
        return entry.title;
    }

    public String getAppIconUrl() {
        return entry.iconUrl;
    }

    public String getActionDescription() {
        return entry.buttonText;
    }

    /** 1 for a download ad, 2 for a page. */
    public int getInteractionType() {
        return entry.interactionType == 4 ? 1 : 2;
    }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        if (entry.imageUrls != null) {
            for (String url : entry.imageUrls) {
                images.add(new KsImage(url, entry.width, entry.height));
            }
        } else if (entry.imageUrl != null) {
            images.add(new KsImage(entry.imageUrl, entry.width, entry.height));
        }
        return images;
    }

    public KsImage getVideoCoverImage() {
        return entry.video && entry.imageUrl != null ? new KsImage(entry.imageUrl, entry.width, entry.height) : null;
    }

    /**
     * The values of clickViews and the container are ignored here. Show is reported as soon as the
     * views are registered, unlike the SDK, which reports it only once the ad is actually seen on
     * screen.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        shown = true;
        KsStandIn.post(() -> listener.onAdShow(this));
    }
}
