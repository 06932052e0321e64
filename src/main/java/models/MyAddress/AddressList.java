/*
 * Describes one entry of an address list as received: title, free-text address and city, phone and
 * mobile numbers, region, coordinates, who added it and in which role, coordinator person and
 * company names, and two int markers for selected and default. Every identifier except id, and
 * every coordinate, is a String here, unlike AddressData, where the same keys hold numbers.
 * Converting between the two classes therefore needs parsing. Missing keys leave strings null and
 * ints 0.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressList {
    /**
     * Kept as a String, though AddressData stores region_id as an int; comparing the two needs
     * Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException on a null or
     * non-numeric value.
     */
    @Expose
    @SerializedName("region_id")
    private String region_id;
    @Expose
    @SerializedName("address_title")
    private String address_title;
    @Expose
    @SerializedName("city_name")
    private String city_name;
    @Expose
    @SerializedName("who_added_role")
    private String who_added_role;
    @Expose
    @SerializedName("who_added_id")
    private String who_added_id;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("mobile_no")
    private String mobile_no;
    /**
     * One of two separate int markers, with is_default_address, read from different keys; nothing
     * here keeps them consistent, so an entry may have one set without the other.
     */
    @Expose
    @SerializedName("is_selected_address")
    private int is_selected_address;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Coordinates are named lat and lng here, not address_lat and address_lng as in AddressData,
     * and they arrive as strings, so Double.parseDouble is needed before any distance math.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lng")
    private String lng;
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Either coordinator name is null when its key is missing.
     */
    @Expose
    @SerializedName("coordinator_person_name")
    private String coordinator_person_name;
    @Expose
    @SerializedName("coordinator_company_name")
    private String coordinator_company_name;
    @SerializedName("is_default_address")
    @Expose
    private int is_default_address;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWho_added_role() {
        return who_added_role;
    }

    public void setWho_added_role(String who_added_role) {
        this.who_added_role = who_added_role;
    }

    public String getWho_added_id() {
        return who_added_id;
    }

    public void setWho_added_id(String who_added_id) {
        this.who_added_id = who_added_id;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoordinator_person_name() {
        return coordinator_person_name;
    }

    public void setCoordinator_person_name(String coordinator_person_name) {
        this.coordinator_person_name = coordinator_person_name;
    }

    public String getCoordinator_company_name() {
        return coordinator_company_name;
    }

    public void setCoordinator_company_name(String coordinator_company_name) {
        this.coordinator_company_name = coordinator_company_name;
    }

    public int getIs_default_address() {
        return is_default_address;
    }

    public void setIs_default_address(int is_default_address) {
        this.is_default_address = is_default_address;
    }
}
