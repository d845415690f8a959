package com.torbedor.ad.plugin.base.entity;

import android.app.Activity;

import com.torbedor.ad.plugin.ssp.base.entity.ISspTemplateRenderEntity;

/**
 * A template ad as the plug-in's renders place it: its SDK draws the view, so the entity only
 * carries the ad's source, position, price and bid extras.
 */
public class TemplateAdEntity extends BaseAdEntity<ISspTemplateRenderEntity<?>> {

    private final ISspTemplateRenderEntity<?> mAd;

    public TemplateAdEntity(ISspTemplateRenderEntity<?> ad) {
        mAd = ad;
        isTemplateAd = true;
    }

    @Override
    public ISspTemplateRenderEntity<?> getAd() {
        return mAd;
    }

    @Override
    public String getAdSource() {
        return mAd.getAdSource();
    }

    @Override
    public String getAdPos() {
        return mAd.getExposePos();
    }

    @Override
    public boolean isVideoAd() {
        return mAd.isVideoAd();
    }

    @Override
    public void setBookId(String bookId) {
        mAd.setExtraParamString("book_id", bookId);
    }

    @Override
    public void setBidExtraParam(String key, Object value) {
        mAd.setBidExtraParam(key, value);
    }

    @Override
    public void registerViewForInteraction(Activity activity) {
        mAd.registerViewForInteraction(activity);
    }

    @Override
    public void onDestroy() {
        mAd.onDestroy();
    }
}
