/*
 * Wraps a reply whose address_list array becomes a list of AddressList entries, with warning
 * messages, error messages and an integer success flag.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class MyAddressModel {
    /**
     * Null, not empty, when address_list is missing; the getter hands back this same list, so
     * adding to or removing from it changes the held data.
     */
    @Expose
    @SerializedName("address_list")
    private ArrayList<AddressList> address_list;
    /**
     * Named with an underscore as in AddressModel, while errorMessages uses camel case, so the two
     * list accessors follow different naming.
     */
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warning_messages;
    @Expose
    @SerializedName("success_flag")
    private int success_flag;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;

    public ArrayList<AddressList> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(ArrayList<AddressList> address_list) {
        this.address_list = address_list;
    }

    public ArrayList<WarningMessages> getWarning_messages() {
        return warning_messages;
    }

    public void setWarning_messages(ArrayList<WarningMessages> warning_messages) {
        this.warning_messages = warning_messages;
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
}
