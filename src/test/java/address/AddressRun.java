package address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.sanags.ubaar.customerLast.R;

import support.AppRun;
import welnetec.Address_AddAddress1;
import welnetec.Address_MyAddress;
import welnetec.Address_ViewAddress;
import welnetec.Order_ViewOrders;

/** Runs of the address book from the app's start (the orders list's menu opens it). */
public abstract class AddressRun extends AppRun {

    /** The orders list's menu item "my addresses": the address book with its list loaded. */
    static Address_MyAddress openBook(Order_ViewOrders orders) {
        click(orders, R.id.LinearLayoutViewMenu);
        pickMenuItem(R.id.navigation_address);
        Address_MyAddress book = next(orders, Address_MyAddress.class);
        loaded(book);
        return book;
    }

    /** Waits for the list, or the no-address view, after the screen's delayed load. */
    static void loaded(Address_MyAddress book) {
        idleFor(1000);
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
        idleFor(500);
        waitUntil("the address details",
                () -> screen.findViewById(R.id.linearLayoutParent).getVisibility() == View.VISIBLE);
        idleFor(100);
        return screen;
    }

    /** The book's "add a new address": step 1. */
    static Address_AddAddress1 addNew(Address_MyAddress book) {
        click(book, R.id.RelativeLayout_BtnNext);
        Address_AddAddress1 step1 = next(book, Address_AddAddress1.class);
        idleFor(500);
        return step1;
    }

    /** Types into the region field and waits for the search's rows. */
    static RecyclerView search(Address_AddAddress1 step1, String text) {
        RecyclerView list = view(step1, R.id.recyclerViewRegion);
        type(step1, R.id.SearchRegion_EditTextRegion, text);
        waitUntil("regions for " + text, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idleFor(100);
        return list;
    }

    /** Searches for the region and taps its first row. */
    static void pickRegion(Address_AddAddress1 step1, String text) {
        search(step1, text).getChildAt(0).findViewById(R.id.LinearLayoutRow).performClick();
        idleFor(100);
    }
}
