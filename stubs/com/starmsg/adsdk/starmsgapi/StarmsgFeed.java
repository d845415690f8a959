/* Stand-in for the ZGHD (starmsg) ad SDK: a feed ad of the inventory; registering its views shows it, a click on them clicks it. */
package com.starmsg.adsdk.starmsgapi;

import android.view.View;
import android.view.ViewGroup;

import adinventory.AdEntry;

import com.starmsg.adsdk.model.VideoOption;

import java.util.ArrayList;
import java.util.List;

public class StarmsgFeed extends StarmsgInventoryAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    public interface VideoListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoStop();

        void onVideoError(int code, String msg);

        void onVideoClicked();
    }

    private AdInteractionListener listener;
    private VideoListener videoListener;
    private VideoOption videoOption;
    private List<View> clickViews = new ArrayList<>();

    StarmsgFeed(AdEntry entry) {
        super(entry);
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDesc() {
        return entry.desc;
    }

    public String getIconUrl() {
        return entry.iconUrl;
    }

    public String getAppName() {
        return entry.appName;
    }

    public String getImageUrl() {
        return entry.imageUrl;
    }

    public List<String> getImageUrls() {
        return entry.imageUrls;
    }

    public int getWidth() {
        return entry.width;
    }

    public int getHeight() {
        return entry.height;
    }

    public int getVideoWidth() {
        return entry.width;
    }

    public int getVideoHeight() {
        return entry.height;
    }

    /** 4 for a video, 1 for an image. */
    public int getCreativeType() {
        return entry.video ? 4 : 1;
    }

    /** 2 for a download ad, 1 for a page. */
    public int getInteractionType() {
        return entry.interactionType == 4 ? 2 : 1;
    }

    public VideoOption getVideoOption() {
        return videoOption;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** No video view in the stand-in: the ad shows its image. */
    public View getVideoView() {
        return null;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (!clickViews.isEmpty() && !shown) {
            shown = true;
            StarmsgStandIn.post(listener::onAdShow);
        }
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** Registers the views: a show follows once the listener is set. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        this.clickViews = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            this.clickViews.addAll(creativeViews);
        }
    }

    public void pauseVideo() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }
}
