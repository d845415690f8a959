/* Stand-in for the Fenglan (galtedor) ad SDK: a native ad of the inventory; exposing its views shows it, a click on them clicks it. */
package com.galtedor.adsdk.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adinventory.AdEntry;

import com.galtedor.adsdk.GaltedorStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData {

    public interface NativeAdItemListener {
        void onADExposed();

        void onADClicked();

        void onADClosed();

        void onProgressUpdate(int progress);

        void onDownloadFinished();

        void onDownloadFailed();

        void onInstalled();

        void onCancel();

        void onStop();

        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int errorCode);
    }

    private final AdEntry entry;
    private NativeAdItemListener listener;

    NativeAdData(AdEntry entry) {
        this.entry = entry;
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDesc() {
        return entry.desc;
    }

    public String getIconUrl() {
        return entry.iconUrl;
    }

    public String getImgUrl() {
        return entry.imageUrl;
    }

    public int getWidth() {
        return entry.width;
    }

    public int getHeight() {
        return entry.height;
    }

    /** 1 for a video, 2 for an image ad. */
    public int getNativeType() {
        return entry.video ? 1 : 2;
    }

    /** 1 for portrait, 2 for landscape. */
    public int getDirectionType() {
        return entry.height > entry.width ? 1 : 2;
    }

    public boolean isDownloadType() {
        return entry.interactionType == 4;
    }

    public int getDownloadState() {
        return -1;
    }

    public boolean isShakeInterfaceEffect() {
        return false;
    }

    /** The eCPM in cents. */
    public int getEcpm() {
        return (int) entry.price;
    }

    public ViewGroup getAdRootView(Context context) {
        return new FrameLayout(context);
    }

    /** No video view in the stand-in: the ad shows its image. */
    public View getVideoView(Context context) {
        return null;
    }

    public void setMute(boolean mute) {
    }

    public void registerNativeItemListener(NativeAdItemListener listener) {
        this.listener = listener;
    }

    /** Binds the views: the ad shows, and a click on a view clicks it. */
    public void onExposed(ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        GaltedorStandIn.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void sendWinNotification(int price) {
        GaltedorStandIn.notice(true, entry, price);
    }

    public void sendLossNotification(int winPrice, int reason) {
        GaltedorStandIn.notice(false, entry, winPrice);
    }

    public void destroy() {
        listener = null;
    }
}
