/*
 * Maps an object whose keys are mostly digit strings, plus one named key, onto five string fields,
 * one per key. VehicleModels holds this object under its khavar key. Gson fills the fields, and
 * each accessor passes the value through unchanged.
 */
package models.SuitableVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KhavarModel {
    /**
     * A Java identifier cannot begin with a digit, so each numeric key needs a prefixed field name
     * plus this annotation to bind it. Renaming the field does not change which key it reads.
     */
    @SerializedName("608")
    @Expose
    private String Khavar_608;
    @SerializedName("808")
    @Expose
    private String Khavar_808;
    @SerializedName("813")
    @Expose
    private String Khavar_813;
    @SerializedName("911")
    @Expose
    private String Khavar_911;
    /**
     * Here the key and the field name match, so the annotation only restates the name.
     */
    @SerializedName("minikhavar")
    @Expose
    private String minikhavar;

    /**
     * 
     * @return
     *     The Khavar_608
     */
    public String getKhavar_608() {
        return Khavar_608;
    }

    /**
     * 
     * @param khavar_608
     *     The 608
     */
    public void setKhavar_608(String khavar_608) {
        // The parameter differs from the field only in its first letter's case. Java names are
        // case-sensitive, so this assignment writes the field.
        this.Khavar_608 = khavar_608;
    }

    /**
     * 
     * @return
     *     The Khavar_808
     */
    public String getKhavar_808() {
        return Khavar_808;
    }

    /**
     * 
     * @param khavar_808
     *     The 808
     */
    public void setKhavar_808(String khavar_808) {
        this.Khavar_808 = khavar_808;
    }

    /**
     * 
     * @return
     *     The Khavar_813
     */
    public String getKhavar_813() {
        return Khavar_813;
    }

    /**
     * 
     * @param khavar_813
     *     The 813
     */
    public void setKhavar_813(String khavar_813) {
        this.Khavar_813 = khavar_813;
    }

    /**
     * 
     * @return
     *     The Khavar_911
     */
    public String getKhavar_911() {
        return Khavar_911;
    }

    /**
     * 
     * @param khavar_911
     *     The 911
     */
    public void setKhavar_911(String khavar_911) {
        this.Khavar_911 = khavar_911;
    }

    /**
     * 
     * @return
     *     The minikhavar
     */
    public String getMinikhavar() {
        return minikhavar;
    }

    /**
     * 
     * @param minikhavar
     *     The minikhavar
     */
    public void setMinikhavar(String minikhavar) {
        this.minikhavar = minikhavar;
    }

}
