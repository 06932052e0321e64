/*
 * Maps a sign-in reply onto user data, error and warning lists and an integer verification flag.
 * Gson fills the fields, and the getters and setters pass them through unchanged.
 */
package models.SignIn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.UserData;

public class SignInModel {

    @SerializedName("user_data")
    @Expose
    private UserData userData;

    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    /**
     * As an int, a reply without this key leaves it at 0, which looks the same as an explicit 0
     * from the server.
     */
    @SerializedName("verification_flag")
    @Expose
    private int verification_flag;

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    /**
     * Declared below its accessors, which Java allows, so its placement has no effect on them or
     * on how Gson maps the field.
     */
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

    public int getVerification_flag() {
        return verification_flag;
    }

    public void setVerification_flag(int verification_flag) {
        this.verification_flag = verification_flag;
    }
}
