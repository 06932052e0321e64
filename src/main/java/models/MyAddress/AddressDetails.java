/*
 * Gson model for one saved address in an address-details reply. Every field, even the id,
 * coordinates and default flag, is a String filled from the JSON key in its SerializedName, so a
 * caller parses what it needs and checks for null, which is what a missing key leaves. Expose
 * keeps the fields in Gson instances that exclude unannotated fields.
 */
package models.MyAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * address_details of an address-details reply.
 */
public class AddressDetails {

    /**
     * Text, not a number, so it must be compared with equals rather than ==, and parsed if it is
     * sent on as an integer.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("address_title")
    @Expose
    private String address_title;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    /**
     * Latitude arrives as text; parse it with Double.parseDouble before placing a map marker, and
     * catch NumberFormatException for empty or malformed values.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    /**
     * Longitude, handled exactly like lat; the two must be parsed together for a usable position.
     */
    @SerializedName("lng")
    @Expose
    private String lng;

    /**
     * The city value as the server sends it; city_name below holds the readable name, so the two
     * need not match in form.
     */
    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("city_name")
    @Expose
    private String city_name;

    /**
     * Kept apart from region_name in the same way: the id part is for lookups and the name part
     * for display.
     */
    @SerializedName("region_id")
    @Expose
    private String region_id;

    @SerializedName("region_name")
    @Expose
    private String region_name;

    /**
     * The coordinator fields describe who is reached at this address, alongside phone and
     * mobile_no.
     */
    @SerializedName("coordinator_company_name")
    @Expose
    private String coordinator_company_name;

    @SerializedName("coordinator_person_name")
    @Expose
    private String coordinator_person_name;

    /**
     * A flag carried as text: test it by comparing the string, since it is never parsed into a
     * boolean here.
     */
    @SerializedName("is_default_address")
    @Expose
    private String is_default_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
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

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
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
}
