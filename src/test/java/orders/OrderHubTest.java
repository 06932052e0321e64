/*
 * Covers the order hub reached from a row of the orders list. It checks what the hub shows for an
 * ongoing order, and which saved addresses a row passes on as intent extras for ongoing and past
 * rows. It also covers the full-info screen, both online and opened while offline, cancelling from
 * the hub, and a row click whose address fetch fails because the session has ended. Each test
 * places orders on the local server and then follows a row through the shared open helper.
 */
package orders;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import util.MyVari;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrderInfo;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order hub from a list row, the order's full info, cancelling; the address-id routing. */
public class OrderHubTest extends OrderRun {

    @Test
    public void aRowOpensTheHubWithBothAddressesFetched() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        String b = savedAddress("2", "میدان تجریش، بازارچه، پلاک ۹", "09120000002", "", false);
        // This is the only order, so it is row 0 of the ongoing list and carries the first
        // tracking code asserted below.
        placeOrder(token, a, b);

        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        assertEquals("۱۰۰۰۰۱", text(hub, R.id.TextViewTrackingCode));
        assertEquals("در انتظار راننده", text(hub, R.id.TextViewStatus));
        assertEquals("۶۳۰,۰۰۰ تومان", text(hub, R.id.TextViewPrice));
        // Each address line is the city, the saved address text and, after a newline, the saved
        // phone number in Persian digits.
        assertEquals("تهران، خیابان خیام، کوچه دوم، پلاک ۵\n۰۹۱۲۰۰۰۰۰۰۱", text(hub, R.id.TextViewSourceAddress));
        assertEquals("تهران، میدان تجریش، بازارچه، پلاک ۹\n۰۹۱۲۰۰۰۰۰۰۲", text(hub, R.id.TextViewDestinationAddress));
        // An order still waiting for a driver can be cancelled, so the cancel link must be
        // visible.
        assertEquals(View.VISIBLE, view(hub, R.id.TextViewCancel).getVisibility());
    }

    /** Which saved addresses a row fetches before the hub opens, for each pair of address ids. */
    @Test
    public void rowsFetchOnlyTheAddressesTheyName() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        String b = savedAddress("2", "میدان تجریش، بازارچه، پلاک ۹", "09120000002", "", false);
        // The first order is marked delivered and so moves to the past tab. The three later ones
        // stay ongoing, each naming a different subset of a and b, with an empty string meaning no
        // address.
        server.setOrderStatus(placeOrder(token, a, b), "delivered");
        placeOrder(token, "", b);
        placeOrder(token, a, "");
        placeOrder(token, "", "");

        // Ongoing rows are newest first: row 0 is the order with no addresses, row 1 names only a,
        // and row 2 only b. An address the row does not name arrives as the string null.
        String[][] expected = {{"null", "null"}, {a, "null"}, {"null", b}};
        Order_ViewOrders list = startSignedIn();
        for (int i = 0; i < 3; i++) {
            Order_ViewDetails_Full hub = open(list, R.id.card_recycler_view2, i);
            assertEquals(expected[i][0], id(hub.getIntent().getStringExtra("source_address")));
            assertEquals(expected[i][1], id(hub.getIntent().getStringExtra("destination_address")));
            // Rows of the ongoing tab tag the hub with last, while the past tab's row below tags
            // it with old.
            assertEquals("last", hub.getIntent().getStringExtra("last_old"));
            // Back from the hub starts a new orders list activity, and the next loop pass opens
            // its row from that one.
            hub.onBackPressed();
            list = next(hub, Order_ViewOrders.class);
        }

        tab(list, 0);
        Order_ViewDetails_Full hub = open(list, R.id.card_recycler_view, 0);
        assertEquals(a, id(hub.getIntent().getStringExtra("source_address")));
        assertEquals(b, id(hub.getIntent().getStringExtra("destination_address")));
        assertEquals("old", hub.getIntent().getStringExtra("last_old"));
        // A past order offers neither cancelling nor changing its source.
        assertEquals(View.GONE, view(hub, R.id.TextViewCancel).getVisibility());
        assertEquals(View.GONE, view(hub, R.id.TextViewChangeSource).getVisibility());

        // Back from a past order: the list opens on the past tab, marked as the selected one.
        hub.onBackPressed();
        list = next(hub, Order_ViewOrders.class);
        assertEquals(0, ((TabHost) view(list, R.id.tabHost)).getCurrentTab());
        assertEquals(list.getResources().getColor(R.color.TitleBlue), titleColor(list, 0));
        assertEquals(list.getResources().getColor(R.color.TitleGray3), titleColor(list, 1));
    }

    /**
     * Returns the string null unchanged. Otherwise it parses the extra as JSON and reads
     * address_details.id, so the assertions compare only the saved address id. Any other non-JSON
     * value makes the parse throw.
     */
    private static String id(String addressJson) {
        if (addressJson.equals("null")) {
            return addressJson;
        }
        return com.google.gson.JsonParser.parseString(addressJson).getAsJsonObject()
                .getAsJsonObject("address_details").get("id").getAsString();
    }

    @Test
    public void theHubShowsTheOrdersFullInfo() throws Exception {
        String token = signedIn(PHONE);
        JsonObject o = order(token, savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false), "");
        // Every optional field is filled so that each field on the info screen has a known value
        // to compare.
        o.addProperty("dispatch_date", "1405-02-03");
        o.addProperty("dispatch_hour", "08:00");
        o.addProperty("length", "3");
        o.addProperty("width", "2");
        // The info screen shows 2500000 as 2 million toman, keeping only the whole millions, as
        // the expected list below states.
        o.addProperty("load_value", "2500000");
        o.addProperty("baarnameh_type", "myself");
        o.addProperty("unload_option", "night");
        o.addProperty("vehicle_suspension_type", "baloni");
        o.addProperty("description", "بار شکستنی است");
        placeOrder(token, o);

        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(hub, R.id.TextViewOrderInfo);
        Order_ViewOrderInfo info = next(hub, Order_ViewOrderInfo.class);
        // The info layout turns visible only once the details have arrived, so its visibility is
        // the signal to start reading fields.
        waitUntil("the order's details", () -> view(info, R.id.linearLayoutParent).getVisibility() == View.VISIBLE);
        // The expected texts pair by index with the view ids below, so both arrays must keep the
        // same order and length.
        String[] expected = {
                "خیابان خیام، کوچه دوم، پلاک ۵، تهران", "۰۳ اردیبهشت ماه , ساعت ۰۸:۰۰", "تجریش، تهران", "مصالح ساختمانی",
                "کارتن", "۵ تن", "۳ متر", "۲ متر", "تک", "باری", "بالنی", "۲ میلیون تومان", "خودم تهیه میکنم",
                "شب (زمان تخلیه)", "بار شکستنی است"};
        int[] ids = {
                R.id.Level5_TextViewSourceAddress, R.id.Level5_TextViewDate, R.id.Level5_TextViewDestinationAddress,
                R.id.Level5_TextViewLoadType, R.id.Level5_TextViewPackage, R.id.Level5_TextViewWeight,
                R.id.Level5_TextViewLength, R.id.Level5_TextViewWidth, R.id.Level5_TextViewVehicleType,
                R.id.Level5_TextViewVehicleOption, R.id.Level5_TextViewVehicleSystem, R.id.Level5_TextViewLoadValue,
                R.id.Level5_TextViewBaarnameh, R.id.Level5_TextViewUnloadOption, R.id.Level5_TextViewDescribtion};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = text(info, ids[i]);
        }
        // Comparing whole lists reports every mismatched field in one failure message instead of
        // stopping at the first.
        assertEquals(Arrays.asList(expected), Arrays.asList(shown));
    }

    @Test
    public void cancellingFromTheHubMovesTheOrderToThePastTab() throws Exception {
        placeOrder(signedIn(PHONE), "", "");
        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(hub, R.id.TextViewCancel);
        // Tapping cancel first asks for confirmation in a dialog; the order is only cancelled
        // after its Yes button is tapped.
        assertEquals("لغو سفارش", ((TextView) latestDialog().findViewById(R.id.TextViewTitle)).getText().toString());
        latestDialog().findViewById(R.id.btnYes).performClick();

        // After the confirmed cancel, the hub moves on to a new orders list with the success
        // snackbar. The ongoing tab, now empty, shows its empty view, and the past tab lists the
        // order as cancelled.
        Order_ViewOrders list = next(hub, Order_ViewOrders.class);
        assertEquals("عملیات لغو با موفقیت انجام شد", snackbar(list));
        waitUntil("the ongoing tab's empty view", () -> view(list, R.id.ViewNoOrderLast).getVisibility() == View.VISIBLE);
        tab(list, 0);
        RecyclerView past = view(list, R.id.card_recycler_view);
        // The past tab's adapter is set only after its fetch returns, so the row is read only
        // after that.
        waitUntil("the past orders", () -> past.getAdapter() != null);
        assertTrue(texts(row(past, 0)).contains("لغو شد"));
    }

    @Test
    public void theFullInfoOpenedOfflineFillsInOnceBackOnline() throws Exception {
        placeOrder(signedIn(PHONE), savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false), "");
        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        // offline() cuts the network and returns the action that restores it. The info screen
        // opened in the meantime keeps its layout invisible.
        Runnable online = offline();
        click(hub, R.id.TextViewOrderInfo);
        Order_ViewOrderInfo info = next(hub, Order_ViewOrderInfo.class);
        assertEquals(View.INVISIBLE, view(info, R.id.linearLayoutParent).getVisibility());

        online.run();
        // The details fill in only after the next network check, so the clock is moved past that
        // check before waiting.
        pastNextNetworkCheck();
        waitUntil("the order's details", () -> view(info, R.id.linearLayoutParent).getVisibility() == View.VISIBLE);
        assertEquals("خیابان خیام، کوچه دوم، پلاک ۵، تهران", text(info, R.id.Level5_TextViewSourceAddress));
    }

    @Test
    public void aFailedAddressFetchOnARowLeavesNoLoadingDialog() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        placeOrder(token, a, savedAddress("2", "میدان تجریش، بازارچه، پلاک ۹", "09120000002", "", false));
        Order_ViewOrders list = startSignedIn();
        RecyclerView rows = view(list, R.id.card_recycler_view2);
        waitUntil("the orders", () -> rows.getAdapter() != null);
        // Replacing the stored token with one the server does not know makes the row click's
        // address fetch fail with a session error.
        MyVari.setUserToken(app(), "a-session-the-server-ended");

        row(rows, 0).findViewById(R.id.LinearLayoutViewParent).performClick();
        waitUntil("the error", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("نشست شما معتبر نیست، لطفا دوباره وارد شوید"));
        // Every dialog shown so far is checked, and none may still be showing with the loading
        // indicator once the error dialog is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog still shows",
                    d.isShowing() && d.findViewById(R.id.AVLoadingIndicatorView) != null);
        }
    }
}
