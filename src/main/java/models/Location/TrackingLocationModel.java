/*
 * Wraps a reply whose location_details object becomes a LocationDetails, with warning messages and
 * an integer success flag beside it.
 */
package models.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.WarningMessages;

public class TrackingLocationModel {
    /**
     * Null when the reply has no location_details key, so reading coordinates through it needs a
     * null check first.
     */
    @Expose
    @SerializedName("location_details")
    private LocationDetails location_details;
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warningMessages;
    /**
     * Defaults to 0 when the key is absent.
     */
    @Expose
    @SerializedName("success_flag")
    private int success_flag;

    public LocationDetails getLocation_details() {
        return location_details;
    }

    public void setLocation_details(LocationDetails location_details) {
        this.location_details = location_details;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
