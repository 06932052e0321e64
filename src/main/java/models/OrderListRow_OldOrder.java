/*
 * Plain holder for one past-order list entry. It keeps the date, source and destination addresses,
 * status, a second status string, load type, vehicle type and price as strings, plus an int image
 * value. Each field has a plain getter and setter, and the class has no Gson annotations.
 */
package models;

public class OrderListRow_OldOrder {

    private String orderList_date ;
    private String orderList_sourceAddress;
    private String orderList_destinationAddress;
    private String orderList_status ;
    /**
     * A separate string from orderList_status, and the setters do not keep the two in step, so
     * each must be set on its own.
     */
    private String orderList_status_farsi ;
    private String orderList_loadType ;
    private String orderList_VehicleType ;
    /**
     * The price is kept as text here, unlike the long prices in OrderDataPrice, so arithmetic
     * needs parsing first, for example Long.parseLong on the stored string.
     */
    private String orderList_Price ;
    /**
     * Being an int, it stays 0 until setOrderList__image is called.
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

    public String getOrderList_status_farsi() {
        return orderList_status_farsi;
    }

    public void setOrderList_status_farsi(String orderList_status_farsi) {
        this.orderList_status_farsi = orderList_status_farsi;
    }

    public String getOrderList_loadType() {
        return orderList_loadType;
    }

    public void setOrderList_loadType(String orderList_loadType) {
        this.orderList_loadType = orderList_loadType;
    }

    public String getOrderList_VehicleType() {
        return orderList_VehicleType;
    }

    public void setOrderList_VehicleType(String orderList_VehicleType) {
        this.orderList_VehicleType = orderList_VehicleType;
    }

    public String getOrderList_Price() {
        return orderList_Price;
    }

    public void setOrderList_Price(String orderList_Price) {
        this.orderList_Price = orderList_Price;
    }

    public int getOrderList__image() {
        return orderList__image;
    }

    public void setOrderList__image(int orderList__image) {
        this.orderList__image = orderList__image;
    }
}
