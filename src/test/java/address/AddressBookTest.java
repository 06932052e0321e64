/*
 * Drives the address book end to end with the helpers of AddressRun. Each test stores a signed-in
 * state and some saved addresses, opens the book from the orders list, and may then tap a row to
 * open that address's screen. The assertions read the row texts, the detail views, the map pin and
 * the server's stored addresses, so both what is shown and what each menu action changed are
 * checked. Offline cases cut the network with offline(), confirm the action, restore the network
 * with the returned Runnable and then expect the action to finish exactly once. Results of the
 * detail screen reach the book only through deliverResult, which each test calls itself after the
 * screen closes.
 */
package address;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import com.sanags.ubaar.customerLast.R;

import add_order.activity.AddOrderActivity;
import models.AllowedDatesModel;
import models.DefaultValues.DefaultValueModel;
import models.MyAddress.MyAddressModel;
import welnetec.Address_MyAddress;
import welnetec.Address_ViewAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book and one saved address: view, set as default, delete, order from it. */
public class AddressBookTest extends AddressRun {

    /**
     * Street lines of the two saved addresses; a list row shows one after the city prefix, as the
     * row assertions build it with "تهران , " + line.
     */
    static final String VANAK = "خیابان ملاصدرا پلاک ۱۲";
    static final String AZADI = "میدان آزادی خیابان اول";

    @Test
    public void listFromOrdersMenuShowsDefaultBadge() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", false);
        // Only this second address is passed true for the last argument, and the list puts it
        // first with an extra badge text, so its row has three texts while the other row has two.
        savedAddress("4", AZADI, "", "02144556677", true);
        Address_MyAddress book = openBook(startSignedIn());

