/*
 * Holds a reply carrying one RegionData record, filled by Gson next to warning and error lists and
 * a success flag.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class RegionModel {
    /**
     * The Java name is camelCase while the key is error_messages. The annotation, not the field
     * name, decides which key fills it: renaming the field leaves parsing unchanged, but editing
     * the annotation string changes the key read.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;
    /**
     * Null when region_data is absent, so check it before calling its getters.
     */
    @SerializedName("region_data")
    @Expose
    private RegionData region_data ;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warning_messages;
    /**
     * Left at 0 when the reply has no success_flag.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;


    public RegionData getRegion_data() {
        return region_data;
    }

    public void setRegion_data(RegionData region_data) {
        this.region_data = region_data;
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
