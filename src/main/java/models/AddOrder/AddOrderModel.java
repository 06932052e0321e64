/*
 * Holds the parsed reply of an add-order request. Gson fills the four exposed fields from the JSON
 * keys order_data, warning_messages, success_flag and error_messages, and callers read them back
 * through the getters. A key that is absent from the JSON leaves its object field null and the
 * flag at 0, so callers should check the lists and order data for null before using them.
 */
package models.AddOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class AddOrderModel {

    @Expose
    @SerializedName("order_data")
    private UserDataAddOrder order_data;
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warningMessages;
    @Expose
    @SerializedName("success_flag")
    private int successFlag;
    @Expose
    @SerializedName("error_messages")
    private ArrayList<ErrorMessages> errorMessages;

    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through the
     * getter.
     */
    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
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

    public UserDataAddOrder getOrder_data() {
        return order_data;
    }

    public void setOrder_data(UserDataAddOrder order_data) {
        this.order_data = order_data;
    }
}
