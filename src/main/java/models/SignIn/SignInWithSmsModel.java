/*
 * Has the same shape as SignInModel, but an integer success flag takes the place of the
 * verification flag. Gson fills every field by its annotated key, and the accessors return the
 * values as stored.
 */
package models.SignIn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.UserData;

public class SignInWithSmsModel {
    @SerializedName("user_data")
    @Expose
    private UserData userData;

    /**
     * The underscore carries into the accessor names (getSuccess_flag), while SmsModel maps the
     * same key to getSuccessFlag. A missing key yields 0.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    /**
     * Null when the reply has no error_messages key, so check before iterating.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }


    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
