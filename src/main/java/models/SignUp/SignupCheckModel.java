/*
 * Reply of a sign-up check. user_data is read into UserDataSignupCheck, with its string flags and
 * mobile number, alongside an integer success flag and the error and warning lists. Gson fills
 * each field by its annotated key. The getters and setters only pass values through, so a missing
 * key shows up as null, or as 0 for the flag.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class SignupCheckModel {
    @SerializedName("user_data")
    @Expose
    private UserDataSignupCheck userData;
    /**
     * Held as an int, where SignupCheckModel_old holds the same key as a String. That type is the
     * only difference between the two classes.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;
    /**
     * Null when the reply omits the key, as is the warning list below it.
     */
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
    public int getSuccess_flag() {
        return success_flag;
    }

    /**
     * 
     * @param success_flag
     *     The success_flag
     */
    public void setSuccess_flag(int success_flag) {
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
