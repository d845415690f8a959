/* Stand-in for the CSJ (Pangle) ad SDK: a template ad of the inventory that the SDK draws; shown when its view is attached, clicked when its view is. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adinventory.AdEntry;

public class TTNativeExpressAd extends InventoryAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View expressView;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdEntry entry) {
        super(entry);
        expressView = new View(context);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, entry.interactionType);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(v, entry.interactionType);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, rendering always succeeds, with an empty view sized from the entry; the real
     * SDK draws the template and can report onRenderFail.
     */
    public void render() {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, entry.width, entry.height);
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
    }
}
