/*
 * Stand-in for the app's backend (the server behind MyVariables.BASEIP + "/api/caravan/..."), which
 * cannot be had. A small working HTTP server on a loopback port, built on the JDK's
 * com.sun.net.httpserver and Gson only; it keeps its state in memory and computes every answer from
 * the request and that state. SMS codes are printed on System.out
 * ("SMS to 0912...: 12345") as the stand-in for the SMS gateway.
 *
 * Start:  mvn -q compile exec:java -Dexec.mainClass=backend.StubServer [-Dbackend.port=8080]
 *         (not -Dexec.args: the pom's aapt execution would take it as its own arguments)
 * Tests:  StubServer s = StubServer.start(0); ... s.port() ... s.stop();
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String BASE = "/api/caravan/";
    private static final String SESSION_MSG = "نشست شما معتبر نیست، لطفا دوباره وارد شوید";
    private static final DateTimeFormatter GREGORIAN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // Settings (system properties give the start values; the setters change them at run time).
    private int minSupportedVersion = Integer.getInteger("backend.minVersion", 0);
    private int maxNotifyVersion = Integer.getInteger("backend.maxVersion", 0);
    private String supportPhone = System.getProperty("backend.supportPhone", "");
    private String appUrl = System.getProperty("backend.appUrl", "");
    private long gpsInterval = Long.getLong("backend.gpsInterval", 60000);
    private long gpsIntervalPickedUp = Long.getLong("backend.gpsIntervalPickedUp", 30000);
    private long smsResendMs = Long.getLong("backend.smsResendSeconds", 30) * 1000;
    private long smsExpiryMs = Long.getLong("backend.smsExpirySeconds", 120) * 1000;
    private long tripMs = Long.getLong("backend.tripSeconds", 3600) * 1000;
    private long trackStepMs = Long.getLong("backend.trackStepSeconds", 60) * 1000;
    private ZoneId zone = ZoneId.of(System.getProperty("backend.zone", "Asia/Tehran"));
    private boolean pricing = true;

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;

    /** An answer other than success: HTTP status, error_code, error_msg. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Handler {
        JsonObject handle(JsonObject body, Store.User user) throws ApiError;
    }

    /** auth: needs a known USERToken. warn: failures also go into warning_messages (callers that read only those). ok200: failures answer 200. */
    private static final class Route {
        final boolean auth;
        final boolean warn;
        final boolean ok200;
        final Handler handler;

        Route(boolean auth, boolean warn, boolean ok200, Handler handler) {
            this.auth = auth;
            this.warn = warn;
            this.ok200 = ok200;
            this.handler = handler;
        }
    }

    private StubServer() {
        // accounts
        route("POST", "signup_check", false, false, this::signupCheck);
        route("POST", "signup_check_sms_verification", false, true, this::signupSmsVerification);
        route("POST", "user_signup", false, false, this::signup);
        route("PUT", "user_signup", true, false, this::resetPassword);
        route("POST", "user_login_pass", false, false, this::login);
        route("POST", "login_sms", false, false, this::loginSms);
        route("POST", "sms_verification", false, false, this::smsVerification);
        route("POST", "update_push_ids", true, true, this::updatePushIds);
        route("POST", "app_force_update", false, true, this::forceUpdate);
        // orders
        route("POST", "my_orders", true, false, this::myOrders);
        routes.put("POST order_details", new Route(true, false, true, this::orderDetails));
        route("POST", "order_status_update", true, false, this::orderStatusUpdate);
        route("PUT", "order_status_update", true, false, this::orderStatusUpdate);
        route("POST", "order_loc_req", true, true, this::orderLocation);
        route("POST", "price_enquiry", true, false, this::priceEnquiry);
        route("POST", "allowed_dates", false, false, this::allowedDates);
        route("POST", "defaults_val", false, true, this::defaultValues);
        route("POST", "suitable_vehicle", true, false, this::suitableVehicle);
        route("POST", "add_order", true, false, this::addOrder);
        route("PUT", "modify_order", true, false, this::modifyOrder);
        // addresses and regions
        route("POST", "address_list", true, false, this::addressList);
        route("POST", "add_address", true, false, this::addAddress);
        route("PUT", "add_address", true, false, this::updateAddress);
        route("POST", "address_details", true, false, this::addressDetails);
        route("POST", "region_list", true, true, this::regionList);
        route("POST", "region_details", true, false, this::regionDetails);
    }

    private void route(String method, String name, boolean auth, boolean warn, Handler h) {
        routes.put(method + " " + name, new Route(auth, warn, false, h));
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext(BASE, s::exchange);
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        StubServer s = start(port);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in backend on http://127.0.0.1:" + s.port() + BASE);
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- settings and test hooks

    /** app_force_update: versionCode < min → forced update; < max → optional update. */
    public synchronized void setVersions(int minSupported, int maxNotify) {
        minSupportedVersion = minSupported;
        maxNotifyVersion = maxNotify;
    }

    public synchronized void setSupportPhone(String phone) {
        supportPhone = phone;
    }

    public synchronized void setAppUrl(String url) {
        appUrl = url;
    }

    public synchronized void setGpsIntervals(long interval, long pickedUp) {
        gpsInterval = interval;
        gpsIntervalPickedUp = pickedUp;
    }

    /** Shortest time between two codes to one phone (else error 549) and a code's lifetime. */
    public synchronized void setSmsTiming(long resendMillis, long expiryMillis) {
        smsResendMs = resendMillis;
        smsExpiryMs = expiryMillis;
    }

    /** How long the stand-in driver takes from source to destination, and how often it reports. */
    public synchronized void setTrip(long tripMillis, long stepMillis) {
        tripMs = tripMillis;
        trackStepMs = stepMillis;
    }

    /** Off: price_enquiry has no tariff and quotes 0 (the app then leaves the price to the driver). */
    public synchronized void setPricing(boolean on) {
        pricing = on;
    }

    /** The last code "sent by SMS" to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return store.lastSms.get(phone);
    }

    /** An account as if signed up: role "user" or another (refused by the app); flag 1, -1 or -5. */
    public synchronized void addUser(String phone, String password, String role, int verificationFlag) {
        Store.User u = store.users.get(phone);
        if (u == null) {
            u = store.addUser(phone);
        }
        u.password = password;
        u.role = role;
        u.verification = verificationFlag;
    }

    /** The account's stored fields under the names user_signup takes, or null. */
    public synchronized JsonObject account(String phone) {
        Store.User u = store.users.get(phone);
        if (u == null) {
            return null;
        }
        JsonObject a = new JsonObject();
        a.addProperty("first_name", u.firstName);
        a.addProperty("last_name", u.lastName);
        a.addProperty("password", u.password);
        a.addProperty("email", u.email);
        a.addProperty("organization", u.organization);
        a.addProperty("organization_role", u.organizationRole);
        a.addProperty("phone", u.companyPhone);
        return a;
    }

    /** A session token for the phone's account (as a stored sign-in would hold), or null. */
    public synchronized String openSession(String phone) {
        Store.User u = store.users.get(phone);
        return u == null ? null : store.newToken(u);
    }

    /** Moves an order to "pending", "delivered", "cancelled" or "deleted" (what the driver side would do). */
    public synchronized void setOrderStatus(String orderCode, String status) {
        Store.Order o = store.orders.get(orderCode);
        if (o == null || !Store.STATUS_TITLES.containsKey(status)) {
            throw new IllegalArgumentException(orderCode + " / " + status);
        }
        setStatus(o, status);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(BASE.length()).replaceAll("/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            JsonObject body = parse(ex.getRequestBody().readAllBytes());
            Route r = routes.get(method + " " + name);
            int status = 200;
            JsonObject reply;
            synchronized (this) {
                try {
                    if (r == null) {
                        throw new ApiError(404, "404", "آدرس درخواست پیدا نشد");
                    }
                    Store.User user = null;
                    if (r.auth) {
                        String token = ex.getRequestHeaders().getFirst("USERToken");
                        user = token == null ? null : store.sessions.get(token.trim());
                        if (user == null) {
                            throw new ApiError(403, "527", SESSION_MSG);
                        }
                    }
                    reply = r.handler.handle(body, user);
                } catch (ApiError e) {
                    status = r != null && r.ok200 ? 200 : e.status;
                    reply = failure(e, r != null && r.warn);
                }
            }
            if (verbose) {
                System.out.println(method + " " + name + " " + body + " -> " + status + " " + reply);
            }
            send(ex, status, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, failure(new ApiError(500, "500", "خطای داخلی سرور"), false));
        } finally {
            ex.close();
        }
    }

    private static JsonObject parse(byte[] bytes) {
        try {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success_flag", 1);
        o.add("error_messages", new JsonArray());
        o.add("warning_messages", new JsonArray());
        return o;
    }

    private static JsonObject failure(ApiError e, boolean warn) {
        JsonObject o = new JsonObject();
        o.addProperty("success_flag", 0);
        o.addProperty("detail", e.getMessage());
        JsonObject err = new JsonObject();
        err.addProperty("error_code", e.code);
        err.addProperty("error_msg", e.getMessage());
        JsonArray errors = new JsonArray();
        errors.add(err);
        o.add("error_messages", errors);
        JsonArray warnings = new JsonArray();
        if (warn) {
            JsonObject w = new JsonObject();
            w.addProperty("warning_code", e.code);
            w.addProperty("warning_msg", e.getMessage());
            warnings.add(w);
        }
        o.add("warning_messages", warnings);
        return o;
    }

    // ---------------------------------------------------------------- request values

    /** A key's value as text; "" when missing or null. */
    static String s(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Persian and Arabic digits to ASCII. */
    static String ascii(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '۰' && c <= '۹') {
                c = (char) ('0' + (c - '۰'));
            } else if (c >= '٠' && c <= '٩') {
                c = (char) ('0' + (c - '٠'));
            }
            sb.append(c);
        }
        return sb.toString().trim();
    }

    /** A number from text ("1,200", "۲.۵"); NaN when empty or not a number. */
    static double num(String text) {
        if (text == null) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(ascii(text).replace(",", ""));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean yes(String flag) {
        String f = flag.trim().toLowerCase();
        return f.equals("yes") || f.equals("1") || f.equals("true");
    }

    private static boolean no(String flag) {
        String f = flag.trim().toLowerCase();
        return f.equals("no") || f.equals("0") || f.equals("false");
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private String shamsi(long ms) {
        return Jalali.dateTime(Instant.ofEpochMilli(ms).atZone(zone));
    }

    private String gregorian(long ms) {
        return GREGORIAN.format(Instant.ofEpochMilli(ms).atZone(zone));
    }

    // ---------------------------------------------------------------- accounts

    private static String phone(JsonObject body, String key) throws ApiError {
        String p = ascii(s(body, key));
        if (!p.matches("09\\d{9}")) {
            throw new ApiError(400, "400", "شماره موبایل معتبر نیست");
        }
        return p;
    }

    /** Sends a new code (printed on the console), unless one went to the phone too recently (549). */
    private void sendCode(String phone, String purpose) throws ApiError {
        long t = now();
        Store.Code last = store.codes.get(purpose + ":" + phone);
        if (last != null && t - last.sentAt < smsResendMs) {
            throw new ApiError(422, "549", "کد تایید به تازگی ارسال شده است، لطفا کمی بعد دوباره تلاش کنید");
        }
        String code = String.format("%05d", store.random.nextInt(100000));
        store.codes.put(purpose + ":" + phone, new Store.Code(code, t, t + smsExpiryMs));
        store.lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    private Store.Code checkCode(String phone, String purpose, String typed) throws ApiError {
        Store.Code c = store.codes.get(purpose + ":" + phone);
        if (c == null || now() > c.expiresAt) {
            throw new ApiError(422, "518", "کد تایید منقضی شده است، لطفا دوباره درخواست کنید");
        }
        if (!c.code.equals(ascii(typed))) {
            throw new ApiError(422, "517", "کد وارد شده صحیح نیست");
        }
        return c;
    }

    private static JsonObject userData(Store.User u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("mobile_no", u.phone);
        d.addProperty("token", token);
        d.addProperty("user_role", u.role);
        return d;
    }

    private JsonObject signupCheck(JsonObject body, Store.User none) throws ApiError {
        String phone = phone(body, "cellphone_no");
        Store.User u = store.users.get(phone);
        if (u == null) {
            sendCode(phone, "signup");
        }
        JsonObject d = new JsonObject();
        d.addProperty("mobile_no", phone);
        d.addProperty("signup_flag", u == null ? "0" : "1");
        d.addProperty("verification_flag", u == null ? "0" : String.valueOf(u.verification));
        JsonObject o = ok();
        o.add("user_data", d);
        return o;
    }

    private JsonObject signupSmsVerification(JsonObject body, Store.User none) throws ApiError {
        String phone = phone(body, "cellphone_no");
        checkCode(phone, "signup", s(body, "sms_code")).verified = true;
        JsonObject d = new JsonObject();
        d.addProperty("mobile_no", phone);
        JsonObject o = ok();
        o.add("user_data", d);
        return o;
    }

    /** POST user_signup: the account for a phone whose sign-up code was verified; a repeat updates it. */
    private JsonObject signup(JsonObject body, Store.User none) throws ApiError {
        String phone = phone(body, "cellphone_no");
        Store.Code c = store.codes.get("signup:" + phone);
        if (c == null || !c.verified) {
            throw new ApiError(403, "403", "شماره موبایل تایید نشده است");
        }
        String first = s(body, "first_name").trim();
        String last = s(body, "last_name").trim();
        String password = s(body, "password");
        if (first.length() < 2 || last.length() < 2) {
            throw new ApiError(422, "422", "نام و نام خانوادگی را وارد کنید");
        }
        if (password.length() < 6) {
            throw new ApiError(422, "422", "رمز عبور باید حداقل ۶ حرف باشد");
        }
        if (!password.equals(s(body, "password_repeat"))) {
            throw new ApiError(422, "422", "رمز عبور و تکرار آن یکسان نیستند");
        }
        Store.User u = store.users.get(phone);
        if (u == null) {
            u = store.addUser(phone);
        }
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.email = s(body, "email").trim();
        u.organization = s(body, "organization").trim();
        u.organizationRole = s(body, "organization_role").trim();
        u.companyPhone = s(body, "phone").trim();
        u.fcmId = s(body, "push_notif_identifier");
        JsonObject d = new JsonObject();
        d.addProperty("first_name", u.firstName);
        d.addProperty("last_name", u.lastName);
        d.addProperty("email", u.email);
        d.addProperty("company_name", u.organization);
        d.addProperty("company_role", u.organizationRole);
        JsonObject o = ok();
        o.add("user_data", d);
        o.addProperty("success", "ثبت نام با موفقیت انجام شد");
        return o;
    }

    /** PUT user_signup: a new password for the token's account (after the reset code). */
    private JsonObject resetPassword(JsonObject body, Store.User u) throws ApiError {
        String password = s(body, "password").trim();
        if (password.length() < 6) {
            throw new ApiError(422, "422", "رمز عبور باید حداقل ۶ حرف باشد");
        }
        u.password = password;
        JsonObject o = ok();
        o.addProperty("detail", "رمز عبور با موفقیت تغییر کرد");
        return o;
    }

    /** The outcome is verification_flag (1 signed in, 0 wrong phone/password, -1 deactivated, -5 pending), always 200. */
    private JsonObject login(JsonObject body, Store.User none) {
        Store.User u = store.users.get(ascii(s(body, "username")));
        JsonObject o = ok();
        if (u == null || !u.password.equals(s(body, "passwrd"))) {
            o.addProperty("success_flag", 0);
            o.addProperty("verification_flag", 0);
            JsonObject err = new JsonObject();
            err.addProperty("error_code", "403");
            err.addProperty("error_msg", "شماره موبایل یا رمز عبور اشتباه است");
            o.getAsJsonArray("error_messages").add(err);
            return o;
        }
        o.addProperty("verification_flag", u.verification);
        String token = "";
        if (u.verification == 1) {
            if (u.role.equals("user")) {
                token = store.newToken(u);
            } else {
                JsonObject w = new JsonObject();
                w.addProperty("warning_code", "1023");
                w.addProperty("warning_msg", "این برنامه برای صاحبان بار است؛ لطفا با برنامه رانندگان وارد شوید");
                o.getAsJsonArray("warning_messages").add(w);
            }
        }
        o.add("user_data", userData(u, token));
        return o;
    }

    private JsonObject loginSms(JsonObject body, Store.User none) throws ApiError {
        String phone = phone(body, "cellphone_no");
        if (!store.users.containsKey(phone)) {
            throw new ApiError(404, "404", "کاربری با این شماره ثبت نشده است");
        }
        sendCode(phone, "reset");
        return ok();
    }

    /** The reset code signs the user in: its token is a full session. */
    private JsonObject smsVerification(JsonObject body, Store.User none) throws ApiError {
        String phone = phone(body, "cellphone_no");
        Store.User u = store.users.get(phone);
        if (u == null) {
            throw new ApiError(404, "404", "کاربری با این شماره ثبت نشده است");
        }
        checkCode(phone, "reset", s(body, "sms_code"));
        store.codes.remove("reset:" + phone);
        JsonObject o = ok();
        o.add("user_data", userData(u, store.newToken(u)));
        return o;
    }

    private JsonObject updatePushIds(JsonObject body, Store.User u) {
        u.fcmId = s(body, "fcm_id");
        JsonObject d = new JsonObject();
        d.addProperty("fcm_id", u.fcmId);
        d.addProperty("onesignal_id", "");
        JsonObject o = ok();
        o.add("user_data", d);
        return o;
    }

    private JsonObject forceUpdate(JsonObject body, Store.User none) {
        JsonObject o = ok();
        o.addProperty("current_date", String.valueOf(now()));
        o.addProperty("server_IP", "");
        o.addProperty("support_phone", supportPhone);
        o.addProperty("google_play_url", appUrl);
        o.addProperty("app_url", appUrl);
        o.addProperty("min_supported_version", String.valueOf(minSupportedVersion));
        o.addProperty("max_notify_version", String.valueOf(maxNotifyVersion));
        o.addProperty("gps_interval", gpsInterval);
        o.addProperty("gps_interval_pickedup", gpsIntervalPickedUp);
        o.addProperty("message", "");
        return o;
    }

    // ---------------------------------------------------------------- orders

    private Store.Order ownOrder(JsonObject body, Store.User u) throws ApiError {
        Store.Order o = store.orders.get(ascii(s(body, "order_code")));
        if (o == null || o.userId != u.id || o.status.equals("deleted")) {
            throw new ApiError(404, "404", "سفارش پیدا نشد");
        }
        return o;
    }

    private JsonObject myOrders(JsonObject body, Store.User u) {
        String status = s(body, "status").trim();
        String code = ascii(s(body, "tracking_code"));
        List<Store.Order> list = new ArrayList<>(store.orders.values());
        java.util.Collections.reverse(list);
        JsonArray rows = new JsonArray();
        for (Store.Order o : list) {
            boolean match = o.userId == u.id && !o.status.equals("deleted")
                    && (code.isEmpty() || o.code.equals(code))
                    && (status.isEmpty() || (status.equals("ongoing") && o.ongoing())
                    || (status.equals("past_orders") && !o.ongoing()) || status.equals(o.status));
            if (match) {
                rows.add(Store.orderJson(o));
            }
        }
        JsonObject reply = ok();
        reply.add("orders_list", rows);
        return reply;
    }

    private JsonObject orderDetails(JsonObject body, Store.User u) throws ApiError {
        JsonObject reply = ok();
        reply.add("order_details", Store.orderDetailsJson(ownOrder(body, u)));
        return reply;
    }

    private void setStatus(Store.Order o, String status) {
        o.status = status;
        long t = now();
        o.endedAt = status.equals("pending") ? 0 : t;
        String prefix = status.equals("cancelled") ? "cancellation_date" : status.equals("delivered") ? "delivery_date" : null;
        if (prefix != null) {
            o.f.put(prefix, gregorian(t));
            o.f.put(prefix + "_ms", String.valueOf(t));
            o.f.put(prefix + "_shamsi", shamsi(t));
        }
    }

    /** new_status "cancelled" (only while ongoing) or "deleted" (hides it from the lists). */
    private JsonObject orderStatusUpdate(JsonObject body, Store.User u) throws ApiError {
        Store.Order o = ownOrder(body, u);
        String wanted = s(body, "new_status").trim().toLowerCase();
        String detail;
        if (wanted.startsWith("cancel")) {
            if (!o.ongoing()) {
                throw new ApiError(422, "422", "این سفارش قابل لغو نیست");
            }
            setStatus(o, "cancelled");
            detail = "سفارش لغو شد";
        } else if (wanted.startsWith("delete")) {
            setStatus(o, "deleted");
            detail = "سفارش حذف شد";
        } else {
            throw new ApiError(400, "400", "وضعیت درخواستی معتبر نیست");
        }
        JsonObject st = new JsonObject();
        st.addProperty("status", o.status);
        st.addProperty("last_updated", shamsi(o.endedAt));
        JsonArray ms = new JsonArray();
        ms.add(o.endedAt);
        st.add("last_updated_ms", ms);
        JsonObject reply = ok();
        reply.addProperty("detail", detail);
        reply.add("order_status", st);
        return reply;
    }

    private JsonObject orderLocation(JsonObject body, Store.User u) throws ApiError {
        Store.Order o = ownOrder(body, u);
        JsonObject reply = ok();
        reply.add("location_details", Store.trackingJson(o, now(), tripMs, trackStepMs, zone));
        return reply;
    }

    /** The region of one side of an order: the saved address's, else by id, else by city name. */
    private Store.Region region(JsonObject body, String side) {
        Store.Region r = store.regions.get(s(body, side + "_region_id").trim());
        return r != null ? r : store.regionByCity(s(body, side + "_city").trim());
    }

    private JsonObject priceEnquiry(JsonObject body, Store.User u) throws ApiError {
        Store.Region src = region(body, "source");
        Store.Region dst = region(body, "destination");
        if (src == null || dst == null) {
            throw new ApiError(422, "422", "مبدا یا مقصد معتبر نیست");
        }
        double tons = num(s(body, "weight"));
        if (!(tons > 0)) {
            throw new ApiError(422, "422", "وزن بار معتبر نیست");
        }
        double value = num(s(body, "load_value"));
        long[] p = !pricing ? new long[3] : Freight.price(Freight.haversineKm(src.lat, src.lng, dst.lat, dst.lng), tons,
                Double.isNaN(value) ? 0 : (long) value, s(body, "vehicle_type").trim());
        JsonObject d = new JsonObject();
        d.addProperty("predicted_price", p[0]);
        d.addProperty("min_acceptable_price", p[1]);
        d.addProperty("max_acceptable_price", p[2]);
        d.addProperty("tracking_code", store.nextCode());
        JsonObject reply = ok();
        reply.add("order_data", d);
        return reply;
    }

    /** Today and the next 14 days in the Jalali calendar, in the server's zone. */
    private JsonObject allowedDates(JsonObject body, Store.User none) {
        ZonedDateTime t = ZonedDateTime.now(zone);
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 15; i++) {
            LocalDate d = t.toLocalDate().plusDays(i);
            JsonObject row = new JsonObject();
            row.addProperty("date", Jalali.date(d));
            row.addProperty("weekday", String.valueOf(Jalali.weekday(d)));
            dates.add(row);
        }
        JsonObject reply = ok();
        reply.add("allowed_dates", dates);
        reply.addProperty("current_date", Jalali.dateTime(t));
        reply.addProperty("current_date_ms", t.toInstant().toEpochMilli());
        return reply;
    }

    private JsonObject defaultValues(JsonObject body, Store.User none) {
        JsonObject types = new JsonObject();
        JsonObject options = new JsonObject();
        JsonObject dimensions = new JsonObject();
        List<Freight.Vehicle> all = new ArrayList<>(Freight.TRUCKS.values());
        all.add(Freight.MINIKHAVAR);
        for (Freight.Vehicle v : all) {
            types.addProperty(v.key, v.title);
            options.add(v.key, Freight.optionsJson(v, Double.NaN, Double.NaN, Double.NaN));
            dimensions.add(v.key, new JsonObject());
        }
        options.add("", new JsonObject());
        options.add(Freight.ANY, new JsonObject());
        JsonObject packaging = new JsonObject();
        for (Map.Entry<String, String> e : Freight.PACKAGING.entrySet()) {
            packaging.addProperty(e.getKey(), e.getValue());
        }
        packaging.addProperty("", "");
        JsonObject reply = ok();
        reply.add("vehicle_types_list", types);
        reply.add("vehicle_types_options", options);
        reply.add("vehicle_types_dimensions", dimensions);
        reply.add("packaging_types", packaging);
        return reply;
    }

    /** The truck types that carry the weight (tons) and sizes (metres); a type that doesn't is left out (null). */
    private JsonObject suitableVehicle(JsonObject body, Store.User u) throws ApiError {
        double tons = num(s(body, "weight_load"));
        if (!(tons > 0)) {
            throw new ApiError(422, "422", "وزن بار معتبر نیست");
        }
        double length = size(s(body, "length_load"));
        double width = size(s(body, "width_load"));
        double height = size(s(body, "height_load"));
        JsonObject types = new JsonObject();
        JsonObject options = new JsonObject();
        for (Freight.Vehicle v : Freight.TRUCKS.values()) {
            if (v.fits(tons, length, width, height)) {
                types.addProperty(v.key, v.title);
                options.add(v.key, Freight.optionsJson(v, length, width, height));
            }
        }
        JsonObject reply = ok();
        reply.add("truck_types", types);
        reply.add("vehicle_options", options);
        return reply;
    }

    /** A size in metres; NaN (no limit) when not given or zero. */
    private static double size(String text) {
        double v = num(text);
        return v > 0 ? v : Double.NaN;
    }

    private static final String[] ORDER_FIELDS = {"weight", "price", "source_city", "destination_city", "dispatch_date",
            "vehicle_type", "load_type", "vehicle_options", "dispatch_hour", "load_value", "description", "length", "width",
            "height", "baarnameh", "unload_option", "source_region_id", "destination_region_id", "address_id_source",
            "address_id_destination"};

    /** Copies the sent keys into the order (on a change, an empty or missing key keeps the old value) and derives the rest. */
    private void applyOrder(Store.Order o, JsonObject body, Store.User u, boolean creating) throws ApiError {
        for (String k : ORDER_FIELDS) {
            String v = s(body, k).trim();
            if (creating || !v.isEmpty()) {
                o.f.put(k, v);
            }
        }
        String pkg = s(body, "package_options").trim();
        if (creating || !pkg.isEmpty()) {
            o.f.put("packaging_type", pkg);
        }
        String bill = s(body, "baarnameh_type").trim();
        if (bill.isEmpty()) {
            bill = s(body, "baarnameh_options").trim();
        }
        if (creating || !bill.isEmpty()) {
            o.f.put("baarnameh_options", bill);
        }
        if (body.has("vehicle_suspension_type")) {
            o.suspension = s(body, "vehicle_suspension_type").trim();
        }
        if (!Freight.TRUCKS.containsKey(o.f.get("vehicle_type"))) {
            throw new ApiError(422, "422", "نوع خودرو معتبر نیست");
        }
        double tons = num(o.f.get("weight"));
        if (!(tons > 0 && tons <= 25)) {
            throw new ApiError(422, "422", "وزن بار معتبر نیست");
        }
        if (!o.f.get("dispatch_date").matches("\\d{4}-\\d{1,2}-\\d{1,2}") || !o.f.get("dispatch_hour").matches("\\d{1,2}:\\d{2}")) {
            throw new ApiError(422, "422", "تاریخ و ساعت ارسال معتبر نیست");
        }
        double[] src = side(o, u, "source", "address_id_source");
        double[] dst = side(o, u, "destination", "address_id_destination");
        o.srcLat = src[0];
        o.srcLng = src[1];
        o.dstLat = dst[0];
        o.dstLng = dst[1];
        o.f.put("vehicle_type_farsi", Freight.vehicleTitle(o.f.get("vehicle_type")));
        o.f.put("vehicle_options_farsi", Freight.optionsTitle(o.f.get("vehicle_options")));
        o.f.put("packaging_type_farsi", Freight.packagingTitle(o.f.get("packaging_type")));
        double price = num(o.f.get("price"));
        o.f.put("transportation_cost", Double.isNaN(price) ? "" : String.valueOf((long) price));
    }

    /** Fills one side's address fields from its saved address, or from its region; returns {lat, lng}. */
    private double[] side(Store.Order o, Store.User u, String side, String addressKey) throws ApiError {
        String addressId = o.f.get(addressKey);
        Store.Address a = null;
        Store.Region r;
        if (!addressId.isEmpty()) {
            a = store.addresses.get((int) num(addressId));
            if (a == null || a.userId != u.id) {
                throw new ApiError(404, "404", "آدرس انتخاب شده پیدا نشد");
            }
            r = a.region;
        } else {
            r = store.regions.get(o.f.get(side + "_region_id"));
            if (r == null) {
                r = store.regionByCity(o.f.get(side + "_city"));
            }
            if (r == null) {
                throw new ApiError(422, "422", side.equals("source") ? "مبدا سفارش معتبر نیست" : "مقصد سفارش معتبر نیست");
            }
        }
        double lat = a != null ? a.lat : r.lat;
        double lng = a != null ? a.lng : r.lng;
        o.f.put(side + "_region_id", r.id);
        o.f.put(side + "_region_name", r.name);
        o.f.put(side + "_city", r.city);
        o.f.put(side + "_address", a != null ? a.address : r.name);
        o.f.put(side + "_address_title", a != null ? a.title() : "");
        o.f.put(side + "_address_phone", a != null ? a.phone : "");
        o.f.put(side + "_address_mobile_no", a != null ? a.mobile : "");
        o.f.put(side + "_address_company_name", a != null ? a.company : "");
        o.f.put(side + "_address_person_name", a != null ? a.person : "");
        o.f.put(side + "_lat", Store.coord(lat));
        o.f.put(side + "_lng", Store.coord(lng));
        return new double[]{lat, lng};
    }

    private JsonObject addOrder(JsonObject body, Store.User u) throws ApiError {
        long t = now();
        Store.Order o = new Store.Order(store.nextCode(), u.id, t);
        applyOrder(o, body, u, true);
        o.f.put("creation_date", gregorian(t));
        o.f.put("creation_date_shamsi", shamsi(t));
        store.orders.put(o.code, o);
        JsonObject d = new JsonObject();
        d.addProperty("order_code", o.code);
        d.addProperty("tracking_code", o.code);
        JsonObject reply = ok();
        reply.add("order_data", d);
        return reply;
    }

    /** Changes an ongoing order; the changed copy replaces the order only when it is valid. */
    private JsonObject modifyOrder(JsonObject body, Store.User u) throws ApiError {
        Store.Order o = ownOrder(body, u);
        if (!o.ongoing()) {
            throw new ApiError(422, "422", "این سفارش قابل ویرایش نیست");
        }
        Store.Order copy = new Store.Order(o.code, o.userId, o.createdAt);
        copy.f.putAll(o.f);
        copy.suspension = o.suspension;
        applyOrder(copy, body, u, false);
        o.f.putAll(copy.f);
        o.suspension = copy.suspension;
        o.srcLat = copy.srcLat;
        o.srcLng = copy.srcLng;
        o.dstLat = copy.dstLat;
        o.dstLng = copy.dstLng;
        JsonObject d = new JsonObject();
        d.addProperty("price", o.f.get("transportation_cost"));
        d.addProperty("tracking_code", o.code);
        JsonObject reply = ok();
        reply.addProperty("detail", "تغییرات سفارش ثبت شد");
        reply.add("order_data", d);
        return reply;
    }

    // ---------------------------------------------------------------- addresses and regions

    private Store.Address ownAddress(String id, Store.User u) throws ApiError {
        Store.Address a = store.addresses.get((int) num(id));
        if (a == null || a.userId != u.id) {
            throw new ApiError(404, "404", "آدرس پیدا نشد");
        }
        return a;
    }

    /** The user's addresses that are not deleted; each non-empty key filters. Default first. */
    private JsonObject addressList(JsonObject body, Store.User u) {
        String mobile = ascii(s(body, "mobile_no"));
        String title = s(body, "address_title").trim();
        String regionId = s(body, "region_id").trim();
        String addressId = s(body, "address_id").trim();
        JsonArray rows = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (Store.Address a : store.addresses.values()) {
                boolean match = a.userId == u.id && !a.deleted && a.isDefault == (pass == 0)
                        && (mobile.isEmpty() || a.mobile.equals(mobile))
                        && (title.isEmpty() || a.title().contains(title))
                        && (regionId.isEmpty() || a.region.id.equals(regionId))
                        && (addressId.isEmpty() || String.valueOf(a.id).equals(addressId));
                if (match) {
                    rows.add(Store.addressListJson(a));
                }
            }
        }
        JsonObject reply = ok();
        reply.add("address_list", rows);
        return reply;
    }

    private void makeDefault(Store.Address a) {
        for (Store.Address other : store.addresses.values()) {
            if (other.userId == a.userId) {
                other.isDefault = false;
            }
        }
        a.isDefault = true;
    }

    /** POST add_address: a new address in a region; the point defaults to the region's centre. */
    private JsonObject addAddress(JsonObject body, Store.User u) throws ApiError {
        Store.Region r = store.regions.get(s(body, "region_id").trim());
        if (r == null) {
            throw new ApiError(422, "422", "منطقه انتخاب شده معتبر نیست");
        }
        String text = s(body, "address").trim();
        if (text.isEmpty()) {
            throw new ApiError(422, "422", "نشانی را وارد کنید");
        }
        String phone = ascii(s(body, "phone"));
        String mobile = ascii(s(body, "mobile_no"));
        if (phone.isEmpty() && mobile.isEmpty()) {
            throw new ApiError(422, "422", "شماره تماس را وارد کنید");
        }
        double lat = num(s(body, "lat"));
        double lng = num(s(body, "lng"));
        Store.Address a = store.addAddress(u.id);
        a.region = r;
        a.address = text;
        a.phone = phone;
        a.mobile = mobile;
        a.company = s(body, "coordinator_company_name").trim();
        a.person = s(body, "coordinator_person_name").trim();
        a.lat = Double.isNaN(lat) || Double.isNaN(lng) ? r.lat : lat;
        a.lng = Double.isNaN(lat) || Double.isNaN(lng) ? r.lng : lng;
        a.selected = yes(s(body, "is_selected_address"));
        if (yes(s(body, "is_default_address"))) {
            makeDefault(a);
        }
        JsonObject reply = ok();
        reply.add("address_data", Store.addressDataJson(a));
        return reply;
    }

    /** PUT add_address: is_deleted_address "yes" deletes (kept for the orders that use it); else sets or clears the default. */
    private JsonObject updateAddress(JsonObject body, Store.User u) throws ApiError {
        Store.Address a = ownAddress(s(body, "address_id"), u);
        if (a.deleted) {
            throw new ApiError(404, "404", "آدرس پیدا نشد");
        }
        JsonObject reply = ok();
        if (yes(s(body, "is_deleted_address"))) {
            a.deleted = true;
            a.isDefault = false;
            reply.addProperty("detail", "آدرس حذف شد");
            return reply;
        }
        String flag = s(body, "is_default_address");
        if (yes(flag)) {
            makeDefault(a);
        } else if (no(flag)) {
            a.isDefault = false;
        }
        reply.addProperty("detail", "تغییرات آدرس ثبت شد");
        return reply;
    }

    /** Also answers for a deleted address, which orders may still name. */
    private JsonObject addressDetails(JsonObject body, Store.User u) throws ApiError {
        JsonObject reply = ok();
        reply.add("address_details", Store.addressDetailsJson(ownAddress(s(body, "address_id"), u)));
        return reply;
    }

    /** Arabic yeh/kaf as Persian, no spaces or zero-width joiners, lower case. */
    private static String norm(String text) {
        return text.replace('ي', 'ی').replace('ك', 'ک').replace("\u200c", "").replace(" ", "").toLowerCase();
    }

    /** Regions whose state, city or name contains the matching typed text ("" in all three = all). */
    private JsonObject regionList(JsonObject body, Store.User u) {
        String state = norm(s(body, "region_state"));
        String city = norm(s(body, "region_city"));
        String name = norm(s(body, "region_name"));
        boolean all = state.isEmpty() && city.isEmpty() && name.isEmpty();
        JsonArray rows = new JsonArray();
        for (Store.Region r : store.regions.values()) {
            boolean match = all || (!state.isEmpty() && norm(r.state).contains(state))
                    || (!city.isEmpty() && norm(r.city).contains(city))
                    || (!name.isEmpty() && norm(r.name).contains(name));
            if (match) {
                rows.add(r.json.deepCopy());
            }
        }
        JsonObject reply = ok();
        reply.add("region_list", rows);
        return reply;
    }

    private JsonObject regionDetails(JsonObject body, Store.User u) throws ApiError {
        Store.Region r = store.regions.get(s(body, "region_id").trim());
        if (r == null) {
            throw new ApiError(404, "404", "منطقه پیدا نشد");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", r.id);
        d.addProperty("city", r.city);
        d.addProperty("region_name", r.name);
        d.addProperty("region_state", r.state);
        d.addProperty("lat", Store.coord(r.lat));
        d.addProperty("lng", Store.coord(r.lng));
        JsonObject reply = ok();
        reply.add("address_details", d);
        return reply;
    }
}
