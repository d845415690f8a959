/* Stand-in for the Baidu ad SDK: feed loads answer from the ad inventory, no entry is no fill. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adinventory.AdEntry;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String codeId;

    public BaiduNativeManager(Context context, String codeId) {
        this.codeId = codeId;
    }

    /**
     * The floor is ignored in this stub, unlike the Baidu SDK, which applies it to its requests.
     */
    public void setBidFloor(int floor) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        List<AdEntry> ads = BaiduStandIn.ads(codeId);
        BaiduStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNativeFail(BaiduStandIn.NO_FILL, BaiduStandIn.NO_FILL_MSG, null);
                return;
            }
            List<NativeResponse> loaded = new ArrayList<>();
            for (AdEntry entry : ads) {
                loaded.add(new NativeResponse(entry));
            }
            listener.onNativeLoad(loaded);
        });
    }
}
