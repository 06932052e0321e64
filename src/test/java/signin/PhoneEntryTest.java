/*
 * Checks how phone entry routes a number and which numbers it lets through. A number the server
 * doesn't know gets a code and opens the code screen with FROM_WHERE 0; a known one opens the
 * password screen without any code being sent. The second test covers the field's local length and
 * prefix check and two refusals from the server, each shown as a snackbar.
 */
package signin;

import android.view.View;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone entry sends a new number to the sign-up code and a known one to the password. */
public class PhoneEntryTest extends AuthRun {

    @Test
    public void newNumberGoesToSignUpCodeKnownNumberToPassword() {
        server.addUser("09120000002", "secret12", "user", 1);
        Login_1_EnterPhoneNumber entry = phoneEntry();
        enterPhone(entry, "09120000001");
        Login_2_EnterCodeFromServer code = next(entry, Login_2_EnterCodeFromServer.class);
        assertEquals(0, code.getIntent().getIntExtra("FROM_WHERE", -1));
        assertNotNull(server.lastCode("09120000001"));

        click(code, R.id.imageViewBack);
        entry = next(code, Login_1_EnterPhoneNumber.class);
        enterPhone(entry, "09120000002");
        next(entry, Login_3_LoginWithPassword.class);
        // A known number must not cause an SMS code to be sent.
        assertNull(server.lastCode("09120000002"));
    }

    @Test
    public void numberChecksAndServerRefusals() {
        Login_1_EnterPhoneNumber entry = phoneEntry();
        View nextButton = view(entry, R.id.RelativeLayoutNextLoading);
        // Ten digits keep Next off, as do eleven that begin with 98 rather than 09; eleven digits
        // starting with 09 turn it on.
        type(entry, R.id.LoginEnterNum_EditTextPhoneNumber, "0912000000");
        assertFalse(nextButton.isEnabled());
        type(entry, R.id.LoginEnterNum_EditTextPhoneNumber, "98912000000");
        assertFalse(nextButton.isEnabled());
        type(entry, R.id.LoginEnterNum_EditTextPhoneNumber, "09120000009");
        assertTrue(nextButton.isEnabled());

        // Eleven characters from "09" pass here; the server refuses what is not a mobile number.
        enterPhone(entry, "0912-000000");
        assertEquals("شماره موبایل معتبر نیست", waitForSnackbar(entry));

        // A new number whose code was sent moments ago: the server refuses another code (549).
        enterPhone(entry, "09120000009");
        Login_2_EnterCodeFromServer code = next(entry, Login_2_EnterCodeFromServer.class);
        click(code, R.id.imageViewBack);
        entry = next(code, Login_1_EnterPhoneNumber.class);
        // Going back keeps the number in the field, so tapping Next alone sends it again.
        assertEquals("09120000009", text(entry, R.id.LoginEnterNum_EditTextPhoneNumber));
        click(entry, R.id.RelativeLayoutNextLoading);
        assertEquals("چند لحظه صبر کنید و مجددا تلاش کنید", waitForSnackbar(entry));
        // The refusal leaves the user on phone entry.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
