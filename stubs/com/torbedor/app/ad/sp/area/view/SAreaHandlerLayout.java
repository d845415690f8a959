/* Stand-in for the host app's handler view of a special touch area: a plain frame. */
package com.torbedor.app.ad.sp.area.view;

import android.content.Context;
import android.widget.FrameLayout;

public class SAreaHandlerLayout extends FrameLayout {

    public SAreaHandlerLayout(Context context) {
        super(context);
    }
}
