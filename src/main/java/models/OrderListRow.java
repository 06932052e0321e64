/*
 * Plain holder for one order list entry: the date, source address, destination address and status
 * as strings, plus an int image value, each behind a getter and setter with no validation.
 */
package models;

/**
 * Its fields match the first five fields of OrderListRow_OldOrder by name and type. The two
 * classes share no supertype, so code using both must handle each one separately.
 */
public class OrderListRow {

    private String orderList_date ;
    private String orderList_sourceAddress ;
    private String orderList_destinationAddress ;
    private String orderList_status ;
    /**
     * The double underscore in the name carries over into getOrderList__image and
     * setOrderList__image.
     */
    private int orderList__image;

    public String getOrderList_date() {
        return orderList_date;
    }

    public void setOrderList_date(String orderList_date) {
        this.orderList_date = orderList_date;
    }

    public String getOrderList_sourceAddress() {
        return orderList_sourceAddress;
    }

    public void setOrderList_sourceAddress(String orderList_sourceAddress) {
        this.orderList_sourceAddress = orderList_sourceAddress;
    }

    public String getOrderList_destinationAddress() {
        return orderList_destinationAddress;
    }

    public void setOrderList_destinationAddress(String orderList_destinationAddress) {
        this.orderList_destinationAddress = orderList_destinationAddress;
    }

    public String getOrderList_status() {
        return orderList_status;
    }

    public void setOrderList_status(String orderList_status) {
        this.orderList_status = orderList_status;
    }

    public int getOrderList__image() {
        return orderList__image;
    }

    public void setOrderList__image(int orderList__image) {
        this.orderList__image = orderList__image;
    }
}
