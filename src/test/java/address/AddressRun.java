package address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import com.sanags.ubaar.customerLast.R;

import support.AppRun;
import util.MyVari;
import util.MyVariables;
import welnetec.Address_AddAddress1;
import welnetec.Address_MyAddress;
import welnetec.Address_ViewAddress;
import welnetec.Order_ViewOrders;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs of the address book from the app's start (the orders list's menu opens it). Saved addresses
 * are put on the stand-in server as step 3 of adding an address sends them (add_address).
 */
public abstract class AddressRun extends AppRun {

    /** Runs the main looper with its clock moved on: the screens load after posted delays. */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Sends a body to an endpoint as the signed-in customer; returns the reply. */
    static JsonObject call(String endpoint, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(MyVariables.BASEIP + "/api/caravan/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("USERToken", MyVari.getUserToken(RuntimeEnvironment.getApplication()));
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A saved address of the signed-in customer, as step 3 sends it. */
    static void saved(String regionId, String text, String mobile, String phone, boolean isDefault) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("address", text);
        b.addProperty("phone", phone);
        b.addProperty("mobile_no", mobile);
        b.addProperty("coordinator_company_name", "");
        b.addProperty("coordinator_person_name", "علی رضایی");
        b.addProperty("is_default_address", isDefault ? "yes" : "no");
        b.addProperty("is_selected_address", "no");
        b.addProperty("region_id", regionId);
        call("add_address", b);
    }

    /** The customer's saved addresses as the server lists them. */
    static JsonObject savedList() throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("mobile_no", "");
        b.addProperty("address_title", "");
        b.addProperty("region_id", "");
        b.addProperty("address_id", "");
        return call("address_list", b);
    }

    /** The orders list's menu item "my addresses": the address book with its list loaded. */
    static Address_MyAddress openBook(Order_ViewOrders orders) {
        click(orders, R.id.LinearLayoutViewMenu);
        pick(R.id.navigation_address);
        Address_MyAddress book = next(orders, Address_MyAddress.class);
        loaded(book);
        return book;
    }

    /** Waits for the list, or the no-address view, after the screen's delayed load. */
    static void loaded(Address_MyAddress book) {
        idle(1000);
        waitUntil("the address list", () -> book.findViewById(R.id.ViewAddress).getVisibility() == View.VISIBLE
                || book.findViewById(R.id.ViewNoAddress).getVisibility() == View.VISIBLE);
    }

    static int rows(Address_MyAddress book) {
        ListView list = view(book, R.id.MyAddressListView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(Address_MyAddress book, int position) {
        ListView list = view(book, R.id.MyAddressListView);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row: the address screen with its city, details and map loaded. */
    static Address_ViewAddress openAddress(Address_MyAddress book, int position) {
        row(book, position).performClick();
        Address_ViewAddress screen = next(book, Address_ViewAddress.class);
        idle(500);
        waitUntil("the address details",
                () -> screen.findViewById(R.id.linearLayoutParent).getVisibility() == View.VISIBLE);
        idle(100);
        return screen;
    }

    /** Picks an item of a popup menu just opened. */
    static void pick(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** The book's "add a new address": step 1. */
    static Address_AddAddress1 addNew(Address_MyAddress book) {
        click(book, R.id.RelativeLayout_BtnNext);
        Address_AddAddress1 step1 = next(book, Address_AddAddress1.class);
        idle(500);
        return step1;
    }

    /** Types into the region field and waits for the search's rows. */
    static RecyclerView search(Address_AddAddress1 step1, String text) {
        RecyclerView list = view(step1, R.id.recyclerViewRegion);
        ((EditText) view(step1, R.id.SearchRegion_EditTextRegion)).setText(text);
        waitUntil("regions for " + text, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle(100);
        return list;
    }

    /** Searches for the region and taps its first row. */
    static void pickRegion(Address_AddAddress1 step1, String text) {
        search(step1, text).getChildAt(0).findViewById(R.id.LinearLayoutRow).performClick();
        idle(100);
    }

    static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) view(screen, id)).getText().toString();
    }
}
