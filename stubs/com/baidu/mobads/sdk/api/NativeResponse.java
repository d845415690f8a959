/* Stand-in for the Baidu ad SDK: a native ad of the inventory; registering its views shows it, a click on them clicks it. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adinventory.AdEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeResponse {

    public enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    public interface AdShakeViewListener {
        void onDismiss();
    }

    private final AdEntry entry;
    private final String requestId;

    NativeResponse(AdEntry entry) {
        this.entry = entry;
        this.requestId = BaiduStandIn.requestId(entry);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdMaterialType() {
        return entry.video ? MaterialType.VIDEO.getValue() : MaterialType.NORMAL.getValue();
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDesc() {
        return entry.desc;
    }

    public String getBrandName() {
        return entry.appName != null ? entry.appName : "";
    }

    public String getIconUrl() {
        return entry.iconUrl;
    }

    public String getImageUrl() {
        return entry.imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return entry.imageUrls != null ? entry.imageUrls : new ArrayList<>();
    }

    public int getMainPicWidth() {
        return entry.width;
    }

    public int getMainPicHeight() {
        return entry.height;
    }

    /**
     * No logo URL in this stub, unlike the Baidu SDK.
     */
    public String getAdLogoUrl() {
        return null;
    }

    public int getContainerWidth() {
        return entry.width;
    }

    public int getContainerHeight() {
        return entry.height;
    }

    /** The eCPM in cents as text. */
    public String getECPMLevel() {
        return BaiduStandIn.ecpm(entry);
    }

    public boolean isNeedDownloadApp() {
        return entry.interactionType == 4;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public String getAppVersion() {
        return null;
    }

    /**
     * Always 0 in this stub, where the Baidu SDK gives the download app's size.
     */
    public long getAppSize() {
        return 0;
    }

    public String getPublisher() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppFunctionLink() {
        return null;
    }

    /**
     * Always true in this stub, while the Baidu SDK reports false once the ad has expired.
     */
    public boolean isAdAvailable(Context context) {
        return true;
    }

    /** No shake interaction in the stand-in. */
    public View renderShakeView(int width, int height, AdShakeViewListener listener) {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        BaiduStandIn.post(listener::onADExposed);
    }

    public void biddingSuccess(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(true, requestId, info);
    }

    public void biddingFail(Map<String, ?> info, Object callback) {
        BaiduStandIn.notice(false, requestId, info);
    }
}
