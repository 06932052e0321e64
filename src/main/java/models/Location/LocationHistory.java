/*
 * Holds one past point as three strings read from lat, lng and time_stamp. Nothing parses them, so
 * a blank or non-numeric value passes through unchanged, and any conversion happens in the caller.
 */
package models.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationHistory {
    @Expose
    @SerializedName("lng")
    private String lng;
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("time_stamp")
    private String time_stamp;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
