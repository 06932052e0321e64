/*
 * Reads the older payload's treili object: eighteen string values under mixed key styles. Three
 * keys carry the treili_ prefix (treili_40foot, treili_20foot, treili_yakhchali) and the rest are
 * unprefixed. Several body kinds are split into sibling keys. Nimlabeh, labehdar and kafi each
 * have a plain key plus _fanari and _baloni variants. Transit has fanari, chadori and baloni keys
 * but no plain one. Gson binds each key to its own field, so a payload may fill any subset and the
 * rest stay null. The accessors only read and write the fields.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Treili_Old {

    @SerializedName("kompressi")
    @Expose
    private String kompressi;

    @SerializedName("treili_40foot")
    @Expose
    private String treili_40foot;

    @SerializedName("treili_20foot")
    @Expose
    private String treili_20foot;

    /**
     * Gson matches this key letter for letter as tarnsit_fanari, the same spelling the accessors
     * use. A payload key spelled any other way does not bind here, and the field stays null.
     */
    @SerializedName("tarnsit_fanari")
    @Expose
    private String tarnsit_fanari;

    /**
     * Transit has no plain key, unlike nimlabeh, labehdar and kafi below, which each pair a plain
     * key with _fanari and _baloni variants.
     */
    @SerializedName("transit_chadori")
    @Expose
    private String transit_chadori;

    @SerializedName("transit_baloni")
    @Expose
    private String transit_baloni;

    @SerializedName("baghalbazsho")
    @Expose
    private String baghalbazsho;

    /**
     * Example: a payload with nimlabeh and nimlabeh_baloni but no nimlabeh_fanari gives values
     * from getNimlabeh() and getNimlabeh_baloni(), while getNimlabeh_fanari() returns null.
     */
    @SerializedName("nimlabeh")
    @Expose
    private String nimlabeh;

    @SerializedName("nimlabeh_fanari")
    @Expose
    private String nimlabeh_fanari;

    @SerializedName("nimlabeh_baloni")
    @Expose
    private String nimlabeh_baloni;

    @SerializedName("labehdar")
    @Expose
    private String labehdar;

    @SerializedName("labehdar_fanari")
    @Expose
    private String labehdar_fanari;

    @SerializedName("labehdar_baloni")
    @Expose
    private String labehdar_baloni;

    /**
     * The plain kafi key is declared after its two variants; declaration order has no effect on
     * binding. VO_Treili reads a single treili_kafi key in place of these three.
     */
    @SerializedName("kafi_fanari")
    @Expose
    private String kafi_fanari;

    @SerializedName("kafi_baloni")
    @Expose
    private String kafi_baloni;

    @SerializedName("kafi")
    @Expose
    private String kafi;

    @SerializedName("hichkodam")
    @Expose
    private String hichkodam;

    /**
     * This key keeps the treili_ prefix and is also declared in VO_Treili, so that value binds
     * under the same key in both models.
     */
    @SerializedName("treili_yakhchali")
    @Expose
    private String treili_yakhchali;

    public String getNimlabeh_baloni() {
        return nimlabeh_baloni;
    }

    public void setNimlabeh_baloni(String nimlabeh_baloni) {
        this.nimlabeh_baloni = nimlabeh_baloni;
    }

    public String getKafi_baloni() {
        return kafi_baloni;
    }

    public void setKafi_baloni(String kafi_baloni) {
        this.kafi_baloni = kafi_baloni;
    }

    public String getTransit_chadori() {
        return transit_chadori;
    }

    public void setTransit_chadori(String transit_chadori) {
        this.transit_chadori = transit_chadori;
    }

    public String getTarnsit_fanari() {
        return tarnsit_fanari;
    }

    public void setTarnsit_fanari(String tarnsit_fanari) {
        this.tarnsit_fanari = tarnsit_fanari;
    }

    public String getTransit_baloni() {
        return transit_baloni;
    }

    public void setTransit_baloni(String transit_baloni) {
        this.transit_baloni = transit_baloni;
    }

    public String getTreili_20foot() {
        return treili_20foot;
    }

    public void setTreili_20foot(String treili_20foot) {
        this.treili_20foot = treili_20foot;
    }

    public String getLabehdar_fanari() {
        return labehdar_fanari;
    }

    public void setLabehdar_fanari(String labehdar_fanari) {
        this.labehdar_fanari = labehdar_fanari;
    }

    public String getTreili_yakhchali() {
        return treili_yakhchali;
    }

    public void setTreili_yakhchali(String treili_yakhchali) {
        this.treili_yakhchali = treili_yakhchali;
    }

    public String getNimlabeh() {
        return nimlabeh;
    }

    public void setNimlabeh(String nimlabeh) {
        this.nimlabeh = nimlabeh;
    }

    public String getKompressi() {
        return kompressi;
    }

    public void setKompressi(String kompressi) {
        this.kompressi = kompressi;
    }

    public String getLabehdar_baloni() {
        return labehdar_baloni;
    }

    public void setLabehdar_baloni(String labehdar_baloni) {
        this.labehdar_baloni = labehdar_baloni;
    }


    public String getNimlabeh_fanari() {
        return nimlabeh_fanari;
    }

    public void setNimlabeh_fanari(String nimlabeh_fanari) {
        this.nimlabeh_fanari = nimlabeh_fanari;
    }

    public String getTreili_40foot() {
        return treili_40foot;
    }

    public void setTreili_40foot(String treili_40foot) {
        this.treili_40foot = treili_40foot;
    }

    public String getLabehdar() {
        return labehdar;
    }

    public void setLabehdar(String labehdar) {
        this.labehdar = labehdar;
    }

    public String getKafi_fanari() {
        return kafi_fanari;
    }

    public void setKafi_fanari(String kafi_fanari) {
        this.kafi_fanari = kafi_fanari;
    }

    public String getKafi() {
        return kafi;
    }

    public void setKafi(String kafi) {
        this.kafi = kafi;
    }

    /**
     * The hichkodam getter and setter are separated by the baghalbazsho accessors. Each method
     * still reads or writes only its own field.
     */
    public String getHichkodam() {
        return hichkodam;
    }

    public String getBaghalbazsho() {
        return baghalbazsho;
    }

    public void setBaghalbazsho(String baghalbazsho) {
        this.baghalbazsho = baghalbazsho;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }

}
