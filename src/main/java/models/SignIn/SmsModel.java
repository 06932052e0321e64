/*
 * Reads the same JSON keys as SignInWithSmsModel: user data, a success flag, and error and warning
 * lists. Here the flag's field and accessors use camel case. Each setter stores the given object
 * itself rather than a copy, so later changes to a list passed in show through the matching
 * getter.
 */
package models.SignIn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.UserData;

public class SmsModel {

    @SerializedName("user_data")
    @Expose
    private UserData userData;
    /**
     * The annotation binds this camel-case name to the snake-case key, so renaming the field does
     * not change which JSON value it reads. A missing key leaves it at 0.
     */
    @SerializedName("success_flag")
    @Expose
    private int successFlag;
    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;
    /**
     * Like the error list, this stays null unless the reply contains warning_messages or
     * setWarningMessages is called.
     */
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    /**
     * 
     * @return
     *     The userData
     */
    public UserData getUserData() {
        return userData;
    }

    /**
     * 
     * @param userData
     *     The user_data
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * 
     * @return
     *     The warningMessages
     */
    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    /**
     * 
     * @param warningMessages
     *     The warning_messages
     */
    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    /**
     * 
     * @return
     *     The successFlag
     */
    public int getSuccessFlag() {
        return successFlag;
    }

    /**
     * 
     * @param successFlag
     *     The success_flag
     */
    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    /**
     * 
     * @return
     *     The errorMessages
     */
    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    /**
     * 
     * @param errorMessages
     *     The error_messages
     */
    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
    }
}
