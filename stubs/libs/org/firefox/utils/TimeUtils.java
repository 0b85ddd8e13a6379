/*
 * Stand-in for firefox utils' TimeUtils: a millisecond duration as "mm:ss" ("h:mm:ss" from one
 * hour up).
 */
package org.firefox.utils;

import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
