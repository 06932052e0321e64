/*
 * Drives the add-order wizard through steps three and four as a user would, using the WizardRun
 * helpers, and after each input checks the static AddOrderActivity.order that the screens share.
 * Step three is checked for how the first row of its options dialog excludes the other rows. Step
 * four is checked for the load value range, for a bill choice surviving a trip to step five and
 * back, and for a price kept between the quote's min and max. Each test opens a fresh wizard with
 * openWizard. It reaches later steps only through the Next button of each earlier step, so the
 * helpers must run in step order.
 */
package addorder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import add_order.activity.AddOrderActivity;
import models.OrderUBaar;
import util.MyFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Step 3 and 4 rules: option exclusivity and its result, load value, the bill, the price bounds. */
public class StepThreeFourRulesTest extends WizardRun {

    /** Opens the options dialog, taps the rows given and confirms. */
    static void options(AddOrderActivity a, int... rows) {
        // Each tap goes to a row's holder view, in the order given. The choice is applied only by
        // BtnOK at the end.
        click(a, R.id.Level3_EditTextVehicleOption);
        Dialog d = latestDialog();
        RecyclerView list = (RecyclerView) in(d, R.id.Level3_RecyclerViewVehicleOption);
        for (int r : rows) {
            tap(row(list, r).findViewById(R.id.holder));
        }
        tap(in(d, R.id.BtnOK));
    }

    @Test
    public void firstOptionExcludesTheOthers() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        stepTwo(a, "5");
        vehicleType(a, "جفت");
        vehicleType(a, "تریلی");
        // Picking a second vehicle type resets its options to the first row alone. The stored
        // value is the type key, a colon and the option keys. It is joined to the field text with
        // | so one assert checks both.
        assertEquals("treili:hichkodam|فرقی نمی کند", AddOrderActivity.order.getVehicle_options() + "|"
                + text(a, R.id.Level3_EditTextVehicleOption));

