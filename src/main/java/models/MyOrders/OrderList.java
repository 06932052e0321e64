/*
 * Holds one order record as Gson reads it from JSON. Every field is a String bound to a fixed key,
 * covering source and destination addresses and contacts, dates in parallel forms, cargo sizes,
 * money values, vehicle and payment choices and status. No constructor is declared, so Gson starts
 * from the default one, and any key missing from the JSON leaves its field null. Accessors only
 * read and write single fields; no method parses, checks or links values, so any conversion to
 * numbers or dates is left to callers.
 */
package models.MyOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderList {
    @SerializedName("address_id_destination")
    @Expose
    private String address_id_destination;

    @SerializedName("address_id_source")
    @Expose
    private String address_id_source;

    @SerializedName("announce_type")
    @Expose
    private String announce_type;

    /**
     * assignment_date, assignment_date_ms and assignment_date_shamsi are three independent
     * strings, and nothing keeps them in step. Setting one leaves the other two as they were, and
     * the same holds for the pickup, delivery and cancellation groups.
     */
    @SerializedName("assignment_date")
    @Expose
    private String assignment_date;

    /**
     * This stays text even when the JSON sends a number, because Gson's String reading turns a
     * JSON number such as 1500 into "1500". Ordering by it needs Long.parseLong first, since
     * comparing the strings puts "999" after "1000".
     */
    @SerializedName("assignment_date_ms")
    @Expose
    private String assignment_date_ms;

    @SerializedName("assignment_date_shamsi")
    @Expose
    private String assignment_date_shamsi;

    @SerializedName("baarnameh")
    @Expose
    private String baarnameh;

    /**
     * If the JSON holds an object or array under this or any other key here, Gson fails on the
     * whole record, because every field expects a string.
     */
    @SerializedName("baarnameh_options")
    @Expose
    private String baarnameh_options;

    @SerializedName("baarnameh_photo")
    @Expose
    private String baarnameh_photo;

    /**
     * This stays null when the JSON omits the key or sends JSON null, so callers must check it
     * before use.
     */
    @SerializedName("cancellation_date")
    @Expose
    private String cancellation_date;

    @SerializedName("cancellation_date_ms")
    @Expose
    private String cancellation_date_ms;

    @SerializedName("cancellation_date_shamsi")
    @Expose
    private String cancellation_date_shamsi;

    /**
     * Unlike the assignment, pickup, delivery and cancellation groups, creation has no _ms field.
     * A creation_date_ms key in the JSON is therefore ignored on read, since Gson skips keys with
     * no matching field.
     */
    @SerializedName("creation_date")
    @Expose
    private String creation_date;

    @SerializedName("creation_date_shamsi")
    @Expose
    private String creation_date_shamsi;

    @SerializedName("delivery_date")
    @Expose
    private String delivery_date;

    @SerializedName("delivery_date_ms")
    @Expose
    private String delivery_date_ms;

    @SerializedName("delivery_date_shamsi")
    @Expose
    private String delivery_date_shamsi;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The destination fields mirror the source fields one for one: address text, company name,
     * mobile number, person name, phone, title, city, lat, lng, region id and region name.
     */
    @SerializedName("destination_address")
    @Expose
    private String destination_address;

    @SerializedName("destination_address_company_name")
    @Expose
    private String destination_address_company_name;

    @SerializedName("destination_address_mobile_no")
    @Expose
    private String destination_address_mobile_no;

    @SerializedName("destination_address_person_name")
    @Expose
    private String destination_address_person_name;

    @SerializedName("destination_address_phone")
    @Expose
    private String destination_address_phone;

    @SerializedName("destination_address_title")
    @Expose
    private String destination_address_title;

    @SerializedName("destination_city")
    @Expose
    private String destination_city;

    /**
     * Coordinates are strings, so Double.parseDouble("12.5") yields 12.5. A null value makes it
     * throw NullPointerException, and non-numeric text makes it throw NumberFormatException.
     */
    @SerializedName("destination_lat")
    @Expose
    private String destination_lat;

    @SerializedName("destination_lng")
    @Expose
    private String destination_lng;

    @SerializedName("destination_region_id")
    @Expose
    private String destination_region_id;

    @SerializedName("destination_region_name")
    @Expose
    private String destination_region_name;

    /**
     * The dispatch group has date, date_ms and hour forms but no shamsi form, and its three fields
     * are set independently.
     */
    @SerializedName("dispatch_date")
    @Expose
    private String dispatch_date;

    @SerializedName("dispatch_date_ms")
    @Expose
    private String dispatch_date_ms;

    @SerializedName("dispatch_hour")
    @Expose
    private String dispatch_hour;

    @SerializedName("driver_cellphone")
    @Expose
    private String driver_cellphone;

    /**
     * No field holds a computed total, so any sum of driver_income, price, transportation_cost or
     * load_value is left to callers after they parse each string.
     */
    @SerializedName("driver_income")
    @Expose
    private String driver_income;

    @SerializedName("driver_name")
    @Expose
    private String driver_name;

    /**
     * height, length, width, volume and weight are stored separately. volume is never derived from
     * the three sizes, so changing width leaves volume as it was.
     */
    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("length")
    @Expose
    private String length;

    @SerializedName("load_type")
    @Expose
    private String load_type;

    @SerializedName("load_value")
    @Expose
    private String load_value;

    /**
     * OrderList does not override equals or hashCode, so two objects with the same order_code stay
     * distinct in lists and sets. Removing duplicates by code needs an explicit comparison of
     * getOrder_code values.
     */
    @SerializedName("order_code")
    @Expose
    private String order_code;

    @SerializedName("packaging_type")
    @Expose
    private String packaging_type;

    /**
     * Each _farsi field sits beside a base field (packaging_type, payment_type, status,
     * vehicle_options, vehicle_type) and is stored apart from it, so setting one never updates its
     * pair.
     */
    @SerializedName("packaging_type_farsi")
    @Expose
    private String packaging_type_farsi;

    @SerializedName("payment_type")
    @Expose
    private String payment_type;

    @SerializedName("payment_type_farsi")
    @Expose
    private String payment_type_farsi;

    @SerializedName("pickup_date")
    @Expose
    private String pickup_date;

    @SerializedName("pickup_date_ms")
    @Expose
    private String pickup_date_ms;

    @SerializedName("pickup_date_shamsi")
    @Expose
    private String pickup_date_shamsi;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * The receiver_ and sender_ contacts are held apart from the destination_address_ and
     * source_address_ contacts, and the class never copies one set into the other.
     */
    @SerializedName("receiver_company")
    @Expose
    private String receiver_company;

    @SerializedName("receiver_mobile_phone")
    @Expose
    private String receiver_mobile_phone;

    @SerializedName("receiver_name")
    @Expose
    private String receiver_name;

    @SerializedName("receiver_phone")
    @Expose
    private String receiver_phone;

    /**
     * Like the other numeric values this is kept as text: a JSON number arrives as its digits, and
     * a JSON boolean arrives as "true" or "false".
     */
    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("sender_company")
    @Expose
    private String sender_company;

    @SerializedName("sender_mobile_phone")
    @Expose
    private String sender_mobile_phone;

    @SerializedName("sender_name")
    @Expose
    private String sender_name;

    @SerializedName("sender_phone")
    @Expose
    private String sender_phone;

    @SerializedName("source_address")
    @Expose
    private String source_address;

    @SerializedName("source_address_company_name")
    @Expose
    private String source_address_company_name;

    @SerializedName("source_address_mobile_no")
    @Expose
    private String source_address_mobile_no;

    @SerializedName("source_address_person_name")
    @Expose
    private String source_address_person_name;

    @SerializedName("source_address_phone")
    @Expose
    private String source_address_phone;

    @SerializedName("source_address_title")
    @Expose
    private String source_address_title;

    @SerializedName("source_city")
    @Expose
    private String source_city;

    @SerializedName("source_lat")
    @Expose
    private String source_lat;

    @SerializedName("source_lng")
    @Expose
    private String source_lng;

    @SerializedName("source_region_id")
    @Expose
    private String source_region_id;

    @SerializedName("source_region_name")
    @Expose
    private String source_region_name;

    /**
     * The class defines no allowed set of status values and keeps whatever string the JSON sends.
     * Comparisons must use equals, since each parsed string is its own instance and == would fail.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("status_farsi")
    @Expose
    private String status_farsi;

    @SerializedName("transportation_cost")
    @Expose
    private String transportation_cost;

    @SerializedName("unload_option")
    @Expose
    private String unload_option;

    @SerializedName("user_role")
    @Expose
    private String user_role;

    @SerializedName("vehicle_options")
    @Expose
    private String vehicle_options;

    @SerializedName("vehicle_options_farsi")
    @Expose
    private String vehicle_options_farsi;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicle_type;

    @SerializedName("vehicle_type_farsi")
    @Expose
    private String vehicle_type_farsi;

    @SerializedName("volume")
    @Expose
    private String volume;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("width")
    @Expose
    private String width;

    /**
     * Accessors appear in a different order from the fields. Each getter returns its field exactly
     * as stored, null included, with no default, trimming or conversion.
     */
    public String getCancellation_date_shamsi() {
        return cancellation_date_shamsi;
    }

    public void setCancellation_date_shamsi(String cancellation_date_shamsi) {
        this.cancellation_date_shamsi = cancellation_date_shamsi;
    }

    /**
     * This returns raw text, so a JSON weight of 12.5 comes back as "12.5" and arithmetic needs
     * Double.parseDouble first.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the dispatch value in its _ms form only; dispatch_date and dispatch_hour are read
     * through their own getters and are not combined here.
     */
    public String getDispatch_date_ms() {
        return dispatch_date_ms;
    }

    public void setDispatch_date_ms(String dispatch_date_ms) {
        this.dispatch_date_ms = dispatch_date_ms;
    }

    public String getDispatch_date() {
        return dispatch_date;
    }

    public void setDispatch_date(String dispatch_date) {
        this.dispatch_date = dispatch_date;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getVehicle_options() {
        return vehicle_options;
    }

    public void setVehicle_options(String vehicle_options) {
        this.vehicle_options = vehicle_options;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getPackaging_type() {
        return packaging_type;
    }

    public void setPackaging_type(String packaging_type) {
        this.packaging_type = packaging_type;
    }

    public String getSource_lng() {
        return source_lng;
    }

    public void setSource_lng(String source_lng) {
        this.source_lng = source_lng;
    }

    public String getPackaging_type_farsi() {
        return packaging_type_farsi;
    }

    public void setPackaging_type_farsi(String packaging_type_farsi) {
        this.packaging_type_farsi = packaging_type_farsi;
    }

    public String getCancellation_date_ms() {
        return cancellation_date_ms;
    }

    public void setCancellation_date_ms(String cancellation_date_ms) {
        this.cancellation_date_ms = cancellation_date_ms;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getVehicle_options_farsi() {
        return vehicle_options_farsi;
    }

    public void setVehicle_options_farsi(String vehicle_options_farsi) {
        this.vehicle_options_farsi = vehicle_options_farsi;
    }

    public String getDelivery_date_ms() {
        return delivery_date_ms;
    }

    public void setDelivery_date_ms(String delivery_date_ms) {
        this.delivery_date_ms = delivery_date_ms;
    }

    public String getVehicle_type_farsi() {
        return vehicle_type_farsi;
    }

    public void setVehicle_type_farsi(String vehicle_type_farsi) {
        this.vehicle_type_farsi = vehicle_type_farsi;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDispatch_hour() {
        return dispatch_hour;
    }

    public void setDispatch_hour(String dispatch_hour) {
        this.dispatch_hour = dispatch_hour;
    }

    /**
     * This can be null for any order whose JSON lacks a cancellation, since nothing fills it in
     * otherwise.
     */
    public String getCancellation_date() {
        return cancellation_date;
    }

    public void setCancellation_date(String cancellation_date) {
        this.cancellation_date = cancellation_date;
    }

    public String getSource_city() {
        return source_city;
    }

    public void setSource_city(String source_city) {
        this.source_city = source_city;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public String getDriver_cellphone() {
        return driver_cellphone;
    }

    public void setDriver_cellphone(String driver_cellphone) {
        this.driver_cellphone = driver_cellphone;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getPickup_date_shamsi() {
        return pickup_date_shamsi;
    }

    public void setPickup_date_shamsi(String pickup_date_shamsi) {
        this.pickup_date_shamsi = pickup_date_shamsi;
    }

    public String getAssignment_date_shamsi() {
        return assignment_date_shamsi;
    }

    public void setAssignment_date_shamsi(String assignment_date_shamsi) {
        this.assignment_date_shamsi = assignment_date_shamsi;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getSource_address() {
        return source_address;
    }

    public void setSource_address(String source_address) {
        this.source_address = source_address;
    }

    public String getTransportation_cost() {
        return transportation_cost;
    }

    public void setTransportation_cost(String transportation_cost) {
        this.transportation_cost = transportation_cost;
    }

    /**
     * Returns the status string exactly as received; status_farsi is a separate field and is not
     * consulted.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus_farsi() {
        return status_farsi;
    }

    public void setStatus_farsi(String status_farsi) {
        this.status_farsi = status_farsi;
    }

    public String getSource_lat() {
        return source_lat;
    }

    public void setSource_lat(String source_lat) {
        this.source_lat = source_lat;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getAssignment_date() {
        return assignment_date;
    }

    public void setAssignment_date(String assignment_date) {
        this.assignment_date = assignment_date;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLoad_type() {
        return load_type;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public String getAssignment_date_ms() {
        return assignment_date_ms;
    }

    public void setAssignment_date_ms(String assignment_date_ms) {
        this.assignment_date_ms = assignment_date_ms;
    }

    /**
     * order_code is a string, so leading zeros survive, and "007" and "7" count as different codes
     * under equals.
     */
    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDelivery_date_shamsi() {
        return delivery_date_shamsi;
    }

    public void setDelivery_date_shamsi(String delivery_date_shamsi) {
        this.delivery_date_shamsi = delivery_date_shamsi;
    }

    public String getDriver_income() {
        return driver_income;
    }

    public void setDriver_income(String driver_income) {
        this.driver_income = driver_income;
    }

    public String getLoad_value() {
        return load_value;
    }

    public void setLoad_value(String load_value) {
        this.load_value = load_value;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getPayment_type_farsi() {
        return payment_type_farsi;
    }

    public void setPayment_type_farsi(String payment_type_farsi) {
        this.payment_type_farsi = payment_type_farsi;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    /**
     * Returns the text as stored. To compare two pickup times, parse each with Long.parseLong, so
     * 999 sorts before 1000 as a number but not as text.
     */
    public String getPickup_date_ms() {
        return pickup_date_ms;
    }

    public void setPickup_date_ms(String pickup_date_ms) {
        this.pickup_date_ms = pickup_date_ms;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getCreation_date_shamsi() {
        return creation_date_shamsi;
    }

    public void setCreation_date_shamsi(String creation_date_shamsi) {
        this.creation_date_shamsi = creation_date_shamsi;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }

    /**
     * price and transportation_cost are separate strings; neither getter adds, parses or formats
     * the other.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReceiver_mobile_phone() {
        return receiver_mobile_phone;
    }

    public void setReceiver_mobile_phone(String receiver_mobile_phone) {
        this.receiver_mobile_phone = receiver_mobile_phone;
    }

    /**
     * Returns only this field; baarnameh_options and baarnameh_photo come from their own accessors
     * and are not consulted.
     */
    public String getBaarnameh() {
        return baarnameh;
    }

    public void setBaarnameh(String baarnameh) {
        this.baarnameh = baarnameh;
    }

    public String getBaarnameh_options() {
        return baarnameh_options;
    }

    public void setBaarnameh_options(String baarnameh_options) {
        this.baarnameh_options = baarnameh_options;
    }

    public String getUnload_option() {
        return unload_option;
    }

    public void setUnload_option(String unload_option) {
        this.unload_option = unload_option;
    }

    public String getSender_mobile_phone() {
        return sender_mobile_phone;
    }

    public void setSender_mobile_phone(String sender_mobile_phone) {
        this.sender_mobile_phone = sender_mobile_phone;
    }

    public String getAnnounce_type() {
        return announce_type;
    }

    public void setAnnounce_type(String announce_type) {
        this.announce_type = announce_type;
    }

    public String getAddress_id_source() {
        return address_id_source;
    }

    public void setAddress_id_source(String address_id_source) {
        this.address_id_source = address_id_source;
    }

    /**
     * The address ids sit beside the full address fields but are never used to look them up. Both
     * kinds come straight from the JSON and can disagree without any check here.
     */
    public String getAddress_id_destination() {
        return address_id_destination;
    }

    public void setAddress_id_destination(String address_id_destination) {
        this.address_id_destination = address_id_destination;
    }

    /**
     * Region ids are strings, so equals treats "07" and "7" as different, while Integer.parseInt
     * turns both into 7.
     */
    public String getDestination_region_id() {
        return destination_region_id;
    }

    public void setDestination_region_id(String destination_region_id) {
        this.destination_region_id = destination_region_id;
    }

    public String getSource_region_id() {
        return source_region_id;
    }

    public void setSource_region_id(String source_region_id) {
        this.source_region_id = source_region_id;
    }

    public String getSource_region_name() {
        return source_region_name;
    }

    public void setSource_region_name(String source_region_name) {
        this.source_region_name = source_region_name;
    }

    public String getDestination_region_name() {
        return destination_region_name;
    }

    public void setDestination_region_name(String destination_region_name) {
        this.destination_region_name = destination_region_name;
    }

    /**
     * Returns whatever text the JSON held under baarnameh_photo; no loading or checking happens
     * here.
     */
    public String getBaarnameh_photo() {
        return baarnameh_photo;
    }

    public void setBaarnameh_photo(String baarnameh_photo) {
        this.baarnameh_photo = baarnameh_photo;
    }

    public String getSource_address_title() {
        return source_address_title;
    }

    /**
     * Setters accept null and any text, so a caller can clear a field by passing null. Nothing
     * checks length or format.
     */
    public void setSource_address_title(String source_address_title) {
        this.source_address_title = source_address_title;
    }

    public String getSource_address_phone() {
        return source_address_phone;
    }

    public void setSource_address_phone(String source_address_phone) {
        this.source_address_phone = source_address_phone;
    }

    public String getSource_address_mobile_no() {
        return source_address_mobile_no;
    }

    public void setSource_address_mobile_no(String source_address_mobile_no) {
        this.source_address_mobile_no = source_address_mobile_no;
    }

    public String getSource_address_company_name() {
        return source_address_company_name;
    }

    public void setSource_address_company_name(String source_address_company_name) {
        this.source_address_company_name = source_address_company_name;
    }

    public String getSource_address_person_name() {
        return source_address_person_name;
    }

    public void setSource_address_person_name(String source_address_person_name) {
        this.source_address_person_name = source_address_person_name;
    }

    /**
     * Returns the destination title independently of destination_address, so a caller showing both
     * must handle either one being null.
     */
    public String getDestination_address_title() {
        return destination_address_title;
    }

    public void setDestination_address_title(String destination_address_title) {
        this.destination_address_title = destination_address_title;
    }

    public String getDestination_address_phone() {
        return destination_address_phone;
    }

    public void setDestination_address_phone(String destination_address_phone) {
        this.destination_address_phone = destination_address_phone;
    }

    public String getDestination_address_mobile_no() {
        return destination_address_mobile_no;
    }

    public void setDestination_address_mobile_no(String destination_address_mobile_no) {
        this.destination_address_mobile_no = destination_address_mobile_no;
    }

    public String getDestination_address_company_name() {
        return destination_address_company_name;
    }

    public void setDestination_address_company_name(String destination_address_company_name) {
        this.destination_address_company_name = destination_address_company_name;
    }

    public String getDestination_address_person_name() {
        return destination_address_person_name;
    }

    /**
     * Like every setter here, this only replaces the reference. When the object is written back
     * with default Gson settings, a null value is left out of the output unless serializeNulls is
     * enabled.
     */
    public void setDestination_address_person_name(String destination_address_person_name) {
        this.destination_address_person_name = destination_address_person_name;
    }
}
