/* Stand-in for the Taku (AnyThink) ad SDK. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
