/*
 * Gson model for one entry of the allowed-dates list; both fields are read as raw strings from
 * their JSON keys.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One allowed dispatch date: date is "Y-M-D" (Jalali), weekday "0" (Monday) .. "6" (Sunday).
 */
public class AllowedDates {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * A string, not an int: compare it with a string or parse it before any arithmetic, and expect
     * null if the key is absent.
     */
    @SerializedName("weekday")
    @Expose
    private String weekday;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
