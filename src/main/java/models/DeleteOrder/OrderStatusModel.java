/*
 * Gson model for the status block of a delete reply, each field filled from the JSON key in its
 * SerializedName.
 */
package models.DeleteOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * order_status of a delete reply; last_updated_ms is a JSON array.
 */
public class OrderStatusModel {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Gson reads the JSON array element by element into this double array; an absent key leaves it
     * null, so check before indexing or taking its length.
     */
    @SerializedName("last_updated_ms")
    @Expose
    private double[] last_updated_ms;

    /**
     * The text form of the update time, kept separately from the numeric array above.
     */
    @SerializedName("last_updated")
    @Expose
    private String last_updated;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the array itself, so a caller changing its elements changes this object too.
     */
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
