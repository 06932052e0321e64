/*
 * Adds an address through the three address screens reached from the address book, using the
 * AddressRun helpers. Each test checks both the screens and what the backend stored, read back
 * through savedAddresses. Step one takes a region from a search, a street address and an optional
 * map pin. Step two takes a person or company name, step three takes a mobile and a landline, and
 * Finish returns to the book. Other tests cover the search's error and no-answer paths, Back
 * keeping earlier input, and an offline Finish or a quick second tap storing the address only
 * once.
 */
package address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import com.sanags.ubaar.customerLast.R;

import util.MyVari;
import welnetec.Address_AddAddress1;
import welnetec.Address_AddAddress2;
import welnetec.Address_AddAddress3;
import welnetec.Address_MyAddress;
import welnetec.MapFullscreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding an address in three steps, and the rules of each step. */
public class AddAddressTest extends AddressRun {

    /**
     * This is the street address the tests share. The book's second line is expected to be the
     * region's city, a comma and this text.
     */
    static final String ADDRESS = "خیابان ملاصدرا پلاک ۱۲";

    /**
     * Reads whether the view with this id is enabled, used for the states of Next and Finish.
     */
    static boolean enabled(android.app.Activity screen, int id) {
        return view(screen, id).isEnabled();
    }

    /**
     * The full path with a map pin. The stored coordinates are checked to six decimals.
     */
    @Test
    public void addAddressWithRegionPinNameAndPhones() throws Exception {
        Address_MyAddress book = openBook(startSignedIn());
        Address_AddAddress1 step1 = addNew(book);
        pickRegion(step1, "ونک");
        // The region field shows the city, a comma and the picked region.
        assertEquals("تهران , ونک", text(step1, R.id.SearchRegion_EditTextRegion));
        type(step1, R.id.AddressInfo_EditTextAddress, ADDRESS);

        // The map opens with the region's centre and a radius over 5000 as intent extras. The pin
        // is placed by calling the map's click listener directly.
        click(step1, R.id.AddressInfo_LinearLayoutMap);
        MapFullscreenActivity map = next(step1, MapFullscreenActivity.class);
        assertEquals(new Gson().toJson(new LatLng(35.7575, 51.41)), map.getIntent().getStringExtra("loc"));
        assertTrue(map.getIntent().getDoubleExtra("radius", 0) > 5000);
        // idleFor(100) lets queued work run before the listener is read.
        idleFor(100);
        ((MapView) view(map, R.id.mapView)).getMap().getOnMapClickListener().onMapClick(new LatLng(35.7612, 51.4123));
        click(map, R.id.BtnNext);
        // The map's result is handed back to step one by hand, with the map's own intent as the
        // data.
        deliverResult(step1, map.getIntent(), map);
        // Exactly one pin must be present, it must carry an image, and the status label must
        // switch to its change text.
        List<Marker> pins = ((MapView) view(step1, R.id.mapView)).getMap().getMarkers();
        assertEquals(1, pins.size());
        assertNotNull("the pin's image", pins.get(0).getIcon().getBitmap());
        assertEquals(step1.getString(R.string.Address_MapChange), text(step1, R.id.textViewStatusMap));

        click(step1, R.id.BtnNext);
        Address_AddAddress2 step2 = next(step1, Address_AddAddress2.class);
        type(step2, R.id.AddAddress_EditTextPersonName, "علی رضایی");
        click(step2, R.id.BtnNext);
        Address_AddAddress3 step3 = next(step2, Address_AddAddress3.class);
        type(step3, R.id.AddAddress_EditTextMobile, "09123334455");
        type(step3, R.id.AddAddress_EditTextPhoneNumber, "02188776655");
        click(step3, R.id.RelativeLayoutFinish);

        // After Finish the book reloads. Its first row shows the region and the city-prefixed
        // address, and a success text appears.
        Address_MyAddress after = next(step3, Address_MyAddress.class);
        loaded(after);
        assertEquals(List.of("ونک", "تهران , " + ADDRESS), texts(row(after, 0)));
        assertTrue(texts(after.getWindow().getDecorView()).contains("عملیات ثبت با موفقیت انجام شد"));
        // Coordinates are stored as strings with six decimals, so 35.7612 becomes 35.761200.
        JsonObject stored = savedAddresses().get(0).getAsJsonObject();
        assertEquals("35.761200", stored.get("lat").getAsString());
        assertEquals("51.412300", stored.get("lng").getAsString());
        assertEquals("علی رضایی", stored.get("coordinator_person_name").getAsString());
        assertEquals("09123334455", stored.get("mobile_no").getAsString());
        assertEquals("02188776655", stored.get("phone").getAsString());
    }

