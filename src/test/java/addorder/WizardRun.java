package addorder;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalTime;
import java.time.ZoneOffset;

import add_order.activity.AddOrderActivity;
import support.AppRun;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Steps of the add-order wizard as a user takes them, for the tests in this package. */
public abstract class WizardRun extends AppRun {

    /** Restarts the stand-in backend with its clock (backend.zone) showing the given time of day. */
    protected void serverClockAt(LocalTime time) throws Exception {
        server.stop();
        int offset = time.toSecondOfDay() - LocalTime.now(ZoneOffset.UTC).toSecondOfDay();
        if (offset > 12 * 3600) {
            offset -= 24 * 3600;
        } else if (offset < -12 * 3600) {
            offset += 24 * 3600;
        }
        System.setProperty("backend.zone", ZoneOffset.ofTotalSeconds(offset).getId());
        try {
            startNewServer();
        } finally {
            System.clearProperty("backend.zone");
        }
    }

    /** From the app's start: the orders list, then its new-order button. */
    protected AddOrderActivity openWizard() {
        Order_ViewOrders list = startSignedIn();
        settle();
        click(list, R.id.RelativeLayoutNextLoading);
        AddOrderActivity wizard = next(list, AddOrderActivity.class);
        settle();
        return wizard;
    }

    static String step(AddOrderActivity a) {
        return AddOrderActivity.textViewLevelView.getText().toString();
    }

    static boolean nextEnabled(Activity a) {
        return view(a, R.id.RelativeLayoutNextLoading).isEnabled();
    }

    /** Clears the field, then types the text key by key (length filters act on each key). */
    static void keys(View field, String text) {
        EditText e = (EditText) field;
        e.setText("");
        for (char c : text.toCharArray()) {
            e.append(String.valueOf(c));
        }
        settle();
    }

    static void tap(View v) {
        assertTrue("not enabled: " + v.getResources().getResourceEntryName(v.getId()), v.isEnabled());
        v.performClick();
        settle();
    }

    static View in(Dialog d, int id) {
        View v = d.findViewById(id);
        assertTrue("no view " + id, v != null);
        return v;
    }

    /** Turns a wheel as a finger does: the value changes and the listener hears of it. */
    static void turn(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        settle();
    }

    // ------------------------------------------------------------------ step 1

    /** Opens a place field and picks the first region the search for the text finds. */
    static void searchRegion(AddOrderActivity a, int field, String text) {
        click(a, field);
        Dialog d = latestDialog();
        ListView list = (ListView) in(d, R.id.Level1_ListViewSavedAddress);
        Object saved = list.getAdapter();
        type(in(d, R.id.Level1_EditTextSearchSorceNeibourhood), text);
        waitUntil("regions for " + text, () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != saved);
        tap(row(list, 0).findViewById(R.id.LinearLayoutRow));
    }

    /** Opens the date and time picker, turns the wheels to the rows given and confirms. */
    static Dialog pickTime(AddOrderActivity a, int dateRow, String hour) {
        click(a, R.id.Level1_EditTextDispatchTime);
        Dialog d = latestDialog();
        turn((NumberPicker) in(d, R.id.datePicker), dateRow);
        turn((NumberPicker) in(d, R.id.myTimePicker), hourRow(a, hour));
        in(d, R.id.BtnNext).performClick();
        settle();
        return d;
    }

    static int hourRow(Activity a, String hour) {
        return java.util.Arrays.asList(a.getResources().getStringArray(R.array.Time_Picker_English)).indexOf(hour);
    }

    /** Step 1 filled as a user does: two region searches and tomorrow at 10:00, then Next. */
    static void stepOne(AddOrderActivity a) {
        searchRegion(a, R.id.Level1_EditTextSorceNeibourhood, "ونک");
        searchRegion(a, R.id.Level1_EditTextDestinationNeibourhood, "اصفهان");
        pickTime(a, 1, "10:00");
        tap(view(a, R.id.RelativeLayoutNextLoading));
    }

    // ------------------------------------------------------------------ step 2

    /** Types a load type and accepts it with the button, which is in its save mode. */
    static void loadType(AddOrderActivity a, String text) {
        type(a, R.id.Level2_EditTextLoadType, text);
        tap(view(a, R.id.RelativeLayoutNextLoading));
    }

    /** Opens the package dialog and taps the row. */
    static void packageOption(AddOrderActivity a, int rowId) {
        click(a, R.id.Level2_EditTextPackageOption);
        tap(in(latestDialog(), rowId));
    }

    /** Step 2: load type, carton packing, the weight, then Next (suitable_vehicle). */
    static void stepTwo(AddOrderActivity a, String weight) {
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutKarton);
        type(a, R.id.Level2_EditTextWeight, weight);
        tap(view(a, R.id.RelativeLayoutNextLoading));
        waitUntil("step 3", () -> "۳".equals(step(a)));
    }

    // ------------------------------------------------------------------ step 3

    static RecyclerView typeGrid(AddOrderActivity a) {
        return view(a, R.id.card_recycler_view);
    }

    /** Taps the vehicle type with this title in the grid. */
    static void vehicleType(AddOrderActivity a, String title) {
        RecyclerView grid = typeGrid(a);
        row(grid, 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (title.equals(((TextView) cell.findViewById(R.id.tv_android)).getText().toString())) {
                tap(cell.findViewById(R.id.holder));
                return;
            }
        }
        throw new AssertionError("no vehicle type " + title);
    }

    // ------------------------------------------------------------------ step 4

    /** Step 4: a load value in millions, then Next (price_enquiry); returns the dialog shown. */
    static Dialog stepFour(AddOrderActivity a, String loadValue) {
        type(a, R.id.Level4_EditTextLoadValue, loadValue);
        Dialog before = latestDialog();
        tap(view(a, R.id.RelativeLayoutNextLoading));
        waitUntil("price answer", () -> latestDialog() != before && latestDialog().isShowing());
        return latestDialog();
    }

    /** Steps 1 to 3 with a 5-ton load and the given vehicle type; ends on step 4. */
    static void toStepFour(AddOrderActivity a, String vehicleTitle) {
        stepOne(a);
        stepTwo(a, "5");
        vehicleType(a, vehicleTitle);
        tap(view(a, R.id.RelativeLayoutNextLoading));
        assertEquals("۴", step(a));
    }
}
