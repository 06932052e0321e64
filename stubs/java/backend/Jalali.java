/*
 * Part of the stand-in backend: Gregorian to Jalali (Persian solar) dates, as the allowed_dates
 * and the dates in orders need them.
 */
package backend;

import java.time.LocalDate;
import java.time.ZonedDateTime;

final class Jalali {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private Jalali() {
    }

    /**
     * {year, month, day} of the Jalali calendar. Counts the days since a fixed point with the
     * Gregorian leap rules, then splits them into the Jalali 33-year (12053-day) cycles, 4-year
     * (1461-day) groups and years; the first six months have 31 days, the next five 30.
     */
    static int[] fromGregorian(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /** "1403-01-05" */
    static String date(LocalDate d) {
        int[] j = fromGregorian(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        return String.format("%04d-%02d-%02d", j[0], j[1], j[2]);
    }

    /** "1403-01-05 14:10" */
    static String dateTime(ZonedDateTime t) {
        return date(t.toLocalDate()) + String.format(" %02d:%02d", t.getHour(), t.getMinute());
    }

    /** The app's weekday numbers: 0 = Monday (دوشنبه) ... 5 = Saturday, 6 = Sunday. */
    static int weekday(LocalDate d) {
        return d.getDayOfWeek().getValue() - 1;
    }
}
