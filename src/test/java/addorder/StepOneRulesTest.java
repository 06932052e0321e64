/*
 * Checks step one of the add-order wizard: when Next enables, what a region search returns, and
 * how the dispatch time picker behaves. The tests set the server clock with serverClockAt before
 * opening the wizard, open the time dialog, turn its date and hour wheels, and confirm with
 * BtnNext. They then check either the refusal snackbar or the date and hour written to the shared
 * AddOrderActivity.order. Wheel positions are found with hourRow, so the tests do not depend on
 * how many slots the wheel holds.
 */
package addorder;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import java.time.LocalTime;

import add_order.activity.AddOrderActivity;
import models.AllowedDates;
import util.ToPersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Step 1 rules: the Next gate, region search, the time slots and their labels, today's limits. */
public class StepOneRulesTest extends WizardRun {

    /**
     * The snackbar text shown when a chosen time is not allowed.
     */
    static final String REFUSED = "انتخاب این زمان مجاز نمیباشد";

    static NumberPicker hours(Dialog d) {
        return (NumberPicker) in(d, R.id.myTimePicker);
    }

    static Dialog openPicker(AddOrderActivity a) {
        click(a, R.id.Level1_EditTextDispatchTime);
        return latestDialog();
    }

    /**
     * Settling after the click lets the dialog's posted work finish before assertions read the
     * order or snackbar.
     */
    static void confirm(Dialog d) {
        in(d, R.id.BtnNext).performClick();
        settle();
    }

    /**
     * Index 0 is today and index 1 is tomorrow, as the day labels below show.
     */
    static AllowedDates allowed(int i) {
        return AddOrderActivity.allowedDatesModel.getAllowed_dates().get(i);
    }

    @Test
    public void nextNeedsSourceDestinationAndTime() {
        AddOrderActivity a = openWizard();
        click(a, R.id.Level1_EditTextSorceNeibourhood);
        Dialog search = latestDialog();
        type(in(search, R.id.Level1_EditTextSearchSorceNeibourhood), "ناکجاآباد");
        // An unknown region name produces the no-result message inside the search dialog.
        waitUntil("no region found", () -> "محله‌ای با این نام پیدا نشد".equals(
                ((TextView) in(search, R.id.TextViewResult)).getText().toString()));
        search.dismiss();

        searchRegion(a, R.id.Level1_EditTextSorceNeibourhood, "تجریش");
        assertFalse(nextEnabled(a));
        searchRegion(a, R.id.Level1_EditTextDestinationNeibourhood, "مشهد");
        assertFalse(nextEnabled(a));
        pickTime(a, 2, "8:30");
        // Next enables only once source, destination and time are all set.
        assertTrue(nextEnabled(a));
        assertEquals("تهران|تجریش|2|مشهد|مرکز شهر|6|8:30", AddOrderActivity.order.getSource_city() + "|"
                + AddOrderActivity.order.getSource_address() + "|" + AddOrderActivity.order.getSource_region_id() + "|"
                + AddOrderActivity.order.getDestination_city() + "|" + AddOrderActivity.order.getDestination_address() + "|"
                + AddOrderActivity.order.getDestination_region_id() + "|" + AddOrderActivity.order.getDispatch_hour());
    }

    @Test
    public void wheelsStartAtTheNextHalfHourAndShowDayAndHourLabels() throws Exception {
        serverClockAt(LocalTime.of(9, 10));
        AddOrderActivity a = openWizard();
        Dialog d = openPicker(a);
        // At 9:10 the hour wheel starts at 9:30, the next half hour; the later check shows 14:45
        // starts at 15:00.
        assertEquals(hourRow(a, "9:30"), hours(d).getValue());
        String[] h = hours(d).getDisplayedValues();
        // The first slot is 1:00, and the wheel runs past midnight as 24:00 and 24:30, each shown
        // with a period-of-day label.
        assertEquals("۱:۰۰ صبح|۱۱:۳۰ صبح|۱۲:۳۰ ظهر|۰۳:۳۰ عصر|۱۱:۰۰ عصر|۱۲:۰۰ شب|۱۲:۳۰ شب",
                h[0] + "|" + h[hourRow(a, "11:30")] + "|" + h[hourRow(a, "12:30")] + "|" + h[hourRow(a, "15:30")] + "|"
                        + h[hourRow(a, "23:00")] + "|" + h[hourRow(a, "24:00")] + "|" + h[hourRow(a, "24:30")]);
        String[] days = ((NumberPicker) in(d, R.id.datePicker)).getDisplayedValues();
        String[] weekdays = {"دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};
        String[] months = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        for (int i = 0; i < 3; i++) {
            String[] ymd = allowed(i).getDate().split("-");
            // The first two days are labelled as today and tomorrow; later days use the weekday
            // name, indexed by the server's weekday field.
            String name = i == 0 ? "امروز" : i == 1 ? "فردا" : weekdays[Integer.parseInt(allowed(i).getWeekday())];
            // The label is the name, then the day in Persian digits, then the month name, taken by
            // month number minus one.
            assertEquals(name + " " + ToPersion.toPersianNumber(ymd[2]) + " " + months[Integer.parseInt(ymd[1]) - 1], days[i]);
        }

        d.dismiss();
        a.onBackPressed();
        // Leaving the wizard and finishing the list lets a fresh wizard read the new server clock.
        next(a, welnetec.Order_ViewOrders.class).finish();
        serverClockAt(LocalTime.of(14, 45));
        AddOrderActivity b = openWizard();
        assertEquals(hourRow(b, "15:00"), hours(openPicker(b)).getValue());
    }

    @Test
    public void todayRefusesPastSlotsAndAnUnconfirmedWheelChangesNothing() throws Exception {
        serverClockAt(LocalTime.of(14, 10));
        AddOrderActivity a = openWizard();
        Dialog d = openPicker(a);
        turn(hours(d), hourRow(a, "14:00"));
        confirm(d);
        assertEquals(REFUSED, snackbar(d));
        // A refused slot leaves the dispatch hour unset.
        assertNull(AddOrderActivity.order.getDispatch_hour());
        turn(hours(d), hourRow(a, "14:30"));
        confirm(d);
        assertEquals(allowed(0).getDate() + " 14:30", AddOrderActivity.order.getDispatch_date() + " " + AddOrderActivity.order.getDispatch_hour());

        d = openPicker(a);
        // Reopening the picker restores the last confirmed hour.
        assertEquals(hourRow(a, "14:30"), hours(d).getValue());
        turn((NumberPicker) in(d, R.id.datePicker), 1);
        turn(hours(d), hourRow(a, "9:00"));
        confirm(d);
        // A morning slot that has already passed today is accepted on tomorrow's date.
        assertEquals(allowed(1).getDate() + " 9:00", AddOrderActivity.order.getDispatch_date() + " " + AddOrderActivity.order.getDispatch_hour());

        // Back to today with the 9:00 wheel untouched: 9:00 has passed.
        d = openPicker(a);
        turn((NumberPicker) in(d, R.id.datePicker), 0);
        confirm(d);
        assertEquals(REFUSED, snackbar(d));
        turn(hours(d), hourRow(a, "20:00"));
        // Dismissing with the back key discards the unconfirmed 20:00, so the order keeps tomorrow
        // at 9:00.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(d.isShowing());
        assertEquals(allowed(1).getDate() + " 9:00", AddOrderActivity.order.getDispatch_date() + " " + AddOrderActivity.order.getDispatch_hour());
    }
}
