package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a JSON object with seven string keys. Unlike VO_Joft, they have no joft_ prefix, and the
 * set includes a kafi key that VO_Joft lacks. Keys are matched exactly, so this class and VO_Joft
 * fill different fields from the same object. Missing keys leave their strings null.
 */
public class VO_Joft_Old {

    @Expose
    @SerializedName("bari")
    private String bari;

    @Expose
    @SerializedName("mosaghaf_felezi")
    private String mosaghaf_felezi;

    @Expose
    @SerializedName("baghalbazsho")
    private String baghalbazsho;

    @Expose
    @SerializedName("kompressi")
    private String kompressi;

    @Expose
    @SerializedName("mosaghaf_chadori")
    private String mosaghaf_chadori;

    /**
     * Only this class declares the kafi key. VO_Joft has no field for it, so Gson discards it
     * there.
     */
    @Expose
    @SerializedName("kafi")
    private String kafi;

    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    /**
     * Each getter returns the stored string as it is. A null result means the key was absent or
     * held a JSON null.
     */
    public String getMosaghaf_felezi() {
        return mosaghaf_felezi;
    }

    public void setMosaghaf_felezi(String mosaghaf_felezi) {
        this.mosaghaf_felezi = mosaghaf_felezi;
    }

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

    public String getKafi() {
        return kafi;
    }

    public void setKafi(String kafi) {
        this.kafi = kafi;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }
}
