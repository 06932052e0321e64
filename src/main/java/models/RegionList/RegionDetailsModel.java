/*
 * Holds a reply carrying one AddressDetails object plus Gson-mapped warning and error lists and a
 * success flag. The Java field names match the JSON keys exactly.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class RegionDetailsModel {
    /**
     * Null when address_details is missing or null in the JSON, so check it before reading through
     * it.
     */
    @SerializedName("address_details")
    @Expose
    private AddressDetails address_details;
    /**
     * Both message lists are null rather than empty when their key is absent; a JSON [] gives an
     * empty list.
     */
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warning_messages;
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> error_messages;
    /**
     * Left at 0 when the reply has no success_flag.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    public AddressDetails getAddress_details() {
        return address_details;
    }

    public void setAddress_details(AddressDetails address_details) {
        this.address_details = address_details;
    }

    public ArrayList<WarningMessages> getWarning_messages() {
        return warning_messages;
    }

    public void setWarning_messages(ArrayList<WarningMessages> warning_messages) {
        this.warning_messages = warning_messages;
    }

    public ArrayList<ErrorMessages> getError_messages() {
        return error_messages;
    }

    public void setError_messages(ArrayList<ErrorMessages> error_messages) {
        this.error_messages = error_messages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
