/*
 * Holds the parsed reply of a modify-order request. The JSON keys match AddOrderModel's, but
 * order_data is read into UserDataModifyOrder instead of UserDataAddOrder. Fields are written only
 * by Gson or the setters. Missing keys leave the lists and order data null and successFlag at 0,
 * so readers must handle a reply that has warnings or errors but no order data.
 */
package models.AddOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class ModifyOrderModel {

    @Expose
    @SerializedName("order_data")
    private UserDataModifyOrder order_data;
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warningMessages;
    @Expose
    @SerializedName("success_flag")
    private int successFlag;
    /**
     * Reads the error_messages array into a list of ErrorMessages. If the key is absent or null in
     * the JSON, this field stays null rather than becoming an empty list.
     */
    @Expose
    @SerializedName("error_messages")
    private ArrayList<ErrorMessages> errorMessages;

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

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }

    /**
     * Returns the field itself, so a caller that mutates the returned object changes this model
     * too.
     */
    public UserDataModifyOrder getOrder_data() {
        return order_data;
    }

    public void setOrder_data(UserDataModifyOrder order_data) {
        this.order_data = order_data;
    }
}
