package com.cy.common.base.bean;

import android.text.TextUtils;

import com.cy.common.base.creative.IAdEntity;
import com.cy.common.base.util.AdUtil;
import com.cy.library.logger.ADLog;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfo {
    public static final String TAG = "行业上报";
    public static final String CATEGORY_CODE_ALL = "ALL";//全匹配
    public static final String CATEGORY_CODE_UNKNOWN = "9999";//未匹配

    public static final String AD_TYPE_LIVE_AD = "liveAd";//直播广告
    public static final String AD_TYPE_LIVE_AD2 = "ad_live";//直播广告

    /**
     * Resolves an industry code by ad type, then deeplink, then title plus description; the first
     * step yielding a non-empty code other than 9999 wins, else the content result (possibly 9999)
     * is returned.
     */
    public static String getCategoryCode(CategoryData config, IAdEntity ad) {
        if (ad == null) {
            return CATEGORY_CODE_UNKNOWN;
        }
        if (config == null) {
            return CATEGORY_CODE_UNKNOWN;
        }
        String deepLinkString = ad.getMaterialClickDeepLink();
        // A null title or desc is concatenated as the text "null", so titleDesc is never empty
        // here.
        String titleDesc = ad.getMaterialTitle() + ad.getMaterialDesc();
        ADLog.i(TAG, "广告获取行业-开始:" + ad + "\n" + "deeplink:" + deepLinkString + "\n" + "titleDesc:" + titleDesc);
        StringBuilder debug = new StringBuilder();
        String code;
        //1.广告类型
        code = getIndustryCodeFromAdType(config.getAdType(), ad, debug);
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, CATEGORY_CODE_UNKNOWN)) {
            ADLog.i(TAG, "广告获取行业:" + debug);
            return code;
        }
        //2.deeplink
        code = getIndustryCodeFromDeepLink(config.getDeepLink(), deepLinkString, debug);
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, CATEGORY_CODE_UNKNOWN)) {
            ADLog.i(TAG, "广告获取行业:" + debug);
            return code;
        }
        //3.标题描述
        code = getIndustryCodeFromContent(config.getContent(), titleDesc, debug);
        ADLog.i(TAG, "广告获取行业:" + debug);
        return code;
    }

    /**
     * Same order as getCategoryCode but without the ad-type step and without logging.
     */
    public static String getCategoryCodeFromAdJson(CategoryData config, JSONObject json) {
        if (config == null) {
            return CATEGORY_CODE_UNKNOWN;
        }
        StringBuilder debug = new StringBuilder();
        // optString gives an empty string for a missing key, which the deeplink and content checks
        // treat as no match.
        String deepLinkString = json.optString("deeplink");
        String code = getIndustryCodeFromDeepLink(config.getDeepLink(), deepLinkString, debug);
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, CATEGORY_CODE_UNKNOWN)) {
            return code;
        }
        String titleDesc = json.optString("title") + json.optString("desc");
        code = getIndustryCodeFromContent(config.getContent(), titleDesc, debug);
        return code;
    }

    /**
     * Only entries named liveAd or ad_live are recognised, and only for live ads; any other name
     * is skipped. The first usable entry in list order wins.
     */
    public static String getIndustryCodeFromAdType(List<CategoryData.AdType> adTypes, IAdEntity ad, StringBuilder debug) {
        if (ad == null) {
            if (debug != null) {
                debug.append(" adType:不匹配 ad null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }
        if (AdUtil.isEmpty(adTypes)) {
            if (debug != null) {
                debug.append(" adType:不匹配 adType null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }
        for (CategoryData.AdType adType : adTypes) {
            if (adType == null) {
                continue;
            }
            String code = adType.getCode();
            String name = adType.getName();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                continue;
            }
            if (TextUtils.equals(name, AD_TYPE_LIVE_AD) || TextUtils.equals(name, AD_TYPE_LIVE_AD2)) {
                if (ad.isLiveAd()) {
                    if (debug != null) {
                        debug.append(" adType:匹配").append(code).append(" ").append(name);
                    }
                    return code;
                }
            }
        }
        if (debug != null) {
            debug.append(" adType:不匹配");
        }
        return CATEGORY_CODE_UNKNOWN;
    }

    /**
     * Case-sensitive substring match in list order, so an earlier name that is contained in a
     * later one shadows it. A null debug only disables trace output.
     */
    public static String getIndustryCodeFromContent(List<CategoryData.Content> content, String titleDesc, StringBuilder debug) {
        if (TextUtils.isEmpty(titleDesc)) {
            if (debug != null) {
                debug.append(" content:不匹配 titleDesc null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }
        if (AdUtil.isEmpty(content)) {
            if (debug != null) {
                debug.append(" content:不匹配 content null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }

        for (CategoryData.Content category : content) {
            if (category == null) {
                continue;
            }
            String code = category.getCode();
            String name = category.getName();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                continue;
            }
            // Entries with an empty name or code are skipped above, since an empty name would
            // match every text.
            if (titleDesc.contains(name)) {
                if (debug != null) {
                    debug.append(" content:匹配").append(code).append(" ").append(name);
                }
                return category.getCode();
            }
        }
        if (debug != null) {
            debug.append(" content:不匹配");
        }
        return CATEGORY_CODE_UNKNOWN;
    }

    public static String getIndustryCodeFromDeepLink(List<CategoryData.DeepLink> deepLinks, String deepLinkString, StringBuilder debug) {
        if (TextUtils.isEmpty(deepLinkString)) {
            if (debug != null) {
                debug.append(" deepLink:不匹配 deepLinkString null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }
        if (AdUtil.isEmpty(deepLinks)) {
            if (debug != null) {
                debug.append(" deepLink:不匹配 deepLink null");
            }
            return CATEGORY_CODE_UNKNOWN;
        }

        for (CategoryData.DeepLink deepLink : deepLinks) {
            if (deepLink == null) {
                continue;
            }
            String code = deepLink.getCode();
            String name = deepLink.getName();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                continue;
            }
            if (deepLinkString.startsWith(name)) {
                if (debug != null) {
                    debug.append(" deepLink:匹配").append(code).append(" ").append(name);
                }
                return deepLink.getCode();
            }
        }
        if (debug != null) {
            debug.append(" deepLink:不匹配");
        }
        return CATEGORY_CODE_UNKNOWN;
    }
}
