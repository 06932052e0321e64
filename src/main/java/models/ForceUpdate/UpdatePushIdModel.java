/*
 * Wraps a reply whose user_data object is parsed into an UpdatePushId, alongside an integer
 * success flag and a list of warning messages.
 */
package models.ForceUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.WarningMessages;

public class UpdatePushIdModel {
    /**
     * The Java field name differs from its JSON key, user_data; renaming the field is harmless,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("user_data")
    @Expose
    private UpdatePushId updatePushId;
    @SerializedName("success_flag")
    @Expose
    private int successFlag;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    public UpdatePushId getUpdatePushId() {
        return updatePushId;
    }

    public void setUpdatePushId(UpdatePushId updatePushId) {
        this.updatePushId = updatePushId;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }
}
