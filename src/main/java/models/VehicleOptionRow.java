package models;

/**
 * Holds one vehicle-type row: two title strings, an image URL string, two int image values and a
 * remembered position. There are no Gson annotations, so the fields are filled only through the
 * setters. After the no-argument constructor, the strings are null and the ints are 0 until each
 * is set.
 */
public class VehicleOptionRow {

    private String vehicleTypeTitle;
    private String vehicleTypeTitleEnglish;
    /**
     * A String URL that sits beside the two int image fields. The class does not decide between
     * them, so the caller chooses which one to show.
     */
    private String vehicleImageUrl;
    private int android_image;
    private int android_background_image;
    /**
     * Starts at 0 until set, which is the same value as the first position. If the difference
     * matters, callers must track on their own whether it was ever set.
     */
    private int positionSelectedInPast;

    /**
     * Sets nothing, so any field the caller skips keeps its default: null for strings and 0 for
     * ints.
     */
    public VehicleOptionRow()
    {

    }

    public String getVehicleTypeTitle() {
        return vehicleTypeTitle;
    }

    public void setVehicleTypeTitle(String vehicleTypeTitle) {
        this.vehicleTypeTitle = vehicleTypeTitle;
    }

    public String getVehicleTypeTitleEnglish() {
        return vehicleTypeTitleEnglish;
    }

    public void setVehicleTypeTitleEnglish(String vehicleTypeTitleEnglish) {
        this.vehicleTypeTitleEnglish = vehicleTypeTitleEnglish;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public int getAndroid_image() {
        return android_image;
    }

    public void setAndroid_image(int android_image) {
        this.android_image = android_image;
    }

    public int getAndroid_background_image() {
        return android_background_image;
    }

    public void setAndroid_background_image(int android_background_image) {
        this.android_background_image = android_background_image;
    }

    public int getPositionSelectedInPast() {
        return positionSelectedInPast;
    }

    public void setPositionSelectedInPast(int positionSelectedInPast) {
        this.positionSelectedInPast = positionSelectedInPast;
    }
}
