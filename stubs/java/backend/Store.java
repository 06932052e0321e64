/*
 * Part of the stand-in backend: its in-memory state (users, pending SMS codes, sessions, the seed
 * regions, addresses, orders) and the JSON shapes of its records. Callers hold the server's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Store {

    static final class User {
        final int id;
        final String phone;
        String password = "";
        String role = "user";
        /** 1 active, -1 deactivated, -5 sign-up waiting for approval. */
        int verification = 1;
        String firstName = "";
        String lastName = "";
        String email = "";
        String organization = "";
        String organizationRole = "";
        String companyPhone = "";
        String fcmId = "";

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** A code sent by SMS; purpose "signup" or "reset". */
    static final class Code {
        final String code;
        final long sentAt;
        final long expiresAt;
        boolean verified;

        Code(String code, long sentAt, long expiresAt) {
            this.code = code;
            this.sentAt = sentAt;
            this.expiresAt = expiresAt;
        }
    }

    static final class Region {
        final JsonObject json;
        final String id;
        final String name;
        final String city;
        final String state;
        final double lat;
        final double lng;

        Region(JsonObject json) {
            this.json = json;
            id = json.get("id").getAsString();
            name = json.get("region_name").getAsString();
            city = json.get("region_city").getAsString();
            state = json.get("region_state").getAsString();
            lat = Double.parseDouble(json.get("lat").getAsString());
            lng = Double.parseDouble(json.get("lng").getAsString());
        }
    }

    static final class Address {
        final int id;
        final int userId;
        Region region;
        String address = "";
        String phone = "";
        String mobile = "";
        String company = "";
        String person = "";
        double lat;
        double lng;
        boolean isDefault;
        boolean selected;
        boolean deleted;

        Address(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        /** The client never sends a title: it is the region's name. */
        String title() {
            return region.name;
        }
    }

    static final class Order {
        final String code;
        final int userId;
        final long createdAt;
        /** OrderList keys as sent or derived. */
        final Map<String, String> f = new HashMap<>();
        String suspension = "";
        String status = "pending";
        /** When the order left the ongoing state (cancel, delete, delivery); 0 while ongoing. */
        long endedAt;
        double srcLat;
        double srcLng;
        double dstLat;
        double dstLng;

        Order(String code, int userId, long createdAt) {
            this.code = code;
            this.userId = userId;
            this.createdAt = createdAt;
        }

        boolean ongoing() {
            return status.equals("pending");
        }
    }

    /** Every key of models.MyOrders.OrderList; all are sent as strings. */
    static final String[] ORDER_KEYS = {
            "address_id_destination", "address_id_source", "announce_type", "assignment_date", "assignment_date_ms",
            "assignment_date_shamsi", "baarnameh", "baarnameh_options", "baarnameh_photo", "cancellation_date",
            "cancellation_date_ms", "cancellation_date_shamsi", "creation_date", "creation_date_shamsi", "delivery_date",
            "delivery_date_ms", "delivery_date_shamsi", "description", "destination_address",
            "destination_address_company_name", "destination_address_mobile_no", "destination_address_person_name",
            "destination_address_phone", "destination_address_title", "destination_city", "destination_lat",
            "destination_lng", "destination_region_id", "destination_region_name", "dispatch_date", "dispatch_date_ms",
            "dispatch_hour", "driver_cellphone", "driver_income", "driver_name", "height", "length", "load_type",
            "load_value", "order_code", "packaging_type", "packaging_type_farsi", "payment_type", "payment_type_farsi",
            "pickup_date", "pickup_date_ms", "pickup_date_shamsi", "price", "receiver_company", "receiver_mobile_phone",
            "receiver_name", "receiver_phone", "score", "sender_company", "sender_mobile_phone", "sender_name",
            "sender_phone", "source_address", "source_address_company_name", "source_address_mobile_no",
            "source_address_person_name", "source_address_phone", "source_address_title", "source_city", "source_lat",
            "source_lng", "source_region_id", "source_region_name", "status", "status_farsi", "transportation_cost",
            "unload_option", "user_role", "vehicle_options", "vehicle_options_farsi", "vehicle_type",
            "vehicle_type_farsi", "volume", "weight", "width"};

    static final Map<String, String> STATUS_TITLES = new LinkedHashMap<>();

    static {
        STATUS_TITLES.put("pending", "در انتظار راننده");
        STATUS_TITLES.put("delivered", "تحویل شده");
        STATUS_TITLES.put("cancelled", "لغو شده");
        STATUS_TITLES.put("deleted", "حذف شده");
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** purpose + ":" + phone → the code last sent for it. */
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, Region> regions = new LinkedHashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextAddressId = 1;
    private long nextCode = 100001;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/backend/regions.json");
        if (in == null) {
            throw new IllegalStateException("backend/regions.json is not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            Region r = new Region(e.getAsJsonObject());
            regions.put(r.id, r);
        }
    }

    User addUser(String phone) {
        User u = new User(nextUserId++, phone);
        users.put(phone, u);
        return u;
    }

    Address addAddress(int userId) {
        Address a = new Address(nextAddressId++, userId);
        addresses.put(a.id, a);
        return a;
    }

    /** Order codes and price-enquiry tracking codes come from one numeric sequence. */
    String nextCode() {
        return String.valueOf(nextCode++);
    }

    String newToken(User u) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        sessions.put(sb.toString(), u);
        return sb.toString();
    }

    Region regionByCity(String city) {
        for (Region r : regions.values()) {
            if (r.city.equals(city)) {
                return r;
            }
        }
        return null;
    }

    static String coord(double v) {
        return String.format(Locale.US, "%.6f", v);
    }

    /** models.MyAddress.AddressList */
    static JsonObject addressListJson(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("region_id", a.region.id);
        o.addProperty("address_title", a.title());
        o.addProperty("city_name", a.region.city);
        o.addProperty("who_added_role", "user");
        o.addProperty("who_added_id", String.valueOf(a.userId));
        o.addProperty("phone", a.phone);
        o.addProperty("mobile_no", a.mobile);
        o.addProperty("is_selected_address", a.selected ? 1 : 0);
        o.addProperty("address", a.address);
        o.addProperty("lat", coord(a.lat));
        o.addProperty("lng", coord(a.lng));
        o.addProperty("coordinator_person_name", a.person);
        o.addProperty("coordinator_company_name", a.company);
        o.addProperty("is_default_address", a.isDefault ? 1 : 0);
        return o;
    }

    /** models.MyAddress.AddressData (add_address reply) */
    static JsonObject addressDataJson(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("region_id", Integer.parseInt(a.region.id));
        o.addProperty("address_title", a.title());
        o.addProperty("who_added_role", "user");
        o.addProperty("phone", a.phone);
        o.addProperty("mobile_no", a.mobile);
        o.addProperty("is_selected_address", a.selected ? 1 : 0);
        o.addProperty("address", a.address);
        o.addProperty("address_lat", a.lat);
        o.addProperty("address_lng", a.lng);
        o.addProperty("who_added_id", a.userId);
        return o;
    }

    /** models.MyAddress.AddressDetails: a superset, numbers quoted so any declared type parses. */
    static JsonObject addressDetailsJson(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("address", a.address);
        o.addProperty("address_title", a.title());
        o.addProperty("phone", a.phone);
        o.addProperty("mobile_no", a.mobile);
        o.addProperty("lat", coord(a.lat));
        o.addProperty("lng", coord(a.lng));
        o.addProperty("city", a.region.city);
        o.addProperty("city_name", a.region.city);
        o.addProperty("region_id", a.region.id);
        o.addProperty("region_name", a.region.name);
        o.addProperty("coordinator_company_name", a.company);
        o.addProperty("coordinator_person_name", a.person);
        o.addProperty("is_default_address", a.isDefault ? "1" : "0");
        o.addProperty("is_selected_address", a.selected ? "1" : "0");
        return o;
    }

    /** models.MyOrders.OrderList */
    static JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        for (String k : ORDER_KEYS) {
            String v = o.f.get(k);
            j.addProperty(k, v == null ? "" : v);
        }
        j.addProperty("order_code", o.code);
        j.addProperty("status", o.status);
        j.addProperty("status_farsi", STATUS_TITLES.getOrDefault(o.status, o.status));
        j.addProperty("user_role", "user");
        return j;
    }

    /** models.OrderDetails.OrderDetails: OrderList keys, sizes as integers, never-null option fields. */
    static JsonObject orderDetailsJson(Order o) {
        JsonObject j = orderJson(o);
        for (String k : new String[]{"length", "width", "height"}) {
            double v = StubServer.num(o.f.get(k));
            j.addProperty(k, Double.isNaN(v) ? 0 : (int) Math.round(v));
        }
        double value = StubServer.num(o.f.get("load_value"));
        j.addProperty("load_value", String.valueOf(Double.isNaN(value) ? 0 : (long) value));
        j.addProperty("vehicle_suspension_type", o.suspension);
        return j;
    }

    /**
     * The stand-in driver leaves the source when the order is made and goes along the straight
     * line to the destination in tripMs, reporting a point every stepMs; it stops where it is when
     * the order is cancelled or deleted and is at the destination once delivered.
     */
    static JsonObject trackingJson(Order o, long now, long tripMs, long stepMs, java.time.ZoneId zone) {
        long end = o.status.equals("delivered") ? o.createdAt + tripMs : (o.endedAt > 0 ? o.endedAt : now);
        long elapsed = Math.min(Math.max(0, end - o.createdAt), tripMs);
        stepMs = Math.max(Math.max(1, stepMs), tripMs / 500);
        JsonArray history = new JsonArray();
        double frac = 0;
        long t = o.createdAt;
        for (long s = 0; s <= elapsed; s += stepMs) {
            frac = tripMs == 0 ? 1 : (double) s / tripMs;
            t = o.createdAt + s;
            history.add(point(o, frac, t));
        }
        if (elapsed >= tripMs && frac < 1) {
            frac = 1;
            t = o.createdAt + tripMs;
            history.add(point(o, frac, t));
        }
        JsonObject d = new JsonObject();
        d.addProperty("source_lat", coord(o.srcLat));
        d.addProperty("source_lng", coord(o.srcLng));
        d.addProperty("destination_lat", coord(o.dstLat));
        d.addProperty("destination_lng", coord(o.dstLng));
        d.addProperty("current_lat", coord(o.srcLat + (o.dstLat - o.srcLat) * frac));
        d.addProperty("current_lng", coord(o.srcLng + (o.dstLng - o.srcLng) * frac));
        d.addProperty("last_loc_update", Jalali.dateTime(java.time.Instant.ofEpochMilli(t).atZone(zone)));
        d.add("location_history", history);
        return d;
    }

    private static JsonObject point(Order o, double frac, long t) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", coord(o.srcLat + (o.dstLat - o.srcLat) * frac));
        p.addProperty("lng", coord(o.srcLng + (o.dstLng - o.srcLng) * frac));
        p.addProperty("time_stamp", String.valueOf(t));
        return p;
    }
}
