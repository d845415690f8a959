/* Stand-in for the ZGHD (starmsg) ad SDK: what every ad of the inventory has. */
package com.starmsg.adsdk.starmsgapi;

import adinventory.AdEntry;

public abstract class StarmsgInventoryAd {

    protected final AdEntry entry;
    protected boolean shown;
    protected boolean destroyed;

    StarmsgInventoryAd(AdEntry entry) {
        this.entry = entry;
    }

    /** The eCPM in cents. */
    public int getEcpm() {
        return (int) entry.price;
    }

    public boolean isValid() {
        return !shown && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
