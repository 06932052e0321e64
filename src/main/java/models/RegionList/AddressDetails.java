/*
 * Gson model for the region-details reply's address block; only the city key is mapped, and other
 * keys are ignored.
 */
package models.RegionList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * address_details of a region-details reply.
 */
public class AddressDetails {

    @SerializedName("city")
    @Expose
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
