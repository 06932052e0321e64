/*
 * Holds one deserialized response made of an order status object, lists of error and warning
 * messages, and an integer success flag. Gson reads each field from the JSON key in its
 * @SerializedName, and each accessor only reads or replaces one stored reference.
 */
package models.DeleteOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class DeleteModel {
    @SerializedName("order_status")
    @Expose
    private OrderStatusModel order_status;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;
    /**
     * Stays 0 when the JSON has no success_flag key, so a missing flag cannot be told apart from a
     * sent 0.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    public OrderStatusModel getOrder_status() {
        return order_status;
    }

    public void setOrder_status(OrderStatusModel order_status) {
        this.order_status = order_status;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null if error_messages was absent.
     */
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

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
