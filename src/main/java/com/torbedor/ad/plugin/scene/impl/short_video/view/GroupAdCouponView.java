package com.torbedor.ad.plugin.scene.impl.short_video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.creative.ADLiveRoomInfo;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.scene.impl.short_video.R;
import com.torbedor.utils.TimeUtils;
import com.torbedor.utils.Util;

/**
 * 直播间 团组广告 优惠券View
 */
public class GroupAdCouponView extends RelativeLayout {
    public TextView amountView;
    public TextView tipsView;
    public TextView expireView;
    public final int smallPadding = Util.dipToPixel2(4);
    public final int tipsTopMargin = Util.dipToPixel2(5);
    public final int leftMargin = Util.dipToPixel2(8);
    public boolean matchWidth = false;

    public GroupAdCouponView(@NonNull Context context) {
        this(context, null);
    }

    public GroupAdCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupAdCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Util.dipToPixel2(24);
    }

    /**
     * Every path, including a parse failure, returns the raw expiry string followed by the same
     * suffix.
     */
    public final String formatExpireText(String expireTime) {
        try {
            long expireTimestamp = TimeUtils.getTimesFromDateStr(expireTime);
            long nowTimeStamp = System.currentTimeMillis();
            if ((expireTimestamp - nowTimeStamp) < 32L) {
                return expireTime + "到期";
            } else {
                return expireTime + "到期";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expireTime + "到期";
    }

    /**
     * Children are created only once and reused on later calls. Text sizes are reapplied every
     * time.
     */
    public final void buildViews() {
        if (isMatchWidthMode()) {
            if (amountView == null) {
                amountView = new TextView(getContext());
                amountView.setId(R.id.ad_coupon_amount);
                amountView.setText("");
                amountView.setGravity(Gravity.CENTER);
                amountView.setTextColor(Color.WHITE);
                amountView.setIncludeFontPadding(false);
                LayoutParams amountViewLp = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(amountView, amountViewLp);
            }
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            if (tipsView == null) {
                tipsView = new TextView(getContext());
                tipsView.setId(R.id.ad_coupon_tips);
                tipsView.setText("抖音电商优惠限时领！");
                tipsView.setTextColor(Color.WHITE);
                tipsView.setMaxLines(1);

                tipsView.setEllipsize(TextUtils.TruncateAt.END);
                LayoutParams tipsViewLp = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The RIGHT_OF and BELOW rules refer to sibling ids, so the ids set on creation
                // must stay unique within this layout.
                tipsViewLp.addRule(RelativeLayout.RIGHT_OF, R.id.ad_coupon_amount);
                tipsViewLp.topMargin = tipsTopMargin;
                tipsViewLp.leftMargin = leftMargin;
                addView(tipsView, tipsViewLp);
            }
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            if (expireView == null) {
                expireView = new TextView(getContext());
                expireView.setId(R.id.ad_coupon_expire_time);
                expireView.setText("");
                expireView.setTextColor(Color.WHITE);

                LayoutParams expireViewLp = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                expireViewLp.addRule(RelativeLayout.BELOW, R.id.ad_coupon_tips);
                expireViewLp.addRule(RelativeLayout.RIGHT_OF, R.id.ad_coupon_amount);
                expireViewLp.topMargin = smallPadding;
                expireViewLp.leftMargin = leftMargin;
                addView(expireView, expireViewLp);
            }
            expireView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            if (amountView == null) {
                amountView = new TextView(getContext());
                amountView.setId(R.id.ad_coupon_amount);
                amountView.setText("");
                amountView.setGravity(Gravity.CENTER);
                amountView.setTextColor(Color.WHITE);
                amountView.setIncludeFontPadding(false);
                LayoutParams amountViewLp = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                amountViewLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(amountView, amountViewLp);
            }
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }

    /**
     * setIsMatchWidth must be called first. amountView only exists after buildViews has run.
     */
    public void bindCouponData(@NonNull ADLiveRoomInfo couponInfo) {
        //绑定优惠券数据(根据类型设置背景)
        if (isMatchWidthMode()) {
            if (couponInfo.getCouponType() == 22) {
                amountView.setTextColor(Color.WHITE);
                amountView.setBackground(AppConfigManager.INSTANCE.getPluginContext().
                        getDrawable(R.drawable.live_room_coupon_little1));
            } else {
                amountView.setTextColor(0xFF4D1F08);
                amountView.setBackground(AppConfigManager.INSTANCE.getPluginContext().
                        getDrawable(R.drawable.live_room_coupon_little2));
            }
            // The expiry view exists only in match-width mode, hence the null check.
            if (expireView != null) {
                expireView.setText(formatExpireText(couponInfo.getCouponExpireTime()));
            }
        } else {
            if (couponInfo.getCouponType() == 22) {
                amountView.setTextColor(Color.WHITE);
                setBackground(AppConfigManager.INSTANCE.getPluginContext().
                        getDrawable(R.drawable.live_room_coupon_little3));
            } else {
                amountView.setTextColor(0xFF4D1F08);
                setBackground(AppConfigManager.INSTANCE.getPluginContext().
                        getDrawable(R.drawable.live_room_coupon_little4));
            }
        }
        String desc;
        // Only type 26 shows a spend threshold; every other type is labelled as having none.
        if (couponInfo.getCouponType() == 26) {
            desc = "满" + couponInfo.getCouponThreshold() + "元可用";
        } else {
            desc = "无门槛优惠券";
        }
        //设置优惠券文案信息
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        SpannableString ssb = new SpannableString(
                "¥" + couponInfo.getCouponAmount() + "\n" + desc);
        // The span covers just the amount digits after "¥". Example: amount 5 gives "¥5\n…" with
        // the span over [1, 2).
        ssb.setSpan(sizeSpan, 1,
                String.valueOf(couponInfo.getCouponAmount()).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountView.setText(ssb);
    }

    public final boolean isMatchWidthMode() {
        return this.matchWidth;
    }

    /**
     * This rebuilds the children for the new mode. It must run before bindCouponData.
     */
    public void setIsMatchWidth(boolean isMatchWidth) {
        this.matchWidth = isMatchWidth;
        buildViews();
    }
}
