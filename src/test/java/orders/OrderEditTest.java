/*
 * Runs one order edit end to end. An order with weight, waybill type and unload option set is
 * placed on the server and opened from the first ongoing row. The hub's edit link then starts the
 * add-order wizard with the intent the hub fired. The wizard is stepped through and its prefilled
 * fields and summary are checked. Its result is handed back to the hub, which moves on to the
 * orders list, and the server's own record confirms what was stored.
 */
package orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import java.util.List;

import add_order.activity.AddOrderActivity;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing an order through the wizard in edit mode, back to the list. */
public class OrderEditTest extends OrderRun {

    /**
     * Asserts Next is enabled before tapping it, then waits until the wizard's static step label
     * reads the given step, so each call returns only once that step is shown.
     */
    private static void next(AddOrderActivity wizard, String step) {
        View next = view(wizard, R.id.RelativeLayoutNextLoading);
        assertTrue("Next is disabled before step " + step, next.isEnabled());
        next.performClick();
        waitUntil("step " + step, () -> step.equals(AddOrderActivity.textViewLevelView.getText().toString()));
    }

    @Test
    public void anEditedOrderIsSavedAndTheListSaysSo() throws Exception {
        String token = signedIn(PHONE);
        JsonObject o = order(token, savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false), "");
        o.addProperty("weight", "7");
        o.addProperty("baarnameh_type", "havaleh");
        o.addProperty("unload_option", "night");
        placeOrder(token, o);

        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(hub, R.id.TextViewEdit);
        // The wizard is started from the exact intent the hub launched, so it receives every extra
        // the hub put on it.
        Intent edit = started(hub);
        AddOrderActivity wizard = start(AddOrderActivity.class, edit);
        settle();
        next(wizard, "۲");
        assertEquals("کارتن", text(wizard, R.id.Level2_EditTextPackageOption));
        next(wizard, "۳");
        RecyclerView types = view(wizard, R.id.card_recycler_view);
        row(types, 0);
        // Only the vehicle cell titled تک may show its check mark, and every other visible cell
        // must be unchecked.
        for (int i = 0; i < types.getChildCount(); i++) {
            View cell = types.getChildAt(i);
            boolean checked = cell.findViewById(R.id.img_android).getVisibility() == View.VISIBLE;
            assertEquals(((TextView) cell.findViewById(R.id.tv_android)).getText().toString().equals("تک"), checked);
        }
        next(wizard, "۴");
        assertEquals("حواله", text(wizard, R.id.Level4_EditTextBaarnameh));
        type(wizard, R.id.Level4_EditTextLoadValue, "40");
        // Step 4's Next is not followed by a new step label, so the wait is for the price dialog,
        // whose Next button leads to the summary.
        view(wizard, R.id.RelativeLayoutNextLoading).performClick();
        waitUntil("the price", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.BtnNext).performClick();
        settle();
        List<String> summary = texts(wizard.getWindow().getDecorView());
        // The summary must combine the stored order with the edit: the typed 40 shows as 40
        // million toman and the stored weight 7 as 7 tonnes.
        assertTrue(summary.toString(), summary.contains("حواله") && summary.contains("شب (زمان تخلیه)")
                && summary.contains("۴۰ میلیون تومان") && summary.contains("۷ تن"));
        view(wizard, R.id.RelativeLayoutNextLoading).performClick();
        waitUntil("the change saved", wizard::isFinishing);

        // The wizard's result goes back to the hub, which then opens the orders list carrying the
        // success snackbar.
        deliverResult(hub, edit, wizard);
        Order_ViewOrders list = next(hub, Order_ViewOrders.class);
        assertEquals("تغییرات با موفقیت اعمال شد", snackbar(list));
        JsonObject saved = callServer("POST", "my_orders", token, new JsonObject()).getAsJsonArray("orders_list").get(0).getAsJsonObject();
        // The fields are joined with bars so one comparison reports all of them. The typed 40 is
        // stored as 40000000, so the wizard's load value field is in millions.
        assertEquals("40000000|havaleh|night|tak|karton", saved.get("load_value").getAsString() + "|"
                + saved.get("baarnameh_options").getAsString() + "|" + saved.get("unload_option").getAsString() + "|"
                + saved.get("vehicle_type").getAsString() + "|" + saved.get("packaging_type").getAsString());
    }
}
