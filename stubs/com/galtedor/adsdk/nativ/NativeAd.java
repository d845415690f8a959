/* Stand-in for the Fenglan (galtedor) ad SDK: native loads answer from the ad inventory, no entry is no fill (onNoAD). */
package com.galtedor.adsdk.nativ;

import android.content.Context;

import adinventory.AdEntry;

import com.galtedor.adsdk.GaltedorStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    public interface NativeAdListener {
        void onAdLoaded(List<NativeAdData> ads);

        void onNoAD();

        void onADError(int errorCode);
    }

    private final String codeId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String codeId, NativeAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAd(int count) {
        List<AdEntry> ads = GaltedorStandIn.ads(codeId);
        GaltedorStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD();
                return;
            }
            List<NativeAdData> loaded = new ArrayList<>();
            for (AdEntry entry : ads.subList(0, Math.min(Math.max(count, 1), ads.size()))) {
                loaded.add(new NativeAdData(entry));
            }
            listener.onAdLoaded(loaded);
        });
    }
}
