package dateTime;

/**
 * Converts a Persian (Jalali) date to the Gregorian calendar. After PersianToGregorian, getYear,
 * getMonth (1..12) and getDay give the Gregorian date.
 *
 * The Jalali leap years follow the break-year table of the astronomical calendar (valid for
 * Jalali years -61..3177); the days are counted as Julian day numbers.
 */
public class PersianCalendar {

    // Jalali years where the 33-year leap pattern restarts
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private int year;
    private int month;
    private int day;

    public void PersianToGregorian(int persianYear, int persianMonth, int persianDay) {
        int jdn = persianToJdn(persianYear, persianMonth, persianDay);
        jdnToGregorian(jdn);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Julian day number of a Jalali date (months 1..12).
     */
    private static int persianToJdn(int jy, int jm, int jd) {
        // Gregorian day in March on which the Jalali year begins
        int march = nowruzMarchDay(jy);
        int gy = jy + 621;
        return gregorianToJdn(gy, 3, march) + (jm - 1) * 31 - (jm / 7) * (jm - 7) + jd - 1;
    }

    /**
     * The day of March (Gregorian year jy + 621) on which the Jalali year jy begins.
     */
    private static int nowruzMarchDay(int jy) {
        if (jy < BREAKS[0] || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        }
        int gy = jy + 621;
        // leap days of the Jalali calendar counted from the epoch of the table
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += (jump / 33) * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += (n / 33) * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        // leap days of the Gregorian calendar up to year gy
        int leapG = gy / 4 - ((gy / 100 + 1) * 3) / 4 - 150;
        return 20 + leapJ - leapG;
    }

    private static int gregorianToJdn(int gy, int gm, int gd) {
        int d = ((gy + (gm - 8) / 6 + 100100) * 1461) / 4
                + (153 * ((gm + 9) % 12) + 2) / 5
                + gd - 34840408;
        return d - (((gy + 100100 + (gm - 8) / 6) / 100) * 3) / 4 + 752;
    }

    private void jdnToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (((4 * jdn + 183187720) / 146097) * 3 / 4) * 4 - 3908;
        int i = ((j % 1461) / 4) * 5 + 308;
        day = (i % 153) / 5 + 1;
        month = ((i / 153) % 12) + 1;
        year = j / 1461 - 100100 + (8 - month) / 6;
    }
}
