/*
 * Has the same keys and nested UserDataSignupCheck as SignupCheckModel, but keeps success_flag as
 * a String. The flag comes back as text, and a missing key gives null rather than 0. Gson fills
 * every field, and the accessors store and return values without change.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class SignupCheckModel_old {
    @SerializedName("user_data")
    @Expose
    private UserDataSignupCheck userData;
    /**
     * Gson's string handling also accepts a JSON number here and keeps its text, so a reply value
     * of 1 is stored as "1".
     */
    @SerializedName("success_flag")
    @Expose
    private String success_flag;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    /**
     * 
     * @return
     *     The userData
     */
    public UserDataSignupCheck getUserData() {
        return userData;
    }

    /**
     * 
     * @param userData
     *     The user_data
     */
    public void setUserData(UserDataSignupCheck userData) {
        this.userData = userData;
    }

    /**
     * 
     * @return
     *     The success_flag
     */
    public String getSuccess_flag() {
        // Returns null when the reply had no success_flag key. Comparing it by calling equals on
        // the result would then throw, so compare from the literal's side.
        return success_flag;
    }

    /**
     * 
     * @param success_flag
     *     The success_flag
     */
    public void setSuccess_flag(String success_flag) {
        this.success_flag = success_flag;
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

}
