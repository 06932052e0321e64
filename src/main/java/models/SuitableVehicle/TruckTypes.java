package models.SuitableVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same four keys as VehicleModels, but here all are Strings; a JSON object under any of them makes
 * Gson throw.
 */
public class TruckTypes {
    @SerializedName("joft")
    @Expose
    private String joft;
    /**
     * Only a String here; VehicleModels reads this key as a KhavarModel object.
     */
    @SerializedName("khavar")
    @Expose
    private String khavar;
    @SerializedName("tak")
    @Expose
    private String tak;
    @SerializedName("treili")
    @Expose
    private String treili;

    /**
     *
     * @return
     * The treili
     */
    public String getTreili() {
        return treili;
    }

    /**
     *
     * @param treili
     * The treili
     */
    public void setTreili(String treili) {
        this.treili = treili;
    }

    /**
     *
     * @return
     * The khavar
     */
    public String getKhavar() {
        return khavar;
    }

    /**
     *
     * @param khavar
     * The khavar
     */
    public void setKhavar(String khavar) {
        this.khavar = khavar;
    }

    /**
     *
     * @return
     * The joft
     */
    public String getJoft() {
        return joft;
    }

    /**
     *
     * @param joft
     * The joft
     */
    public void setJoft(String joft) {
        this.joft = joft;
    }

    /**
     *
     * @return
     * The tak
     */
    public String getTak() {
        return tak;
    }

    /**
     *
     * @param tak
     * The tak
     */
    public void setTak(String tak) {
        this.tak = tak;
    }
}
