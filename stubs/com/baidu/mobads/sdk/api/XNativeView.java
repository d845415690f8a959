/* Stand-in for the Baidu ad SDK: the view a native video plays in; rendered, it starts and plays to its end. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {

    private INativeVideoListener listener;
    private NativeResponse item;
    private boolean mute;

    public XNativeView(Context context) {
        super(context);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    /**
     * Plays nothing in this stub: start and completion are reported back to back.
     */
    public void render() {
        if (listener != null) {
            INativeVideoListener l = listener;
            BaiduStandIn.post(() -> {
                l.onRenderingStart();
                l.onCompletion();
            });
        }
    }

    public void pause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    public void resume() {
        if (listener != null) {
            listener.onResume();
        }
    }
}
