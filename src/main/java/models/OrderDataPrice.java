/*
 * Maps a Gson price response: predicted, minimum and maximum acceptable prices as longs, plus a
 * tracking code string, each with a getter and a setter.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDataPrice {

    /**
     * A primitive long defaults to 0 when its key is missing, so a price of 0 cannot be told apart
     * from a missing one.
     */
    @SerializedName("predicted_price")
    @Expose
    private long predicted_price;

    @SerializedName("min_acceptable_price")
    @Expose
    private long min_acceptable_price;

    /**
     * The setters store values as given, and nothing here checks that min_acceptable_price ≤
     * predicted_price ≤ max_acceptable_price.
     */
    @SerializedName("max_acceptable_price")
    @Expose
    private long max_acceptable_price;

    @SerializedName("tracking_code")
    @Expose
    private String tracking_code ;



    public long getPredicted_price() {
        return predicted_price;
    }

    public void setPredicted_price(long predicted_price) {
        this.predicted_price = predicted_price;
    }

    public long getMin_acceptable_price() {
        return min_acceptable_price;
    }

    public void setMin_acceptable_price(long min_acceptable_price) {
        this.min_acceptable_price = min_acceptable_price;
    }

    public long getMax_acceptable_price() {
        return max_acceptable_price;
    }

    public void setMax_acceptable_price(long max_acceptable_price) {
        this.max_acceptable_price = max_acceptable_price;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }


}
