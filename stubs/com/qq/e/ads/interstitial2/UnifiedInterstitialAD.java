/* Stand-in for the GDT (Tencent) ad SDK: an interstitial of the inventory; shown, it opens, plays and closes. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adinventory.AdEntry;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.InventoryAD;

import java.util.List;

public class UnifiedInterstitialAD extends InventoryAD {

    private final String codeId;
    private final UnifiedInterstitialADListener listener;

    /** The eCPM in cents once loaded, -1 before. */
    public int eCPM = -1;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, unlike the SDK, which applies it to the ad's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        List<AdEntry> ads = GDTStandIn.ads(codeId);
        GDTStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD(GDTStandIn.noFill());
            } else {
                setEntry(ads.get(0));
                eCPM = getECPM();
                listener.onADReceive();
                listener.onRenderSuccess();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }


    /**
     * Nothing is drawn and the activity is ignored. The opened, exposure and closed callbacks come
     * right away, unlike the SDK, which shows the ad and reports the close only when the user
     * closes it.
     */
    public void show(Activity activity) {
        shown = true;
        GDTStandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /**
     * This does nothing in this stub, whereas the SDK releases the ad here.
     */
    public void destroy() {
    }
}
