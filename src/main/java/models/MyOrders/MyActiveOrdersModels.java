/*
 * Holds one response that Gson fills from JSON: a single order object, single warning and error
 * objects and an int flag. It also holds a TaskDetails reference that has no mapping annotations,
 * and its accessors only store and return values.
 */
package models.MyOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class MyActiveOrdersModels {
    /**
     * This is one object, not a list, so a JSON array under orders_list makes Gson fail to parse
     * the response.
     */
    @SerializedName("orders_list")
    @Expose
    private OrderList orders_list;

    @SerializedName("warning_messages")
    @Expose
    private WarningMessages warningMessages;

    @SerializedName("error_messages")
    @Expose
    private ErrorMessages errorMessages;

    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    private TaskDetails TaskDetails;

    public OrderList getOrders_list() {
        return orders_list;
    }

    public void setOrders_list(OrderList orders_list) {
        this.orders_list = orders_list;
    }

    public WarningMessages getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(WarningMessages warningMessages) {
        this.warningMessages = warningMessages;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ErrorMessages errorMessages) {
        this.errorMessages = errorMessages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }

    public TaskDetails getTaskDetails() {
        return TaskDetails;
    }

    public void setTaskDetails(TaskDetails taskDetails) {
        TaskDetails = taskDetails;
    }
}
