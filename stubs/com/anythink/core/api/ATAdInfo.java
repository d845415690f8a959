/* Stand-in for the Taku (AnyThink) ad SDK: the facts of a shown ad; the eCPM is in yuan. */
package com.anythink.core.api;

public class ATAdInfo {

    private final double ecpm;

    public ATAdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
