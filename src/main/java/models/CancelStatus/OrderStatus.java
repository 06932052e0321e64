package models.CancelStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries the order_status object from a cancel reply: a status string plus two last-updated
 * values that Gson fills directly from the matching JSON keys.
 */
public class OrderStatus {


    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Because the type is double[], the JSON value under last_updated_ms must be an array of
     * numbers. If the key is absent, the field is null, not an empty array.
     */
    @Expose
    @SerializedName("last_updated_ms")
    private double[] last_updated_ms;

    @Expose
    @SerializedName("last_updated")
    private String last_updated;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double[] getLast_updated_ms() {
        return last_updated_ms;
    }

    public void setLast_updated_ms(double[] last_updated_ms) {
        this.last_updated_ms = last_updated_ms;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }


}
