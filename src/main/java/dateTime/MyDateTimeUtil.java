package dateTime;

import java.util.Calendar;

/**
 * Tells whether a moment (milliseconds since the epoch) falls today, tomorrow or the day after,
 * in the device's time zone.
 */
public class MyDateTimeUtil {

    public static boolean isToday(long millis) {
        return isDaysFromToday(millis, 0);
    }

    public static boolean isTomorrow(long millis) {
        return isDaysFromToday(millis, 1);
    }

    public static boolean isAfterTomorrow(long millis) {
        return isDaysFromToday(millis, 2);
    }

    private static boolean isDaysFromToday(long millis, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
