package com.cy.common.base.init;

import android.os.Bundle;

import java.util.Map;

/**
 * The host's side of the ad SDK, handed in with {@link CYInitConfig}: the user, the device ids,
 * the read times and the callbacks the SDK makes. Read times are in seconds.
 */
public interface CYCustomController {

    boolean isAgreePrivacy();

    String getUser();

    String getOaid();

    String getZyDid();

    String getAPPChannelId();

    String getAPPInnerVersion();

    String getApplicationAppId();

    String getPluginVersion();

    long getUserActiveTime();

    long getTodayReadTime();

    long getHistoryReadTime();

    /**
     * Extra parameters for the strategy request, or null.
     */
    Map<String, String> getRequestExtraParam();

    void onAllSDKInitFinish();

    void onStrategyLoaded();

    void csjSdkInitSuc(Bundle bundle);

    void csjSdkInitFail(int code, String msg);
}
