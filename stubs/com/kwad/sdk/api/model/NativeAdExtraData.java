/* Stand-in for the Kuaishou ad SDK: a native request's options, kept as given. */
package com.kwad.sdk.api.model;

public class NativeAdExtraData {

    private boolean enableShake;

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }

    public boolean isEnableShake() {
        return enableShake;
    }
}
