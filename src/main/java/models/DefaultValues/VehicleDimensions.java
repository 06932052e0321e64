/*
 * Groups one VehicleDimensions_Options object per vehicle type. It uses the same five keys,
 * khavar, treili, tak, joft and minikhavar, that VehicleOption and VehicleTypeList use. Gson
 * builds each nested object from the JSON value under its key. An absent key leaves that member
 * null, so callers should check before reading its contents. Setters replace the whole nested
 * object.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDimensions {

    /**
     * The order of the annotations (Expose first here, SerializedName first below) has no effect
     * on binding.
     */
    @Expose
    @SerializedName("khavar")
    private VehicleDimensions_Options khavar;

    @SerializedName("treili")
    @Expose
    private VehicleDimensions_Options treili;

    @SerializedName("tak")
    @Expose
    private VehicleDimensions_Options tak;

    @SerializedName("joft")
    @Expose
    private VehicleDimensions_Options joft;

    @SerializedName("minikhavar")
    @Expose
    private VehicleDimensions_Options minikhavar;

    public VehicleDimensions_Options getMinikhavar() {
        return minikhavar;
    }

    public void setMinikhavar(VehicleDimensions_Options minikhavar) {
        this.minikhavar = minikhavar;
    }

    public VehicleDimensions_Options getJoft() {
        return joft;
    }

    public void setJoft(VehicleDimensions_Options joft) {
        this.joft = joft;
    }

    public VehicleDimensions_Options getKhavar() {
        return khavar;
    }

    public void setKhavar(VehicleDimensions_Options khavar) {
        this.khavar = khavar;
    }

    public VehicleDimensions_Options getTreili() {
        return treili;
    }

    public void setTreili(VehicleDimensions_Options treili) {
        this.treili = treili;
    }

    public VehicleDimensions_Options getTak() {
        return tak;
    }

    public void setTak(VehicleDimensions_Options tak) {
        this.tak = tak;
    }
}
