/*
 * Walks the wizard into step two with the WizardRun helpers and checks its input rules against the
 * static AddOrderActivity.order. It covers the weight range and format, the optional sizes dialog,
 * the remembered load types, and a logout forced by a rejected session. Each field is judged by
 * whether Next is allowed and by what the order stores, since in several cases a bad entry both
 * turns Next off and empties the stored value. The logout test then opens a new wizard to show
 * that the wizard state does not carry over.
 */
package addorder;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import add_order.AddOrder_Fragment1;
import add_order.activity.AddOrderActivity;
import signin.level1_check_number.Login_1_EnterPhoneNumber;
import util.MyVari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Step 2 rules: weight, the size limits, the load-type history; and a forced logout mid-wizard. */
public class StepTwoRulesTest extends WizardRun {

    /**
     * Joins weight, length, width and height with |, so an unset size is an empty slot, e.g. 5|||5
     * for weight and height only.
     */
    static String order() {
        return AddOrderActivity.order.getWeight() + "|" + AddOrderActivity.order.getLength() + "|"
                + AddOrderActivity.order.getWidth() + "|" + AddOrderActivity.order.getHeight();
    }

    @Test
    public void weightIsAboveZeroAndAtMost25Tons() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutKarton);
        View weight = view(a, R.id.Level2_EditTextWeight);
        // A weight of 30 is over the limit, so Next goes off and a snackbar explains why.
        keys(weight, "30");
        assertFalse(nextEnabled(a));
        assertEquals("مقدار وزن باید کمتر از ۲۵ باشد", snackbar(a));
        // 25 itself is allowed and is stored as typed.
        keys(weight, "25");
        assertTrue(nextEnabled(a));
        assertEquals("25", AddOrderActivity.order.getWeight());
        // Zero turns Next off and empties the stored weight.
        keys(weight, "0");
        assertFalse(nextEnabled(a));
        assertEquals("", AddOrderActivity.order.getWeight());
        // A fraction below one is accepted.
        keys(weight, "0.5");
        assertTrue(nextEnabled(a));
        // A lone dot is not a number, so Next goes off and the snackbar gives the same
        // invalid-input text that a zero load value gets in step four.
        keys(weight, ".");
        assertFalse(nextEnabled(a));
        assertEquals("مقدار ورودی صحیح نمیباشد", snackbar(a));
        keys(weight, "12.5");
        assertTrue(nextEnabled(a));
        assertEquals("12.5", AddOrderActivity.order.getWeight());
    }

    /**
     * In the sizes dialog each size may stay empty, but a value over its limit turns the dialog's
     * accept button off.
     */
    @Test
    public void sizesAreOptionalWithinTheirLimits() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutKarton);
        keys(view(a, R.id.Level2_EditTextWeight), "5");
        click(a, R.id.linearLayoutAbaad);
        Dialog d = latestDialog();
        View accept = in(d, R.id.BtnNext);
        // A width of 6 is over its limit, and clearing the field turns accept back on, so empty
        // counts as valid.
        keys(in(d, R.id.Level2_Abbad_EditTextWidth), "6");
        assertFalse(accept.isEnabled());
        assertEquals("مقدار عرض نباید از ۵ بیشتر باشد", snackbar(d));
        keys(in(d, R.id.Level2_Abbad_EditTextWidth), "");
        assertTrue(accept.isEnabled());
        keys(in(d, R.id.Level2_Abbad_EditTextLength), "21");
        assertFalse(accept.isEnabled());
        assertEquals("مقدار طول نباید از ۲۰ بیشتر باشد", snackbar(d));
        // The length 3.55 has two decimals. After accepting, the order holds no length but does
        // hold height 5, so that value was not stored.
        keys(in(d, R.id.Level2_Abbad_EditTextLength), "3.55");
        keys(in(d, R.id.Level2_Abbad_EditTextHeight), "5");
        tap(accept);
        assertEquals("5|||5", order());
        // With only height set, the summary's first line names height alone.
        assertEquals("۵ متر ارتفاع", text(a, R.id.TextViewAbaad1));

        click(a, R.id.linearLayoutAbaad);
        d = latestDialog();
        // Reopening the dialog adds a length. The summary then puts length and height in its first
        // and third views, with the X between them.
        keys(in(d, R.id.Level2_Abbad_EditTextLength), "12.5");
        tap(in(d, R.id.BtnNext));
        assertEquals("5|12.5||5", order());
        assertEquals("۱۲.۵ متر طول |X| ۵ متر ارتفاع", text(a, R.id.TextViewAbaad1) + "|" + text(a, R.id.TextViewAbaad2)
                + "|" + text(a, R.id.TextViewAbaad3));

        click(a, R.id.linearLayoutAbaad);
        d = latestDialog();
        // Clearing both sizes empties them in the order and the summary, and Next stays on because
        // sizes are optional.
        keys(in(d, R.id.Level2_Abbad_EditTextLength), "");
        keys(in(d, R.id.Level2_Abbad_EditTextHeight), "");
        tap(in(d, R.id.BtnNext));
        assertEquals("5|||", order());
        assertEquals("", text(a, R.id.TextViewAbaad1));
        assertTrue(nextEnabled(a));
    }

    /**
     * Collects the first text of each history row, in adapter order, building each row through
     * row.
     */
    static List<String> history(AddOrderActivity a) {
        ListView list = view(a, R.id.ListViewLastLoadType);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(row(list, i)).get(0));
        }
        return out;
    }

    @Test
    public void loadTypeHistoryKeepsThreeTypesWithTheirPackages() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "آهن");
        packageOption(a, R.id.linearLayoutBandil);
        tap(view(a, R.id.LinearLayoutDelete));
        loadType(a, "برنج");
        packageOption(a, R.id.linearLayoutKisehGooni);
        tap(view(a, R.id.LinearLayoutDelete));
        loadType(a, "کاشی");
        // The third type is saved without any package.
        tap(view(a, R.id.LinearLayoutDelete));
        assertEquals("[آهن, برنج, کاشی]", history(a).toString());

        // Typed again, a type remembered without a package gets none.
        loadType(a, "کاشی");
        assertEquals("", text(a, R.id.Level2_EditTextPackageOption));
        tap(view(a, R.id.LinearLayoutDelete));

        ListView list = view(a, R.id.ListViewLastLoadType);
        // The row is found by its text rather than its position. Choosing it restores the type
        // together with its package, checked both as label and as key.
        tap(row(list, history(a).indexOf("آهن")).findViewById(R.id.LinearLayoutRow));
        assertEquals("آهن|بندیل", AddOrderActivity.order.getLoad_type() + "|" + text(a, R.id.Level2_EditTextPackageOption));
        assertEquals("bandil", AddOrderActivity.order.getPackage_options());
        tap(view(a, R.id.LinearLayoutDelete));

        // A fourth type keeps the list at three entries. Only the new type and the package-less
        // one are asserted, not which of the other two was dropped.
        loadType(a, "چوب");
        tap(view(a, R.id.LinearLayoutDelete));
        List<String> kept = history(a);
        assertEquals(3, kept.size());
        assertTrue(kept.toString(), kept.contains("چوب") && kept.contains("کاشی"));
    }

    /**
     * A token the backend no longer accepts makes step two's Next bring up the logout dialog.
     */
    @Test
    public void logoutOnAnEndedSessionLeavesTheNextWizardAtStepOne() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutKarton);
        keys(view(a, R.id.Level2_EditTextWeight), "5");
        // The token is set just before Next, so step two's request is the first to carry it.
        MyVari.setUserToken(app(), "a-session-the-server-ended");
        Dialog before = latestDialog();
        tap(view(a, R.id.RelativeLayoutNextLoading));
        // before is kept so that waitUntil can tell the new dialog apart.
        waitUntil("the logout dialog", () -> latestDialog() != before);
        tap(in(latestDialog(), R.id.btnYes));
        next(a, Login_1_EnterPhoneNumber.class);

        // A new wizard after the login screen must start at step one with the first fragment
        // shown.
        AddOrderActivity again = openWizard();
        assertEquals("۱", step(again));
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof AddOrder_Fragment1);
    }

    /**
     * 1.5 is accepted, while 1.55 turns Next off and empties the stored weight, so one decimal
     * passes where two do not.
     */
    @Test
    public void weightWithTwoDecimalsTurnsNextOffAndClearsTheWeight() {
        AddOrderActivity a = openWizard();
        stepOne(a);
        loadType(a, "کاشی");
        packageOption(a, R.id.linearLayoutKarton);
        View weight = view(a, R.id.Level2_EditTextWeight);
        keys(weight, "1.5");
        assertTrue(nextEnabled(a));
        assertEquals("1.5", AddOrderActivity.order.getWeight());
        keys(weight, "1.55");
        assertFalse(nextEnabled(a));
        assertEquals("", AddOrderActivity.order.getWeight());
    }
}
