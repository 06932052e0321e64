/*
 * Exercises the orders list screen: its ongoing and past tabs and their row formats, the exit
 * dialog on Back, and the side menu's address book and logout items. It also covers the empty
 * state and a server restart that leaves the list's session unknown. Orders are placed and given
 * statuses on the local server before the list is opened signed in.
 */
package orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import java.util.Arrays;

import signin.level1_check_number.Login_1_EnterPhoneNumber;
import util.MyVari;
import welnetec.Address_MyAddress;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The orders list, its tabs, empty state, menu and Back; the row formats; error 527. */
public class OrderListTest extends OrderRun {

    /**
     * Opens the side menu, picks the item with the given id, and lets pending work run so the
     * caller sees the menu's effect.
     */
    private static void menu(Order_ViewOrders list, int item) {
        click(list, R.id.imageViewMenu);
        pickMenuItem(item);
        settle();
    }

    @Test
    public void ongoingAndPastTabsWithTheirRowsThenBackAndAddressBook() throws Exception {
        String token = signedIn(PHONE);
        JsonObject delivered = order(token, "", "");
        delivered.addProperty("dispatch_date", "1405-01-05");
        delivered.addProperty("dispatch_hour", "09:05");
        delivered.addProperty("price", "1250000");
        // Delivered and cancelled orders go to the past tab, which leaves the third order, still
        // waiting for a driver, as the only ongoing row.
        server.setOrderStatus(placeOrder(token, delivered), "delivered");
        JsonObject cancelled = order(token, "", "");
        cancelled.addProperty("dispatch_date", "1404-12-30");
        cancelled.addProperty("dispatch_hour", "20:30");
        // An empty price shows in the row as a plain Latin 0 rather than a formatted amount.
        cancelled.addProperty("price", "");
        server.setOrderStatus(placeOrder(token, cancelled), "cancelled");
        JsonObject ongoing = order(token, "", "");
        ongoing.addProperty("dispatch_date", "1405-07-09");
        ongoing.addProperty("dispatch_hour", "13:00");
        placeOrder(token, ongoing);

        Order_ViewOrders list = startSignedIn();
        RecyclerView ongoingRows = view(list, R.id.card_recycler_view2);
        waitUntil("the ongoing orders", () -> ongoingRows.getAdapter() != null);
        assertEquals(1, ongoingRows.getAdapter().getItemCount());
        // Ongoing rows show status, dispatch time, source and destination. For example, 1405-07-09
        // at 13:00 becomes day 09, the month name, and 1:00 in the afternoon.
        assertEquals(Arrays.asList("در انتظار راننده", "۰۹ مهر - ۱:۰۰ عصر", "تهران، بازار", "تهران، تجریش"),
                texts(row(ongoingRows, 0)));
        // The ongoing tab, index 1, is the one selected when the list opens, so its title is blue.
        assertEquals(list.getResources().getColor(R.color.TitleBlue), titleColor(list, 1));

        tab(list, 0);
        RecyclerView pastRows = view(list, R.id.card_recycler_view);
        waitUntil("the past orders", () -> pastRows.getAdapter() != null);
        assertEquals(2, pastRows.getAdapter().getItemCount());
        // Past rows are newest first, so the cancelled order comes before the delivered one, and
        // these rows add vehicle type, load type and price. In these rows, 20:30 shows as 8:30
        // evening, 09:05 keeps its leading zero, and 1250000 is grouped with commas and followed
        // by toman.
        assertEquals(Arrays.asList("لغو شد", "۳۰ اسفند - ۸:۳۰ عصر", "تهران، بازار", "تهران، تجریش", "تک", "مصالح ساختمانی", "0"),
                texts(row(pastRows, 0)));
        assertEquals(Arrays.asList("تحویل داده شد", "۰۵ فروردین - ۰۹:۰۵ صبح", "تهران، بازار", "تهران، تجریش", "تک",
                "مصالح ساختمانی", "۱,۲۵۰,۰۰۰ تومان"), texts(row(pastRows, 1)));
        assertEquals(list.getResources().getColor(R.color.TitleBlue), titleColor(list, 0));

        // Back on the list asks before leaving the app; tapping No closes the dialog and leaves
        // the list running.
        list.onBackPressed();
        assertEquals(Arrays.asList("خروج", "آیا می‌خواهید از برنامه خارج شوید؟", "بله", "خیر"),
                texts(latestDialog().getWindow().getDecorView()));
        latestDialog().findViewById(R.id.BtnNo).performClick();
        assertFalse(list.isFinishing());

        menu(list, R.id.navigation_address);
        next(list, Address_MyAddress.class);
        // Opening the address book finishes the list rather than leaving it open underneath.
        assertTrue(list.isFinishing());
    }

    @Test
    public void noOrdersShowsTheEmptyViewAndLogoutEndsTheSession() {
        Order_ViewOrders list = startSignedIn();
        // With no orders, once the count is known, the view named ViewNoAddress shows and
        // ViewAddress stays invisible.
        waitUntil("the order count", () -> view(list, R.id.ViewNoAddress).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, view(list, R.id.ViewAddress).getVisibility());

        menu(list, R.id.navigation_logout);
        assertEquals("خروج از حساب", ((TextView) latestDialog().findViewById(R.id.TextViewTitle)).getText().toString());
        latestDialog().findViewById(R.id.btnYes).performClick();
        // Confirming logout leads to the start screen.
        next(list, intro.MainActivity.class);
        // The next start no longer opens the orders list.
        launch(intro.MainActivity.class);
    }

    @Test
    public void anEndedSessionOnTheListLeadsToSignIn() throws Exception {
        placeOrder(signedIn(PHONE), "", "");
        Order_ViewOrders list = startSignedIn();
        RecyclerView ongoingRows = view(list, R.id.card_recycler_view2);
        waitUntil("the ongoing orders", () -> ongoingRows.getAdapter() != null);
        // The server restarts and no longer knows the session.
        server.stop();
        // A fresh server does not know the token the list holds, so the list's next request is
        // refused.
        startNewServer();

        tab(list, 0);
        // Switching to the past tab fetches again and is refused. The session dialog is told apart
        // from the exit dialog by having no No button.
        waitUntil("the logout dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.BtnNo) == null);
        latestDialog().findViewById(R.id.btnYes).performClick();
        next(list, Login_1_EnterPhoneNumber.class);
        android.content.Context c = app();
        // Confirming the dialog clears the stored token to empty and resets the order-exists flag
        // to 0.
        assertEquals("", MyVari.getUserToken(c));
        assertEquals(0, MyVari.getOrderExist(c));
    }
}
