package models.SuitableVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same keys as TruckTypes, except that "khavar" is a nested object while the rest stay Strings.
 */
public class VehicleModels {
    @SerializedName("treili")
    @Expose
    private String treili;
    /**
     * A JSON string here instead of an object makes Gson throw JsonSyntaxException; a missing key
     * leaves null.
     */
    @SerializedName("khavar")
    @Expose
    private KhavarModel khavar;
    @SerializedName("joft")
    @Expose
    private String joft;
    @SerializedName("tak")
    @Expose
    private String tak;

    /**
     * 
     * @return
     *     The treili
     */
    public String getTreili() {
        return treili;
    }

    /**
     * 
     * @param treili
     *     The treili
     */
    public void setTreili(String treili) {
        this.treili = treili;
    }

    /**
     * 
     * @return
     *     The khavar
     */
    public KhavarModel getKhavar() {
        return khavar;
    }

    /**
     * 
     * @param khavar
     *     The khavar
     */
    public void setKhavar(KhavarModel khavar) {
        this.khavar = khavar;
    }

    /**
     * 
     * @return
     *     The joft
     */
    public String getJoft() {
        return joft;
    }

    /**
     * 
     * @param joft
     *     The joft
     */
    public void setJoft(String joft) {
        this.joft = joft;
    }

    /**
     * 
     * @return
     *     The tak
     */
    public String getTak() {
        return tak;
    }

    /**
     * 
     * @param tak
     *     The tak
     */
    public void setTak(String tak) {
        this.tak = tak;
    }

}
