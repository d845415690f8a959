package com.torbedor.ad.plugin.base.pos;

/**
 * An ad position of the plug-in.
 */
public interface IAdPos {

    /** Handed to a position's load to hear, and stop, what the load would show. */
    interface ILoadAdInterceptListener {
    }
}
