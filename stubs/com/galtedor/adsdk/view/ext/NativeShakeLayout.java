/* Stand-in for the Fenglan (galtedor) ad SDK: the shake area of a native ad; the stand-in does not sense shakes. */
package com.galtedor.adsdk.view.ext;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.galtedor.adsdk.nativ.NativeAdData;

public class NativeShakeLayout extends FrameLayout {

    public interface ShakeCallBack {
        void shakeStart();

        void shakeEnd(View view, float x, float y, float z);
    }

    private ShakeCallBack callBack;

    public NativeShakeLayout(Context context) {
        super(context);
    }

    public void bindAd(NativeAdData ad) {
    }

    public void setOnShakeCallBack(ShakeCallBack callBack) {
        this.callBack = callBack;
    }
}
