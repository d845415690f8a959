/* Stand-in for the host app's plug-in contract: the host's reply callback. */
package com.torbedor.ad.api;

import android.os.Bundle;

public interface Callback {
    void onReply(Bundle bundle, Object... args);
}
