/*
 * Tests changing an order's sender or receiver address from the order's detail hub. Each test
 * stores a signed-in state and some addresses, places an order with placeOrder, opens it from the
 * start screen and taps the change link for one side, which opens Order_AddAddress1. From there
 * the user either picks and confirms a saved address of the same region, or enters a new one
 * across three steps: street text and map pin, names, then phones. Either way the flow returns to
 * the hub, and the tests check its address texts, the success snackbar or toast, and the orders
 * and addresses the server stored.
 */
package orders;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import welnetec.MapFullscreenActivity;
import welnetec.Order_AddAddress1;
import welnetec.Order_AddAddress2;
import welnetec.Order_AddAddress3;
import welnetec.Order_ViewDetails_Full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the sender's or receiver's address of an order from the hub. */
public class OrderAddressChangeTest extends OrderRun {

    /**
     * Shared setup: places an order with the given source and destination address ids (empty for
     * none), opens the first card of card_recycler_view2, and taps the side view,
     * TextViewChangeSource or TextViewChangeDestination; settle() lets the step finish loading
     * before the caller touches it.
     */
    private Order_AddAddress1 change(String token, String source, String destination, int side) throws Exception {
        placeOrder(token, source, destination);
        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(hub, side);
        Order_AddAddress1 step = next(hub, Order_AddAddress1.class);
        settle();
        return step;
    }

    @Test
    public void pickingASavedAddressOfTheRegionChangesTheSender() throws Exception {
        String token = signedIn(PHONE);
        // Two saved addresses share region 1 with the sender and one is in region 3; the step is
        // expected to list only the two from region 1.
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        savedAddress("1", "خیابان ناصرخسرو، پاساژ شمس العماره", "09120000003", "", false);
        savedAddress("3", "خیابان ملاصدرا، پلاک ۷", "09120000004", "", false);
        placeOrder(token, a, "");
        Order_ViewDetails_Full start = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(start, R.id.TextViewChangeSource);
        // The screen is made again, as on turning the phone, before the user picks.
        Order_AddAddress1 step = Robolectric.buildActivity(Order_AddAddress1.class, started(start)).setup().recreate().get();
        // recreate() destroyed and rebuilt the step, so the title and list checked next must come
        // back after the rebuild; settle() lets that reload finish.
        settle();
        assertEquals("آدرس فرستنده", text(step, R.id.TextViewTitle));

        ListView saved = view(step, R.id.ListViewRegion);
        // Only region 1's two addresses are listed, and row 1 is the second one saved.
        assertEquals(2, saved.getAdapter().getCount());
        row(saved, 1).findViewById(R.id.linearLayoutRow).performClick();
        // Picking a row asks for confirmation before the order is changed.
        latestDialog().findViewById(R.id.btnYes).performClick();

        Order_ViewDetails_Full hub = next(step, Order_ViewDetails_Full.class);
        // The hub shows the city, the street line and, on a new line, the mobile written in
        // Persian digits.
        assertEquals("تهران، خیابان ناصرخسرو، پاساژ شمس العماره\n۰۹۱۲۰۰۰۰۰۰۳", text(hub, R.id.TextViewSourceAddress));
        assertEquals("تهران، تجریش", text(hub, R.id.TextViewDestinationAddress));
        assertEquals("تغییرات با موفقیت اعمال شد", snackbar(hub));
    }

    @Test
    public void pickingASavedAddressChangesTheSenderAndSaysSo() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        String b = savedAddress("1", "خیابان ناصرخسرو، پاساژ شمس العماره", "09120000003", "", false);
        String d = savedAddress("2", "میدان تجریش، بازارچه، پلاک ۹", "09120000002", "", false);
        Order_AddAddress1 step = change(token, a, d, R.id.TextViewChangeSource);
        row(view(step, R.id.ListViewRegion), 1).findViewById(R.id.linearLayoutRow).performClick();
        latestDialog().findViewById(R.id.btnYes).performClick();

