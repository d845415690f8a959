/* Stand-in for the host app's build facts. */
package com.torbedor.utils;

public final class APPUtil {

    public static boolean IS_DEBUG = false;

    public static String INNER_VERSION_CODE = "1";

    private APPUtil() {
    }
}
