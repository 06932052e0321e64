/*
 * Gson model for the two codes of an add-order reply. Each field is filled from the JSON key in
 * its SerializedName, and Expose keeps it in Gson instances that exclude fields lacking the
 * annotation; a missing key leaves null.
 */
package models.AddOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * order_data of an add-order reply.
 */
public class UserDataAddOrder {

    @SerializedName("order_code")
    @Expose
    private String order_code;

    @SerializedName("tracking_code")
    @Expose
    private String tracking_code;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }
}
