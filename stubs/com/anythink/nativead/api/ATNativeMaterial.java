/* Stand-in for the Taku (AnyThink) ad SDK: a native ad's creative. */
package com.anythink.nativead.api;

import android.view.View;

import adinventory.AdEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ATNativeMaterial {

    private final AdEntry entry;

    ATNativeMaterial(AdEntry entry) {
        this.entry = entry;
    }

    public String getAdFrom() {
        return entry.appName;
    }

    public String getMainImageUrl() {
        return entry.imageUrl;
    }

    public List<String> getImageUrlList() {
        List<String> urls = new ArrayList<>();
        if (entry.imageUrls != null) {
            urls.addAll(entry.imageUrls);
        } else if (entry.imageUrl != null) {
            urls.add(entry.imageUrl);
        }
        return urls;
    }

    /** "1" for a video, "2" for an image. */
    public String getAdType() {
        return entry.video ? "1" : "2";
    }

    public String getIconImageUrl() {
        return entry.iconUrl;
    }

    public String getTitle() {
        return entry.title;
    }

    public String getDescriptionText() {
        return entry.desc;
    }

    public int getVideoWidth() {
        return entry.width;
    }

    public int getVideoHeight() {
        return entry.height;
    }

    public int getMainImageWidth() {
        return entry.width;
    }

    public int getMainImageHeight() {
        return entry.height;
    }

    public String getCallToActionText() {
        return entry.buttonText;
    }

    /** 1 for a download ad, 0 otherwise. */
    public int getNativeAdInteractionType() {
        return entry.interactionType == 4 ? 1 : 0;
    }

    /** No media view in the stand-in: the ad shows its image. */
    public View getAdMediaView() {
        return null;
    }

    /** No shake interaction in the stand-in. */
    public View getShakeView(int width, int height, Function0<Unit> onDismiss) {
        return null;
    }
}
