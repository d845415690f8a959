package com.cy.common.base.adupload;

/**
 * A snapshot of an ad's creative as its SDK gives it: title, description, landing URL and deep
 * link. A subclass per SDK fills it from the SDK's ad object.
 */
public abstract class AbsAdMaterial {

    protected String title;
    protected String desc;
    protected String landingUrl;
    protected String deepLink;

    /** Set once the ad has been shown or clicked, so the upload counts it. */
    private int eventCType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getECType() {
        return eventCType;
    }

    public void setE_CTYPE() {
        eventCType = 1;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(title=" + title + ", desc=" + desc + ", landingUrl=" + landingUrl
                + ", deepLink=" + deepLink + ")";
    }
}
