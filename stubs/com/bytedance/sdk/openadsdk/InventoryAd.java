/* Stand-in for the CSJ (Pangle) ad SDK: what every ad of the inventory has. */
package com.bytedance.sdk.openadsdk;

import adinventory.AdEntry;
import adinventory.AdInventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class InventoryAd {

    protected final AdEntry entry;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    InventoryAd(AdEntry entry) {
        this.entry = entry;
        if (entry.extra != null) {
            mediaExtraInfo.putAll(entry.extra);
        }
        mediaExtraInfo.put("price", entry.price);
        putIfSet("title", entry.title);
        putIfSet("desc", entry.desc);
        putIfSet("landing_url", entry.landingUrl);
        putIfSet("deep_link", entry.deepLink);
        mediaExtraInfo.put("request_id", entry.requestId != null ? entry.requestId : UUID.randomUUID().toString());
    }

    private void putIfSet(String key, String value) {
        if (value != null) {
            mediaExtraInfo.put(key, value);
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    /** Tells the network the ad won at the price. */
    public void win(Double price) {
        AdInventory.notice("win " + mediaExtraInfo.get("request_id") + " " + price);
    }

    /** Tells the network the ad lost to the price. */
    public void loss(Double price, String reason, String bidder) {
        AdInventory.notice("loss " + mediaExtraInfo.get("request_id") + " " + price);
    }
}
