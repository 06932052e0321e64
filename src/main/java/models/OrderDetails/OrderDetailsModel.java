/*
 * Holds one order-details reply as Gson reads it, with each field filled from the JSON key named
 * in its @SerializedName and the getters and setters doing nothing but read and write those
 * fields.
 */
package models.OrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class OrderDetailsModel {
    /**
     * The field is capitalised like its element type, and its getter and setter spell the same
     * type as models.Fault.ErrorMessages. The setter needs no this. prefix because its parameter,
     * errorMessages, is lowercase and so does not hide the field.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> ErrorMessages;

    /**
     * A JSON reply that omits warning_messages leaves this list null rather than empty.
     */
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    /**
     * Stays 0 when the reply lacks success_flag, because Gson leaves a missing primitive at its
     * default.
     */
    @SerializedName("success_flag")
    @Expose
    private int successFlag;

    @SerializedName("order_details")
    @Expose
    private OrderDetails orderDetails;

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public ArrayList<models.Fault.ErrorMessages> getErrorMessages() {
        return ErrorMessages;
    }

    public void setErrorMessages(ArrayList<models.Fault.ErrorMessages> errorMessages) {
        ErrorMessages = errorMessages;
    }

    public int getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(int successFlag) {
        this.successFlag = successFlag;
    }
}
