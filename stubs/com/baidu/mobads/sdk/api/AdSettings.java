/* Stand-in for the Baidu ad SDK. */
package com.baidu.mobads.sdk.api;

public final class AdSettings {

    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
