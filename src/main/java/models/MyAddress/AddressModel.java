/*
 * Wraps a reply whose address_data object becomes an AddressData, together with error messages,
 * warning messages and an integer success flag.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class AddressModel {
    @Expose
    @SerializedName("address_data")
    private AddressData address_data;
    @Expose
    @SerializedName("error_messages")
    private ArrayList<ErrorMessages> errorMessages;
    /**
     * Stays 0 when success_flag is absent.
     */
    @Expose
    @SerializedName("success_flag")
    private int success_flag;
    /**
     * Named warning_messages here, so its accessors are getWarning_messages and
     * setWarning_messages, unlike the getWarningMessages used by DeleteModel and
     * AddressDetailsModel; code reading several of these replies must call each by its own name.
     */
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warning_messages;

    public AddressData getAddress_data() {
        return address_data;
    }

    public void setAddress_data(AddressData address_data) {
        this.address_data = address_data;
    }

    public ArrayList<ErrorMessages> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        this.errorMessages = errorMessages;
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
}
