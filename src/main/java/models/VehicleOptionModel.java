package models;

/**
 * Holds the title text, English title, image value and selection state for one vehicle option. It
 * has no Gson annotations, so if it is serialized, Gson uses the Java field names as keys.
 */
public class VehicleOptionModel {

    private String vahicleOptionTitle;
    private String vahicleOptionTitleEnglish;
    /**
     * The image is stored as an int, not as a path or URL, and it is 0 until set.
     */
    private int vahicleOptionTitleImage;
    /**
     * Starts as false after the no-argument constructor. Code that toggles selection must call the
     * setter, because nothing here changes it.
     */
    private boolean flagSelected;

    /**
     * Leaves every field at its Java default: null titles, image 0, and not selected.
     */
    public VehicleOptionModel()
    {

    }

    public String getVahicleOptionTitle() {
        return vahicleOptionTitle;
    }

    public void setVahicleOptionTitle(String vahicleOptionTitle) {
        this.vahicleOptionTitle = vahicleOptionTitle;
    }

    public String getVahicleOptionTitleEnglish() {
        return vahicleOptionTitleEnglish;
    }

    public void setVahicleOptionTitleEnglish(String vahicleOptionTitleEnglish) {
        this.vahicleOptionTitleEnglish = vahicleOptionTitleEnglish;
    }

    public int getVahicleOptionTitleImage() {
        return vahicleOptionTitleImage;
    }

    public void setVahicleOptionTitleImage(int vahicleOptionTitleImage) {
        this.vahicleOptionTitleImage = vahicleOptionTitleImage;
    }

    public boolean isFlagSelected() {
        return flagSelected;
    }

    public void setFlagSelected(boolean flagSelected) {
        this.flagSelected = flagSelected;
    }
}
