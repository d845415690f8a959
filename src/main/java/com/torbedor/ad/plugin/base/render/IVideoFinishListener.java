package com.torbedor.ad.plugin.base.render;

/**
 * Told when an ad's video, or the countdown that stands for it, has ended.
 */
public interface IVideoFinishListener {

    void onVideoFinish();
}
