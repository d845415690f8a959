/* Stand-in for the Taku (AnyThink) ad SDK: what every full-screen ad of the inventory has: its load, readiness and facts. */
package com.anythink.core.api;

import adinventory.AdEntry;

import java.util.List;

public abstract class TakuInventoryAd {

    private final String placementId;
    protected AdEntry entry;
    protected boolean shown;

    protected TakuInventoryAd(String placementId) {
        this.placementId = placementId;
    }

    /** Loads the placement's first ad on the main thread: onLoaded once it is there, onNoFill when there is none. */
    protected void loadEntry(Runnable onLoaded, Runnable onNoFill) {
        List<AdEntry> ads = TakuStandIn.ads(placementId);
        TakuStandIn.post(() -> {
            if (ads.isEmpty()) {
                onNoFill.run();
            } else {
                entry = ads.get(0);
                onLoaded.run();
            }
        });
    }

    /** The facts of the loaded ad; its eCPM in yuan. */
    protected ATAdInfo info() {
        return new ATAdInfo(entry.price / 100);
    }

    public boolean isAdReady() {
        return entry != null && !shown;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(entry == null ? null : info());
    }
}
