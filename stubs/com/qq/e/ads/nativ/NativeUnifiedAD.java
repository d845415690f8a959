/* Stand-in for the GDT (Tencent) ad SDK: native loads answer from the ad inventory, no entry is no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;

import adinventory.AdEntry;

import com.qq.e.comm.GDTStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * Entries come from the local ad inventory, not the network, and count is not raised to at
     * least 1. For example, count 0 with entries present hands onADLoaded an empty list.
     */
    public void loadData(int count) {
        List<AdEntry> ads = GDTStandIn.ads(codeId);
        GDTStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD(GDTStandIn.noFill());
                return;
            }
            List<NativeUnifiedADData> loaded = new ArrayList<>();
            for (AdEntry entry : ads.subList(0, Math.min(count, ads.size()))) {
                loaded.add(new NativeUnifiedADData(entry));
            }
            listener.onADLoaded(loaded);
        });
    }
}
