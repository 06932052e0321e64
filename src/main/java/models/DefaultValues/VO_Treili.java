/*
 * Holds the newer payload's treili object: twelve string values, eleven under treili_-prefixed
 * keys plus the shared hichkodam key, each bound by Gson through its SerializedName. There is no
 * validation or conversion. A missing key or JSON null leaves the field null, and its getter then
 * returns null. The accessors are declared in a different order from the fields; this does not
 * affect binding, because Gson matches by key, not by position.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Treili {

    @SerializedName("treili_yakhchali")
    @Expose
    private String treili_yakhchali;

    @SerializedName("treili_kompressi")
    @Expose
    private String treili_kompressi;

    /**
     * treili_40foot and treili_20foot are also declared under the same keys in VO_Treili_Old, so
     * these two values bind in both models.
     */
    @SerializedName("treili_40foot")
    @Expose
    private String treili_40foot;

    @SerializedName("treili_20foot")
    @Expose
    private String treili_20foot;

    @SerializedName("treili_tigheh")
    @Expose
    private String treili_tigheh;

    @SerializedName("treili_baghalbazsho")
    @Expose
    private String treili_baghalbazsho;

    @SerializedName("treili_nimlabeh")
    @Expose
    private String treili_nimlabeh;

    @SerializedName("treili_labehdar")
    @Expose
    private String treili_labehdar;

    /**
     * treili_transit and treili_transit_chadori are separate keys with separate fields. A payload
     * that sends only one of them leaves the other null.
     */
    @SerializedName("treili_transit")
    @Expose
    private String treili_transit;

    /**
     * Here kafi is a single value. VO_Treili_Old reads three keys instead: kafi, kafi_fanari and
     * kafi_baloni.
     */
    @SerializedName("treili_kafi")
    @Expose
    private String treili_kafi;

    @SerializedName("treili_transit_chadori")
    @Expose
    private String treili_transit_chadori;

    /**
     * This is the only key in the class without the treili_ prefix.
     */
    @SerializedName("hichkodam")
    @Expose
    private String hichkodam;

    public String getTreili_nimlabeh() {
        return treili_nimlabeh;
    }

    public void setTreili_nimlabeh(String treili_nimlabeh) {
        this.treili_nimlabeh = treili_nimlabeh;
    }

    public String getTreili_baghalbazsho() {
        return treili_baghalbazsho;
    }

    public void setTreili_baghalbazsho(String treili_baghalbazsho) {
        this.treili_baghalbazsho = treili_baghalbazsho;
    }

    public String getTreili_kafi() {
        return treili_kafi;
    }

    public void setTreili_kafi(String treili_kafi) {
        this.treili_kafi = treili_kafi;
    }

    public String getTreili_40foot() {
        return treili_40foot;
    }

    public void setTreili_40foot(String treili_40foot) {
        this.treili_40foot = treili_40foot;
    }

    public String getTreili_labehdar() {
        return treili_labehdar;
    }

    public void setTreili_labehdar(String treili_labehdar) {
        this.treili_labehdar = treili_labehdar;
    }

    public String getTreili_transit_chadori() {
        return treili_transit_chadori;
    }

    public void setTreili_transit_chadori(String treili_transit_chadori) {
        this.treili_transit_chadori = treili_transit_chadori;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }

    public String getTreili_yakhchali() {
        return treili_yakhchali;
    }

    public void setTreili_yakhchali(String treili_yakhchali) {
        this.treili_yakhchali = treili_yakhchali;
    }

    public String getTreili_transit() {
        return treili_transit;
    }

    public void setTreili_transit(String treili_transit) {
        this.treili_transit = treili_transit;
    }

    public String getTreili_kompressi() {
        return treili_kompressi;
    }

    public void setTreili_kompressi(String treili_kompressi) {
        this.treili_kompressi = treili_kompressi;
    }

    public String getTreili_20foot() {
        return treili_20foot;
    }

    public void setTreili_20foot(String treili_20foot) {
        this.treili_20foot = treili_20foot;
    }

    public String getTreili_tigheh() {
        return treili_tigheh;
    }

    public void setTreili_tigheh(String treili_tigheh) {
        this.treili_tigheh = treili_tigheh;
    }
}
