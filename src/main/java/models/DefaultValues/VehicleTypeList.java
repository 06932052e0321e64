/*
 * Holds one plain string per vehicle type under the five keys khavar, treili, tak, joft and
 * minikhavar. VehicleDimensions and VehicleOption use the same keys for nested objects, but here
 * each value is a string. A key missing from the payload leaves its field null. The accessors only
 * read and write the fields, with no checks.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleTypeList {

    @Expose
    @SerializedName("khavar")
    private String khavar;

    @SerializedName("treili")
    @Expose
    private String treili;

    @SerializedName("tak")
    @Expose
    private String tak;

    @SerializedName("joft")
    @Expose
    private String joft;

    @SerializedName("minikhavar")
    @Expose
    private String minikhavar;

    public String getMinikhavar() {
        return minikhavar;
    }

    public void setMinikhavar(String minikhavar) {
        this.minikhavar = minikhavar;
    }

    public String getJoft() {
        return joft;
    }

    public void setJoft(String joft) {
        this.joft = joft;
    }

    public String getKhavar() {
        return khavar;
    }

    public void setKhavar(String khavar) {
        this.khavar = khavar;
    }

    public String getTreili() {
        return treili;
    }

    public void setTreili(String treili) {
        this.treili = treili;
    }

    public String getTak() {
        return tak;
    }

    public void setTak(String tak) {
        this.tak = tak;
    }
}
