/*
 * Drives the forgotten-password path from a fresh start: a known number reaches the password
 * screen, the forgotten link opens the code screen with FROM_WHERE 1, the SMS code the server
 * recorded opens the reset screen, and the new password ends up in the server's account. resetCode
 * and newPassword are the shared steps, and each test adds the user to the server before them. The
 * tests also cover a refused repeat request, a wrong code, a resend while offline and a tap on the
 * link while offline.
 */
package signin;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import signup.activity.DeactiveAccount;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password: a code by SMS, then a new password. */
public class ForgottenPasswordTest extends AuthRun {

    /**
     * Needs the user already added for this phone, or phone entry would not lead to the password
     * screen. The extra check tells this code screen apart from the sign-up one, which phone entry
     * opens with FROM_WHERE 0.
     */
    Login_2_EnterCodeFromServer resetCode(String phone) {
        Login_3_LoginWithPassword screen = passwordScreen(phone);
        click(screen, R.id.TextViewForgetPass);
        Login_2_EnterCodeFromServer code = next(screen, Login_2_EnterCodeFromServer.class);
        assertEquals(1, code.getIntent().getIntExtra("FROM_WHERE", -1));
        return code;
    }

    /**
     * Typing the last digit sets off the code's check, so the reset screen is awaited straight
     * after; the tap on Next sends the password.
     */
    static Login_5_ResetPassword newPassword(Login_2_EnterCodeFromServer code, String sent, String password) {
        typeCode(code, sent);
        Login_5_ResetPassword reset = next(code, Login_5_ResetPassword.class);
        type(reset, R.id.LoginLevel3_EditTextPassword, password);
        click(reset, R.id.LoginEnterNum_LinearLayoutNext);
        return reset;
    }

    @Test
    public void codeThenNewPasswordOpensTheOrdersList() {
        String phone = "09120000008";
        server.addUser(phone, "secret12", "user", 1);
        Login_2_EnterCodeFromServer code = resetCode(phone);
        Login_5_ResetPassword reset = newPassword(code, server.lastCode(phone), "newpass1");
        assertOrdersLoaded(next(reset, Order_ViewOrders.class));
        assertEquals("newpass1", server.account(phone).get("password").getAsString());
    }

    @Test
    public void repeatRequestWrongCodeResendOfflineAndDeactivated() {
        String phone = "09120000011";
        server.addUser(phone, "secret12", "user", -1);
        Login_2_EnterCodeFromServer code = resetCode(phone);
        String first = server.lastCode(phone);

        // Back and "forgotten" again at once: the server refuses a new code (549), the code screen opens once.
        click(code, R.id.imageViewBack);
        Login_3_LoginWithPassword screen = next(code, Login_3_LoginWithPassword.class);
        click(screen, R.id.TextViewForgetPass);
        code = next(screen, Login_2_EnterCodeFromServer.class);
        // The password screen must not have started a second code screen, and the server's last
        // code must still be the first one.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(first, server.lastCode(phone));

        // Any five-digit code that differs from the one sent, so the check is sure to fail.
        typeCode(code, first.equals("11111") ? "22222" : "11111");
        assertEquals("کد وارد شده صحیح نیست", waitForSnackbar(code));

        // Resend while offline: sent once the connection is back.
        server.setSmsTiming(0, 120000);
        // Moves the looper clock past the code screen's countdown, after which the timer text
        // works as the resend link.
        idleFor(36000);
        Runnable backOnline = offline();
        view(code, R.id.EnterCode_TextViewTimer).performClick();
        assertEquals(code.getString(R.string.msg_connect_to_internet), waitForSnackbar(code));
        backOnline.run();
        // The resend is held while offline and goes out once the network is back, which the
        // changed last code shows.
        waitUntil("a new code", () -> !first.equals(server.lastCode(phone)));

        // A deactivated account gets its new password, then the deactivated screen.
        Login_5_ResetPassword reset = newPassword(code, server.lastCode(phone), "12345");
        // A five-character password leaves Next disabled; the eight-character one enables it.
        assertFalse(view(reset, R.id.BtnNext).isEnabled());
        type(reset, R.id.LoginLevel3_EditTextPassword, "newpass1");
        assertTrue(view(reset, R.id.BtnNext).isEnabled());
        click(reset, R.id.LoginEnterNum_LinearLayoutNext);
        next(reset, DeactiveAccount.class);
        assertEquals("newpass1", server.account(phone).get("password").getAsString());
    }

    @Test
    public void forgottenWhileOfflineOpensTheCodeScreenOnce() throws Exception {
        String phone = "09120000012";
        server.addUser(phone, "secret12", "user", 1);
        Login_3_LoginWithPassword screen = passwordScreen(phone);
        Runnable backOnline = offline();
        click(screen, R.id.TextViewForgetPass);
        // The tap is held while offline; after the connection returns the code screen opens, and
        // once the next network check has passed, nothing further has been started.
        assertEquals(screen.getString(R.string.msg_connect_to_internet), waitForSnackbar(screen));
        backOnline.run();
        next(screen, Login_2_EnterCodeFromServer.class);
        // No second request, no second code screen.
        pastNextNetworkCheck();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