        // Rows 1 and 6 picked together are kept in row order, with keys and labels both
        // comma-separated.
        options(a, 1, 6);
        // latestDialog is read after BtnOK, so this is the options dialog as the confirm left it.
        assertEquals(View.VISIBLE, in(latestDialog(), R.id.imageButtonMore).getVisibility());
        assertEquals("treili:treili_kafi,treili_20foot|کفی,کانتینر ۲۰ فوت", AddOrderActivity.order.getVehicle_options()
                + "|" + text(a, R.id.Level3_EditTextVehicleOption));
        // Tapping row 0 while other rows are chosen drops them and leaves only the first option.
        options(a, 0);
        assertEquals("treili:hichkodam|فرقی نمی کند", AddOrderActivity.order.getVehicle_options() + "|"
                + text(a, R.id.Level3_EditTextVehicleOption));
        // A second tap on row 0 deselects it, so with no option at all the field empties and Next
        // turns off.
        options(a, 0);
        assertEquals("", text(a, R.id.Level3_EditTextVehicleOption));
        assertFalse(nextEnabled(a));
        // A single other row makes the choice valid again and turns Next back on.
        options(a, 3);
        assertEquals("treili:treili_labehdar|لبه دار", AddOrderActivity.order.getVehicle_options() + "|"
                + text(a, R.id.Level3_EditTextVehicleOption));
        assertTrue(nextEnabled(a));
    }

    /**
     * The load value is typed in millions, and the order stores it multiplied out.
     */
    @Test
    public void loadValueIsOneTo999Millions() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        View value = view(a, R.id.Level4_EditTextLoadValue);
        assertFalse(nextEnabled(a));
        // Zero is refused with a snackbar, and Next stays off.
        keys(value, "0");
        assertFalse(nextEnabled(a));
        assertEquals("مقدار ورودی صحیح نمیباشد", snackbar(a));
        // keys types one key at a time, so the length filter drops the fourth 9. The field shows
        // 999, and the order gets 999 × 1,000,000 = 999000000.
        keys(value, "9999");
        assertEquals("999", text(a, R.id.Level4_EditTextLoadValue));
        assertTrue(nextEnabled(a));
        assertEquals("999000000", AddOrderActivity.order.getLoad_value());
        // Clearing the field also clears the stored value instead of keeping the last valid one.
        keys(value, "");
        assertFalse(nextEnabled(a));
        assertEquals("", AddOrderActivity.order.getLoad_value());
    }

    @Test
    public void billChosenIsKeptWhenStepFourOpensAgain() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        // The bill field starts on its default label before any choice.
        assertEquals("بارنامه", text(a, R.id.Level4_EditTextBaarnameh));
        click(a, R.id.Level4_EditTextBaarnameh);
        // latestDialog is the bill dialog opened by the click, and its bijak row is chosen.
        tap(in(latestDialog(), R.id.linearLayoutBijak));
        // stepFour returns the price dialog, and its Next leads to step five.
        tap(in(stepFour(a, "10"), R.id.BtnNext));
        assertEquals("۵", step(a));
        // Back from step five rebuilds step four, where both the label and the stored bijak key
        // must still show the choice.
        a.onBackPressed();
        settle();
        assertEquals("۴", step(a));
        assertEquals("بیجک|bijak", text(a, R.id.Level4_EditTextBaarnameh) + "|" + AddOrderActivity.order.getBaarnameh_options());
    }

    /**
     * The price field, the seek bar and the warning must agree, and an out-of-range price is
     * answered by an alert that clamps to the bound.
     */
    @Test
    public void priceStaysBetweenMinAndMax() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        Dialog d = stepFour(a, "25");
        OrderUBaar o = AddOrderActivity.order;
        // The quoted price is read before any edit, so the last tap can be checked against it.
        long server = Long.parseLong(o.getPrice());
        long min = o.getMin_acceptable_price();
        long max = o.getMax_acceptable_price();
        View price = in(d, R.id.TextViewPriceUser);
        SeekBar bar = (SeekBar) in(d, R.id.seekBarPrice);
        View warning = in(d, R.id.textViewWarning);

        // The bar's progress is the price minus min, so min + 3000 gives progress 3000. The field
        // shows the number with thousand separators, and the warning shows at this price.
        keys(price, String.valueOf(min + 3000));
        assertEquals(String.valueOf(min + 3000), o.getPrice());
        assertEquals(3000, bar.getProgress());
        assertEquals(MyFunctions.thousandSeparator(min + 3000), ((TextView) price).getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());

        // Keeping the dialog from before the keys lets the next assert prove that a new alert
        // opened.
        Dialog before = latestDialog();
        keys(price, String.valueOf(max + 1000));
        Dialog alert = latestDialog();
        assertTrue(alert != before);
        assertEquals("قیمت پیشنهادی شما باید " + MyFunctions.thousandSeparator(max) + " تومان یا کمتر باشد",
                ((TextView) in(alert, R.id.textViewQuestion)).getText().toString());
        // Accepting the alert sets the price to max and moves the bar to its end, and the warning
        // hides.
        tap(in(alert, R.id.btnYes));
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals(String.valueOf(max), o.getPrice());
        assertEquals(View.INVISIBLE, warning.getVisibility());

        // Below min, the alert names min as the lower bound, and yes moves the bar to 0.
        keys(price, String.valueOf(min - 1000));
        alert = latestDialog();
        assertEquals("قیمت پیشنهادی شما باید " + MyFunctions.thousandSeparator(min) + " تومان یا بیشتر باشد",
                ((TextView) in(alert, R.id.textViewQuestion)).getText().toString());
        tap(in(alert, R.id.btnYes));
        assertEquals(0, bar.getProgress());

        // The min and quote labels act as shortcuts that write their own value into the order.
        tap(in(d, R.id.TextViewPriceServerMin));
        assertEquals(String.valueOf(min), o.getPrice());
        tap(in(d, R.id.TextViewPriceServerView));
        assertEquals(String.valueOf(server), o.getPrice());
        assertEquals(View.INVISIBLE, warning.getVisibility());
    }

    /**
     * With pricing off, stepFour's dialog is the zero-price question. Yes goes on to step five
     * with price 0 and the title layout gone.
     */
    @Test
    public void withoutAQuoteThePriceIsLeftToTheDriver() {
        AddOrderActivity a = openWizard();
        toStepFour(a, "جفت");
        // This must come before stepFour, because the quote is requested when Next is tapped.
        server.setPricing(false);
        Dialog alert = stepFour(a, "25");
        assertEquals(a.getString(R.string.AlertDialog_PriceZeroQuestion),
                ((TextView) in(alert, R.id.textViewQuestion)).getText().toString());
        tap(in(alert, R.id.btnYes));
        assertEquals("۵", step(a));
        assertEquals("0", AddOrderActivity.order.getPrice());
        assertEquals(View.GONE, view(a, R.id.RelativeLayoutTitle).getVisibility());
    }

    @Test
    public void priceWithFewerDigitsThanMaxIsStoredWhenInRange() {
        AddOrderActivity a = openWizard();
        // Step one is done by hand with a nearer destination than stepOne uses, to get a smaller
        // price range.
        searchRegion(a, R.id.Level1_EditTextSorceNeibourhood, "ونک");
        searchRegion(a, R.id.Level1_EditTextDestinationNeibourhood, "تجریش");
        pickTime(a, 1, "10:00");
        tap(view(a, R.id.RelativeLayoutNextLoading));
        stepTwo(a, "5");
        vehicleType(a, "جفت");
        // This is Next from step three, taken inline as toStepFour would.
        tap(view(a, R.id.RelativeLayoutNextLoading));
        Dialog d = stepFour(a, "300");
        OrderUBaar o = AddOrderActivity.order;
        // This short trip's range spans a digit boundary: min has six digits, max seven.
        assertTrue(o.getMin_acceptable_price() + ".." + o.getMax_acceptable_price(),
                o.getMin_acceptable_price() < 900000 && o.getMax_acceptable_price() >= 1000000);
        // Six digits are typed key by key while max has seven. The price is still stored, and
        // progress is 900000 − min.
        keys(in(d, R.id.TextViewPriceUser), "900000");
        assertEquals("900000", o.getPrice());
        assertEquals(900000 - o.getMin_acceptable_price(), ((SeekBar) in(d, R.id.seekBarPrice)).getProgress());
    }
}
