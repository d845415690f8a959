/* Stand-in for the CSJ (Pangle) ad SDK. */
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
