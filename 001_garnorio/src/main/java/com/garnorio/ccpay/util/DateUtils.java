/*
 * Formats epoch-millisecond times as text, building a new SimpleDateFormat on each call with the
 * default locale and time zone; withDash picks "-" or "." as the date separator.
 */
package com.garnorio.ccpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String formatDate(long time, boolean withDash) {
        if (withDash) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }
}
