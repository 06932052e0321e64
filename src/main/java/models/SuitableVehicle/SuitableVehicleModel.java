/*
 * Reply of a suitable-vehicle lookup: vehicle options, a TruckTypes object of four string entries,
 * error and warning lists, and an integer success flag. Gson fills each field by key, and the
 * plain accessors return the values. The warning list's accessors keep the snake-case name, unlike
 * most other models here.
 */
package models.SuitableVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.DefaultValues.VehicleOption;
import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;

public class SuitableVehicleModel {

    @SerializedName("vehicle_options")
    @Expose
    private VehicleOption vehicle_options;


    /**
     * TruckTypes holds one plain string per key. VehicleModels, which nests a KhavarModel under
     * khavar, is not used by this class.
     */
    @SerializedName("truck_types")
    @Expose
    private TruckTypes truck_types;


    @SerializedName("error_messages")
    @Expose
    private ArrayList<ErrorMessages> errorMessages;


    @SerializedName("warning_messages")
    @Expose
    private ArrayList<WarningMessages> warning_messages;


    /**
     * 0 when the reply omits the key.
     */
    @SerializedName("success_flag")
    @Expose
    private int success_flag;

    public int getSuccess_flag() {
        return success_flag;
    }

    public void setSuccess_flag(int success_flag) {
        this.success_flag = success_flag;
    }

    public VehicleOption getVehicle_options() {
        return vehicle_options;
    }

    public void setVehicle_options(VehicleOption vehicle_options) {
        this.vehicle_options = vehicle_options;
    }

    public TruckTypes getTruck_types() {
        return truck_types;
    }

    public void setTruck_types(TruckTypes truck_types) {
        this.truck_types = truck_types;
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
}
