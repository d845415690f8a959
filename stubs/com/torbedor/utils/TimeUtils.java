/* Stand-in for the host app's time helpers. */
package com.torbedor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Epoch millis of a "yyyy-MM-dd HH:mm:ss" date; throws on any other text.
     */
    public static long getTimesFromDateStr(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }
}
