/*
 * Turns an epoch-millisecond timestamp into a relative Chinese label by comparing it with the
 * current time and with the start of the local day.
 */
package com.evvotra.credit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Time in milliseconds as 刚刚 (under a minute), N分钟前, N小时前 (today), 昨天 HH:mm, or
     * yyyy-MM-dd HH:mm.
     */
    public static String convertTimeToFriendlyTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // Checks run from the smallest range up. diff >= 0 keeps future times out of the relative
        // labels, so they fall through to the full date.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Example: at 15:00, a time of 09:30 gives a diff of 5.5 h and prints 5小时前, because
        // integer division truncates.
        if (diff >= 0 && time >= startOfToday) {
            return diff / HOUR + "小时前";
        }
        // today now holds yesterday's midnight, the lower bound of the 昨天 range.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time < startOfToday && time >= today.getTimeInMillis()) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
