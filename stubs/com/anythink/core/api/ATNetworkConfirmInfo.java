/* Stand-in for the Taku (AnyThink) ad SDK. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