        Order_ViewDetails_Full hub = next(step, Order_ViewDetails_Full.class);
        assertEquals("تهران، خیابان ناصرخسرو، پاساژ شمس العماره\n۰۹۱۲۰۰۰۰۰۰۳", text(hub, R.id.TextViewSourceAddress));
        // Besides the text, the server's order must now point at address b, read back through
        // my_orders.
        assertEquals(b, callServer("POST", "my_orders", token, new JsonObject()).getAsJsonArray("orders_list").get(0)
                .getAsJsonObject().get("address_id_source").getAsString());
        // On this path the success message is checked as a toast.
        assertEquals("تغییرات با موفقیت اعمال شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewAddressWithAPinOnTheMapChangesTheReceiver() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        String d = savedAddress("2", "میدان تجریش، بازارچه، پلاک ۹", "09120000002", "", false);
        Order_AddAddress1 step = change(token, a, d, R.id.TextViewChangeDestination);
        assertEquals("ثبت آدرس جدید", text(step, R.id.BtnNext));
        // BtnNext first switches the step to the new-address form, whose street field is typed
        // next.
        click(step, R.id.BtnNext);
        type(step, R.id.AddressInfo_EditTextAddress, "خیابان شریعتی، کوچه یاس، پلاک ۱۲");

        // The small map is ready half a second after the screen opens.
        idleFor(600);
        click(step, R.id.AddressInfo_LinearLayoutMap);
        // The map tap starts MapFullscreenActivity for a result; Robolectric does not launch it,
        // so the test starts it with the same intent.
        Intent pick = started(step);
        MapFullscreenActivity map = start(MapFullscreenActivity.class, pick);
        GoogleMap big = ((MapView) view(map, R.id.mapView)).getMap();
        // Before the pick, the big map shows one pin at latitude 35.8045.
        assertEquals(35.8045, big.getMarkers().get(0).getPosition().latitude, 1e-6);
        // Calling the map's click listener directly stands for a tap and moves the pin to 35.81,
        // 51.43.
        big.getOnMapClickListener().onMapClick(new LatLng(35.81, 51.43));
        click(map, R.id.BtnNext);
        // The map's result goes back to the step under the request of the original intent, and the
        // map status text then changes.
        deliverResult(step, pick, map);
        assertEquals("تغییر موقعیت روی نقشه", text(step, R.id.textViewStatusMap));

        click(step, R.id.BtnNext);
        Order_AddAddress2 names = next(step, Order_AddAddress2.class);
        type(names, R.id.AddAddress_EditTextPersonName, "مریم احمدی");
        click(names, R.id.BtnNext);
        Order_AddAddress3 phones = next(names, Order_AddAddress3.class);
        type(phones, R.id.AddAddress_EditTextMobile, "09123334455");
        click(phones, R.id.RelativeLayoutFinish);

        Order_ViewDetails_Full hub = next(phones, Order_ViewDetails_Full.class);
        assertEquals("تهران، خیابان خیام، کوچه دوم، پلاک ۵\n۰۹۱۲۰۰۰۰۰۰۱", text(hub, R.id.TextViewSourceAddress));
        assertEquals("تهران، خیابان شریعتی، کوچه یاس، پلاک ۱۲\n۰۹۱۲۳۳۳۴۴۵۵", text(hub, R.id.TextViewDestinationAddress));
        JsonObject added = savedAddresses().get(2).getAsJsonObject();
        // The new address is the third stored one, after a and d; its region is 2, its coordinates
        // are stored with six decimals (35.81 becomes 35.810000), and the person name from step
        // two is kept.
        assertEquals("2|35.810000|51.430000|مریم احمدی", added.get("region_id").getAsString() + "|"
                + added.get("lat").getAsString() + "|" + added.get("lng").getAsString() + "|"
                + added.get("coordinator_person_name").getAsString());
    }

