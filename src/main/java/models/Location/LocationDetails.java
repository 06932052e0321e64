/*
 * Carries one location record from JSON: source, destination and current coordinates, the time of
 * the last location update, and an array of earlier points as LocationHistory entries. All
 * coordinates and the update time are kept as strings exactly as received, so callers must parse
 * them before any arithmetic. None of the accessors converts or checks a value.
 */
package models.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationDetails {
    /**
     * Latitude and longitude of each point sit in separate fields, so a caller pairs
     * destination_lat with destination_lng, current_lat with current_lng and source_lat with
     * source_lng.
     */
    @Expose
    @SerializedName("destination_lng")
    private String destination_lng;
    @Expose
    @SerializedName("current_lng")
    private String current_lng;
    @Expose
    @SerializedName("source_lng")
    private String source_lng;
    @Expose
    @SerializedName("destination_lat")
    private String destination_lat;
    @Expose
    @SerializedName("last_loc_update")
    private String last_loc_update;
    @Expose
    @SerializedName("current_lat")
    private String current_lat;
    @Expose
    @SerializedName("source_lat")
    private String source_lat;
    /**
     * An array rather than a list; it is null, not empty, when location_history is missing, and
     * the getter returns this same array, so changing its elements changes this object.
     */
    @Expose
    @SerializedName("location_history")
    private LocationHistory[] location_history;

    public LocationHistory[] getLocation_history() {
        return location_history;
    }

    public void setLocation_history(LocationHistory[] location_history) {
        this.location_history = location_history;
    }

    public String getCurrent_lat() {
        return current_lat;
    }

    public void setCurrent_lat(String current_lat) {
        this.current_lat = current_lat;
    }

    public String getSource_lat() {
        return source_lat;
    }

    public void setSource_lat(String source_lat) {
        this.source_lat = source_lat;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getLast_loc_update() {
        return last_loc_update;
    }

    public void setLast_loc_update(String last_loc_update) {
        this.last_loc_update = last_loc_update;
    }

    public String getCurrent_lng() {
        return current_lng;
    }

    public void setCurrent_lng(String current_lng) {
        this.current_lng = current_lng;
    }

    public String getSource_lng() {
        return source_lng;
    }

    public void setSource_lng(String source_lng) {
        this.source_lng = source_lng;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }
}
