/*
 * Maps a JSON object with seven string keys. Six of them carry the khavar_ prefix, which is
 * spelled differently from the class name, and the seventh is hichkodam. Gson matches keys by the
 * exact @SerializedName text, so the class name has no effect on parsing. Every accessor is a
 * plain read or write of one field, and a key missing from the reply gives a null string.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Khaver {

    /**
     * The JSON key is khavar_roobaz, with an a, while the class is VO_Khaver. Keep the key exactly
     * as it is, because changing it to match the class name would stop this field from being read.
     */
    @Expose
    @SerializedName("khavar_roobaz")
    private String khavar_roobaz;

    @Expose
    @SerializedName("khavar_mosaghaf_felezi")
    private String khavar_mosaghaf_felezi;

    @Expose
    @SerializedName("khavar_baghalbazsho")
    private String khavar_baghalbazsho;

    @Expose
    @SerializedName("khavar_yakhchali")
    private String khavar_yakhchali;

    @Expose
    @SerializedName("khavar_kompressi")
    private String khavar_kompressi;

    @Expose
    @SerializedName("khavar_mosaghaf_chadori")
    private String khavar_mosaghaf_chadori;

    /**
     * Shares the hichkodam key with the other option classes, without the khavar_ prefix.
     */
    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    /**
     * The accessors run in a different order from the fields. The getter and setter for hichkodam
     * sit between the khavar_ accessors, but they behave the same way.
     */
    public String getKhavar_mosaghaf_chadori() {
        return khavar_mosaghaf_chadori;
    }

    public void setKhavar_mosaghaf_chadori(String khavar_mosaghaf_chadori) {
        this.khavar_mosaghaf_chadori = khavar_mosaghaf_chadori;
    }

    public String getKhavar_mosaghaf_felezi() {
        return khavar_mosaghaf_felezi;
    }

    public void setKhavar_mosaghaf_felezi(String khavar_mosaghaf_felezi) {
        this.khavar_mosaghaf_felezi = khavar_mosaghaf_felezi;
    }

    public String getKhavar_baghalbazsho() {
        return khavar_baghalbazsho;
    }

    public void setKhavar_baghalbazsho(String khavar_baghalbazsho) {
        this.khavar_baghalbazsho = khavar_baghalbazsho;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }

    public String getKhavar_yakhchali() {
        return khavar_yakhchali;
    }

    public void setKhavar_yakhchali(String khavar_yakhchali) {
        this.khavar_yakhchali = khavar_yakhchali;
    }

    public String getKhavar_kompressi() {
        return khavar_kompressi;
    }

    public void setKhavar_kompressi(String khavar_kompressi) {
        this.khavar_kompressi = khavar_kompressi;
    }

    public String getKhavar_roobaz() {
        return khavar_roobaz;
    }

    public void setKhavar_roobaz(String khavar_roobaz) {
        this.khavar_roobaz = khavar_roobaz;
    }
}
