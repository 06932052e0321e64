/*
 * Maps the packaging_types object from the defaults reply onto eight string fields, one per fixed
 * JSON key. Gson matches by key name, not by position, so the order of keys in the JSON and the
 * order of the accessors here do not matter. Any key the reply leaves out gives a null string.
 * Each getter returns exactly what Gson stored, with no trimming or fallback.
 */
package models.DefaultValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagingType {

    @Expose
    @SerializedName("pallet")
    private String pallet;

    @Expose
    @SerializedName("kiseh_gooni")
    private String kiseh_gooni;

    /**
     * Bound through its annotation like the other fields. Its getter and setter are named after
     * the field, not after the JSON key.
     */
    @Expose
    @SerializedName("")
    private String empty;

    @Expose
    @SerializedName("karton")
    private String karton;

    @Expose
    @SerializedName("bandil")
    private String bandil;

    @Expose
    @SerializedName("roll")
    private String roll;

    @Expose
    @SerializedName("falleh")
    private String falleh;

    /**
     * The same hichkodam key also appears in several of the vehicle-option classes. Each class
     * reads it on its own from its own JSON object.
     */
    @Expose
    @SerializedName("hichkodam")
    private String hichkodam;

    /**
     * The accessors below follow a different order from the field declarations. Only the method
     * names count for callers, not their order.
     */
    public String getPallet() {
        return pallet;
    }

    public void setPallet(String pallet) {
        this.pallet = pallet;
    }

    public String getKiseh_gooni() {
        return kiseh_gooni;
    }

    public void setKiseh_gooni(String kiseh_gooni) {
        this.kiseh_gooni = kiseh_gooni;
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public String getKarton() {
        return karton;
    }

    public void setKarton(String karton) {
        this.karton = karton;
    }

    public String getBandil() {
        return bandil;
    }

    public void setBandil(String bandil) {
        this.bandil = bandil;
    }

    public String getFalleh() {
        return falleh;
    }

    public void setFalleh(String falleh) {
        this.falleh = falleh;
    }

    public String getRoll() {
        return roll;
    }

    public void setRoll(String roll) {
        this.roll = roll;
    }

    public String getHichkodam() {
        return hichkodam;
    }

    public void setHichkodam(String hichkodam) {
        this.hichkodam = hichkodam;
    }
}
