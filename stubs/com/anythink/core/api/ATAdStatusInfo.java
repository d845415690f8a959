/* Stand-in for the Taku (AnyThink) ad SDK: whether an ad is ready, and the best one's facts. */
package com.anythink.core.api;

public class ATAdStatusInfo {

    /** The best ad's facts, as the reward and interstitial callers read them. */
    public final ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.aTTopAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
