/*
 * Plain holder for one row of the region search results; all three values are set by hand and
 * start as null.
 */
package models;

/**
 * One row of the region search results.
 */
public class RegionListModelForResultSearch {

    private String regionName;

    /**
     * The region's city is held apart from cityName, the readable name shown alongside it.
     */
    private String regionCity;

    private String cityName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCity() {
        return regionCity;
    }

    public void setRegionCity(String regionCity) {
        this.regionCity = regionCity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
