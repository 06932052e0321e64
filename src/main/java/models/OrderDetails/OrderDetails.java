/*
 * Gson model for the full details of one order: source and destination, dispatch time, load,
 * vehicle and paperwork options. Most values are strings filled from the JSON keys in their
 * SerializedName, while the three dimensions are boxed Integers, so any missing key, text or
 * number, leaves null. Expose keeps each field in Gson instances that exclude unannotated fields.
 */
package models.OrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * order_details of an order-details reply. dispatch_date is "Y-M-D", load_value a whole number as text.
 */
public class OrderDetails {

    /**
     * The source side is held as two parts, the street address and the city, and the destination
     * fields below mirror them.
     */
    @SerializedName("source_address")
    @Expose
    private String sourceAddress;

    @SerializedName("source_city")
    @Expose
    private String sourceCity;

    /**
     * The date arrives as one string; split it on "-" to get year, month and day as text, then
     * parse each part before any date arithmetic.
     */
    @SerializedName("dispatch_date")
    @Expose
    private String dispatchDate;

    /**
     * The hour is text too and is not combined with dispatch_date here.
     */
    @SerializedName("dispatch_hour")
    @Expose
    private String dispatchHour;

    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;

    @SerializedName("destination_city")
    @Expose
    private String destinationCity;

    /**
     * The load type arrives as text; the packaging field next to it carries its readable Farsi
     * label.
     */
    @SerializedName("load_type")
    @Expose
    private String loadType;

    /**
     * Ready for display as sent; nothing here translates or maps it.
     */
    @SerializedName("packaging_type_farsi")
    @Expose
    private String packagingTypeFarsi;

    /**
     * Weight is a string while the dimensions are Integers, so it must be parsed before it can be
     * compared with them or used in sums.
     */
    @SerializedName("weight")
    @Expose
    private String weight;

    /**
     * A boxed Integer: null when the key is missing, and unboxing that null into an int throws
     * NullPointerException, so check it first.
     */
    @SerializedName("length")
    @Expose
    private Integer length;

    /**
     * Boxed like length, with the same null rule before unboxing.
     */
    @SerializedName("width")
    @Expose
    private Integer width;

    /**
     * Boxed like length and width; all three can be null independently.
     */
    @SerializedName("height")
    @Expose
    private Integer height;

    /**
     * The vehicle type and its options arrive as Farsi display text, not as codes.
     */
    @SerializedName("vehicle_type_farsi")
    @Expose
    private String vehicleTypeFarsi;

    @SerializedName("vehicle_options_farsi")
    @Expose
    private String vehicleOptionsFarsi;

    /**
     * The suspension type keeps the snake-case field name of the JSON key, unlike its camel-case
     * neighbours.
     */
    @SerializedName("vehicle_suspension_type")
    @Expose
    private String vehicle_suspension_type;

    /**
     * A whole number as text: parse it with Long.parseLong rather than Integer.parseInt if it can
     * exceed 2147483647, and handle null.
     */
    @SerializedName("load_value")
    @Expose
    private String loadValue;

    /**
     * The bill-of-lading options text as the server sends it.
     */
    @SerializedName("baarnameh_options")
    @Expose
    private String baarnamehOptions;

    /**
     * Named in snake case like the JSON key; the getter and setter keep that spelling.
     */
    @SerializedName("unload_option")
    @Expose
    private String unload_option;

    @SerializedName("description")
    @Expose
    private String description;

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public void setSourceCity(String sourceCity) {
        this.sourceCity = sourceCity;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getDispatchHour() {
        return dispatchHour;
    }

    public void setDispatchHour(String dispatchHour) {
        this.dispatchHour = dispatchHour;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getPackagingTypeFarsi() {
        return packagingTypeFarsi;
    }

    public void setPackagingTypeFarsi(String packagingTypeFarsi) {
        this.packagingTypeFarsi = packagingTypeFarsi;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getVehicleTypeFarsi() {
        return vehicleTypeFarsi;
    }

    public void setVehicleTypeFarsi(String vehicleTypeFarsi) {
        this.vehicleTypeFarsi = vehicleTypeFarsi;
    }

    public String getVehicleOptionsFarsi() {
        return vehicleOptionsFarsi;
    }

    public void setVehicleOptionsFarsi(String vehicleOptionsFarsi) {
        this.vehicleOptionsFarsi = vehicleOptionsFarsi;
    }

    public String getVehicle_suspension_type() {
        return vehicle_suspension_type;
    }

    public void setVehicle_suspension_type(String vehicle_suspension_type) {
        this.vehicle_suspension_type = vehicle_suspension_type;
    }

    public String getLoadValue() {
        return loadValue;
    }

    public void setLoadValue(String loadValue) {
        this.loadValue = loadValue;
    }

    public String getBaarnamehOptions() {
        return baarnamehOptions;
    }

    public void setBaarnamehOptions(String baarnamehOptions) {
        this.baarnamehOptions = baarnamehOptions;
    }

    public String getUnload_option() {
        return unload_option;
    }

    public void setUnload_option(String unload_option) {
        this.unload_option = unload_option;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
