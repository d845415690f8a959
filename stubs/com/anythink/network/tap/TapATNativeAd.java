/* Stand-in for the Taku (AnyThink) ad SDK: the TapTap network's native ad, which the stand-in never serves. */
package com.anythink.network.tap;

public class TapATNativeAd {
}
