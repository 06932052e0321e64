package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has the same keys and member types as VehicleOption, so one JSON document binds to either class.
 * The tak and treili members use VO_Tak and VO_Treili, which expect prefixed keys.
 */
public class VehicleOptionOld {

    @Expose
    @SerializedName("joft")
    private VO_Joft joft;

    @Expose
    @SerializedName("khavar")
    private VO_Khaver khavar;

    @Expose
    @SerializedName("treili")
    private VO_Treili treili;

    @Expose
    @SerializedName("tak")
    private VO_Tak tak;

    @Expose
    @SerializedName("minikhavar")
    private VO_MiniKhavar minikhavar;

    public VO_MiniKhavar getMinikhavar() {
        return minikhavar;
    }

    public void setMinikhavar(VO_MiniKhavar minikhavar) {
        this.minikhavar = minikhavar;
    }

    public VO_Joft getJoft() {
        return joft;
    }

    public void setJoft(VO_Joft joft) {
        this.joft = joft;
    }

    public VO_Khaver getKhavar() {
        return khavar;
    }

    public void setKhavar(VO_Khaver khavar) {
        this.khavar = khavar;
    }

    public VO_Treili getTreili() {
        return treili;
    }

    public void setTreili(VO_Treili treili) {
        this.treili = treili;
    }

    public VO_Tak getTak() {
        return tak;
    }

    public void setTak(VO_Tak tak) {
        this.tak = tak;
    }

    @Expose
    @SerializedName("")
    private VO_Empty empty;

    /**
     * Shares VO_Empty with the field above but reads a separate key. A payload carrying only one
     * of them leaves the other null.
     */
    @Expose
    @SerializedName("hichkodam")
    private VO_Empty hichkodam;

    public VO_Empty getEmpty() {
        return empty;
    }

    public void setEmpty(VO_Empty empty) {
        this.empty = empty;
    }

    public VO_Empty getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(VO_Empty hichkodam) {
        this.hichkodam = hichkodam;
    }
}
