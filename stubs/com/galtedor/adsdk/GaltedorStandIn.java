/* Stand-in for the Fenglan (galtedor) ad SDK: starting always succeeds; its callbacks come on the main thread, after the call; loads answer from the ad inventory, no entry is no fill (onNoAD). */
package com.galtedor.adsdk;

import android.content.Context;

import adinventory.AdEntry;
import adinventory.AdInventory;
import adinventory.MainThread;

import java.util.List;

public final class GaltedorStandIn {

    public static final String NETWORK = "fenglanSDK";

    private static String appId;

    private GaltedorStandIn() {
    }

    public static void init(Context context, String appId) {
        GaltedorStandIn.appId = appId;
    }

    public static String getVersion() {
        return "stand-in";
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

    /** Records a bidding result the SDK sends its network. */
    public static void notice(boolean win, AdEntry entry, int price) {
        AdInventory.notice((win ? "win " : "loss ") + entry.requestId + " " + price);
    }
}
