package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.render.IAdRenderListener;
import com.torbedor.ad.plugin.base.render.IVideoFinishListener;
import com.torbedor.ad.plugin.scene.impl.short_video.view.RoundOutlineProvider;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranges rendered ad views in one of five templates chosen by styleType. Measure and layout both
 * switch on the same value, so a new template needs a case in each.
 */
public class MiddleEpisodeGroupLayout extends ViewGroup {
    /**
     * Set from the ad group in setAdList before any child is added; 2 (vertical stack) applies
     * until then.
     */
    public int styleType = 2;
    public final int gap;
    public final int bottomInset;
    public final int sidePadding;
    public final int extraHeight;
    public int itemMode = 0;
    public boolean useCover = false;
    public ViewGroup specialAdContainer;

    public MiddleEpisodeGroupLayout(Context context, boolean useCover, int itemMode) {
        super(context);
        // Spacing is converted from dp to pixels once, here, and kept for the life of the view.
        gap = Util.dipToPixel2(12);
        bottomInset = Util.dipToPixel2(40);
        sidePadding = Util.dipToPixel2(12);
        extraHeight = Util.dipToPixel2(56);

        this.useCover = useCover;
        this.itemMode = itemMode;
        setBackgroundColor(0xff1a1a1a);
        int radius = Util.dipToPixel2(12);
        // Clipping to the rounded outline trims the children's outer corners to the same 12dp
        // radius the items get from getCornerRadii.
        setOutlineProvider(new RoundOutlineProvider(radius));
        setClipToOutline(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Styles outside 1 to 5 fall back to the default ViewGroup measuring, and onLayout then
        // places nothing.
        switch (styleType) {
            case 1:
                measureThreeSplit(widthMeasureSpec, heightMeasureSpec);
                break;

            case 2:
                measureVerticalStack(widthMeasureSpec, heightMeasureSpec);
                break;

            case 3:
                measureTwoHorizontal(widthMeasureSpec, heightMeasureSpec);
                break;

            case 4:
                measureMainWithStack(widthMeasureSpec, heightMeasureSpec);
                break;

            case 5:
                measureMainWithSide(widthMeasureSpec, heightMeasureSpec);
                break;

            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (styleType) {
            case 1:
                layoutTopRowThenBottom(l, t, r, b);
                break;

            case 2:
                layoutVertical(l, t, r, b);
                break;

            case 3:
                layoutHorizontal(l, t, r, b);
                break;

            case 4:
                layoutRightColumnStretched(l, t, r, b);
                break;

            case 5:
                layoutRightColumn(l, t, r, b);
                break;

            default:
                // 其他样式不做摆放
                break;
        }
    }

    /*
     *
     * 模版1：上排两张小图，下方一张通栏大图
     * */
    public final void measureThreeSplit(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount < 3) {
            setMeasuredDimension(0, 0);
            return;
        }

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        totalHeight -= bottomInset;
        totalWidth -= sidePadding * 2;
        // The two top items share the padded width with one gap between them; the bottom item
        // takes the full padded width.
        int childWidth = (totalWidth - gap) / 2;

        // Heights follow a 180:320 image plus a fixed extraHeight strip. With totalWidth 1000 and
        // gap 30, childWidth is 485, the top image is 272 high and the bottom one 562, each plus
        // extraHeight.
        int imgHeight1 = childWidth * 180 / 320 + extraHeight;
        int imgHeight2 = totalWidth * 180 / 320 + extraHeight;

        int allHeight = imgHeight1 + gap + imgHeight2;
        // Only the two item heights are scaled to fit; the gap keeps its full size.
        if (allHeight > totalHeight) {
            float scale = (float) totalHeight / allHeight;
            imgHeight1 = (int) (imgHeight1 * scale);
            imgHeight2 = (int) (imgHeight2 * scale);
            allHeight = imgHeight1 + gap + imgHeight2;
        }

        // 初始化测量规格
        int firstWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int firstHeightSpec = MeasureSpec.makeMeasureSpec(imgHeight1, MeasureSpec.EXACTLY);
        int bottomWidthSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
        int bottomHeightSpec = MeasureSpec.makeMeasureSpec(imgHeight2, MeasureSpec.EXACTLY);

        // 测量每个子视图
        for (int i = 0, measuredCount = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (measuredCount >= 3) break;

                if (measuredCount < 2) {
                    measureChildWithMargins(child, firstWidthSpec, 0, firstHeightSpec, 0);
                } else {
                    measureChildWithMargins(child, bottomWidthSpec, 0, bottomHeightSpec, 0);
                }
                measuredCount++;
            }
        }

        // The reported width excludes sidePadding, matching the child coordinates, which start at
        // 0.
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(allHeight, MeasureSpec.EXACTLY)
        );
    }

    /**
     * Positions are relative to this view; l, t, r and b are ignored. The bottom item starts one
     * gap below the taller of the two top items.
     */
    public final void layoutTopRowThenBottom(int l, int t, int r, int b) {
        int childCount = getChildCount();
        int leftMargin = 0;
        int maxHeight = 0;
        int placed = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            if (placed >= 3) return;

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (placed < 2) {
                int left = leftMargin;
                int top = 0;
                int right = left + width;
                int bottom = top + height;
                child.layout(left, top, right, bottom);

                leftMargin += width + gap;
                maxHeight = Math.max(maxHeight, height);
            } else {

                int left = 0;
                int top = maxHeight + gap;
                int right = left + width;
                int bottom = top + height;
                child.layout(left, top, right, bottom);
            }
            placed++;
        }

    }

    /*
     *
     * 模版4：左侧1大图，右侧小图竖排
     * */
    public final void measureMainWithStack(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount < 0) return;

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int usableWidth = totalWidth - gap;
        int usableHeight = totalHeight - bottomInset;
        // Each column gets half of the width left after one gap and both side paddings.
        int childWidth = (usableWidth - sidePadding * 2) / 2;
        // The main image uses a 275:156 height-to-width ratio plus extraHeight, capped at the
        // height left above bottomInset. For childWidth 312 that is 550 plus extraHeight.
        int mainImgHeight = childWidth * 275 / 156 + extraHeight;
        if (mainImgHeight > usableHeight) {
            mainImgHeight = usableHeight;
        }
        int mainHeight = mainImgHeight;

        int mainWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int mainHeightSpec = MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY);

        // Three small items stack to the main height. Integer division can leave up to 2 pixels,
        // which the layout gives to the last small item.
        int smallHeight = (mainHeight) / 3;
        int smallWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int smallHeightSpec = MeasureSpec.makeMeasureSpec(smallHeight, MeasureSpec.EXACTLY);

        int mainUsedWidth = 0;
        int smallMaxWidth = 0;
        int placed = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (placed >= 4) break;

            // The main slot is tied to raw index 0, not the first visible child; if child 0 is
            // GONE, every visible child is measured as a small one.
            if (i == 0) {
                measureChildWithMargins(child, mainWidthSpec, 0, mainHeightSpec, 0);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                mainUsedWidth = Math.max(mainUsedWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                placed++;
            } else {
                measureChildWithMargins(child, smallWidthSpec, 0, smallHeightSpec, 0);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                smallMaxWidth = Math.max(smallMaxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                placed++;
            }
        }

        // Width is the main column plus the widest small item plus one gap; sidePadding is not
        // added back.
        int totalMeasuredWidth = mainUsedWidth + smallMaxWidth + gap;
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(totalMeasuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY)
        );
    }

    /*
     *
     * 模版3：2张大图横排
     * */
    public final void measureTwoHorizontal(int widthMeasureSpec, int heightMeasureSpec) {

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int usableWidth = totalWidth - gap;
        int usableHeight = totalHeight - bottomInset;
        int childWidth = (usableWidth - sidePadding * 2) / 2;
        // Same 275:156 ratio and height cap as template 4; both items get identical specs.
        int imgHeight = childWidth * 275 / 156 + extraHeight;
        int childHeight = imgHeight > usableHeight ? usableHeight : imgHeight;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

        int count = getChildCount();
        int totalChildWidth = 0;
        int maxChildHeight = 0;
        int measuredChildCount = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // At most two visible children are measured, while layoutHorizontal places every
            // visible child.
            if (measuredChildCount == 2) break;

            measureChildWithMargins(child, childWidthSpec, 0, childHeightSpec, 0);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            totalChildWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            measuredChildCount++;
        }

        int containerWidth = totalChildWidth + gap;
        int containerHeight = maxChildHeight;

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(containerHeight, MeasureSpec.EXACTLY)
        );
    }

    /*
     *
     *  竖排布局
     * */
    public final void measureVerticalStack(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int usableWidth = totalWidth - sidePadding * 2;
        int usableHeight = totalHeight - bottomInset;
        // The usable height is split over all children, GONE ones included, with a gap between
        // each. A 180:320 image plus extraHeight is used unless that share is smaller.
        int childHeight = (usableHeight - gap * (childCount - 1)) / childCount;
        int imgHeight = usableWidth * 180 / 320 + extraHeight;
        if (imgHeight > childHeight) {
            imgHeight = childHeight;
        }
        childHeight = imgHeight;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

        int totalWidthUsed = 0;
        int totalHeightUsed = 0;
        int measuredChildCount = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            // Only the first three visible children are measured. The reported height is the sum
            // of their heights with no gaps, as layoutVertical stacks children edge to edge.
            if (measuredChildCount >= 3) break;

            measureChildWithMargins(child, childWidthSpec, 0, childHeightSpec, 0);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childTotalWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childTotalHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            totalWidthUsed = Math.max(totalWidthUsed, childTotalWidth);
            totalHeightUsed += childTotalHeight;

            measuredChildCount++;
        }

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(totalWidthUsed, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(totalHeightUsed, MeasureSpec.EXACTLY)
        );
    }

    public final void measureMainWithSide(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount < 0) return;

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int usableWidth = totalWidth - gap;
        int usableHeight = totalHeight - bottomInset;
        int childWidth = (usableWidth - sidePadding * 2) / 2;
        // Each side item uses an 88:156 image plus extraHeight, and the main item spans two of
        // them. With childWidth 312 that is 176 plus extraHeight per side item.
        int mainImgHeight = childWidth * 88 / 156 + extraHeight;

        int mainHeight = mainImgHeight * 2;

        // When two side items do not fit, each gets half the usable height; with 901 pixels that
        // is 450, leaving 1 pixel that layoutRightColumn gives to the second side item.
        if (mainHeight > usableHeight) {
            mainImgHeight = usableHeight / 2;
            mainHeight = usableHeight;
        }

        int mainWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int mainHeightSpec = MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY);

        int smallWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int smallHeightSpec = MeasureSpec.makeMeasureSpec(mainImgHeight, MeasureSpec.EXACTLY);

        int mainWidth = 0;
        int sideWidth = 0;
        int placed = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (placed >= 4) break;

            // As in template 4, only raw index 0 can be the main item.
            if (i == 0) {
                measureChildWithMargins(child, mainWidthSpec, 0, mainHeightSpec, 0);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                mainWidth = Math.max(mainWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                placed++;
            } else {
                measureChildWithMargins(child, smallWidthSpec, 0, smallHeightSpec, 0);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                sideWidth = Math.max(sideWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                placed++;
            }
        }

        int totalMeasuredWidth = sideWidth + mainWidth + gap;
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(totalMeasuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY)
        );
    }

    public final void layoutRightColumnStretched(int l, int t, int r, int b) {
        int count = getChildCount();
        int parentWidth = getMeasuredWidth();

        //   左右两列各占一半宽度
        int gap = this.gap;
        // The right column starts after half the measured width and one gap, derived from this
        // view's measured width rather than from any child's width.
        int firstColumnWidth = (parentWidth - gap) / 2;
        int rightColumnLeft = firstColumnWidth + gap;

        int childCount = 0;
        // Counts the visible right-column children so the loop below can tell which one is last.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i > 0) {
                childCount++;
            }
        }

        int currentTop = 0;

        int visibleIndex = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            if (i == 0) {
                // 左边大图按测量尺寸摆放

                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                // 右边小图依次竖排，最后一个拉伸到底部
                visibleIndex++;
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int left = rightColumnLeft;
                int top = currentTop;
                int right = rightColumnLeft + childWidth;
                int bottom;

                // Stretching the last item absorbs what mainHeight / 3 dropped: a main height of
                // 500 gives small items of 166, and the last one is extended by 2 pixels to reach
                // 500.
                if (visibleIndex == childCount) {
                    bottom = getMeasuredHeight(); // 拉伸到底部
                } else {
                    bottom = currentTop + childHeight;
                }

                child.layout(left, top, right, bottom);
                // The next item starts where this one's measured height ends, not where a
                // stretched bottom ended, and no gap is added between rows.
                currentTop += childHeight;
            }
        }

    }

    /*
     *
     * 左右布局模版5
     * */
    public final void layoutRightColumn(int l, int t, int r, int b) {
        int count = getChildCount();
        int parentWidth = getMeasuredWidth();
        int gap = this.gap;
        int firstColumnWidth = (parentWidth - gap) / 2;
        int rightColumnLeft = firstColumnWidth + gap;

        int currentTop = 0;
        int visibleIndex = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            if (i == 0) {
                // 左边大图按测量尺寸摆放
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                // 右边小图竖排，第二个拉伸到底部
                visibleIndex++;
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int left = rightColumnLeft;
                int top = currentTop;
                int right = rightColumnLeft + childWidth;
                // Only the second side item is stretched; a third visible one would start below it
                // at its measured offset.
                int bottom = visibleIndex == 2 ? getMeasuredHeight() : currentTop + childHeight;
                child.layout(left, top, right, bottom);
                currentTop += childHeight;
            }
        }

    }

    public final void layoutHorizontal(int l, int t, int r, int b) {
        int left = 0;
        int top = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // 水平摆放
            child.layout(left, top, left + width, top + height);
            // Items sit one gap apart, starting at x 0.
            left += width + gap;
        }
    }

    public final void layoutVertical(int l, int t, int r, int b) {
        int top = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int left = 0;
            int bottom = top + childHeight;
            // The right edge equals the measured width because every child starts at x 0.
            child.layout(left, top, childWidth, bottom);
            top = bottom; // 下移
        }

    }

    /**
     * Returns radii in the order topLeft, topRight, bottomRight, bottomLeft, the order setAdList
     * passes to setCornerRadii. index is the position in the ad list, and any case not matched
     * keeps all four corners rounded.
     */
    public final float[] getCornerRadii(int styleType, int index, int total) {

        float radius = Util.dipToPixel2(12);

        float topLeft = radius, topRight = radius, bottomRight = radius, bottomLeft = radius;

        switch (styleType) {
            case 1:
                //上下布局
                if (index == 0) {
                    topLeft = radius;
                    topRight = 0;
                    bottomLeft = 0;
                    bottomRight = 0;
                }

                if (index == 1) {
                    topLeft = 0;
                    topRight = radius;
                    bottomLeft = 0;
                    bottomRight = 0;
                }

                if (index == 2) {
                    topLeft = 0;
                    topRight = 0;
                    bottomLeft = radius;
                    bottomRight = radius;
                }
                break;
            case 2:
                if (index == 0) {
                    topLeft = radius;
                    topRight = radius;
                    bottomLeft = 0;
                    bottomRight = 0;
                }
                if (index == 1) {
                    topLeft = 0;
                    topRight = 0;
                    bottomLeft = radius;
                    bottomRight = radius;
                }

                break;
            case 3:
                if (index == 0) {
                    topLeft = radius;
                    topRight = 0;
                    bottomLeft = radius;
                    bottomRight = 0;
                }
                if (index == 1) {
                    topLeft = 0;
                    topRight = radius;
                    bottomLeft = 0;
                    bottomRight = radius;
                }
                break;

            case 4:
                if (index == 0) {
                    topLeft = radius;
                    topRight = 0;
                    bottomLeft = radius;
                    bottomRight = 0;
                }
                if (index == 1) {
                    topLeft = 0;
                    topRight = radius;
                    bottomLeft = 0;
                    bottomRight = 0;
                }
                // Middle items of the right column get square corners.
                if (index > 1 && index < total - 1) {
                    topLeft = 0;
                    topRight = 0;
                    bottomLeft = 0;
                    bottomRight = 0;
                }

                // For the last item, topLeft, topRight and bottomLeft are cleared; bottomRight
                // keeps whatever the earlier branches or the default left there.
                if (index == total - 1 && index > 0) {
                    topLeft = 0;
                    topRight = 0;
                    bottomLeft = 0;
                }
                break;
            case 5:
                if (index == 0) {
                    topLeft = radius;
                    topRight = 0;
                    bottomLeft = radius;
                    bottomRight = 0;
                }
                if (index == 1) {
                    topLeft = 0;
                    topRight = radius;
                    bottomLeft = 0;
                    bottomRight = 0;
                }
                if (index == 2) {
                    topLeft = 0;
                    topRight = 0;
                    bottomLeft = 0;
                    bottomRight = radius;
                }
                break;
        }

        return new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    public List<MiddleEpisodeGroupItemRender> setAdList(IMiddleEpisodeStrategy strategy, Activity activity, MiddleEpisodeGroupAd middleEpisodeGroupAd,
                                                        IAdRenderListener renderListener,
                                                        IVideoFinishListener videoFinishListener,
                                                        Bundle extras) {
        // A missing group or ad list returns null rather than an empty list, and leaves styleType
        // and the children unchanged.
        if (middleEpisodeGroupAd == null || middleEpisodeGroupAd.getAdEntityList() == null) return null;
        // styleType is updated before views are added so the next measure and layout pass uses the
        // new template. Existing children are not removed, so a second call appends.
        styleType = middleEpisodeGroupAd.getStyleType();
        List<BaseAdEntity> adEntityList = middleEpisodeGroupAd.getAdEntityList();
        int count = adEntityList.size();

        List<MiddleEpisodeGroupItemRender> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BaseAdEntity entity = adEntityList.get(i);
            MiddleEpisodeGroupItemRender middleEpisodeGroupItemRender = new MiddleEpisodeGroupItemRender(strategy, useCover, itemMode);
            // The main entity is matched by reference, not by equals.
            boolean isMainAdEntity = entity == middleEpisodeGroupAd.getMainAdEntity();
            middleEpisodeGroupItemRender.setMainAdView(isMainAdEntity);
            middleEpisodeGroupItemRender.setStyleType(styleType);
            // Radii follow the list index i, which still counts entities whose view is null and
            // skipped below, so after such an entity radii follow list positions, not child
            // positions.
            float[] cornerRadii = getCornerRadii(styleType, i, count);
            middleEpisodeGroupItemRender.setCornerRadii(cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3]);
            View adView = middleEpisodeGroupItemRender.render(activity, entity, renderListener, videoFinishListener, extras);
            // The main entity's container is kept even when its rendered view is null and never
            // added.
            if (entity == middleEpisodeGroupAd.getMainAdEntity()) {
                specialAdContainer = middleEpisodeGroupItemRender.getAdContainer();
            }
            if (adView == null) continue;
            // Measuring casts every child's params to MarginLayoutParams, so children must be
            // added with that type; the MATCH_PARENT size is replaced by the exact specs from the
            // measure methods.
            addView(

                    adView, new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
            result.add(middleEpisodeGroupItemRender);
        }
        return result;
    }

    public ViewGroup getSpecialAdContainer() {
        return specialAdContainer;
    }

}
