/*
 * Holds three string entries filled by Gson: two under named keys, and one under the key given in
 * the third annotation. Each getter returns its value unchanged.
 */
package models.SuitableVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuspentionType {
    @SerializedName("baloni")
    @Expose
    private String baloni;
    @SerializedName("fanari")
    @Expose
    private String fanari;

    /**
     * The Java name empty is not the JSON key. Gson reads whatever key this annotation names
     * instead.
     */
    @SerializedName("")
    @Expose
    private String empty;

    /**
     *
     * @return
     * The baloni
     */
    public String getBaloni() {
        return baloni;
    }

    /**
     *
     * @param baloni
     * The baloni
     */
    public void setBaloni(String baloni) {
        this.baloni = baloni;
    }

    /**
     *
     * @return
     * The fanari
     */
    public String getFanari() {
        return fanari;
    }

    /**
     *
     * @param fanari
     * The fanari
     */
    public void setFanari(String fanari) {
        this.fanari = fanari;
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }
}
