/*
 * Wraps a reply whose address_details object becomes an AddressDetails, next to warning messages,
 * error messages and an integer success flag.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class AddressDetailsModel {
    @Expose
    @SerializedName("address_details")
    private AddressDetails address_details;
    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warningMessages;
    /**
     * Left at 0 when the key is missing.
     */
    @Expose
    @SerializedName("success_flag")
    private int success_flag;
    /**
     * The field shares its name with the ErrorMessages type; in the ArrayList type argument Java
     * still resolves the name as the type. The setter can assign without this. because its
     * parameter differs in case.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> ErrorMessages;

    public AddressDetails getAddress_details() {
        return address_details;
    }

    public void setAddress_details(AddressDetails address_details) {
        this.address_details = address_details;
    }

    public ArrayList<WarningMessages> getWarningMessages() {
        return warningMessages;
    }

    public void setWarningMessages(ArrayList<WarningMessages> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public ArrayList<ErrorMessages> getErrorMessages() {
        return ErrorMessages;
    }

    public void setErrorMessages(ArrayList<ErrorMessages> errorMessages) {
        ErrorMessages = errorMessages;
    }

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }
}
