/* Stand-in for the Kuaishou ad SDK: why an ad was not shown. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
}
