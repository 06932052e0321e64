/*
 * Holds the parsed reply that supplies default choices. Gson reads three vehicle-type objects, a
 * packaging_types object, a warning list and a success flag, each bound by its @SerializedName
 * key. Unlike the order replies, it has no error_messages field, and Gson ignores JSON keys that
 * have no matching field by default, so any errors in this reply are dropped. A nested object left
 * out of the reply stays null, so check each getter's result before reading the fields inside it.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import models.Fault.WarningMessages;

public class DefaultValueModel {

    /**
     * Bound to the vehicle_types_options key and parsed into VehicleOption. Whatever shape that
     * type declares is the shape the JSON object under this key must have.
     */
    @Expose
    @SerializedName("vehicle_types_options")
    private VehicleOption vehicle_types_options;

    @Expose
    @SerializedName("vehicle_types_dimensions")
    private VehicleDimensions vehicle_types_dimensions;


    /**
     * A separate key from vehicle_types_options and vehicle_types_dimensions. Each of the three is
     * parsed on its own, and one can be present while another is missing.
     */
    @Expose
    @SerializedName("vehicle_types_list")
    private VehicleTypeList vehicle_types_list;

    @Expose
    @SerializedName("warning_messages")
    private ArrayList<WarningMessages> warning_messages;

    /**
     * Defaults to 0 when success_flag is missing. A JSON value that is not a whole number makes
     * Gson fail the whole parse.
     */
    @Expose
    @SerializedName("success_flag")
    private int success_flag;

    /**
     * Parsed into PackagingType, whose fields are flat strings keyed by name.
     */
    @Expose
    @SerializedName("packaging_types")
    private PackagingType packaging_types;


    /**
     * The getters and setters use the snake_case field names instead of camelCase. Code that calls
     * them by name depends on this spelling.
     */
    public PackagingType getPackaging_types() {
        return packaging_types;
    }

    public void setPackaging_types(PackagingType packaging_types) {
        this.packaging_types = packaging_types;
    }

    public VehicleOption getVehicle_types_options() {
        return vehicle_types_options;
    }

    public void setVehicle_types_options(VehicleOption vehicle_types_options) {
        this.vehicle_types_options = vehicle_types_options;
    }

    public VehicleTypeList getVehicle_types_list() {
        return vehicle_types_list;
    }

    public void setVehicle_types_list(VehicleTypeList vehicle_types_list) {
        this.vehicle_types_list = vehicle_types_list;
    }

    public VehicleDimensions getVehicle_types_dimensions() {
        return vehicle_types_dimensions;
    }

    public void setVehicle_types_dimensions(VehicleDimensions vehicle_types_dimensions) {
        this.vehicle_types_dimensions = vehicle_types_dimensions;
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
