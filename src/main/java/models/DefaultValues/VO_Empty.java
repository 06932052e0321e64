/*
 * Binds one string field through the key given in its @SerializedName, and offers a plain getter
 * and setter for it.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Empty {

    @Expose
    @SerializedName("")
    private String empty;

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }
}
