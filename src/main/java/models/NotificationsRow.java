/*
 * Plain holder for one notification entry: a date string, a description string, an int image value
 * and a visibility flag. It has no Gson annotations, so if it is serialized its fields keep their
 * own names.
 */
package models;

public class NotificationsRow {

    private String notification_date ;
    private String notification_describtion ;
    private int notification_image;

    /**
     * Defaults to false until set, and nothing in this class ties it to notification_image.
     */
    private boolean visible_image;

    public String getNotification_date() {
        return notification_date;
    }

    public void setNotification_date(String notification_date) {
        this.notification_date = notification_date;
    }

    public String getNotification_describtion() {
        return notification_describtion;
    }

    public void setNotification_describtion(String notification_describtion) {
        this.notification_describtion = notification_describtion;
    }

    public int getNotification_image() {
        return notification_image;
    }

    public void setNotification_image(int notification_image) {
        this.notification_image = notification_image;
    }

    public boolean isVisible_image() {
        return visible_image;
    }

    public void setVisible_image(boolean visible_image) {
        this.visible_image = visible_image;
    }
}
