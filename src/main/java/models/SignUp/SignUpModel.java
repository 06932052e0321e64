/*
 * Used both to build a sign-up payload and to hold the reply. One constructor sets only the user
 * data and the other only a type string. The success fields and message lists are left for Gson to
 * fill. Without a no-argument constructor, Gson creates instances without running either
 * constructor, so type stays null on parsed objects.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class SignUpModel {
    @SerializedName("user_data")
    @Expose
    private UserSignUpData userData;

    private String type;



    @SerializedName("success_flag")
    @Expose
    private int successFlag;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;
    /**
     * A string held apart from the integer successFlag. The two read different keys, and nothing
     * here keeps them consistent.
     */
    @SerializedName("success")
    @Expose
    private String success;



    /**
     * Sets only type, leaving userData null and every reply field at its default.
     */
    public SignUpModel(String type){
        this.type=type;
    }

    /**
     * Leaves type null and every reply field at its default.
     */
    public SignUpModel(UserSignUpData userData) {
        this.userData = userData;
    }

    public UserSignUpData getUserData() {
        return userData;
    }

    public void setUserData(UserSignUpData userData) {
        this.userData = userData;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    /**
     *
     * @return
     * The success
     */
    public String getSuccess() {
        return success;
    }

    /**
     *
     * @param success
     * The success
     */
    public void setSuccess(String success) {
        this.success = success;
    }



}
