/*
 * Maps a four-key JSON object of strings: roobaz, mosaghaf_felezi, mosaghaf_chadori and hichkodam.
 * The keys have no prefix, so the same key names in VO_Joft_Old and VO_Khaver_Old are read
 * separately, one per class, from whichever object is parsed into it. Missing keys leave their
 * fields null.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VO_MiniKhavar {

    /**
     * The key here is plain roobaz, while VO_Khaver uses khavar_roobaz. An object keyed one way
     * does not fill the other class's field.
     */
    @Expose
    @SerializedName("roobaz")
    private String roobaz;

    @Expose
    @SerializedName("mosaghaf_felezi")
    private String mosaghaf_felezi;

    @Expose
    @SerializedName("mosaghaf_chadori")
    private String mosaghaf_chadori;

    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    public String getRoobaz() {
        return roobaz;
    }

    public void setRoobaz(String roobaz) {
        this.roobaz = roobaz;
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
