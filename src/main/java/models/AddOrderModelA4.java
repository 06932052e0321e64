/*
 * Holds two strings that Gson maps from or to the JSON keys "detail" and "tracking_code". Each
 * field stays null until it is set or found in parsed JSON.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddOrderModelA4 {

    @SerializedName("detail")
    @Expose
    private String detail;

    @SerializedName("tracking_code")
    @Expose
    private String tracking_code;

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
