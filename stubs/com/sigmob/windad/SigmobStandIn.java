/* Stand-in for the Sigmob ad SDK: its callbacks come on the main thread, after the call; loads answer from the ad inventory; the bidding results it is told are recorded. */
package com.sigmob.windad;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;
import java.util.Map;

public final class SigmobStandIn {

    public static final String NETWORK = "sigmobSDK";
    public static final int NO_FILL = 200000;

    private SigmobStandIn() {
    }

    public static void post(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThread.postDelayed(runnable, delayMillis);
    }

    public static List<AdEntry> ads(String placementId) {
        return AdInventory.ads(NETWORK, placementId);
    }

    public static WindAdError noFill() {
        return new WindAdError(NO_FILL, "no fill");
    }

    /** Records a bidding result sent for an inventory ad: its request id and the notice's auction price. */
    public static void notice(boolean win, AdEntry entry, Map<String, Object> info) {
        AdInventory.notice((win ? "win " : "loss ") + (entry == null ? null : entry.requestId) + " " + info.get("AUCTION_PRICE"));
    }

    /** The eCPM of an inventory ad, in cents, as the text Sigmob gives it. */
    public static String ecpm(AdEntry entry) {
        return entry == null ? null : String.valueOf(entry.price);
    }
}
