/*
 * Holds a reply listing regions, where Gson reads region_list into RegionList entries in their
 * JSON order, next to warning and error lists and a success flag.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class RegionListModel {
    /**
     * Null, not an empty list, when the key is missing or null, so iterate only after a null
     * check; an empty JSON array gives an empty list.
     */
    @SerializedName("region_list")
    @Expose
    private ArrayList<RegionList> region_list;
    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warning_messages;
    /**
     * Left at 0 when the reply has no success_flag.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;
    /**
     * Like warning_messages, this list is null rather than empty when its key is absent.
     */
    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> error_messages;

    public ArrayList<RegionList> getRegion_list() {
        return region_list;
    }

    public void setRegion_list(ArrayList<RegionList> region_list) {
        this.region_list = region_list;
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

    public ArrayList<ErrorMessages> getError_messages() {
        return error_messages;
    }

    public void setError_messages(ArrayList<ErrorMessages> error_messages) {
        this.error_messages = error_messages;
    }
}
