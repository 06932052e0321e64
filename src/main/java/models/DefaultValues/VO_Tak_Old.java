/*
 * Reads the older payload's tak object. Its keys drop the tak_ prefix that VO_Tak uses, and it has
 * no yakhchali field, so Gson skips such a key when parsing into this class. Each field is bound
 * by its SerializedName key and stays null when that key is absent, so every getter may return
 * null.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Tak_Old {

    @SerializedName("kompressi")
    @Expose
    private String kompressi;

    @SerializedName("mosaghaf_chadori")
    @Expose
    private String mosaghaf_chadori;

    @SerializedName("mosaghaf_felezi")
    @Expose
    private String mosaghaf_felezi;

    /**
     * These accessors sit between field declarations. Where they sit has no effect on binding,
     * because Gson matches fields by key, not by position.
     */
    public String getMosaghaf_felezi() {
        return mosaghaf_felezi;
    }

    public void setMosaghaf_felezi(String mosaghaf_felezi) {
        this.mosaghaf_felezi = mosaghaf_felezi;
    }

    @SerializedName("baghalbazsho")
    @Expose
    private String baghalbazsho;

    @SerializedName("bari")
    @Expose
    private String bari;

    @SerializedName("hichkodam")
    @Expose
    private String hichkodam;

    /**
     * Only this older model declares kafi. VO_Tak has no such field, so Gson ignores a kafi key
     * when parsing into VO_Tak.
     */
    @SerializedName("kafi")
    @Expose
    private String kafi;

    public String getBaghalbazsho() {

        return baghalbazsho;
    }

    public void setBaghalbazsho(String baghalbazsho) {

        this.baghalbazsho = baghalbazsho;
    }

    public String getKompressi() {
        return kompressi;
    }

    public void setKompressi(String kompressi) {
        this.kompressi = kompressi;
    }

    public String getMosaghaf_chadori() {
        return mosaghaf_chadori;
    }

    public void setMosaghaf_chadori(String mosaghaf_chadori) {
        this.mosaghaf_chadori = mosaghaf_chadori;
    }

    public String getBari() {
        return bari;
    }

    public void setBari(String bari) {
        this.bari = bari;
    }

    public String getKafi() {return kafi;}

    public void setKafi(String kafi) {this.kafi = kafi;}

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }

}
