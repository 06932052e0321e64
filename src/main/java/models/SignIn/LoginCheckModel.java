/*
 * Holds the parsed reply of a login check. Gson fills the user data object and the error and
 * warning lists from the keys named in the annotations, and callers read them back through the
 * getters. No logic runs between parsing and reading. A key missing from the JSON leaves its field
 * null.
 */
package models.SignIn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class LoginCheckModel {

    /**
     * Typed as UserDataLoginCheck, not the shared UserData that the sign-in and SMS models in this
     * package use for the same key.
     */
    @SerializedName("user_data")
    @Expose
    private UserDataLoginCheck userData;
    /**
     * This is null, not an empty list, when the reply omits the key, so a caller must test for
     * null before iterating; the warning list behaves the same way.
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
    public UserDataLoginCheck getUserData() {
        return userData;
    }

    /**
     * 
     * @param userData
     *     The user_data
     */
    public void setUserData(UserDataLoginCheck userData) {
        this.userData = userData;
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
