/*
 * Holds one address record as Gson reads it, mixing text fields with numeric ones: id and the two
 * address coordinates are doubles, while is_selected_address, who_added_id and region_id are ints.
 * A numeric key missing from the JSON leaves its field at 0, and a missing text key leaves null.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionData {
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * id is a double, so an id of 42 in the JSON reads back as 42.0, and Gson writes it out again
     * as 42.0. Comparing it with the int region_id widens that int to a double.
     */
    @SerializedName("id")
    @Expose
    private double id;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    /**
     * Unlike the text lat and lng in RegionBody, these are already numbers. A missing key yields
     * 0.0, which is a valid coordinate, so absence cannot be told apart from a real 0.0 here.
     */
    @SerializedName("address_lat")
    @Expose
    private double address_lat;

    @SerializedName("address_lng")
    @Expose
    private double address_lng;

    @SerializedName("address_title")
    @Expose
    private String address_title;

    /**
     * For this and the other int fields, Gson throws an exception on a fractional JSON number such
     * as 1.5, whereas the double fields accept it.
     */
    @SerializedName("is_selected_address")
    @Expose
    private int is_selected_address;

    @SerializedName("who_added_role")
    @Expose
    private String who_added_role;

    @SerializedName("who_added_id")
    @Expose
    private int who_added_id;

    @SerializedName("region_id")
    @Expose
    private int region_id;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_selected_address() {
        return is_selected_address;
    }

    public void setIs_selected_address(int is_selected_address) {
        this.is_selected_address = is_selected_address;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lat(double address_lat) {
        this.address_lat = address_lat;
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

    public int getWho_added_id() {
        return who_added_id;
    }

    public void setWho_added_id(int who_added_id) {
        this.who_added_id = who_added_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }


    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }
}
