/* Stand-in for the GDT (Tencent) ad SDK: what every ad of the inventory has. */
package com.qq.e.comm;

import adinventory.AdEntry;
import adinventory.AdInventory;

import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class InventoryAD implements LADI {

    protected AdEntry entry;
    private final Map<String, Object> extraInfo = new HashMap<>();
    protected boolean shown;

    protected void setEntry(AdEntry entry) {
        this.entry = entry;
        extraInfo.put("request_id", entry.requestId != null ? entry.requestId : UUID.randomUUID().toString());
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** The eCPM in cents; -1 before a load. */
    @Override
    public int getECPM() {
        return entry == null ? -1 : (int) entry.price;
    }

    public boolean isValid() {
        return entry != null && !shown;
    }

    public boolean hasShown() {
        return shown;
    }

    /** Tells the network the ad won; the notice names the price it costs. */
    @Override
    public void sendWinNotification(Map<String, Object> info) {
        AdInventory.notice("win " + extraInfo.get("request_id") + " " + info.get("expectCostPrice"));
    }

    /** Tells the network the ad lost to the price. */
    @Override
    public void sendLossNotification(Map<String, Object> info) {
        AdInventory.notice("loss " + extraInfo.get("request_id") + " " + info.get("winPrice"));
    }
}
