package com.torbedor.ad.plugin.scene.reward_video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.ad.plugin.scene.impl.reward_video.R;
import com.torbedor.utils.Util;

/**
 * Vertical, centered column with a 114dp square shake icon above a one-line white bold caption.
 */
public class AdShakeView extends LinearLayout {

    public AdShakeView(Context context) {
        super(context);

        buildLayout();
    }

    public final void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        //shake
        ImageView imgShake = new ImageView(getContext());
        // FIT_XY stretches the drawable to fill the square box, ignoring its own aspect ratio.
        imgShake.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconWidth = Util.dipToPixel2(114);
        LinearLayout.LayoutParams shakeParams = new LinearLayout.LayoutParams(
                iconWidth, iconWidth);
        imgShake.setImageResource(R.drawable.icon_ad_shake);
        addView(imgShake, shakeParams);
        TextView tvShake = new TextView(getContext());
        tvShake.setText("跳转至详情页或第三方应用");
        tvShake.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvShake.setTextColor(Color.WHITE);
        tvShake.setGravity(Gravity.CENTER_HORIZONTAL);
        tvShake.setSingleLine();
        tvShake.setMaxLines(1);
        tvShake.getPaint().setFakeBoldText(true);
        // A caption wider than the view is cut with a trailing ellipsis instead of wrapping.
        tvShake.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvShake, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
