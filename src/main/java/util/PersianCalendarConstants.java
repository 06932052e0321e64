/*
 * Holds the seven Persian weekday names as one array, ordered Saturday through Friday.
 */
package util;

public class PersianCalendarConstants {

    // indexed by Calendar.DAY_OF_WEEK % 7: 0 = Saturday ... 6 = Friday
    public static final String[] persianWeekDays = {
            "شنبه",
            "یکشنبه",
            "دوشنبه",
            "سه‌شنبه",
            "چهارشنبه",
            "پنج‌شنبه",
            "جمعه"
    };
}
