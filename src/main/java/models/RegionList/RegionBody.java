/*
 * Carries address and region data as twenty String fields, each bound by @SerializedName to a
 * snake_case JSON key, with one getter and one setter for each. Every value is kept as text,
 * coordinates and flags included, so anything numeric must be parsed by whoever reads it, and bad
 * numeric text only shows up there. When Gson writes this object with default settings, null
 * fields are left out, so only the values that were set reach the output. When reading, a key
 * absent from the input leaves its field null.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionBody {
    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    /**
     * lat and lng are text. Gson reads a JSON number into a String field as its digits, so both
     * 24.5 and "24.5" arrive as "24.5", but any arithmetic or range test needs a parse first.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    @SerializedName("address_title")
    @Expose
    private String address_title;

    /**
     * is_selected_address, region_selected and is_default_address are Strings, so any test on them
     * is a string comparison, in which "1" and "01" are unequal.
     */
    @SerializedName("is_selected_address")
    @Expose
    private String is_selected_address;
    @SerializedName("coordinator_company_name")
    @Expose
    private String coordinator_company_name;
    @SerializedName("coordinator_person_name")
    @Expose
    private String coordinator_person_name;
    /**
     * region_id is a String here, while RegionData holds region_id as an int, so moving a value
     * between the two classes needs an explicit conversion such as Integer.toString or
     * Integer.parseInt.
     */
    @SerializedName("region_id")
    @Expose
    private String region_id;
    @SerializedName("region_selected")
    @Expose
    private String region_selected;
    @SerializedName("is_default_address")
    @Expose
    private String is_default_address;

    /**
     * The four north_east and south_west values are stored and returned exactly as given. Nothing
     * checks that they parse, fall in range, or that one corner lies beyond the other.
     */
    @SerializedName("north_east_lat")
    @Expose
    private String north_east_lat;
    @SerializedName("north_east_lng")
    @Expose
    private String north_east_lng;
    @SerializedName("south_west_lat")
    @Expose
    private String south_west_lat;
    @SerializedName("south_west_lng")
    @Expose
    private String south_west_lng;
    /**
     * region_lat/region_lng and lat_base_region/lng_base_region are separate keys from lat/lng.
     * Each pair is set and read only through its own accessors, and nothing in the class keeps the
     * pairs in step.
     */
    @SerializedName("region_lat")
    @Expose
    private String region_lat;
    @SerializedName("region_lng")
    @Expose
    private String region_lng;
    @SerializedName("lat_base_region")
    @Expose
    private String lat_base_region;
    @SerializedName("lng_base_region")
    @Expose
    private String lng_base_region;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * The region_lat and region_lng accessors sit between getLng and setLng. Member order has no
     * effect on Gson, which maps each field by its annotation.
     */
    public String getRegion_lat() {
        return region_lat;
    }

    public void setRegion_lat(String region_lat) {
        this.region_lat = region_lat;
    }

    public String getRegion_lng() {
        return region_lng;
    }

    public void setRegion_lng(String region_lng) {
        this.region_lng = region_lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getIs_selected_address() {
        return is_selected_address;
    }

    public void setIs_selected_address(String is_selected_address) {
        this.is_selected_address = is_selected_address;
    }

    public String getCoordinator_company_name() {
        return coordinator_company_name;
    }

    public void setCoordinator_company_name(String coordinator_company_name) {
        this.coordinator_company_name = coordinator_company_name;
    }

    public String getCoordinator_person_name() {
        return coordinator_person_name;
    }

    public void setCoordinator_person_name(String coordinator_person_name) {
        this.coordinator_person_name = coordinator_person_name;
    }

    public String getIs_default_address() {
        return is_default_address;
    }

    public void setIs_default_address(String is_default_address) {
        this.is_default_address = is_default_address;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_selected() {
        return region_selected;
    }

    public void setRegion_selected(String region_selected) {
        this.region_selected = region_selected;
    }

    public String getNorth_east_lat() {
        return north_east_lat;
    }

    public void setNorth_east_lat(String north_east_lat) {
        this.north_east_lat = north_east_lat;
    }

    public String getNorth_east_lng() {
        return north_east_lng;
    }

    public void setNorth_east_lng(String north_east_lng) {
        this.north_east_lng = north_east_lng;
    }

    public String getSouth_west_lat() {
        return south_west_lat;
    }

    public void setSouth_west_lat(String south_west_lat) {
        this.south_west_lat = south_west_lat;
    }

    public String getSouth_west_lng() {
        return south_west_lng;
    }

    public void setSouth_west_lng(String south_west_lng) {
        this.south_west_lng = south_west_lng;
    }

    public String getLat_base_region() {
        return lat_base_region;
    }

    public void setLat_base_region(String lat_base_region) {
        this.lat_base_region = lat_base_region;
    }

    public String getLng_base_region() {
        return lng_base_region;
    }

    public void setLng_base_region(String lng_base_region) {
        this.lng_base_region = lng_base_region;
    }
}
