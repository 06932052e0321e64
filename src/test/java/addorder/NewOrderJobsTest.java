/*
 * Runs each step of the add-order wizard end to end through the WizardRun helpers, from opening
 * the wizard and filling steps one to four to placing the order on step five. Each test drives
 * real views and dialogs, then checks both what the screen shows and the fields of the shared
 * static AddOrderActivity.order. The later steps reuse stepOne, stepTwo, toStepFour and stepFour
 * to reach their step, so those helpers must leave the wizard on the expected step. The offline
 * tests toggle the network with the Runnable from offline() and query my_orders afterwards to
 * count what actually reached the server.
 */
package addorder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import add_order.activity.AddOrderActivity;
import models.OrderUBaar;
import util.MyVari;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new-order jobs, each from the app's start against the stand-in backend. */
public class NewOrderJobsTest extends WizardRun {

    @Test
    public void newOrderFromTheOrderList() {
        AddOrderActivity a = openWizard();
        // A fresh wizard opens on step one, with the server's defaults and fifteen allowed dates
        // already loaded and Next still disabled.
        assertEquals("۱", step(a));
        assertEquals(15, AddOrderActivity.allowedDatesModel.getAllowed_dates().size());
        assertEquals(1, AddOrderActivity.defaultValueModel.getSuccess_flag());
        assertFalse(nextEnabled(a));
    }

    @Test
    public void stepOneSavedAddressRegionAndTime() throws Exception {
        signedIn(PHONE);
        savedAddress("3", "خیابان ملاصدرا، پلاک ۷", PHONE, "", false);
        AddOrderActivity a = openWizard();
        click(a, R.id.Level1_EditTextSorceNeibourhood);
        // Picks the first saved address from the list dialog that tapping the source field opens.
        tap(row((ListView) in(latestDialog(), R.id.Level1_ListViewSavedAddress), 0).findViewById(R.id.linearLayoutRow));
        searchRegion(a, R.id.Level1_EditTextDestinationNeibourhood, "نقش جهان");

        click(a, R.id.Level1_EditTextDispatchTime);
        Dialog picker = latestDialog();
        // On the first allowed day the 24:00 slot is refused and Next stays disabled; turning the
        // date wheel to the next day and confirming again succeeds.
        turn((NumberPicker) in(picker, R.id.myTimePicker), hourRow(a, "24:00"));
        in(picker, R.id.BtnNext).performClick();
        assertEquals("انتخاب این زمان مجاز نمیباشد", snackbar(picker));
        assertFalse(nextEnabled(a));
        turn((NumberPicker) in(picker, R.id.datePicker), 1);
        in(picker, R.id.BtnNext).performClick();
        settle();

        OrderUBaar o = AddOrderActivity.order;
        assertEquals("تهران، ونک", text(a, R.id.Level1_EditTextSorceNeibourhood));
        // The address id comes back from the server as 1, while the region is the 3 passed to
        // savedAddress.
        assertEquals("1", o.getAddress_id_source());
        assertEquals("3", o.getSource_region_id());
        assertEquals("اصفهان", o.getDestination_city());
        assertEquals("9", o.getDestination_region_id());
        assertEquals(AddOrderActivity.allowedDatesModel.getAllowed_dates().get(1).getDate(), o.getDispatch_date());
        // The accepted 24:00 slot on the following day is stored as 00:00.
        assertEquals("00:00", o.getDispatch_hour());
        tap(view(a, R.id.RelativeLayoutNextLoading));
        assertEquals("۲", step(a));
    }

