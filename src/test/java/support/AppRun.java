package support;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sanags.ubaar.customerLast.R;

import backend.StubServer;
import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.MyVariables;
import volley.VolleySingleton;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;
import welnetec.SplashMain;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens under Robolectric against the stand-in backend, started in-process
 * on a free port for each test. MyVariables.BASEIP points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /** The customer of the signed-in runs. */
    protected static final String PHONE = "09121111111";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        startNewServer();
    }

    /** Starts a new stand-in server (with none of the old one's state) and points the app at it. */
    protected void startNewServer() throws Exception {
        server = StubServer.start(0);
        MyVariables.BASEIP = "http://127.0.0.1:" + server.port();
        MyVariables.BaseIpDev = MyVariables.BASEIP;
        MyVariables.BaseIpPrePro = MyVariables.BASEIP;
    }

    /** The app's static state starts as in a new process. */
    @Before
    public void freshProcess() throws Exception {
        // The app keeps these from the first Application it sees; each test has a new one.
        clearStatic(MyFunctions.class, "sharedPreferences");
        clearStatic(VolleySingleton.class, "instance");
        Order_ViewOrders.flagTab = 1;
        Order_ViewOrders.whatChanged = "";
        Order_ViewDetails_Full.whatChanged = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A customer who signed in on this device earlier: the server knows the user and the
     * session, and the app keeps what Login_3 stores on a successful sign-in.
     */
    protected String signedIn(String phone) {
        server.addUser(phone, "secret12", "user", 1);
        String token = server.openSession(phone);
        Context c = app();
        MyVari.setFlagSignup(c, "yes");
        MyVari.setFlagLogin(c, c.getString(R.string.KEY_FlagLogin_Login));
        MyVari.setFlagSignupVerify(c, "yes");
        MyVari.setUserCellPhoneNum(c, phone);
        MyVari.setUserToken(c, token);
        MyVari.setUserRole(c, "user");
        return token;
    }

    /** Starts the app as its launcher does, for a signed-in customer: it opens the orders list. */
    protected Order_ViewOrders startSignedIn() {
        signedIn(PHONE);
        return launch(Order_ViewOrders.class);
    }

    /** Starts the launcher and follows it to the screen it opens. */
    public static <T extends Activity> T launch(Class<T> expected) {
        return next(start(SplashMain.class, null), expected);
    }

    // ------------------------------------------------------------------ the stand-in server's data

    /** Sends a body to an endpoint as the customer with this token; returns the reply. */
    public static JsonObject callServer(String method, String endpoint, String token, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(MyVariables.BASEIP + "/api/caravan/" + endpoint).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("USERToken", token);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String storedToken() {
        return MyVari.getUserToken(app());
    }

    /** A saved address of the signed-in customer, as the address book's step 3 sends it (add_address); returns its id. */
    public static String savedAddress(String regionId, String text, String mobile, String phone, boolean isDefault)
            throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("region_id", regionId);
        b.addProperty("address", text);
        b.addProperty("phone", phone);
        b.addProperty("mobile_no", mobile);
        b.addProperty("lat", "");
        b.addProperty("lng", "");
        b.addProperty("coordinator_person_name", "علی رضایی");
        b.addProperty("coordinator_company_name", "");
        b.addProperty("is_default_address", isDefault ? "yes" : "no");
        b.addProperty("is_selected_address", "no");
        return callServer("POST", "add_address", storedToken(), b).getAsJsonObject("address_data").get("id").getAsString();
    }

    /** The signed-in customer's saved addresses as the server lists them. */
    public static JsonArray savedAddresses() throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("mobile_no", "");
        b.addProperty("address_title", "");
        b.addProperty("region_id", "");
        b.addProperty("address_id", "");
        return callServer("POST", "address_list", storedToken(), b).getAsJsonArray("address_list");
    }

    /** Bazaar to Tajrish (Tehran) tomorrow at 14:30, 5 t of building materials on a "tak", 630,000 toman. */
    public static JsonObject order(String token, String sourceAddressId, String destinationAddressId) throws Exception {
        String tomorrow = callServer("POST", "allowed_dates", token, new JsonObject()).getAsJsonArray("allowed_dates")
                .get(1).getAsJsonObject().get("date").getAsString();
        JsonObject b = new JsonObject();
        b.addProperty("weight", "5");
        b.addProperty("price", "630000");
        b.addProperty("source_city", "تهران");
        b.addProperty("destination_city", "تهران");
        b.addProperty("dispatch_date", tomorrow);
        b.addProperty("vehicle_type", "tak");
        b.addProperty("load_type", "مصالح ساختمانی");
        b.addProperty("vehicle_options", "tak:tak_bari");
        b.addProperty("dispatch_hour", "14:30");
        b.addProperty("load_value", "25000000");
        b.addProperty("description", "");
        b.addProperty("package_options", "karton");
        b.addProperty("length", "0");
        b.addProperty("width", "0");
        b.addProperty("height", "0");
        b.addProperty("baarnameh", "yes");
        b.addProperty("baarnameh_type", "baarnameh");
        b.addProperty("unload_option", "day");
        b.addProperty("source_region_id", "1");
        b.addProperty("destination_region_id", "2");
        b.addProperty("address_id_source", sourceAddressId);
        b.addProperty("address_id_destination", destinationAddressId);
        b.addProperty("vehicle_suspension_type", "fanari");
        return b;
    }

    /** Places an order as step 5 of the wizard sends it (add_order); returns its code. */
    public static String placeOrder(String token, JsonObject order) throws Exception {
        return callServer("POST", "add_order", token, order).getAsJsonObject("order_data").get("order_code").getAsString();
    }

    public static String placeOrder(String token, String sourceAddressId, String destinationAddressId) throws Exception {
        return placeOrder(token, order(token, sourceAddressId, destinationAddressId));
    }

    // ------------------------------------------------------------------ running the screens

    /** Runs the main looper, with pauses for the network, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets answers that are on their way arrive. */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on: for what the screens post with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another one; returns the intent it started. */
    public static Intent started(Activity from) {
        final Intent[] out = new Intent[1];
        waitUntil("a screen after " + from.getClass().getSimpleName(),
                () -> (out[0] = shadowOf(from).getNextStartedActivity()) != null);
        return out[0];
    }

    /** Waits for the screen to start another one, then starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = started(from);
        String name = intent.getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            fail("expected " + expected.getName() + " but " + name + " was started");
        }
        return start(expected, intent);
    }

    /** Hands the result a finished screen set back to the screen that started it with this intent. */
    public static void deliverResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View v = view(activity, id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the field, then lets what it set off run. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        type(view(activity, id), text);
    }

    /** Takes the phone off the network; running what it returns puts it back on. */
    public static Runnable offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Lets the network pollers' next period pass (they sleep in real time), then runs what they posted. */
    public static void pastNextNetworkCheck() throws InterruptedException {
        Thread.sleep(2 * Constants.DELAY_CHECK_NETWORK + 100);
        settle();
    }

    /** Picks an item of the popup menu just opened. */
    public static void pickMenuItem(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the snackbar (TSnackbar) showing in this view tree, or null. */
    public static String snackbar(View root) {
        TextView t = root.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    public static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    public static String snackbar(Dialog dialog) {
        return snackbar(dialog.getWindow().getDecorView());
    }

    /** Waits for a snackbar on the screen and returns its text. */
    public static String waitForSnackbar(Activity activity) {
        waitUntil("a snackbar", () -> snackbar(activity) != null);
        return snackbar(activity);
    }

    /** The row view of a list or grid once it has laid it out. */
    public static View row(ViewGroup list, int index) {
        waitUntil("row " + index, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.getChildCount() > index;
        });
        return list.getChildAt(index);
    }

    /** Every text a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
