package signin;

import android.content.Context;
import android.widget.EditText;

import com.sanags.ubaar.customerLast.R;

import intro.MainActivity;
import signin.level1_check_number.Login_1_EnterPhoneNumber;
import support.AppRun;
import util.MyVari;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;

/** Runs of the sign-in and sign-up screens, from the app's start on a new install. */
public abstract class AuthRun extends AppRun {

    /** SplashMain on a new install opens the intro; its start button opens phone entry. */
    Login_1_EnterPhoneNumber phoneEntry() {
        MainActivity intro = launch(MainActivity.class);
        click(intro, R.id.RelativeLayoutNextLoading);
        return next(intro, Login_1_EnterPhoneNumber.class);
    }

    /** Phone entry with a known number: the password screen. */
    Login_3_LoginWithPassword passwordScreen(String phone) {
        Login_1_EnterPhoneNumber entry = phoneEntry();
        enterPhone(entry, phone);
        return next(entry, Login_3_LoginWithPassword.class);
    }

    /** Types the number into phone entry and taps Next. */
    static void enterPhone(Login_1_EnterPhoneNumber screen, String phone) {
        type(screen, R.id.LoginEnterNum_EditTextPhoneNumber, phone);
        click(screen, R.id.RelativeLayoutNextLoading);
    }

    /** Types the password on the password screen and taps Next. */
    static void enterPassword(Login_3_LoginWithPassword screen, String password) {
        type(screen, R.id.LoginLevel3_EditTextPassword, password);
        click(screen, R.id.RelativeLayoutNextLoading);
    }

    /** Types the code one digit at a time into the code screen's hidden field. */
    static void typeCode(Login_2_EnterCodeFromServer screen, String code) {
        EditText field = view(screen, R.id.EditTextInvisible);
        for (char c : code.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** The orders list has loaded the customer's orders (none yet) with the stored session. */
    static void assertOrdersLoaded(Order_ViewOrders orders) {
        waitUntil("the orders list", () -> texts(orders.getWindow().getDecorView()).contains("هنوز سفارشی ثبت نکرده‌اید"));
    }

    /** What a sign-in stores: signed up, logged in, verified, and the session for the phone. */
    static void assertSignedIn(String phone) {
        Context c = app();
        assertEquals("yes", MyVari.getFlagSignup(c));
        assertEquals(c.getString(R.string.KEY_FlagLogin_Login), MyVari.getFlagLogin(c));
        assertEquals("yes", MyVari.getFlagSignupVerify(c));
        assertEquals(phone, MyVari.getUserCellPhoneNum(c));
    }
}
