/* Stand-in for the GDT (Tencent) ad SDK: a reward video of the inventory; shown, it plays to its end, rewards (with a transId) and closes. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adinventory.AdEntry;

import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.InventoryAD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD extends InventoryAD {

    private final String codeId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    /**
     * volumeOn is ignored in this stub.
     */
    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The options are kept but never sent anywhere, so no server-side reward check happens, unlike
     * in the SDK.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        List<AdEntry> ads = GDTStandIn.ads(codeId);
        GDTStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onError(GDTStandIn.noFill());
            } else {
                setEntry(ads.get(0));
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * No video plays here: the show, exposure, complete, reward and close callbacks all come at
     * once, and the reward's transId is a fresh random UUID, not one issued by the network.
     */
    public void showAD(Activity activity) {
        shown = true;
        GDTStandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}
