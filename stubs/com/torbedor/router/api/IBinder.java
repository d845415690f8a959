/* Stand-in for the host app's router: a route table that maps its routes when the host runs it. */
package com.torbedor.router.api;

public interface IBinder {
    void map();
}
