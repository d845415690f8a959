/* Stand-in for the Kuaishou ad SDK: what every ad of the inventory has. */
package com.kwad.sdk.api;

import adinventory.AdEntry;
import adinventory.AdInventory;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.UUID;

public abstract class KsInventoryAd {

    protected final AdEntry entry;
    private final String requestId;
    protected boolean shown;

    KsInventoryAd(AdEntry entry) {
        this.entry = entry;
        this.requestId = entry.requestId != null ? entry.requestId : UUID.randomUUID().toString();
    }

    public String getRequestId() {
        return requestId;
    }

    /** The eCPM in cents. */
    public int getECPM() {
        return (int) entry.price;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    /** Tells the network the ad won at bidEcpm. */
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
        AdInventory.notice("win " + requestId + " " + bidEcpm);
    }

    /** Tells the network the ad lost to the reason's eCPM. */
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        AdInventory.notice("loss " + requestId + " " + reason.winEcpm);
    }
}
