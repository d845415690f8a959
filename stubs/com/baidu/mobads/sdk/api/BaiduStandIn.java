/* Stand-in for the Baidu ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (3040, "no fill"). */
package com.baidu.mobads.sdk.api;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BaiduStandIn {

    public static final String NETWORK = "baidu";
    public static final int NO_FILL = 3040;
    public static final String NO_FILL_MSG = "no fill";

    private BaiduStandIn() {
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(String codeId) {
        return AdInventory.ads(NETWORK, codeId);
    }

    /** The eCPM of an inventory ad, in cents, as the text Baidu gives it. */
    public static String ecpm(AdEntry entry) {
        return entry == null ? null : String.valueOf((long) entry.price);
    }

    public static String requestId(AdEntry entry) {
        return entry.requestId != null ? entry.requestId : UUID.randomUUID().toString();
    }

    /** Records a bidding result the SDK sends its network. */
    public static void notice(boolean win, String requestId, Map<String, ?> info) {
        AdInventory.notice((win ? "win " : "loss ") + requestId + " " + (win ? info.get("ecpm") : info.get("reason")));
    }
}
