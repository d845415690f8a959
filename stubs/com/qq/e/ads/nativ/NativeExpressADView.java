/* Stand-in for the GDT (Tencent) ad SDK: a template ad of the inventory that the SDK draws; shown when its view is attached, clicked when its view is. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import adinventory.AdEntry;

import com.qq.e.comm.GDTStandIn;
import com.qq.e.comm.InventoryAD;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements LADI {

    private final InventoryAD ad = new InventoryAD() {
    };
    private final AdEntry entry;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, AdEntry entry, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.entry = entry;
        this.listener = listener;
        ad.getExtraInfo().put("request_id", entry.requestId != null ? entry.requestId : java.util.UUID.randomUUID().toString());
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return () -> entry.video ? NativeUnifiedADData.NATIVE_VIDEO : NativeUnifiedADData.NATIVE_2IMAGE_2TEXT;
    }

    /**
     * Always true here, whereas the SDK can report an ad that has expired as no longer valid.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return ad.getExtraInfo();
    }

    @Override
    public int getECPM() {
        return (int) entry.price;
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        ad.sendWinNotification(info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        ad.sendLossNotification(info);
    }

    /**
     * The listener is kept but never called in this stub, so no video events are ever reported,
     * unlike in the SDK.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Draws the ad: its title; the listener hears the render after the call. */
    public void render() {
        TextView title = new TextView(getContext());
        title.setText(entry.title);
        addView(title);
        GDTStandIn.post(() -> listener.onRenderSuccess(this));
    }

    /**
     * Exposure is reported once, on the first attach to a window, whether the view is visible or
     * not; the SDK instead reports it when the ad is seen on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            GDTStandIn.post(() -> listener.onADExposure(this));
        }
    }

    /**
     * This does nothing in this stub, whereas the SDK releases the view here.
     */
    public void destroy() {
    }
}
