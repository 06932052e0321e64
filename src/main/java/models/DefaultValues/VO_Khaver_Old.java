/*
 * Maps a JSON object that mixes word keys with four keys made only of digits. Gson treats a
 * digit-only object key like any other string key, so each one is bound to its field through
 * @SerializedName. The Java field names, including the kaver_ and khaver_ spellings, are
 * independent of those keys, so renaming a field changes only the accessors, not the JSON. Keys
 * left out of the reply give null strings.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Khaver_Old {

    @Expose
    @SerializedName("kompressi")
    private String kompressi;

    @Expose
    @SerializedName("mosaghaf_felezi")
    private String mosaghaf_felezi;

    @Expose
    @SerializedName("mosaghaf_chadori")
    private String mosaghaf_chadori;

    /**
     * The JSON key is the string "608", not a number. Its field and accessors are spelled
     * kaver_608, while the other digit keys use khaver_.
     */
    @Expose
    @SerializedName("608")
    private String kaver_608;

    @Expose
    @SerializedName("808")
    private String khaver_808;

    @Expose
    @SerializedName("813")
    private String khaver_813;

    @Expose
    @SerializedName("911")
    private String khaver_911;

    /**
     * mosaghaf is its own key, separate from mosaghaf_felezi and mosaghaf_chadori. A reply can
     * fill any one of them without the others.
     */
    @Expose
    @SerializedName("mosaghaf")
    private String mosaghaf;

    @Expose
    @SerializedName("baghalbazsho")
    private String baghalbazsho;

    @Expose
    @SerializedName("yakhchali")
    private String yakhchali;

    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    /**
     * Callers reach the digit-keyed values only through these accessor names, which contain both
     * the spelling and the digits.
     */
    public String getKaver_608() {
        return kaver_608;
    }

    public void setKaver_608(String kaver_608) {
        this.kaver_608 = kaver_608;
    }

    public String getKhaver_808() {
        return khaver_808;
    }

    public void setKhaver_808(String khaver_808) {
        this.khaver_808 = khaver_808;
    }

    public String getKhaver_813() {
        return khaver_813;
    }

    public void setKhaver_813(String khaver_813) {
        this.khaver_813 = khaver_813;
    }

    public String getKhaver_911() {
        return khaver_911;
    }

    public void setKhaver_911(String khaver_911) {
        this.khaver_911 = khaver_911;
    }

    public String getMosaghaf() {
        return mosaghaf;
    }

    public void setMosaghaf(String mosaghaf) {
        this.mosaghaf = mosaghaf;
    }

    public String getBaghalbazsho() {
        return baghalbazsho;
    }

    public void setBaghalbazsho(String baghalbazsho) {
        this.baghalbazsho = baghalbazsho;
    }

    public String getYakhchali() {
        return yakhchali;
    }

    public void setYakhchali(String yakhchali) {
        this.yakhchali = yakhchali;
    }

    public String getKompressi() {
        return kompressi;
    }

    public void setKompressi(String kompressi) {
        this.kompressi = kompressi;
    }

    public String getMosaghaf_felezi() {
        return mosaghaf_felezi;
    }

    public void setMosaghaf_felezi(String mosaghaf_felezi) {
        this.mosaghaf_felezi = mosaghaf_felezi;
    }

    public String getMosaghaf_chadori() {
        return mosaghaf_chadori;
    }

    public void setMosaghaf_chadori(String mosaghaf_chadori) {
        this.mosaghaf_chadori = mosaghaf_chadori;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }
}
