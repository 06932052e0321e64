/*
 * Holds a response envelope read by Gson: a success flag, lists of error and warning messages, and
 * an order_data object, each mapped under its own key and reached through plain accessors.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class PriceEnquiryModel {


    @Expose
    @SerializedName("error_messages")
    private ArrayList<ErrorMessages> error_messages;
    /**
     * A primitive int, so an absent key leaves 0.
     */
    @Expose
    @SerializedName("success_flag")
    private int success_flag;
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warning_messages;
    /**
     * The field shares its type's name, so inside setOrderDataPrice the bare name refers to the
     * field; its JSON key is order_data.
     */
    @Expose
    @SerializedName("order_data")
    private OrderDataPrice OrderDataPrice;

    public OrderDataPrice getOrderDataPrice() {
        return OrderDataPrice;
    }

    public void setOrderDataPrice(OrderDataPrice orderDataPrice) {
        OrderDataPrice = orderDataPrice;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in the
     * model, and returns null when the key was absent.
     */
    public ArrayList<ErrorMessages> getErrorMessages() {
        return error_messages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> error_messages) {
        this.error_messages = error_messages;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warning_messages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warning_messages) {
        this.warning_messages = warning_messages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
