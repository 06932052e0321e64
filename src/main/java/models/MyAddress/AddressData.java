/*
 * Holds one address as Gson reads it: title, free-text address, phone and mobile numbers, region
 * and record ids, who added it and in which role, a selected marker and coordinates. Unlike
 * AddressList, the coordinates here are doubles and the region id is an int, so a value from one
 * class cannot be copied into the other without converting it. Accessors only read or write a
 * single field.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressData {
    @Expose
    @SerializedName("region_id")
    private int region_id;
    @Expose
    @SerializedName("address_title")
    private String address_title;
    @Expose
    @SerializedName("who_added_role")
    private String who_added_role;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("mobile_no")
    private String mobile_no;
    /**
     * An int, not a boolean; a missing key leaves it 0.
     */
    @Expose
    @SerializedName("is_selected_address")
    private int is_selected_address;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Both coordinates default to 0.0 when their keys are missing, and 0.0 is itself a valid
     * point, so absence cannot be detected from the value alone.
     */
    @Expose
    @SerializedName("address_lng")
    private double address_lng;
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Typed as a double while id and region_id are ints; putting it into an int needs an explicit
     * cast, which drops any fraction.
     */
    @Expose
    @SerializedName("who_added_id")
    private double who_added_id;
    @Expose
    @SerializedName("address_lat")
    private double address_lat;

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public double getAddress_lng() {
        return address_lng;
    }

    public void setAddress_lng(double address_lng) {
        this.address_lng = address_lng;
    }

    public String getWho_added_role() {
        return who_added_role;
    }

    public void setWho_added_role(String who_added_role) {
        this.who_added_role = who_added_role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public int getIs_selected_address() {
        return is_selected_address;
    }

    public void setIs_selected_address(int is_selected_address) {
        this.is_selected_address = is_selected_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getWho_added_id() {
        return who_added_id;
    }

    public void setWho_added_id(double who_added_id) {
        this.who_added_id = who_added_id;
    }

    public double getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lat(double address_lat) {
        this.address_lat = address_lat;
    }
}
