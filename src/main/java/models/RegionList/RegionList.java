/*
 * Holds one region entry, the element type of RegionListModel's region_list. Each of its ten
 * fields is a String, id and the coordinates included, mapped to a snake_case key and given a
 * getter and a setter.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionList {
    @SerializedName("north_east_lat")

    @Expose
    private String north_east_lat;
    @SerializedName("region_name")

    @Expose
    private String region_name;
    @SerializedName("region_city")

    @Expose
    private String region_city;

    @SerializedName("south_west_lng")
    @Expose
    private String south_west_lng;

    /**
     * id is text here, while RegionData keeps region_id as an int. Matching the two needs a
     * conversion on one side: "7" equals Integer.toString(7), but "07" does not.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Gson matches fields by key, so the scattered declaration order of the corner fields does not
     * affect parsing.
     */
    @SerializedName("south_west_lat")
    @Expose
    private String south_west_lat;
    @SerializedName("north_east_lng")
    @Expose
    private String north_east_lng;
    /**
     * lat and lng are text, as in RegionBody, and must be parsed before numeric use; a missing key
     * leaves null.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("region_state")
    @Expose
    private String region_state;
    @SerializedName("lng")
    @Expose
    private String lng;

    public String getNorth_east_lat() {
        return north_east_lat;
    }

    public void setNorth_east_lat(String north_east_lat) {
        this.north_east_lat = north_east_lat;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_city() {
        return region_city;
    }

    public void setRegion_city(String region_city) {
        this.region_city = region_city;
    }

    public String getSouth_west_lng() {
        return south_west_lng;
    }

    public void setSouth_west_lng(String south_west_lng) {
        this.south_west_lng = south_west_lng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSouth_west_lat() {
        return south_west_lat;
    }

    public void setSouth_west_lat(String south_west_lat) {
        this.south_west_lat = south_west_lat;
    }

    public String getNorth_east_lng() {
        return north_east_lng;
    }

    public void setNorth_east_lng(String north_east_lng) {
        this.north_east_lng = north_east_lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getRegion_state() {
        return region_state;
    }

    public void setRegion_state(String region_state) {
        this.region_state = region_state;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
