/* Stand-in for the GDT (Tencent) ad SDK: the facts of a template ad. */
package com.qq.e.comm.pi;

public interface AdData {

    /** 2 for a video ad, 1 for an image one. */
    int getAdPatternType();
}