    @Test
    public void stepTwoLoadWeightSizesAndVehicles() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutPallet);
        type(a, R.id.Level2_EditTextWeight, "8");
        assertTrue(nextEnabled(a));
        click(a, R.id.linearLayoutAbaad);
        Dialog sizes = latestDialog();
        type(in(sizes, R.id.Level2_Abbad_EditTextLength), "15");
        type(in(sizes, R.id.Level2_Abbad_EditTextWidth), "2");
        tap(in(sizes, R.id.BtnNext));
        // The sizes dialog's length shows on the main screen as a Persian-digit label.
        assertEquals("۱۵ متر طول ", text(a, R.id.TextViewAbaad1));
        tap(view(a, R.id.RelativeLayoutNextLoading));
        // With weight 8, length 15 and width 2 the server finds no vehicle, so the wizard stays on
        // step two with a snackbar.
        assertEquals("ماشینی با وزن و مقادیر داده شده پیدا نشد", snackbar(a));
        assertEquals("۲", step(a));

        click(a, R.id.linearLayoutAbaad);
        type(in(latestDialog(), R.id.Level2_Abbad_EditTextLength), "6");
        tap(in(latestDialog(), R.id.BtnNext));
        tap(view(a, R.id.RelativeLayoutNextLoading));
        // After the length is cut to 6 the vehicle lookup succeeds, so the wizard moves to step
        // three and its grid lists three vehicle types.
        waitUntil("step 3", () -> "۳".equals(step(a)));
        assertEquals("[جفت, تک, تریلی]", texts(typeGrid(a)).toString());
        OrderUBaar o = AddOrderActivity.order;
        assertEquals("کاشی|pallet|8|6|2", o.getLoad_type() + "|" + o.getPackage_options() + "|" + o.getWeight()
                + "|" + o.getLength() + "|" + o.getWidth());
    }

    @Test
    public void stepThreeVehicleTypeAndOptions() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        stepTwo(a, "5");
        // Step three's Next stays disabled until a vehicle type is chosen.
        assertFalse(nextEnabled(a));
        vehicleType(a, "تک");
        // Choosing a type alone sets a default options value before any option is picked.
        assertEquals("tak:hichkodam", AddOrderActivity.order.getVehicle_options());
        click(a, R.id.Level3_EditTextVehicleOption);
        Dialog options = latestDialog();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) in(options, R.id.Level3_RecyclerViewVehicleOption);
        // Rows 1 and 2 of the options list are toggled, and BtnOK writes both the display text and
        // the internal options value.
        tap(row(rows, 1).findViewById(R.id.holder));
        tap(row(rows, 2).findViewById(R.id.holder));
        tap(in(options, R.id.BtnOK));
        assertEquals("باری,کمپرسی", text(a, R.id.Level3_EditTextVehicleOption));
        // The balloon section stays hidden for this type, and the suspension type ends up empty in
        // the final check.
        assertEquals(View.GONE, view(a, R.id.linearLayoutBaloni).getVisibility());
        tap(view(a, R.id.RelativeLayoutNextLoading));
        assertEquals("۴", step(a));
        OrderUBaar o = AddOrderActivity.order;
        assertEquals("tak|تک|tak:tak_bari,tak_kompressi|باری,کمپرسی|", o.getVehicle_type() + "|" + o.getVehicle_type_persian()
                + "|" + o.getVehicle_options() + "|" + o.getVehicle_options_persian() + "|" + o.getVehicle_suspension_type());
    }

    @Test
    public void stepFourBillLoadUnloadDescriptionAndPrice() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        click(a, R.id.Level4_EditTextBaarnameh);
        tap(in(latestDialog(), R.id.linearLayoutHavaleh));
        view(a, R.id.Level4_UnloadOptionNight).performClick();
        click(a, R.id.Level4_EditTextDescribtion);
        Dialog text = latestDialog();
        type(in(text, R.id.Level4_EditTextDescribtion), "شکستنی است");
        // The counter shows characters typed out of 500; the ten characters of the description
        // give ۱۰/۵۰۰.
        assertEquals("۱۰/۵۰۰", ((TextView) in(text, R.id.textViewTimer)).getText().toString());
        tap(in(text, R.id.BtnNext));

        // The value entered as 30 is stored as load value 30000000, as the final assertion shows.
        Dialog price = stepFour(a, "30");
        OrderUBaar o = AddOrderActivity.order;
        long server = Long.parseLong(o.getPrice());
        long min = o.getMin_acceptable_price();
        long max = o.getMax_acceptable_price();
        // The server's suggested price must lie strictly between the accepted minimum and maximum.
        assertTrue(min < server && server < max);
        SeekBar bar = (SeekBar) in(price, R.id.seekBarPrice);
        // The seek bar spans max minus min, so its progress is an offset from the minimum.
        assertEquals(max - min, bar.getMax());
        bar.setProgress(bar.getProgress() + 1500);
        // Moving 1500 along the bar sets the price rounded down to thousands; for example a
        // suggested 12,345,000 becomes 12,346,500 and is stored as 12,346,000.
        assertEquals(String.valueOf((server + 1500) / 1000 * 1000), o.getPrice());
        // Tapping the maximum label jumps the price straight to the maximum.
        tap(in(price, R.id.TextViewPriceServerMax));
        assertEquals(String.valueOf(max), o.getPrice());
        tap(in(price, R.id.BtnNext));
        assertEquals("۵", step(a));
        assertEquals("havaleh|حواله|30000000|night|شب|شکستنی است", o.getBaarnameh_options() + "|" + o.getBaarnameh_options_persian()
                + "|" + o.getLoad_value() + "|" + o.getUnload_option() + "|" + o.getUnload_option_persian() + "|" + o.getDescription());
    }

    @Test
    public void stepFiveSummaryAndAddOrder() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        tap(in(stepFour(a, "25"), R.id.BtnNext));
        // Collects every text on the window so the summary can be checked without knowing its
        // layout.
        String summary = texts(a.getWindow().getDecorView()).toString();
        // The summary shows the source with city and region in reverse order and the load value of
        // 25 in millions.
        assertTrue(summary, summary.contains("ونک ،تهران") && summary.contains("کاشی") && summary.contains("۵ تن")
                && summary.contains("۲۵ میلیون تومان") && summary.contains("توضیحات ندارد"));
        tap(view(a, R.id.RelativeLayoutNextLoading));
        Order_ViewOrders list = next(a, Order_ViewOrders.class);
        assertEquals("عملیات ثبت با موفقیت انجام شد", snackbar(list));
        android.support.v7.widget.RecyclerView ongoing = view(list, R.id.card_recycler_view2);
        // The order list fills its adapter only after loading, so the test waits for it before
        // counting rows.
        waitUntil("the ongoing tab's list", () -> ongoing.getAdapter() != null);
        // After placing an order the list opens on tab index 1, showing the one ongoing order.
        assertEquals(1, ((android.widget.TabHost) view(list, R.id.tabHost)).getCurrentTab());
        assertEquals(1, ongoing.getAdapter().getItemCount());
        // Texts 2 and 3 of the first row are the source and the destination.
        assertEquals("[تهران، ونک, اصفهان، مرکز شهر]", texts(row(ongoing, 0)).subList(2, 4).toString());
    }

    /** Placed while offline, it is sent once back online; the closed wizard's next network check does nothing. */
    @Test
    public void stepFiveOfflineThenOnline() throws Exception {
        String token = signedIn(PHONE);
        // The wizard is started from a real order list so that its later return to the list
        // follows the normal path.
        Order_ViewOrders start = launch(Order_ViewOrders.class);
        settle();
        click(start, R.id.RelativeLayoutNextLoading);
        // The controller is kept so that the wizard can be torn down after it hands over to the
        // list.
        ActivityController<AddOrderActivity> wizard = Robolectric.buildActivity(AddOrderActivity.class, started(start)).setup();
        AddOrderActivity a = wizard.get();
        settle();
        toStepFour(a, "جفت");
        tap(in(stepFour(a, "25"), R.id.BtnNext));

        Runnable backOnline = offline();
        tap(view(a, R.id.RelativeLayoutNextLoading));
        // While offline, placing the order only shows the connect-to-internet message.
        assertEquals(a.getString(R.string.msg_connect_to_internet), waitForSnackbar(a));
        backOnline.run();
        Order_ViewOrders list = next(a, Order_ViewOrders.class);
        wizard.pause().stop().destroy();
        pastNextNetworkCheck();

        RecyclerView ongoing = view(list, R.id.card_recycler_view2);
        waitUntil("the ongoing tab's list", () -> ongoing.getAdapter() != null);
        assertEquals(1, ongoing.getAdapter().getItemCount());
        // The server holds exactly one order, so sending on reconnect did not repeat the order.
        assertEquals(1, callServer("POST", "my_orders", token, new JsonObject()).getAsJsonArray("orders_list").size());
    }

    /** A region search elsewhere in the wizard does not drop a saved address's own region. */
    @Test
    public void savedAddressKeepsItsRegionAfterARegionSearch() throws Exception {
        signedIn(PHONE);
        savedAddress("3", "خیابان ملاصدرا، پلاک ۷", PHONE, "", false);
        AddOrderActivity a = openWizard();
        // The region search runs on the destination before the saved address is chosen for the
        // source.
        searchRegion(a, R.id.Level1_EditTextDestinationNeibourhood, "اصفهان");
        click(a, R.id.Level1_EditTextSorceNeibourhood);
        tap(row((ListView) in(latestDialog(), R.id.Level1_ListViewSavedAddress), 0).findViewById(R.id.linearLayoutRow));
        // The source keeps address id 1 and its saved region 3 rather than a region from the
        // search.
        assertEquals("1|3", AddOrderActivity.order.getAddress_id_source() + "|" + AddOrderActivity.order.getSource_region_id());
    }

    @Test
    public void stepFiveTwoOfflineTapsPlaceOneOrder() throws Exception {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        tap(in(stepFour(a, "25"), R.id.BtnNext));
        Runnable backOnline = offline();
        // Both taps happen while offline, so both are queued before the network returns.
        tap(view(a, R.id.RelativeLayoutNextLoading));
        tap(view(a, R.id.RelativeLayoutNextLoading));
        backOnline.run();
        pastNextNetworkCheck();
        next(a, Order_ViewOrders.class);
        settle();
        // Only one order reaches the server, so the second tap did not place a duplicate.
        assertEquals(1, callServer("POST", "my_orders", MyVari.getUserToken(app()), new JsonObject())
                .getAsJsonArray("orders_list").size());
    }
}
