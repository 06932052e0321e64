/*
 * Converts between Persian dates with zero-based months and Julian day numbers using cycle
 * arithmetic. persianToJulian counts days from a date's place in its cycle, and julianToPersian
 * inverts it by finding the cycle and year, then calling persianToJulian to get the day of year,
 * month and day. Every remainder goes through the floor modulo ceil.
 */
package ir.garlavia.persiandatepicker.util;

public class PersianCalendarUtils {

    public static boolean isPersianLeapYear(int year) {
        return ceil(682 * (ceil(year - 474, 2820) + 474 + 38), 2816) < 682;
    }

    /**
     * Converts a Julian day number to a Persian date packed as (year << 16) | (month << 8) | day,
     * with a zero-based month.
     */
    public static long julianToPersian(long julianDay) {
        long depoch = julianDay - persianToJulian(475, 0, 1);
        long cycle = (long) Math.floor((double) depoch / (double) 1029983);
        // cycle and cyear are the floor quotient and remainder, so depoch = cycle * 1029983 +
        // cyear, with cyear from 0 to 1029982 even when depoch is negative.
        long cyear = ceil(depoch, 1029983);
        long ycycle;
        if (cyear == 1029982) {
            ycycle = 2820;
        } else {
            long aux1 = (long) Math.floor((double) cyear / (double) 366);
            long aux2 = ceil(cyear, 366);
            ycycle = (long) Math.floor(((2134 * aux1) + (2816 * aux2) + 2815) / 1028522) + aux1 + 1;
        }
        long year = ycycle + (2820 * cycle) + 474;
        long yday = (julianDay - persianToJulian(year, 0, 1)) + 1;
        // Months 0 to 5 have 31 days and later months 30: yday 31 gives ceil(1.0) - 1 = 0, and
        // yday 187 gives ceil(181 / 30.0) - 1 = 6.
        int month = (int) Math.ceil((yday <= 186) ? (yday / 31.0) : ((yday - 6) / 30.0)) - 1;
        int day = (int) (julianDay - persianToJulian(year, month, 1)) + 1;
        long mask = 0;
        mask |= ((year << 16) | mask);
        mask |= (month << 8);
        return mask | day;
    }

    public static long persianToJulian(long year, int month, int day) {
        long epbase = year - 474;
        long epyear = 474 + ceil(epbase, 2820);
        return day + ((month <= 6) ? (month * 31) : (month * 30) + 6) + (long) Math.floor(((epyear * 682) - 110) / 2816.0) + (epyear - 1) * 365 + (long) Math.floor(epbase / 2820.0) * 1029983 + 1948320;
    }

    // Floor-based modulo: the result always has the sign of the modifier.
    public static long ceil(double value, double modifier) {
        return (long) (value - modifier * Math.floor(value / modifier));
    }

}
