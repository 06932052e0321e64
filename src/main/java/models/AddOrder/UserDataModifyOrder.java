/*
 * Gson model for the price and tracking code of a modify-order reply, each filled from the JSON
 * key in its SerializedName.
 */
package models.AddOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * order_data of a modify-order reply; price is a number as text.
 */
public class UserDataModifyOrder {

    /**
     * Kept as text, so a caller doing arithmetic must parse it and deal with null or non-numeric
     * values first.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("tracking_code")
    @Expose
    private String tracking_code;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }
}
