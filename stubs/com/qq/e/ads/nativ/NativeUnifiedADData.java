/* Stand-in for the GDT (Tencent) ad SDK: a native ad of the inventory; binding its views shows it, a click on them clicks it. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adinventory.AdEntry;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.InventoryAD;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData extends InventoryAD {

    /** getAdPatternType of a video ad. */
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_2IMAGE_2TEXT = 1;

    private NativeADEventListener listener;

    NativeUnifiedADData(AdEntry entry) {
        setEntry(entry);
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDesc() {
        return entry.desc;
    }

    public String getImgUrl() {
        return entry.imageUrl;
    }

    public List<String> getImgList() {
        List<String> urls = new ArrayList<>();
        if (entry.imageUrls != null) {
            urls.addAll(entry.imageUrls);
        } else if (entry.imageUrl != null) {
            urls.add(entry.imageUrl);
        }
        return urls;
    }

    public String getIconUrl() {
        return entry.iconUrl;
    }

    public String getButtonText() {
        return entry.buttonText;
    }

    public boolean isAppAd() {
        return entry.interactionType == 4;
    }

    public int getAdPatternType() {
        return entry.video ? NATIVE_VIDEO : NATIVE_2IMAGE_2TEXT;
    }

    public int getPictureWidth() {
        return entry.width;
    }

    public int getPictureHeight() {
        return entry.height;
    }

    /** The price level, as text; empty where the network gives none. */
    public String getECPMLevel() {
        return "";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Binds the views: the ad shows once bound, and a click on a click view clicks it. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        shown = true;
        GDTStandIn.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
