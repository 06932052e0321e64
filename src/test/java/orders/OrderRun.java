package orders;

import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import support.AppRun;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

/** Steps through the order screens (the orders list's tabs and rows), for the tests in this package. */
public abstract class OrderRun extends AppRun {

    /** Taps a tab's title as a finger does (0 past orders, 1 ongoing). */
    static void tab(Order_ViewOrders list, int index) {
        ((TabHost) view(list, R.id.tabHost)).getTabWidget().getChildTabViewAt(index).performClick();
        settle();
    }

    /** The colour of a tab's title (0 past orders, 1 ongoing). */
    static int titleColor(Order_ViewOrders list, int index) {
        TabHost host = view(list, R.id.tabHost);
        return ((TextView) host.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title)).getCurrentTextColor();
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
}
