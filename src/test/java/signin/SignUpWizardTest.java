/*
 * Walks the sign-up wizard that the code screen opens for a new number through its steps: names,
 * password, an optional company and an optional email, after which the orders list opens signed
 * in. The helpers work on the fragment shown in R.id.rootLayout and run the main looper after each
 * tap, so a fragment change is done before step() reads the container. The tests check each step's
 * Next rule, the toast for a partial company phone, skip and back with the progress bar's width,
 * and what the server stores for the account.
 */
package signin;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import add_order.activity.AddOrderActivity;
import signin.level1_check_number.Login_1_EnterPhoneNumber;
import signup.fragments.email_fragment.EmailFragment;
import signup.SignUpFragment2;
import signup.SignUpFragment3;
import signup.SignUpFragment4;
import signup.activity.SignUpActivity;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up wizard (names, password, company or skip, email) ends signed in on the orders list. */
public class SignUpWizardTest extends AuthRun {

    /** From the start to the wizard's first step, with the code the server sent. */
    SignUpActivity wizard(String phone) {
        Login_1_EnterPhoneNumber entry = phoneEntry();
        enterPhone(entry, phone);
        Login_2_EnterCodeFromServer code = next(entry, Login_2_EnterCodeFromServer.class);
        // The server's last recorded code for this phone is the right one.
        typeCode(code, server.lastCode(phone));
        return next(code, SignUpActivity.class);
    }

    /** The step on show, of the expected class. */
    static <T extends Fragment> T step(SignUpActivity wizard, Class<T> expected) {
        // Fragment changes are posted, so the looper runs before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = wizard.getFragmentManager().findFragmentById(R.id.rootLayout);
        // A failed class check here names the step that is actually on show.
        assertEquals(expected, f.getClass());
        return expected.cast(f);
    }

    static void type(Fragment step, int id, String text) {
        // Finds the field in the step's own view; AppRun's type then settles the looper.
        type(step.getView().findViewById(id), text);
    }

    static View button(Fragment step) {
        // Every step's Next button has the same id.
        return step.getView().findViewById(R.id.BtnNext);
    }

