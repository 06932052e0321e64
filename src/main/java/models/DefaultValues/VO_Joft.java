package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps one JSON object with seven string values. Six of its keys carry the joft_ prefix, and the
 * seventh is hichkodam. Gson finds each value by that exact prefixed key, so an object whose keys
 * lack the prefix leaves those six fields null. The accessors only read and write the fields, with
 * no checks. A null from any getter means that key was missing from the reply, not that it held an
 * empty value.
 */
public class VO_Joft {

    @Expose
    @SerializedName("joft_bari")
    private String joft_bari;

    @Expose
    @SerializedName("joft_mosaghaf_felezi")
    private String joft_mosaghaf_felezi;

    @Expose
    @SerializedName("joft_baghalbazsho")
    private String joft_baghalbazsho;

    @Expose
    @SerializedName("joft_kompressi")
    private String joft_kompressi;

    @Expose
    @SerializedName("joft_yakhchali")
    private String joft_yakhchali;

    @Expose
    @SerializedName("joft_mosaghaf_chadori")
    private String joft_mosaghaf_chadori;

    /**
     * Shares the hichkodam key with the other option classes. It has no joft_ prefix, so it keeps
     * the same key in every class.
     */
    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    /**
     * The accessors run in a different order from the fields. That has no effect on how Gson fills
     * them.
     */
    public String getJoft_mosaghaf_chadori() {
        return joft_mosaghaf_chadori;
    }

    public void setJoft_mosaghaf_chadori(String joft_mosaghaf_chadori) {
        this.joft_mosaghaf_chadori = joft_mosaghaf_chadori;
    }

    public String getJoft_yakhchali() {
        return joft_yakhchali;
    }

    public void setJoft_yakhchali(String joft_yakhchali) {
        this.joft_yakhchali = joft_yakhchali;
    }

    public String getJoft_kompressi() {
        return joft_kompressi;
    }

    public void setJoft_kompressi(String joft_kompressi) {
        this.joft_kompressi = joft_kompressi;
    }

    public String getJoft_baghalbazsho() {
        return joft_baghalbazsho;
    }

    public void setJoft_baghalbazsho(String joft_baghalbazsho) {
        this.joft_baghalbazsho = joft_baghalbazsho;
    }

    public String getJoft_mosaghaf_felezi() {
        return joft_mosaghaf_felezi;
    }

    public void setJoft_mosaghaf_felezi(String joft_mosaghaf_felezi) {
        this.joft_mosaghaf_felezi = joft_mosaghaf_felezi;
    }

    public String getJoft_bari() {
        return joft_bari;
    }

    public void setJoft_bari(String joft_bari) {
        this.joft_bari = joft_bari;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }
}
