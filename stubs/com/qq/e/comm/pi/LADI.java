/* Stand-in for the GDT (Tencent) ad SDK: an ad that carries extra facts, the request id among them. */
package com.qq.e.comm.pi;

import java.util.Map;

public interface LADI {

    /** The ad's extra facts; "request_id" is the id of the request that brought it. */
    Map<String, Object> getExtraInfo();

    int getECPM();

    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
