/* Stand-in for the Baidu ad SDK: starting always succeeds. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static String startedAppsid;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    /**
     * Only records the appsid here, where the Baidu SDK starts itself.
     */
    public void init() {
        startedAppsid = appsid;
    }

    public static String getStartedAppsid() {
        return startedAppsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
