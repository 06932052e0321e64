/*
 * Holds the newer payload's tak object: seven string values that Gson binds by each field's
 * SerializedName key. The accessors only read and write the fields. A key that is missing from the
 * payload, or sent as JSON null, leaves its field null, so any getter may return null and callers
 * must check. Setters store what they are given without validation.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_Tak {

    /**
     * Gson matches each key string letter for letter. Renaming the field alone does not change
     * which key is read, but editing this string does.
     */
    @SerializedName("tak_yakhchali")
    @Expose
    private String tak_yakhchali;

    @SerializedName("tak_kompressi")
    @Expose
    private String tak_kompressi;

    @SerializedName("tak_mosaghaf_chadori")
    @Expose
    private String tak_mosaghaf_chadori;

    @SerializedName("tak_mosaghaf_felezi")
    @Expose
    private String tak_mosaghaf_felezi;

    @SerializedName("tak_baghalbazsho")
    @Expose
    private String tak_baghalbazsho;

    @SerializedName("tak_bari")
    @Expose
    private String tak_bari;

    /**
     * This is the only key here without the tak_ prefix. VO_Tak_Old, VO_Treili and VO_Treili_Old
     * read the same hichkodam key.
     */
    @SerializedName("hichkodam")
    @Expose
    private String hichkodam;

    public String getTak_yakhchali() {
        return tak_yakhchali;
    }

    public void setTak_yakhchali(String tak_yakhchali) {
        this.tak_yakhchali = tak_yakhchali;
    }

    public String getTak_kompressi() {
        return tak_kompressi;
    }

    public void setTak_kompressi(String tak_kompressi) {
        this.tak_kompressi = tak_kompressi;
    }

    public String getTak_mosaghaf_chadori() {
        return tak_mosaghaf_chadori;
    }

    public void setTak_mosaghaf_chadori(String tak_mosaghaf_chadori) {
        this.tak_mosaghaf_chadori = tak_mosaghaf_chadori;
    }

    public String getTak_mosaghaf_felezi() {
        return tak_mosaghaf_felezi;
    }

    public void setTak_mosaghaf_felezi(String tak_mosaghaf_felezi) {
        this.tak_mosaghaf_felezi = tak_mosaghaf_felezi;
    }

    public String getTak_baghalbazsho() {
        return tak_baghalbazsho;
    }

    public void setTak_baghalbazsho(String tak_baghalbazsho) {
        this.tak_baghalbazsho = tak_baghalbazsho;
    }

    public String getTak_bari() {
        return tak_bari;
    }

    public void setTak_bari(String tak_bari) {
        this.tak_bari = tak_bari;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }
}