        assertEquals(2, rows(book));
        assertEquals(List.of("آزادی", "پیش فرض", "تهران , " + AZADI), texts(row(book, 0)));
        assertEquals(List.of("ونک", "تهران , " + VANAK), texts(row(book, 1)));
    }

    @Test
    public void viewAndSetAsDefault() throws Exception {
        signedIn(PHONE);
        // Here the first address is the default, so it is listed first and row 1 is the AZADI
        // address, as the title check confirms.
        savedAddress("3", VANAK, "09123334455", "", true);
        savedAddress("4", AZADI, "", "02144556677", false);
        Address_MyAddress book = openBook(startSignedIn());
        Address_ViewAddress screen = openAddress(book, 1);

        assertEquals("آزادی", text(screen, R.id.TextViewTitle));
        String shown = text(screen, R.id.TextViewAddress);
        // The address text only has to start with the city and end with the street line, so
        // whatever joins the two is left free.
        assertTrue(shown, shown.startsWith("تهران") && shown.endsWith(AZADI));
        // This address has no mobile, so its landline appears in the mobile field;
        // phoneRowsFallBack covers this rule.
        assertEquals("02144556677", text(screen, R.id.textViewMobile));
        List<Marker> pins = ((MapView) view(screen, R.id.mapView)).getMap().getMarkers();
        assertEquals(1, pins.size());
        // Coordinates are compared with a 1e-6 tolerance because they are doubles.
        assertEquals(35.6997, pins.get(0).getPosition().latitude, 1e-6);
        assertEquals(51.338, pins.get(0).getPosition().longitude, 1e-6);
        assertNotNull("the pin's image", pins.get(0).getIcon().getBitmap());

        // The more button opens a menu, the default item asks for confirmation, and btnYes on the
        // latest dialog sends the change.
        click(screen, R.id.LinearLayoutMore);
        pickMenuItem(R.id.menuAddressDefault);
        latestDialog().findViewById(R.id.btnYes).performClick();
        // The snackbar text is searched for among all the texts in the window, and the check polls
        // because the request answers asynchronously.
        waitUntil("the default snackbar", () -> texts(screen.getWindow().getDecorView()).contains("آدرس پیشفرض تغییر کرد"));
        screen.onBackPressed();
        // Closing the screen does not pass its result on by itself here, so deliverResult hands it
        // to the book, which must then reload its list.
        deliverResult(book, screen.getIntent(), screen);
        // The list must reload with the badge moved: AZADI becomes first and badged, and VANAK
        // follows without a badge.
        waitUntil("the badge on the new default", () -> texts(row(book, 0)).equals(List.of("آزادی", "پیش فرض", "تهران , " + AZADI)));
        assertEquals(List.of("ونک", "تهران , " + VANAK), texts(row(book, 1)));
    }

    @Test
    public void setAsDefaultWhileOffline() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", true);
        savedAddress("4", AZADI, "", "02144556677", false);
        Address_ViewAddress screen = openAddress(openBook(startSignedIn()), 1);

        // offline() cuts the network and returns the Runnable that restores it.
        Runnable backOnline = offline();
        click(screen, R.id.LinearLayoutMore);
        pickMenuItem(R.id.menuAddressDefault);
        latestDialog().findViewById(R.id.btnYes).performClick();
        // The first attempt must not succeed and instead shows the connect-to-internet snackbar.
        assertEquals(screen.getString(R.string.msg_connect_to_internet), waitForSnackbar(screen));
        backOnline.run();
        // Once the network is back, the change is sent again without another tap and the success
        // snackbar appears.
        waitUntil("the default snackbar", () -> texts(screen.getWindow().getDecorView()).contains("آدرس پیشفرض تغییر کرد"));
        pastNextNetworkCheck();
        // After the next network check the retry must not have started any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        JsonObject azadi = savedAddresses().get(0).getAsJsonObject();
        // The stored entry at index 0 must be AZADI with is_default_address 1; joining both fields
        // gives one assertion whose failure shows both values.
        assertEquals(AZADI + "|1", azadi.get("address").getAsString() + "|" + azadi.get("is_default_address").getAsString());
    }

    @Test
    public void deleteAddress() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", false);
        // Neither address is the default, so the rows keep their saving order and row 0 is VANAK.
        savedAddress("4", AZADI, "", "02144556677", false);
        Address_MyAddress book = openBook(startSignedIn());
        Address_ViewAddress screen = openAddress(book, 0);

        click(screen, R.id.LinearLayoutMore);
        pickMenuItem(R.id.menuAddressDelete);
        latestDialog().findViewById(R.id.btnYes).performClick();
        // The screen closes itself once the delete succeeds; the wait covers the asynchronous
        // request.
        waitUntil("the screen to close", screen::isFinishing);
        deliverResult(book, screen.getIntent(), screen);
        waitUntil("the list without it", () -> rows(book) == 1);
        assertEquals(List.of("آزادی", "تهران , " + AZADI), texts(row(book, 0)));
        // The deletion message appears on the book after the result is delivered, not on the
        // closed screen.
        assertTrue(texts(book.getWindow().getDecorView()).contains("آدرس مورد نظر با موفقیت حذف شد"));
        // The server keeps only the other address.
        assertEquals(1, savedAddresses().size());
    }

    @Test
    public void deleteWhileOffline() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", false);
        Address_ViewAddress screen = openAddress(openBook(startSignedIn()), 0);

        Runnable backOnline = offline();
        click(screen, R.id.LinearLayoutMore);
        pickMenuItem(R.id.menuAddressDelete);
        // The confirmation dialog is kept so the test can check later that no other dialog
        // replaced it.
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        assertEquals(screen.getString(R.string.msg_connect_to_internet), waitForSnackbar(screen));
        backOnline.run();
        // Back online, the pending delete is sent again without another tap and closes the screen.
        waitUntil("the screen to close", screen::isFinishing);
        // No second delete, no error dialog.
        pastNextNetworkCheck();
        assertEquals(0, savedAddresses().size());
        // assertSame requires the latest dialog to be this very confirmation object.
        assertSame(confirm, latestDialog());
    }

    @Test
    public void newOrderFromAddress() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", true);
        Address_ViewAddress screen = openAddress(openBook(startSignedIn()), 0);

        click(screen, R.id.RelativeLayout_BtnNext);
        // The wizard gets the address and the server data as JSON strings in its extras.
        Intent wizard = started(screen);
        assertEquals(AddOrderActivity.class.getName(), wizard.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, wizard.getIntExtra("FROM_WHERE", -1));
        Gson gson = new Gson();
        // Each extra is parsed back into its model with Gson to check one field: the first street
        // line of the address list, 15 allowed dates, and success_flag 1 for the vehicle defaults.
        assertEquals(VANAK, gson.fromJson(wizard.getStringExtra("address"), MyAddressModel.class)
                .getAddress_list().get(0).getAddress());
        assertEquals(15, gson.fromJson(wizard.getStringExtra("allow_dates"), AllowedDatesModel.class)
                .getAllowed_dates().size());
        assertEquals(1, gson.fromJson(wizard.getStringExtra("allow_vehicle"), DefaultValueModel.class)
                .getSuccess_flag());
        // The address screen finishes itself after it starts the wizard.
        assertTrue(screen.isFinishing());
    }

    /** The phone rows: one number goes to the first row and hides the second; two fill both. */
    @Test
    public void phoneRowsFallBack() throws Exception {
        signedIn(PHONE);
        savedAddress("3", VANAK, "09123334455", "", false);
        savedAddress("4", AZADI, "", "02144556677", false);
        // The third address has both a mobile and a landline; none is the default, so rows 0 to 2
        // follow the saving order.
        savedAddress("1", "بازار بزرگ راسته کفاشها", "09127778899", "02155667788", false);
        Address_MyAddress book = openBook(startSignedIn());

        Address_ViewAddress mobileOnly = openAddress(book, 0);
        assertEquals("09123334455", text(mobileOnly, R.id.textViewMobile));
        // INVISIBLE rather than GONE: the hidden second row still takes its space.
        assertEquals(View.INVISIBLE, view(mobileOnly, R.id.LinearLayoutPhone).getVisibility());

        Address_ViewAddress phoneOnly = openAddress(book, 1);
        // An address with only a landline still shows that number in the mobile field.
        assertEquals("02144556677", text(phoneOnly, R.id.textViewMobile));
        assertEquals(View.INVISIBLE, view(phoneOnly, R.id.LinearLayoutPhone).getVisibility());

        Address_ViewAddress both = openAddress(book, 2);
        assertEquals("09127778899", text(both, R.id.textViewMobile));
        assertEquals("02155667788", text(both, R.id.textViewPhone));
        assertEquals(View.VISIBLE, view(both, R.id.LinearLayoutPhone).getVisibility());
    }
}
