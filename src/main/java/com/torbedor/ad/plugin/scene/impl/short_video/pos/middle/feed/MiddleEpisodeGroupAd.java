package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import com.cy.common.base.creative.IAdEntity;
import com.cy.common.base.creative.selfrender.ISelfRenderEntity;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.entity.SSPAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合广告即同时有多个单品广告组件同时展示
 */
public class MiddleEpisodeGroupAd {
    /**
     * When set, it takes precedence over mainAdEntity in getMainAdEntity and makes isShowCTR true.
     */
    public BaseAdEntity ctrAdEntity;
    /**
     * 按样式排列的广告数据
     */
    public ArrayList<BaseAdEntity> adEntityList = new ArrayList<>();
    /**
     * 请求回来的全部广告数据
     */
    public ArrayList<BaseAdEntity> adEntityListByPrice = new ArrayList<>();
    /**
     * 横图广告数据都在这
     */
    public ArrayList<BaseAdEntity> horizontalAds = new ArrayList<>();
    /**
     * 竖图广告数据都在这
     */
    public ArrayList<BaseAdEntity> verticalAds = new ArrayList<>();

    /**
     * 实际填充的广告数据都在这
     */
    public ArrayList<IAdEntity> adList = new ArrayList<>();

    public ArrayList<IAdEntity> horizontalSelected = new ArrayList<>();
    public ArrayList<IAdEntity> verticalSelected = new ArrayList<>();
    /**
     * 主广告
     */
    public BaseAdEntity mainAdEntity;

    /**
     * 广告样式计数
     */
    public int horizontalCount;
    public int verticalCount;

    /**
     * 聚合广告总价，用来判断广告填充组合最优解
     */
    public double price;

    /**
     * 聚合广告样式标识
     */
    public int styleType;

    /**
     * 创建指定组合样式的广告
     */
    public MiddleEpisodeGroupAd(int styleType) {
        // Styles 1 to 5 map to 3横0竖, 2横0竖, 0横2竖, 3横1竖 and 2横1竖. Any other value leaves both counts
        // at 0, and addAd then never picks this group.
        this.styleType = styleType;
        switch (styleType) {
            case 1:
                setStyleCounts(3, 0);
                break;
            case 2:
                setStyleCounts(2, 0);
                break;
            case 3:
                setStyleCounts(0, 2);
                break;
            case 4:
                setStyleCounts(3, 1);
                break;
            case 5:
                setStyleCounts(2, 1);
                break;
            default:
                break;
        }
    }

    public final void setStyleCounts(int horizontalCount, int verticalCount) {
        this.horizontalCount = horizontalCount;
        this.verticalCount = verticalCount;
    }

    /**
     * Returns the best group so far, and callers must keep that value. Ads for an orientation that
     * is already full add no price.
     */
    public MiddleEpisodeGroupAd addAd(IAdEntity result, MiddleEpisodeGroupAd lastBestResult) {
        if (result == null) {
            return lastBestResult;
        }
        //如果竖图广告和横图广告已经有选择了，就不用再放入盒子里
        if (horizontalSelected.size() == horizontalCount && verticalSelected.size() == verticalCount) {
            return lastBestResult;
        }

        // 如果是模版自渲染 跳过
        if (result.isTemplateRenderAd()) {
            return lastBestResult;
        }

        // 广告类型不支持
        if (!(result instanceof ISelfRenderEntity)) {
            return lastBestResult;
        }

        boolean isVerticalAd = ((ISelfRenderEntity) result).isVerticalAd();
        if (isVerticalAd) {
            // 判断竖图下还有没可以选
            if (verticalSelected.size() < verticalCount) {
                verticalSelected.add(result);
                adList.add(result);
                price += result.getPrice();
            }
        } else {
            // 判断横图下还有没可以选
            if (horizontalSelected.size() < horizontalCount) {
                horizontalSelected.add(result);
                adList.add(result);
                price += result.getPrice();
            }
        }

        // 选择完毕后取最大值
        if (horizontalSelected.size() == horizontalCount && verticalSelected.size() == verticalCount) {
            // A strict comparison, so on a tie the earlier group stays best. Example: style 5
            // filled with 3.0 + 2.0 + 1.5 = 6.5 beats a previous best of 6.0.
            if (lastBestResult == null || this.getPrice() > lastBestResult.getPrice()) {
                return this;
            }
        }
        return lastBestResult;
    }

    public ArrayList<BaseAdEntity> getAdEntityList() {
        return adEntityList;
    }

    public ArrayList<BaseAdEntity> getAdEntityListByPrice() {
        return adEntityListByPrice;
    }

    public List<IAdEntity> getAdList() {
        return adList;
    }

    /**
     * Needs a ctr or main entity.
     */
    public String getAdPos() {
        return getMainAdEntity().getAdPos();
    }

    public BaseAdEntity getMainAdEntity() {
        return ctrAdEntity != null ? ctrAdEntity : mainAdEntity;
    }

    public double getPrice() {
        return price;
    }

    public String getStyleName() {
        // For example, "2横1竖".
        return horizontalCount + "横" + verticalCount + "竖";
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * 通过请求组图广告位回来的广告创建
     *
     * @param sspAdEntityList
     */
    public MiddleEpisodeGroupAd(List<ISspAdEntity<?>> sspAdEntityList) {
        // Here the counts come from the returned ads, not from a preset style. mainAdEntity is the
        // first usable self-render ad.
        if (sspAdEntityList == null) {
            return;
        }
        for (ISspAdEntity<?> entity : sspAdEntityList) {
            if (entity instanceof ISspSelfRenderEntity) {
                BaseAdEntity adEntity = null;
                if (entity.getAd() instanceof ISelfRenderEntity) {
                    adEntity = new SSPAdEntity((ISspSelfRenderEntity) entity, "中插广告_播放器组图_广告_");
                } else {
                    continue;
                }
                if (mainAdEntity == null) {
                    mainAdEntity = adEntity;
                }
                if (((ISelfRenderEntity) entity.getAd()).isVerticalAd()) {
                    verticalCount++;
                    verticalAds.add(adEntity);
                } else {
                    horizontalAds.add(adEntity);
                    horizontalCount++;
                }
                // Every usable ad is kept here in request order, even when no style matches below.
                adEntityListByPrice.add(adEntity);

            }
        }

        // Mixed styles list vertical ads before horizontal ones. Any unmatched combination gives
        // style 0 and leaves adEntityList empty.
        if (horizontalCount == 3 && verticalCount == 0) {
            styleType = 1;
            adEntityList.addAll(horizontalAds);
        } else if (horizontalCount == 2 && verticalCount == 0) {
            styleType = 2;
            adEntityList.addAll(horizontalAds);
        } else if (horizontalCount == 0 && verticalCount == 2) {
            styleType = 3;
            adEntityList.addAll(verticalAds);
        } else if (horizontalCount == 3 && verticalCount == 1) {
            styleType = 4;
            adEntityList.addAll(verticalAds);
            adEntityList.addAll(horizontalAds);
        } else if (horizontalCount == 2 && verticalCount == 1) {
            styleType = 5;
            adEntityList.addAll(verticalAds);
            adEntityList.addAll(horizontalAds);
        } else {
            styleType = 0;
        }

    }

    public boolean isShowCTR() {
        return ctrAdEntity != null;
    }

    public void setCtrAdEntity(BaseAdEntity ctrAdEntity) {
        this.ctrAdEntity = ctrAdEntity;
    }
}
