/* Stand-in for the GDT (Tencent) ad SDK: template loads answer from the ad inventory, no entry is no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;

import adinventory.AdEntry;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String codeId;
    private final NativeExpressADListener listener;

    /**
     * The size is ignored here; the views the stub makes hold only a title and are not drawn at
     * any given size.
     */
    public NativeExpressAD(Context context, ADSize size, String codeId, NativeExpressADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, unlike the SDK, which applies it to the ad's video.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        List<AdEntry> ads = GDTStandIn.ads(codeId);
        GDTStandIn.post(() -> {
            if (ads.isEmpty()) {
                listener.onNoAD(GDTStandIn.noFill());
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (AdEntry entry : ads.subList(0, Math.min(Math.max(count, 1), ads.size()))) {
                views.add(new NativeExpressADView(context, entry, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
