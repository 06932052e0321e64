/*
 * Sign-up reply whose user object is typed UserDataAddOrder from the add-order package. Otherwise
 * it carries the same success flag and message keys as SignUpModel, without the type and success
 * string fields. Gson fills it, and the accessors pass values through untouched.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.AddOrder.UserDataAddOrder;
import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class SignUpModelOld {
    /**
     * Same user_data key as SignUpModel but a different target type. Which class the reply is
     * parsed into decides how that nested object's JSON is read.
     */
    @SerializedName("user_data")
    @Expose
    private UserDataAddOrder userData;


    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("success_flag")
    @Expose
    private int successFlag;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;


    public UserDataAddOrder getUserData() {
        return userData;
    }

    public void setUserData(UserDataAddOrder userData) {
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
}
