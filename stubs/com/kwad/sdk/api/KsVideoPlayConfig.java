/* Stand-in for the Kuaishou ad SDK: how a video plays; the stand-in plays it as it is. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
