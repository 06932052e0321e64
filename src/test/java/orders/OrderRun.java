package orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sanags.ubaar.customerLast.R;

import org.junit.Before;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import support.AppRun;
import util.MyVariables;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs of the order screens. Orders and saved addresses are placed on the stand-in server the way
 * the app's wizard and address book send them (add_order, add_address), for the signed-in customer.
 */
public abstract class OrderRun extends AppRun {

    static final String PHONE = "09121111111";

    /** The screens' static flags start as in a new process. */
    @Before
    public void freshProcess() {
        Order_ViewOrders.flagTab = 1;
        Order_ViewOrders.whatChanged = "";
        Order_ViewDetails_Full.whatChanged = "";
    }

    /** Sends a body to an endpoint as the customer with this token; returns the reply. */
    static JsonObject call(String method, String endpoint, String token, JsonObject body) throws Exception {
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

    /** Bazaar to Tajrish (Tehran) tomorrow at 14:30, 5 t of building materials on a "tak", 630,000 toman. */
    static JsonObject order(String token, String sourceAddressId, String destinationAddressId) throws Exception {
        String tomorrow = call("POST", "allowed_dates", token, new JsonObject()).getAsJsonArray("allowed_dates")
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

    /** Places an order as step 5 of the wizard sends it; returns its code. */
    static String placeOrder(String token, JsonObject order) throws Exception {
        return call("POST", "add_order", token, order).getAsJsonObject("order_data").get("order_code").getAsString();
    }

    static String placeOrder(String token, String sourceAddressId, String destinationAddressId) throws Exception {
        return placeOrder(token, order(token, sourceAddressId, destinationAddressId));
    }

    /** A saved address in a region, as the address book adds it; returns its id. */
    static String addAddress(String token, String regionId, String text, String mobile) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("region_id", regionId);
        b.addProperty("address", text);
        b.addProperty("phone", "");
        b.addProperty("mobile_no", mobile);
        b.addProperty("lat", "");
        b.addProperty("lng", "");
        b.addProperty("coordinator_person_name", "علی رضایی");
        b.addProperty("coordinator_company_name", "");
        b.addProperty("is_default_address", "no");
        b.addProperty("is_selected_address", "no");
        return call("POST", "add_address", token, b).getAsJsonObject("address_data").get("id").getAsString();
    }

    /** The row of a list once it is laid out. */
    static View row(ViewGroup list, int index) {
        waitUntil("row " + index, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.getChildCount() > index;
        });
        return list.getChildAt(index);
    }

    /** Taps a tab's title as a finger does (0 past orders, 1 ongoing). */
    static void tab(Order_ViewOrders list, int index) {
        ((TabHost) view(list, R.id.tabHost)).getTabWidget().getChildTabViewAt(index).performClick();
        settle();
    }

    /** Taps an order row of a tab's list and follows to the order hub. */
    static Order_ViewDetails_Full open(Order_ViewOrders list, int listId, int index) {
        RecyclerView rows = view(list, listId);
        waitUntil("the orders", () -> rows.getAdapter() != null);
        row(rows, index).findViewById(R.id.LinearLayoutViewParent).performClick();
        Order_ViewDetails_Full hub = next(list, Order_ViewDetails_Full.class);
        settle();
        return hub;
    }

    /** The intent a screen starts next (for screens started for a result). */
    static Intent started(Activity from) {
        final Intent[] out = new Intent[1];
        waitUntil("a screen after " + from.getClass().getSimpleName(),
                () -> (out[0] = shadowOf(from).getNextStartedActivity()) != null);
        return out[0];
    }

    static String snack(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }
}
