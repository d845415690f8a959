/* Stand-in for the CSJ (Pangle) ad SDK. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD,
}
