/* Stand-in for the CSJ (Pangle) ad SDK: a native ad of the inventory; registering its views shows it, a click on them clicks it. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adinventory.AdEntry;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTNativeAd extends InventoryAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface EasyPlayWidgetListener {
        JSONObject getEstimatedInteractionArea();

        void onClose();

        void onCanRenderFail(JSONObject info);

        void onCanRenderSuccess(JSONObject info);

        void onInfo(JSONObject info);
    }

    /** The video view of a video ad. */
    public static class VideoView extends View {
        private boolean quiet;

        public VideoView(Context context) {
            super(context);
        }

        public void setIsQuiet(boolean quiet) {
            this.quiet = quiet;
        }

        public boolean isQuiet() {
            return quiet;
        }
    }

    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_VIDEO = 5;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private final Context context;
    private View adView;
    private boolean shown;

    TTNativeAd(Context context, AdEntry entry) {
        super(entry);
        this.context = context;
    }

    public String getSource() {
        return entry.appName;
    }

    public ComplianceInfo getComplianceInfo() {
        return getInteractionType() == INTERACTION_TYPE_DOWNLOAD ? new ComplianceInfo(entry.appName) : null;
    }

    /**
     * This is always 0 in this stub, while the real SDK gives the size of the app a download ad
     * installs.
     */
    public long getAppSize() {
        return 0;
    }

    public String getButtonText() {
        return entry.buttonText;
    }

    public String getDescription() {
        return entry.desc;
    }

    public String getTitle() {
        return entry.title;
    }

    public TTImage getIcon() {
        return entry.iconUrl == null ? null : new TTImage(0, 0, entry.iconUrl);
    }

    public int getImageMode() {
        if (entry.imageMode != 0) {
            return entry.imageMode;
        }
        return entry.video ? IMAGE_MODE_VIDEO : IMAGE_MODE_LARGE_IMG;
    }

    public List<TTImage> getImageList() {
        List<String> urls = entry.imageUrls != null ? entry.imageUrls
                : entry.imageUrl != null ? Collections.singletonList(entry.imageUrl) : Collections.emptyList();
        List<TTImage> images = new ArrayList<>();
        for (String url : urls) {
            images.add(new TTImage(entry.width, entry.height, url));
        }
        return images;
    }

    public View getAdView() {
        if (entry.video && adView == null) {
            adView = new VideoView(context);
        }
        return adView;
    }

    public int getInteractionType() {
        return entry.interactionType;
    }

    public void setEasyPlayWidgetListener(EasyPlayWidgetListener listener) {
    }

    public void destroy() {
        adView = null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        show(listener);
    }

    public void registerViewForInteraction(ViewGroup container, ViewGroup adContainer, AdInteractionListener listener) {
        adContainer.setOnClickListener(v -> listener.onAdClicked(v, this));
        show(listener);
    }

    /**
     * In this stub the show is reported once, right after the views are registered, whether or not
     * they are on screen; the real SDK reports it when the ad becomes visible.
     */
    private void show(AdInteractionListener listener) {
        if (!shown) {
            shown = true;
            StandIn.post(() -> listener.onAdShow(this));
        }
    }
}
