/*
 * Holds one order record as a flat set of Gson-mapped fields, each read and written only through
 * its own getter and setter, so no setter changes another field. Weight, price, coordinates and
 * the dispatch values are kept as Strings, the acceptable-price bounds are longs, the position
 * fields are ints and the flag fields are booleans. A separate set of boxed Integer date and time
 * parts, not annotated for Gson, is the only input of the two computed accessors getDate and
 * getTime, which zero-pad those parts into fixed-width strings. Nothing keeps the string dispatch
 * fields and those Integer parts in step.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class OrderUBaar {
    private String type;

    @Expose
    @SerializedName("order_code")
    private String order_code;
    /**
     * The source and destination ids are stored apart from the address titles and from the
     * free-text source_address and destination_address. Setting one never fills the others, so
     * code that changes an address must update each field it relies on.
     */
    @Expose
    @SerializedName("address_id_source")
    private String address_id_source;
    @Expose
    @SerializedName("address_id_destination")
    private String address_id_destination;

    /**
     * vehicle_type and vehicle_type_persian are separate values with separate setters; nothing
     * here derives one from the other, so both must be set if both are to be sent.
     */
    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;
    /**
     * Weight and price are text, not numbers. Gson's String handling accepts either a JSON string
     * or a JSON number here, so a payload value of 1500 reads back as "1500", and a non-null value
     * is always written out as a JSON string. No parsing or range check happens in this class.
     */
    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * sender_phone, sender_mobile_phone, receiver_phone and receiver_mobile_phone are four
     * independent fields. Filling one leaves the others null, and a default Gson omits null fields
     * from its output.
     */
    @Expose
    @SerializedName("sender_phone")
    private String sender_phone;
    /**
     * City and neighborhood are held per side as plain strings, apart from the region id and name
     * pair further down; nothing checks that they agree.
     */
    @Expose
    @SerializedName("source_city")
    private String source_city;
    @Expose
    @SerializedName("source_neighborhood")
    private String source_neighborhood;
    @Expose
    @SerializedName("destination_city")
    private String destination_city;
    @Expose
    @SerializedName("destination_neighborhood")
    private String destination_neighborhood;
    @Expose
    @SerializedName("receiver_phone")
    private String receiver_phone;
    @Expose
    @SerializedName("receiver_mobile_phone")
    private String receiver_mobile_phone;
    @Expose
    @SerializedName("sender_mobile_phone")
    private String sender_mobile_phone;
    @Expose
    @SerializedName("source_address")
    private String source_address;
    @Expose
    @SerializedName("destination_address")
    private String destination_address;
    /**
     * dispatch_date and dispatch_hour are free-form strings sent under their own keys. They are
     * not linked to the Integer year, month, day, hour and minute fields below: getDate and
     * getTime never read them, and setting them does not change what those methods return.
     */
    @Expose
    @SerializedName("dispatch_date")
    private String dispatch_date;
    @Expose
    @SerializedName("dispatch_hour")
    private String dispatch_hour;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("load_type")
    private String load_type;
    /**
     * vehicle_options, vehicle_options_persian and vehicle_options_english are three distinct
     * fields; updating one leaves the other two as they were.
     */
    @Expose
    @SerializedName("vehicle_options")
    private String vehicle_options;
    @Expose
    @SerializedName("vehicle_options_persian")
    private String vehicle_options_persian;
    @Expose
    @SerializedName("vehicle_type_persian")
    private String vehicle_type_persian;
    @Expose
    @SerializedName("package_options")
    private String package_options;
    /**
     * Dimensions are stored as text, with no units and no parsing; a key absent from the payload
     * leaves the field null.
     */
    @Expose
    @SerializedName("length")
    private String length;
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("height")
    private String height;
    /**
     * baarnameh, baarnameh_options and baarnameh_options_persian are independent strings, as are
     * the boolean flagBaarnameh and the int baarnemehPosition; no setter touches more than its own
     * field.
     */
    @Expose
    @SerializedName("baarnameh")
    private String baarnameh;
    @Expose
    @SerializedName("baarnameh_options")
    private String baarnameh_options;
    @Expose
    @SerializedName("load_value")
    private String load_value;
    @Expose
    @SerializedName("sender_name")
    private String sender_name;
    @Expose
    @SerializedName("receiver_name")
    private String receiver_name;
    @Expose
    @SerializedName("payment_type")
    private String payment_type;
    @Expose
    @SerializedName("sender_company")
    private String sender_company;
    @Expose
    @SerializedName("receiver_company")
    private String receiver_company;
    @Expose
    @SerializedName("unload_option")
    private String unload_option;
    @Expose
    @SerializedName("unload_option_persian")
    private String unload_option_persian;
    @Expose
    @SerializedName("announce_type")
    private String announce_type;
    @Expose
    @SerializedName("package_options_persian")
    private String package_options_persian;
    @Expose
    @SerializedName("vehicle_options_english")
    private String vehicle_options_english;
    @Expose
    @SerializedName("baarnameh_options_persian")
    private String baarnameh_options_persian;
    /**
     * Region id and name are stored as a pair of strings for each side. The id is never looked up
     * to produce the name here, so both must be supplied together.
     */
    @Expose
    @SerializedName("source_region_id")
    private String source_region_id;
    @Expose
    @SerializedName("source_region_name")
    private String source_region_name;
    @Expose
    @SerializedName("destination_region_id")
    private String destination_region_id;
    @Expose
    @SerializedName("destination_region_name")
    private String destination_region_name;
    /**
     * date_time is another plain string, independent of dispatch_date, dispatch_hour and the
     * Integer parts used by getDate and getTime.
     */
    @Expose
    @SerializedName("date_time")
    private String date_time;
    @Expose
    @SerializedName("vehicle_suspension_type")
    private String vehicle_suspension_type;
    @Expose
    @SerializedName("vehicle_suspension_type_persian")
    private String vehicle_suspension_type_persian;
    /**
     * The acceptable-price bounds are primitive longs. A missing key therefore leaves 0 after
     * deserialization through the no-arg constructor, and 0 is always written back out. A JSON
     * value with a fractional part fails to parse into a long. Nothing here relates the two bounds
     * to each other or to the string price.
     */
    @Expose
    @SerializedName("min_acceptable_price")
    private long min_acceptable_price;
    @Expose
    @SerializedName("max_acceptable_price")
    private long max_acceptable_price;
    /**
     * The position fields are primitive ints with camelCase JSON keys, unlike the snake_case keys
     * above, and each key string must match the payload character for character. An absent key
     * leaves 0, so a missing value cannot be told apart from an explicit 0.
     */
    @Expose
    @SerializedName("packegeOptionPosition")
    private int packegeOptionPosition;
    @Expose
    @SerializedName("paymentTypePosition")
    private int paymentTypePosition;
    @Expose
    @SerializedName("baarnemehPosition")
    private int baarnemehPosition;
    @Expose
    @SerializedName("vehicleTypePosition")
    private int vehicleTypePosition;
    @Expose
    @SerializedName("vehicleOptionPosition")
    private int vehicleOptionPosition;
    @Expose
    @SerializedName("unloadOptionPosition")
    private int unloadOptionPosition;
    /**
     * The flag fields are primitive booleans: an absent key yields false, and false is always
     * serialized, unlike null Strings, which a default Gson leaves out.
     */
    @Expose
    @SerializedName("flagLoad")
    private boolean flagLoad;
    @Expose
    @SerializedName("flagSender")
    private boolean flagSender;
    @Expose
    @SerializedName("flagPackegeOption")
    private boolean flagPackegeOption;
    @Expose
    @SerializedName("flagReceiver")
    private boolean flagReceiver;
    @Expose
    @SerializedName("flagBaarnameh")
    private boolean flagBaarnameh;
    @Expose
    @SerializedName("flagPaymentType")
    private boolean flagPaymentType;
    @Expose
    @SerializedName("flagVehicleType")
    private boolean flagVehicleType;
    @Expose
    @SerializedName("flagVehicleOption")
    private boolean flagVehicleOption;
    @Expose
    @SerializedName("flagUnloadOption")
    private boolean flagUnloadOption;
    /**
     * tracking_code is kept apart from order_code; each has its own setter, and neither value is
     * generated in this class.
     */
    @Expose
    @SerializedName("tracking_code")
    private String tracking_code;
    /**
     * Coordinates are held as text, so any numeric use must parse them first and must handle a
     * null value when the key was absent.
     */
    @Expose
    @SerializedName("source_lat")
    private String source_lat;
    @Expose
    @SerializedName("source_lng")
    private String source_lng;
    @Expose
    @SerializedName("destination_lat")
    private String destination_lat;
    @Expose
    @SerializedName("destination_lng")
    private String destination_lng;
    /**
     * weekDayName is a stored string and is not computed from year, month and day.
     */
    @Expose
    @SerializedName("weekDayName")
    private String weekDayName;

    /**
     * vehicle_type_selected and vehicle_type_position are separate from flagVehicleType and
     * vehicleTypePosition and use different JSON keys. The two pairs are never synchronized, so
     * code must read the pair that the payload actually fills.
     */
    @Expose
    @SerializedName("vehicle_type_selected")
    private boolean vehicle_type_selected;
    @Expose
    @SerializedName("vehicle_type_position")
    private int vehicle_type_position;
    /**
     * Address titles sit next to the address ids and are likewise independent strings.
     */
    @Expose
    @SerializedName("address_title_source")
    private String address_title_source;
    @Expose
    @SerializedName("address_title_destination")
    private String address_title_destination;
    /**
     * These boxed parts have no Gson annotations, start as null, and are read only by getDate and
     * getTime. Because they are Integer rather than int, null means not set, and unboxing a null
     * getter result into an int throws NullPointerException.
     */
    private Integer year, month, day, minute, hour;

    public String getAddress_title_source() {
        return address_title_source;
    }

    public void setAddress_title_source(String address_title_source) {
        this.address_title_source = address_title_source;
    }

    public String getAddress_title_destination() {
        return address_title_destination;
    }

    public void setAddress_title_destination(String address_title_destination) {
        this.address_title_destination = address_title_destination;
    }

    /**
     * Gson uses this no-arg constructor when it builds an instance, so every field starts at its
     * Java default before JSON values are applied: null for Strings and Integers, 0 for numbers
     * and false for booleans. The assignment reads the field itself, so type stays null.
     */
    public OrderUBaar() {
        this.type = type;
    }
    /**
     * Sets only type; every other field keeps its default until a setter or Gson fills it.
     */
    public OrderUBaar(String type) {
        this.type = type;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_mobile_phone() {
        return receiver_mobile_phone;
    }

    public void setReceiver_mobile_phone(String receiver_mobile_phone) {
        this.receiver_mobile_phone = receiver_mobile_phone;
    }

    public String getSource_address() {
        return source_address;
    }

    public void setSource_address(String source_address) {
        this.source_address = source_address;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getDispatch_date() {
        return dispatch_date;
    }

    public void setDispatch_date(String dispatch_date) {
        this.dispatch_date = dispatch_date;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    /**
     * This pair reads and writes vehicle_type_position; getVehicleTypePosition further down works
     * on the separate vehicleTypePosition field.
     */
    public int getVehicle_type_position() {
        return vehicle_type_position;
    }

    public void setVehicle_type_position(int vehicle_type_position) {
        this.vehicle_type_position = vehicle_type_position;
    }

    public boolean isVehicle_type_selected() {
        return vehicle_type_selected;
    }

    public void setVehicle_type_selected(boolean vehicle_type_selected) {
        this.vehicle_type_selected = vehicle_type_selected;
    }

    public String getLoad_type() {
        return load_type;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public String getVehicle_options() {
        return vehicle_options;
    }

    public void setVehicle_options(String vehicle_options) {
        this.vehicle_options = vehicle_options;
    }

    public String getDispatch_hour() {
        return dispatch_hour;
    }

    public void setDispatch_hour(String dispatch_hour) {
        this.dispatch_hour = dispatch_hour;
    }

    public String getLoad_value() {
        return load_value;
    }

    public void setLoad_value(String load_value) {
        this.load_value = load_value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getPackage_options() {
        return package_options;
    }

    public void setPackage_options(String package_options) {
        this.package_options = package_options;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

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

    public String getUnload_option_persian() {
        return unload_option_persian;
    }

    public void setUnload_option_persian(String unload_option_persian) {
        this.unload_option_persian = unload_option_persian;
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

    public String getVehicle_type_persian() {
        return vehicle_type_persian;
    }

    public void setVehicle_type_persian(String vehicle_type_persian) {
        this.vehicle_type_persian = vehicle_type_persian;
    }

    public String getVehicle_options_persian() {
        return vehicle_options_persian;
    }

    public void setVehicle_options_persian(String vehicle_options_persian) {
        this.vehicle_options_persian = vehicle_options_persian;
    }

    public String getPackage_options_persian() {
        return package_options_persian;
    }

    public void setPackage_options_persian(String package_options_persian) {
        this.package_options_persian = package_options_persian;
    }

    public String getVehicle_options_english() {
        return vehicle_options_english;
    }

    public void setVehicle_options_english(String vehicle_options_english) {
        this.vehicle_options_english = vehicle_options_english;
    }

    public String getBaarnameh_options_persian() {
        return baarnameh_options_persian;
    }

    public void setBaarnameh_options_persian(String baarnameh_options_persian) {
        this.baarnameh_options_persian = baarnameh_options_persian;
    }

    public String getSource_neighborhood() {
        return source_neighborhood;
    }

    public void setSource_neighborhood(String source_neighborhood) {
        this.source_neighborhood = source_neighborhood;
    }

    public String getDestination_neighborhood() {
        return destination_neighborhood;
    }

    public void setDestination_neighborhood(String destination_neighborhood) {
        this.destination_neighborhood = destination_neighborhood;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getSource_region_id() {
        return source_region_id;
    }

    public void setSource_region_id(String source_region_id) {
        this.source_region_id = source_region_id;
    }

    public String getDestination_region_id() {
        return destination_region_id;
    }

    public void setDestination_region_id(String destination_region_id) {
        this.destination_region_id = destination_region_id;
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

    public String getVehicle_suspension_type() {
        return vehicle_suspension_type;
    }

    public void setVehicle_suspension_type(String vehicle_suspension_type) {
        this.vehicle_suspension_type = vehicle_suspension_type;
    }

    public String getVehicle_suspension_type_persian() {
        return vehicle_suspension_type_persian;
    }

    public void setVehicle_suspension_type_persian(String vehicle_suspension_type_persian) {
        this.vehicle_suspension_type_persian = vehicle_suspension_type_persian;
    }

    public String getAddress_id_source() {
        return address_id_source;
    }

    public void setAddress_id_source(String address_id_source) {
        this.address_id_source = address_id_source;
    }

    public String getAddress_id_destination() {
        return address_id_destination;
    }

    public void setAddress_id_destination(String address_id_destination) {
        this.address_id_destination = address_id_destination;
    }

    /**
     * Returns the stored bound as is, so 0 may mean either an explicit zero or a key that was
     * absent.
     */
    public long getMin_acceptable_price() {
        return min_acceptable_price;
    }

    public void setMin_acceptable_price(long min_acceptable_price) {
        this.min_acceptable_price = min_acceptable_price;
    }

    public long getMax_acceptable_price() {
        return max_acceptable_price;
    }

    public void setMax_acceptable_price(long max_acceptable_price) {
        this.max_acceptable_price = max_acceptable_price;
    }

    /**
     * The position setters store any int, including negatives; no range check against any list
     * happens here.
     */
    public int getPackegeOptionPosition() {
        return packegeOptionPosition;
    }

    public void setPackegeOptionPosition(int packegeOptionPosition) {
        this.packegeOptionPosition = packegeOptionPosition;
    }

    public int getPaymentTypePosition() {
        return paymentTypePosition;
    }

    public void setPaymentTypePosition(int paymentTypePosition) {
        this.paymentTypePosition = paymentTypePosition;
    }

    public int getBaarnemehPosition() {
        return baarnemehPosition;
    }

    public void setBaarnemehPosition(int baarnemehPosition) {
        this.baarnemehPosition = baarnemehPosition;
    }

    public int getVehicleTypePosition() {
        return vehicleTypePosition;
    }

    public void setVehicleTypePosition(int vehicleTypePosition) {
        this.vehicleTypePosition = vehicleTypePosition;
    }

    public int getVehicleOptionPosition() {
        return vehicleOptionPosition;
    }

    public void setVehicleOptionPosition(int vehicleOptionPosition) {
        this.vehicleOptionPosition = vehicleOptionPosition;
    }

    public int getUnloadOptionPosition() {
        return unloadOptionPosition;
    }

    public void setUnloadOptionPosition(int unloadOptionPosition) {
        this.unloadOptionPosition = unloadOptionPosition;
    }

    /**
     * Each flag accessor reads or writes only its own boolean, so setting one flag never clears
     * another.
     */
    public boolean isFlagLoad() {
        return flagLoad;
    }

    public void setFlagLoad(boolean flagLoad) {
        this.flagLoad = flagLoad;
    }

    public boolean isFlagSender() {
        return flagSender;
    }

    public void setFlagSender(boolean flagSender) {
        this.flagSender = flagSender;
    }

    public boolean isFlagReceiver() {
        return flagReceiver;
    }

    public void setFlagReceiver(boolean flagReceiver) {
        this.flagReceiver = flagReceiver;
    }

    /**
     * Returns the value given to the String constructor or setType, or null after the no-arg
     * constructor unless it is set later.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFlagPackegeOption() {
        return flagPackegeOption;
    }

    public void setFlagPackegeOption(boolean flagPackegeOption) {
        this.flagPackegeOption = flagPackegeOption;
    }

    public boolean isFlagBaarnameh() {
        return flagBaarnameh;
    }

    public void setFlagBaarnameh(boolean flagBaarnameh) {
        this.flagBaarnameh = flagBaarnameh;
    }

    public boolean isFlagPaymentType() {
        return flagPaymentType;
    }

    public void setFlagPaymentType(boolean flagPaymentType) {
        this.flagPaymentType = flagPaymentType;
    }

    public boolean isFlagVehicleType() {
        return flagVehicleType;
    }

    public void setFlagVehicleType(boolean flagVehicleType) {
        this.flagVehicleType = flagVehicleType;
    }

    public boolean isFlagVehicleOption() {
        return flagVehicleOption;
    }

    public void setFlagVehicleOption(boolean flagVehicleOption) {
        this.flagVehicleOption = flagVehicleOption;
    }

    public boolean isFlagUnloadOption() {
        return flagUnloadOption;
    }

    public void setFlagUnloadOption(boolean flagUnloadOption) {
        this.flagUnloadOption = flagUnloadOption;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }

    public String getSource_lat() {
        return source_lat;
    }

    public void setSource_lat(String source_lat) {
        this.source_lat = source_lat;
    }

    public String getSource_lng() {
        return source_lng;
    }

    public void setSource_lng(String source_lng) {
        this.source_lng = source_lng;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    /**
     * The Integer accessors return null until a value is set. getDate and getTime format whatever
     * is stored at call time, so all parts should be set first.
     */
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer gethour() {
        return hour;
    }

    public void sethour(Integer hour) {
        this.hour = hour;
    }

    public Integer getminute() {
        return minute;
    }

    public void setminute(Integer minute) {
        this.minute = minute;
    }

    /**
     * Zero-pads year to four digits and month and day to two, joined with hyphens: year 12, month
     * 4 and day 7 give "0012-04-07". Wider values are not cut, so year 12345 gives "12345".
     * Locale.US on the inner calls keeps ASCII digits whatever the default locale is. An unset
     * part formats as the text "null", so a null month gives "0012-null-07".
     */
    public String getDate() {
        return String.format("%s-%s-%s", String.format(Locale.US, "%04d", year), String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", day));
    }

    /**
     * Zero-pads hour and minute to two digits each and joins them with a colon: hour 9 and minute
     * 5 give "09:05". Values of 100 or more are not truncated, and an unset part prints as "null".
     */
    public String getTime() {
        return String.format("%s:%s", String.format(Locale.US, "%02d", hour), String.format(Locale.US, "%02d", minute));
    }
}
