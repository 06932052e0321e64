/*
 * Signs in with a password for numbers the server already knows and checks where each server
 * answer leads: the orders list with the session stored, a wrong-password snackbar, a role warning
 * with no screen started, DeactiveAccount, and SignUpFinish. The last test shows that attempts
 * made while offline are replayed once the connection returns.
 */
package signin;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import signin.level1_check_number.Login_1_EnterPhoneNumber;
import signup.activity.DeactiveAccount;
import signup.activity.SignUpFinish;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with the password for a known number. */
public class PasswordSignInTest extends AuthRun {

    @Test
    public void rightPasswordOpensTheOrdersList() {
        server.addUser("09120000005", "secret12", "user", 1);
        Login_3_LoginWithPassword screen = passwordScreen("09120000005");
        enterPassword(screen, "secret12");
        assertOrdersLoaded(next(screen, Order_ViewOrders.class));
        assertSignedIn("09120000005");
    }

    @Test
    public void wrongPasswordOtherRoleDeactivatedAndPending() {
        String phone = "09120000006";
        // A role other than "user" leads to the warning branch below.
        server.addUser(phone, "secret12", "driver", 1);
        Login_3_LoginWithPassword screen = passwordScreen(phone);
        enterPassword(screen, "secret13");
        assertEquals(screen.getString(R.string.WrongPassword), waitForSnackbar(screen));

        // Another role than "user" is refused with the server's warning 1023.
        enterPassword(screen, "secret12");
        waitUntil("the warning", () -> waitForSnackbar(screen).startsWith("این برنامه برای صاحبان بار است"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Adding the same phone again with status -1 changes the account that the next attempt
        // meets, while the test stays on the same screen.
        server.addUser(phone, "secret12", "user", -1);
        enterPassword(screen, "secret12");
        next(screen, DeactiveAccount.class);

        // Signed up but not verified, without a stored password: the next start asks for the number.
        server.addUser("09120000007", "secret12", "user", -5);
        // launch runs SplashMain and expects it to open phone entry straight away this time.
        Login_1_EnterPhoneNumber entry = launch(Login_1_EnterPhoneNumber.class);
        enterPhone(entry, "09120000007");
        Login_3_LoginWithPassword pending = next(entry, Login_3_LoginWithPassword.class);
        enterPassword(pending, "secret12");
        next(pending, SignUpFinish.class);
    }

    @Test
    public void secondOfflineAttemptIsRetriedWhenBackOnline() throws Exception {
        server.addUser("09120000013", "secret12", "user", 1);
        Login_3_LoginWithPassword screen = passwordScreen("09120000013");
        Runnable backOnline = offline();
        enterPassword(screen, "secret13");
        backOnline.run();
        // Polls snackbar instead of using waitForSnackbar, so it waits for this exact text and not
        // just for any snackbar.
        waitUntil("the wrong-password answer", () -> screen.getString(R.string.WrongPassword).equals(snackbar(screen)));

        backOnline = offline();
        enterPassword(screen, "secret12");
        backOnline.run();
        // Lets the network poller's next period pass, so the held correct password is sent before
        // the orders list is awaited.
        pastNextNetworkCheck();
        assertOrdersLoaded(next(screen, Order_ViewOrders.class));
    }
}
