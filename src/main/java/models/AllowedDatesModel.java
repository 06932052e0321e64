/*
 * Carries a JSON response mapped by Gson: a list of AllowedDates entries, lists of ErrorMessages
 * and WarningMessages from Fault, and the current date held both as a string and as a number.
 * Plain getters and setters expose each field with no copying or validation.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class AllowedDatesModel {

    @SerializedName("allowed_dates")
    @Expose
    private ArrayList<AllowedDates> allowed_dates;

    /**
     * A key missing from the JSON leaves its list null rather than empty, so code iterating these
     * lists must handle null.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    @SerializedName("current_date")
    @Expose
    private String current_date ;

    /**
     * Held as a double, so a missing key leaves 0.0, and a whole number above 2^53 cannot be
     * stored exactly.
     */
    @SerializedName("current_date_ms")
    @Expose
    private double current_date_ms ;

    public ArrayList<AllowedDates> getAllowed_dates() {
        return allowed_dates;
    }

    public void setAllowed_dates(ArrayList<AllowedDates> allowed_dates) {
        this.allowed_dates = allowed_dates;
    }

    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public double getCurrent_date_ms() {
        return current_date_ms;
    }

    public void setCurrent_date_ms(double current_date_ms) {
        this.current_date_ms = current_date_ms;
    }
}
