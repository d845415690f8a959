package com.torbedor.ad.plugin.scene.reward_video.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.torbedor.ad.plugin.base.app.config.AppConfigManager;
import com.torbedor.ad.plugin.scene.impl.reward_video.R;
import com.torbedor.utils.Util;

/**
 * Loading 弹窗
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

    public View contentView;


    public LoadingDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public final void initView() {
        // The layout is inflated with the plugin context rather than the dialog's own context, and
        // its id comes from the plugin's R class.
        Context context = AppConfigManager.instance.getPluginContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.layout_loading, null);
        setContentView(contentView);

        // The window is transparent so only the layout's own background shows. Width is fixed at
        // 272dp and height follows the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = Util.dipToPixel2(272);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Outside taps do not dismiss the dialog. Cancelling with the back key is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        LottieAnimationView imageView = contentView.findViewById(R.id.iv_loading);
        imageView.setAnimation(R.raw.loading);
        // The animation loops without end and starts at construction, not when the dialog is
        // shown.
        imageView.setRepeatCount(ValueAnimator.INFINITE);
        imageView.playAnimation();
    }

    @Override
    public void onClick(View v) {
    }
}
