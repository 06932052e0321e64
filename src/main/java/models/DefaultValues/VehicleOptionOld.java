/*
 * Lets the older payload be parsed by pointing Gson at this class instead of VehicleOption. The
 * JSON keys are identical, so only the declared member types decide which nested model gets built.
 * The caller's choice of class is the only switch; nothing here inspects the payload to tell which
 * version it is. A nested member is null whenever its key is absent.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has the same keys as VehicleOption. Its joft, khavar, treili and tak members use the _Old
 * models, which read the older payload's mostly unprefixed keys (kompressi, nimlabeh, kafi).
 */
public class VehicleOptionOld {

    @Expose
    @SerializedName("joft")
    private VO_Joft_Old joft;

    @Expose
    @SerializedName("khavar")
    private VO_Khaver_Old khavar;

    @Expose
    @SerializedName("treili")
    private VO_Treili_Old treili;

    @Expose
    @SerializedName("tak")
    private VO_Tak_Old tak;

    /**
     * minikhavar keeps the same VO_MiniKhavar type as in VehicleOption, so that one model has to
     * read the minikhavar object of both payload versions.
     */
    @Expose
    @SerializedName("minikhavar")
    private VO_MiniKhavar minikhavar;

    public VO_MiniKhavar getMinikhavar() {
        return minikhavar;
    }

    public void setMinikhavar(VO_MiniKhavar minikhavar) {
        this.minikhavar = minikhavar;
    }

    public VO_Joft_Old getJoft() {
        return joft;
    }

    public void setJoft(VO_Joft_Old joft) {
        this.joft = joft;
    }

    public VO_Khaver_Old getKhavar() {
        return khavar;
    }

    public void setKhavar(VO_Khaver_Old khavar) {
        this.khavar = khavar;
    }

    public VO_Treili_Old getTreili() {
        return treili;
    }

    public void setTreili(VO_Treili_Old treili) {
        this.treili = treili;
    }

    public VO_Tak_Old getTak() {
        return tak;
    }

    public void setTak(VO_Tak_Old tak) {
        this.tak = tak;
    }

    /**
     * empty and hichkodam are declared exactly as in VehicleOption, both as VO_Empty, so these two
     * members parse the same way whichever class is used.
     */
    @Expose
    @SerializedName("")
    private VO_Empty empty;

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