    static void next(Fragment step) {
        button(step).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void skip(Fragment company) {
        // The company step's skip is a text view, not the Next button.
        company.getView().findViewById(R.id.LoginLevel4_TextViewPerson).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The progress bar's width once it has moved. */
    static int progress(SignUpActivity wizard) {
        // Moves the looper clock 500 ms so that a delayed width change is applied before the width
        // is read.
        idleFor(500);
        return view(wizard, R.id.AddOrder_ViewLevel).getLayoutParams().width;
    }

    @Test
    public void signUpEndsSignedInOnTheOrdersList() {
        String phone = "09120000003";
        SignUpActivity wizard = wizard(phone);
        Fragment f = step(wizard, SignUpFragment2.class);
        type(f, R.id.LoginLevel2_EditTextFirstName, "علی");
        type(f, R.id.LoginLevel2_EditTextLastName, "رضایی");
        next(f);
        f = step(wizard, SignUpFragment3.class);
        type(f, R.id.LoginLevel3_EditTextPassword, "secret12");
        next(f);
        f = step(wizard, SignUpFragment4.class);
        type(f, R.id.LoginLevel4_EditTextCompanyName, "باربری البرز");
        type(f, R.id.LoginLevel4_EditTextCompanyRole, "مدیر");
        type(f, R.id.LoginLevel4_EditTextCompanyPhone, "02144556677");
        next(f);
        f = step(wizard, EmailFragment.class);
        type(f, R.id.LoginLevel5_EditTextEmail, "ali@example.com");
        next(f);
        // This next is AppRun's screen-to-screen helper, not the step helper above, which takes a
        // Fragment.
        assertOrdersLoaded(next(wizard, Order_ViewOrders.class));
        // Only one screen is started after the email step.
        assertNull(shadowOf(wizard).getNextStartedActivity());

        assertSignedIn(phone);
        JsonObject account = server.account(phone);
        assertEquals("علی", account.get("first_name").getAsString());
        assertEquals("رضایی", account.get("last_name").getAsString());
        assertEquals("secret12", account.get("password").getAsString());
        assertEquals("باربری البرز", account.get("organization").getAsString());
        assertEquals("مدیر", account.get("organization_role").getAsString());
        assertEquals("02144556677", account.get("phone").getAsString());
        assertEquals("ali@example.com", account.get("email").getAsString());
    }

    @Test
    public void stepChecksSkipAndBack() {
        // The order wizard, once visited in this run of the app, leaves its own flag false.
        AddOrderActivity.shouldCommit = false;
        String phone = "09120000010";
        SignUpActivity wizard = wizard(phone);
        SignUpFragment2 names = step(wizard, SignUpFragment2.class);
        // A one-letter first name keeps Next off; with three letters it turns on.
        type(names, R.id.LoginLevel2_EditTextFirstName, "ع");
        type(names, R.id.LoginLevel2_EditTextLastName, "رضایی");
        assertFalse(button(names).isEnabled());
        type(names, R.id.LoginLevel2_EditTextFirstName, "علی");
        assertTrue(button(names).isEnabled());
        next(names);

        SignUpFragment3 password = step(wizard, SignUpFragment3.class);
        // Five characters are too short for the password; six enable Next.
        type(password, R.id.LoginLevel3_EditTextPassword, "12345");
        assertFalse(button(password).isEnabled());
        type(password, R.id.LoginLevel3_EditTextPassword, "123456");
        assertTrue(button(password).isEnabled());
        next(password);

        // A partial company phone is refused; "skip" goes on without the company.
        SignUpFragment4 company = step(wizard, SignUpFragment4.class);
        type(company, R.id.LoginLevel4_EditTextCompanyName, "باربری");
        type(company, R.id.LoginLevel4_EditTextCompanyRole, "مدیر");
        type(company, R.id.LoginLevel4_EditTextCompanyPhone, "0214455");
        // The partial phone raises a toast, and the wizard stays on the company step.
        next(company);
        assertEquals("شماره تلفن نادرست وارد شده است.", ShadowToast.getTextOfLatestToast());
        step(wizard, SignUpFragment4.class);
        skip(company);
        step(wizard, EmailFragment.class);
        // The bar's width at the email step, the reference for the back and skip checks below.
        int atEmail = progress(wizard);

        // Back: the company step again, its phone left empty this time, which is allowed.
        wizard.onBackPressed();
        company = step(wizard, SignUpFragment4.class);
        // Going back makes the bar shorter.
        assertTrue(progress(wizard) < atEmail);
        type(company, R.id.LoginLevel4_EditTextCompanyName, "باربری");
        type(company, R.id.LoginLevel4_EditTextCompanyRole, "مدیر");
        next(company);
        step(wizard, EmailFragment.class);
        // Coming to the email step again through Next gives the same width as before, not a larger
        // one.
        assertEquals(atEmail, progress(wizard));

        // Back and "skip": the progress bar is back at the email step's.
        wizard.onBackPressed();
        skip(step(wizard, SignUpFragment4.class));
        EmailFragment email = step(wizard, EmailFragment.class);
        assertEquals(atEmail, progress(wizard));

        // A full address or an empty field enables Next; an address with nothing after the @ does
        // not.
        type(email, R.id.LoginLevel5_EditTextEmail, "ali2@mail.example.com");
        assertTrue(button(email).isEnabled());
        type(email, R.id.LoginLevel5_EditTextEmail, "ali@");
        assertFalse(button(email).isEnabled());
        type(email, R.id.LoginLevel5_EditTextEmail, "");
        assertTrue(button(email).isEnabled());
        next(email);
        next(wizard, Order_ViewOrders.class);
        JsonObject account = server.account(phone);
        // Skip was the last choice on the company step, so the organization is stored empty
        // although a name was typed earlier.
        assertEquals("", account.get("organization").getAsString());
        assertEquals("", account.get("phone").getAsString());
        assertEquals("", account.get("email").getAsString());
    }

    @Test
    public void clearingANameTurnsNextOff() {
        SignUpFragment2 names = step(wizard("09120000012"), SignUpFragment2.class);
        type(names, R.id.LoginLevel2_EditTextFirstName, "علی");
        type(names, R.id.LoginLevel2_EditTextLastName, "رضایی");
        assertTrue(button(names).isEnabled());
        // Clearing either name turns Next off again, checked one field at a time.
        type(names, R.id.LoginLevel2_EditTextFirstName, "");
        assertFalse("first name cleared", button(names).isEnabled());
        type(names, R.id.LoginLevel2_EditTextFirstName, "علی");
        assertTrue(button(names).isEnabled());
        type(names, R.id.LoginLevel2_EditTextLastName, "");
        assertFalse("last name cleared", button(names).isEnabled());
    }
}
