/*
 * Maps a single JSON reply into plain fields through Gson: app and store links, the server's date
 * and address, two version strings, a success flag, a message, warning messages, two GPS intervals
 * and a support phone number. Nothing is computed here. Keys missing from the JSON leave objects
 * null and numbers 0, and each accessor only reads or replaces one field.
 */
package models.ForceUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.WarningMessages;

public class ForceUpdateModel {
    @SerializedName("app_url")
    @Expose
    private String appUrl;

    @SerializedName("current_date")
    @Expose
    private String currentDate;

    @SerializedName("server_IP")
    @Expose
    private String serverIP;

    /**
     * Both version fields are kept as raw strings, so comparing them is left to the caller; plain
     * String ordering does not compare them as numbers, since "1.10".compareTo("1.9") is negative.
     */
    @SerializedName("max_notify_version")
    @Expose
    private String maxNotifyVersion;

    @SerializedName("min_supported_version")
    @Expose
    private String minSupportedVersion;

    @SerializedName("success_flag")
    @Expose
    private int successFlag;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    /**
     * A long with no unit given in this class; it stays 0 if gps_interval is absent, so a caller
     * that uses it as a delay must handle 0.
     */
    @SerializedName("gps_interval")
    @Expose
    private long gpsInterval;

    /**
     * Read from its own key, gps_interval_pickedup, separately from gpsInterval; the two are
     * independent, and either may be 0 while the other is set.
     */
    @SerializedName("gps_interval_pickedup")
    @Expose
    private long gpsIntervalPickedUp;

    @SerializedName("google_play_url")
    @Expose
    private String googlePlayUrl;

    /**
     * The only field here whose accessors keep the underscore name, getSupport_phone and
     * setSupport_phone.
     */
    @SerializedName("support_phone")
    @Expose
    private String support_phone;

    public String getGooglePlayUrl() {
        return googlePlayUrl;
    }

    public void setGooglePlayUrl(String googlePlayUrl) {
        this.googlePlayUrl = googlePlayUrl;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    public String getMinSupportedVersion() {
        return minSupportedVersion;
    }

    public void setMinSupportedVersion(String minSupportedVersion) {
        this.minSupportedVersion = minSupportedVersion;
    }

    public String getMaxNotifyVersion() {
        return maxNotifyVersion;
    }

    public void setMaxNotifyVersion(String maxNotifyVersion) {
        this.maxNotifyVersion = maxNotifyVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public long getGpsInterval() {
        return gpsInterval;
    }

    public void setGpsInterval(long gpsInterval) {
        this.gpsInterval = gpsInterval;
    }

    public String getSupport_phone() {
        return support_phone;
    }

    public void setSupport_phone(String support_phone) {
        this.support_phone = support_phone;
    }

    public long getGpsIntervalPickedUp() {
        return gpsIntervalPickedUp;
    }

    public void setGpsIntervalPickedUp(long gpsIntervalPickedUp) {
        this.gpsIntervalPickedUp = gpsIntervalPickedUp;
    }
}
