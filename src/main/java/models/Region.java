/*
 * Plain holder for one region row of the local database, filled by setters with no JSON mapping.
 */
package models;

/**
 * A region row of the local database.
 */
public class Region {

    /**
     * An int defaulting to 0, so an unset id cannot be told apart from a real id 0.
     */
    private int id;

    private String city;

    private String state;

    private String name;

    /**
     * Defaults to false, so a region is hidden until setVisible(true) is called.
     */
    private boolean visible;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
