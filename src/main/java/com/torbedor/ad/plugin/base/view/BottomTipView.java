package com.torbedor.ad.plugin.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.util.ShapeUtil;
import com.torbedor.utils.Util;

/**
 * The bar under a middle-episode ad: the park seconds left, or the hint to slide on, and the
 * no-ad entry, whose click the host hears as COMMAND_CLICK_NO_AD with the minutes it offers.
 */
public class BottomTipView extends LinearLayout {

    private final TextView tipsView;
    private final TextView noAdView;
    private boolean showSlideTips;
    private int noAdTime;
    private Callback callback;

    public BottomTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Util.dipToPixel2(12);
        setPadding(padding, padding / 2, padding, padding / 2);

        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(13);
        addView(tipsView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        noAdView = new TextView(context);
        noAdView.setTextColor(Color.WHITE);
        noAdView.setTextSize(13);
        noAdView.setPadding(padding, padding / 3, padding, padding / 3);
        noAdView.setBackground(ShapeUtil.createRoundedRectShape(Util.dipToPixel2(100), 0xFFFC422C));
        noAdView.setVisibility(View.GONE);
        noAdView.setOnClickListener(v -> {
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("transact_command", "COMMAND_CLICK_NO_AD");
                bundle.putInt("no_ad_time", noAdTime);
                callback.onReply(bundle);
            }
        });
        addView(noAdView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShowSlideTips(boolean show) {
        showSlideTips = show;
        updateParkTime(0);
    }

    /** Seconds of park time left; at 0 the bar shows the hint to slide on, where it shows hints. */
    public void updateParkTime(int seconds) {
        if (seconds > 0) {
            tipsView.setText(seconds + "秒后可上滑继续观看");
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setText("上滑继续观看短剧");
            tipsView.setVisibility(showSlideTips ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Shows the entry that offers the given minutes without ads. */
    public void showNoAdView(int minutes) {
        noAdTime = minutes;
        noAdView.setText("免" + minutes + "分钟广告");
        noAdView.setVisibility(View.VISIBLE);
    }

    public void hideNoAdView() {
        noAdView.setVisibility(View.GONE);
    }
}
