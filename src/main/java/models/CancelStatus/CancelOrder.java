/*
 * Holds the parsed reply of a cancel request. Besides the shared success flag, warning list and
 * error list, it carries an order_status object that Gson parses into OrderStatus. As with the
 * other reply models, a missing key leaves its field null or 0. Callers reach the status fields
 * through getOrder_status(), which needs a null check first.
 */
package models.CancelStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class CancelOrder {

    @Expose
    @SerializedName("order_status")
    private OrderStatus order_status;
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
     * Keeps the reference it is given without copying it. Passing null clears the list.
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

    public OrderStatus getOrder_status() {
        return order_status;
    }

    public void setOrder_status(OrderStatus order_status) {
        this.order_status = order_status;
    }
}
