/*
 * Holds a response in which orders, warnings and errors each arrive as JSON arrays, which Gson
 * fills into ArrayLists, alongside an int flag and an unannotated TaskDetails reference. Getters
 * hand back the stored lists themselves, so changes a caller makes to a list show in this object.
 */
package models.MyOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class MyOrdersModels {

    /**
     * This is null when orders_list is absent or JSON null. An empty array gives an empty list, so
     * callers must tell the two apart before iterating.
     */
    @SerializedName("orders_list")
    @Expose
    private ArrayList<OrderList> orders_list;

    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warningMessages;

    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    private TaskDetails TaskDetails;

    public ArrayList<OrderList> getOrders_list() {
        return orders_list;
    }

    public void setOrders_list(ArrayList<OrderList> orders_list) {
        this.orders_list = orders_list;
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

    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public TaskDetails getTaskDetails() {
        return TaskDetails;
    }

    /**
     * The bare name TaskDetails resolves to the field here, not the type, so this line assigns the
     * field.
     */
    public void setTaskDetails(TaskDetails taskDetails) {
        TaskDetails = taskDetails;
    }
}