    /** The names step wants one name of 3+ letters; the phones step one valid number and no wrong one. */
    @Test
    public void nameAndPhoneChecks() throws Exception {
        String token = signedIn(PHONE);
        Order_AddAddress1 step = change(token, "", "", R.id.TextViewChangeDestination);
        type(step, R.id.AddressInfo_EditTextAddress, "کوتاه");
        // A short street line keeps BtnNext disabled, and a longer one enables it.
        assertFalse(view(step, R.id.BtnNext).isEnabled());
        type(step, R.id.AddressInfo_EditTextAddress, "خیابان شریعتی، پلاک ۳");
        click(step, R.id.BtnNext);

        Order_AddAddress2 names = next(step, Order_AddAddress2.class);
        View namesNext = view(names, R.id.BtnNext);
        type(names, R.id.AddAddress_EditTextPersonName, "مر");
        // A two-letter person name is not enough; a company name alone enables next, clearing it
        // disables next again, and a four-letter person name enables it.
        assertFalse(namesNext.isEnabled());
        type(names, R.id.AddAddress_EditTextCompanyName, "شرکت");
        assertTrue(namesNext.isEnabled());
        type(names, R.id.AddAddress_EditTextCompanyName, "");
        assertFalse(namesNext.isEnabled());
        type(names, R.id.AddAddress_EditTextPersonName, "مریم");
        assertTrue(namesNext.isEnabled());
        click(names, R.id.BtnNext);

        Order_AddAddress3 phones = next(names, Order_AddAddress3.class);
        View finish = view(phones, R.id.RelativeLayoutFinish);
        type(phones, R.id.AddAddress_EditTextMobile, "0912333445");
        // A ten-digit mobile, or an eleven-digit one starting with 08, leaves finish disabled; the
        // landline 12188776655 fails too, while 02188776655 enables finish even beside the wrong
        // mobile.
        assertFalse(finish.isEnabled());
        type(phones, R.id.AddAddress_EditTextMobile, "08123334455");
        assertFalse(finish.isEnabled());
        type(phones, R.id.AddAddress_EditTextPhoneNumber, "12188776655");
        assertFalse(finish.isEnabled());
        type(phones, R.id.AddAddress_EditTextPhoneNumber, "02188776655");
        assertTrue(finish.isEnabled());
        // A wrong mobile beside a right phone is refused on submit.
        finish.performClick();
        // The refusal is a toast, and nothing is sent to the server while the mobile is wrong.
        settle();
        assertEquals("شماره موبایل به درستی وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedAddresses().size());
        type(phones, R.id.AddAddress_EditTextMobile, "");
        // With the mobile cleared, only the valid landline is left and the address is saved with
        // it.
        finish.performClick();
        next(phones, Order_ViewDetails_Full.class);
        assertEquals("02188776655", savedAddresses().get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void aSavedSenderConfirmedOfflineIsAppliedOnceBackOnline() throws Exception {
        String token = signedIn(PHONE);
        String a = savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false);
        String b = savedAddress("1", "خیابان ناصرخسرو، پاساژ شمس العماره", "09120000003", "", false);
        // There is no receiver, and the sender's region holds a and b, so row 1 is b.
        Order_AddAddress1 step = change(token, a, "", R.id.TextViewChangeSource);
        row(view(step, R.id.ListViewRegion), 1).findViewById(R.id.linearLayoutRow).performClick();
        // The network goes off after the pick but before the confirmation, so the confirmation
        // meets no connection.
        Runnable online = offline();
        latestDialog().findViewById(R.id.btnYes).performClick();
        online.run();
        // Back online, the change is sent on the next network check without another tap.
        pastNextNetworkCheck();

        Order_ViewDetails_Full hub = next(step, Order_ViewDetails_Full.class);
        assertEquals("تهران، خیابان ناصرخسرو، پاساژ شمس العماره\n۰۹۱۲۰۰۰۰۰۰۳", text(hub, R.id.TextViewSourceAddress));
        assertEquals(b, callServer("POST", "my_orders", token, new JsonObject()).getAsJsonArray("orders_list").get(0)
                .getAsJsonObject().get("address_id_source").getAsString());
    }

    @Test
    public void aMobileClearedBeforeFinishIsNotSaved() throws Exception {
        Order_AddAddress1 step = change(signedIn(PHONE), "", "", R.id.TextViewChangeDestination);
        type(step, R.id.AddressInfo_EditTextAddress, "خیابان شریعتی، پلاک ۳");
        click(step, R.id.BtnNext);
        Order_AddAddress2 names = next(step, Order_AddAddress2.class);
        type(names, R.id.AddAddress_EditTextPersonName, "مریم احمدی");
        click(names, R.id.BtnNext);

        Order_AddAddress3 phones = next(names, Order_AddAddress3.class);
        type(phones, R.id.AddAddress_EditTextMobile, "09123334455");
        type(phones, R.id.AddAddress_EditTextPhoneNumber, "02188776655");
        // A mobile that was typed and then erased must not be stored from its earlier value.
        type(phones, R.id.AddAddress_EditTextMobile, "");
        click(phones, R.id.RelativeLayoutFinish);
        next(phones, Order_ViewDetails_Full.class);
        JsonObject added = savedAddresses().get(0).getAsJsonObject();
        // The stored mobile_no is empty while the landline remains, so joining both with '|' gives
        // "|02188776655".
        assertEquals("|02188776655", added.get("mobile_no").getAsString() + "|" + added.get("phone").getAsString());
    }
}
