/*
 * Holds two push identifier strings, read from the JSON keys onesignal_id and fcm_id; either is
 * null when its key is missing, and the accessors only read or replace them.
 */
package models.ForceUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePushId {
    @SerializedName("onesignal_id")
    @Expose
    private String onesignalId;
    @SerializedName("fcm_id")
    @Expose
    private String fcmId;

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public String getOnesignalId() {
        return onesignalId;
    }

    public void setOnesignalId(String onesignalId) {
        this.onesignalId = onesignalId;
    }
}
