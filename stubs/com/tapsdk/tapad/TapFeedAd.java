/* Stand-in for the TapTap ad SDK, reached through Taku: a feed ad's video controls. */
package com.tapsdk.tapad;

public class TapFeedAd {

    public void setVideoPlaySelfController(boolean selfController) {
    }

    public void setVolumeVisible(boolean visible) {
    }
}