    /** Region search: results, no result, an error answer, and no answer (searched again). */
    @Test
    public void regionSearchResults() throws Exception {
        // The result label first asks the user to type. A city search then gives five rows, and
        // the first row's text is checked exactly.
        Address_AddAddress1 step1 = addNew(openBook(startSignedIn()));
        assertEquals(step1.getString(R.string.Address_Result_TypeCharacters), text(step1, R.id.Address1_TextViewResult));

        RecyclerView list = search(step1, "تهران");
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("تهران ،بازار", texts(list.getChildAt(0)).get(0));

        // A name with no match shows the no-result label.
        type(step1, R.id.SearchRegion_EditTextRegion, "ناکجاآباد");
        waitUntil("no result", () -> text(step1, R.id.Address1_TextViewResult).equals(step1.getString(R.string.Address_Result))
                && view(step1, R.id.Address1_TextViewResult).getVisibility() == View.VISIBLE);

        // A token the server rejects brings an error dialog instead of results. The dialog is
        // dismissed so the next steps do not see it.
        MyVari.setUserToken(step1, "stale-token");
        type(step1, R.id.SearchRegion_EditTextRegion, "ونک");
        waitUntil("the error", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("نشست شما معتبر نیست، لطفا دوباره وارد شوید"));
        latestDialog().dismiss();

        // With the server stopped the search gets no answer and a snackbar. After a new server and
        // sign-in the same search runs again without new typing and finds one row.
        server.stop();
        type(step1, R.id.SearchRegion_EditTextRegion, "آزادی");
        waitUntil("the no-answer snackbar", () -> texts(step1.getWindow().getDecorView())
                .contains(step1.getString(R.string.no_response_from_server)));
        startNewServer();
        signedIn(PHONE);
        waitUntil("the search again", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // idleFor(100) gives the list time to lay out its child before the text is read.
        idleFor(100);
        assertEquals("تهران ،آزادی", texts(list.getChildAt(0)).get(0));
    }

    /** Step 1's address length, step 2's name lengths, and hardware Back from step 2 keeping both. */
    @Test
    public void addressAndNameRules() throws Exception {
        Address_AddAddress1 step1 = addNew(openBook(startSignedIn()));
        pickRegion(step1, "ونک");
        // Ten characters keep Next off and eleven turn it on, while blank text is refused.
        type(step1, R.id.AddressInfo_EditTextAddress, "abcdefghij");
        assertFalse("10 characters", enabled(step1, R.id.BtnNext));
        type(step1, R.id.AddressInfo_EditTextAddress, "           ");
        assertFalse("blank", enabled(step1, R.id.BtnNext));
        type(step1, R.id.AddressInfo_EditTextAddress, "abcdefghijk");
        assertTrue("11 characters", enabled(step1, R.id.BtnNext));

        click(step1, R.id.BtnNext);
        Address_AddAddress2 step2 = next(step1, Address_AddAddress2.class);
        assertFalse("no name", enabled(step2, R.id.BtnNext));
        // Two characters of name, or only spaces, are refused. Three characters of company name
        // enable Next without any person name.
        type(step2, R.id.AddAddress_EditTextPersonName, "ab");
        assertFalse("2 characters", enabled(step2, R.id.BtnNext));
        type(step2, R.id.AddAddress_EditTextPersonName, "   ");
        assertFalse("blank", enabled(step2, R.id.BtnNext));
        type(step2, R.id.AddAddress_EditTextCompanyName, "abc");
        assertTrue("a company name alone", enabled(step2, R.id.BtnNext));

        // Back from step two reopens step one with the region and address kept. Going forward
        // again keeps the company name.
        step2.onBackPressed();
        Address_AddAddress1 again = next(step2, Address_AddAddress1.class);
        assertEquals("تهران , ونک", text(again, R.id.SearchRegion_EditTextRegion));
        assertEquals("abcdefghijk", text(again, R.id.AddressInfo_EditTextAddress));
        assertTrue(enabled(again, R.id.BtnNext));
        click(again, R.id.BtnNext);
        assertEquals("abc", text(next(again, Address_AddAddress2.class), R.id.AddAddress_EditTextCompanyName));
    }

    /** Steps 1 and 2 filled in, no pin: step 3. */
    static Address_AddAddress3 stepThree(Address_MyAddress book) {
        // Fills steps one and two without touching the map, so the saved address takes the
        // region's centre.
        Address_AddAddress1 step1 = addNew(book);
        pickRegion(step1, "ونک");
        type(step1, R.id.AddressInfo_EditTextAddress, ADDRESS);
        click(step1, R.id.BtnNext);
        Address_AddAddress2 step2 = next(step1, Address_AddAddress2.class);
        type(step2, R.id.AddAddress_EditTextPersonName, "علی رضایی");
        click(step2, R.id.BtnNext);
        return next(step2, Address_AddAddress3.class);
    }

    /** Step 3: the mobile and landline rules, a wrong number stopping the submit, no pin sending the region's centre. */
    @Test
    public void phoneRules() throws Exception {
        Address_AddAddress3 step3 = stepThree(openBook(startSignedIn()));

        // In these cases a mobile needs 11 digits starting 09. The landline field takes 11 digits
        // starting 0, and a mobile number also passes there.
        assertFalse("nothing typed", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextMobile, "0912333445");
        assertFalse("10 digits", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextMobile, "02123334455");
        assertFalse("a landline as mobile", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextMobile, "09123334455");
        assertTrue("a mobile", enabled(step3, R.id.RelativeLayoutFinish));
        // A cleared mobile with no landline turns Finish off.
        type(step3, R.id.AddAddress_EditTextMobile, "");
        assertFalse("cleared", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextPhoneNumber, "12144556677");
        assertFalse("no leading 0", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextPhoneNumber, "09127778899");
        assertTrue("a mobile as landline", enabled(step3, R.id.RelativeLayoutFinish));
        type(step3, R.id.AddAddress_EditTextPhoneNumber, "02144556677");
        assertTrue("a landline", enabled(step3, R.id.RelativeLayoutFinish));

        // A partial mobile next to a valid landline leaves Finish on. The tap shows an error,
        // starts no screen and stores nothing.
        type(step3, R.id.AddAddress_EditTextMobile, "0912");
        click(step3, R.id.RelativeLayoutFinish);
        settle();
        assertTrue(texts(step3.getWindow().getDecorView()).contains("شماره موبایل به درستی وارد نشده است"));
        assertNull(shadowOf(step3).getNextStartedActivity());
        assertEquals(0, savedAddresses().size());

        // With the mobile cleared and only the landline set, the save goes through with an empty
        // mobile_no. Its lat and lng are the region's centre, the same point the map opened on.
        type(step3, R.id.AddAddress_EditTextMobile, "");
        click(step3, R.id.RelativeLayoutFinish);
        next(step3, Address_MyAddress.class);
        JsonObject stored = savedAddresses().get(0).getAsJsonObject();
        assertEquals("02144556677", stored.get("phone").getAsString());
        assertEquals("", stored.get("mobile_no").getAsString());
        assertEquals("35.757500", stored.get("lat").getAsString());
        assertEquals("51.410000", stored.get("lng").getAsString());
    }

    /** Finish while offline: the address is saved once the connection is back, and only once. */
    @Test
    public void finishWhileOfflineSavesOnce() throws Exception {
        Address_AddAddress3 step3 = stepThree(openBook(startSignedIn()));
        type(step3, R.id.AddAddress_EditTextMobile, "09123334455");
        // offline returns a Runnable that restores the connection, and until it runs Finish shows
        // the connect snackbar.
        Runnable backOnline = offline();
        click(step3, R.id.RelativeLayoutFinish);
        assertEquals(step3.getString(R.string.msg_connect_to_internet), waitForSnackbar(step3));
        // Once back online the address is saved and the book shows one row. pastNextNetworkCheck
        // waits past the next check so that a second save would show up in the count.
        backOnline.run();
        Address_MyAddress after = next(step3, Address_MyAddress.class);
        loaded(after);
        assertEquals(1, rows(after));
        pastNextNetworkCheck();
        assertEquals(1, savedAddresses().size());
    }

    /**
     * Finish followed at once by a tap on the loading spinner must still store only one address.
     */
    @Test
    public void tapOnTheSpinnerRightAfterFinishSavesOnce() throws Exception {
        Address_AddAddress3 step3 = stepThree(openBook(startSignedIn()));
        type(step3, R.id.AddAddress_EditTextMobile, "09123334455");
        // performClick is called directly instead of tap, so no enabled check or settle runs
        // between the two clicks.
        view(step3, R.id.RelativeLayoutFinish).performClick();
        view(step3, R.id.AVLoadingIndicatorView).performClick();
        next(step3, Address_MyAddress.class);
        pastNextNetworkCheck();
        assertEquals(1, savedAddresses().size());
    }
}
