/*
 * Checks the two screens that an account in server state -1 or -5 reaches. Each test registers the
 * user with that state on the stub server, stores the pending sign-up with
 * StartTest.signedUpPending, launches the screen and taps its only action. The tap must start an
 * outside activity, a dialler or a browser view, and finish the screen.
 */
package auth;

import android.content.Intent;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import signup.activity.DeactiveAccount;
import signup.activity.SignUpFinish;
import support.AppRun;

import static auth.StartTest.signedUpPending;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens for an account that is deactivated (-1) or still awaits approval (-5). */
public class AccountStateTest extends AppRun {

    @Test
    public void deactivatedAccountOffersACall() {
        server.addUser(PHONE, "secret12", "user", -1);
        signedUpPending(PHONE, "secret12");
        DeactiveAccount screen = launch(DeactiveAccount.class);
        click(screen, R.id.linearLayoutContactUs);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is built from the ContactUs string resource, so the check follows any
        // change to that resource.
        assertEquals("tel:" + app().getString(R.string.ContactUs), dial.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pendingSignUpShowsTheWelcomeScreen() {
        server.addUser(PHONE, "secret12", "user", -5);
        signedUpPending(PHONE, "secret12");
        SignUpFinish screen = launch(SignUpFinish.class);
        click(screen, R.id.LinearLayoutAbout);
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site address is compared with a fixed value, unlike the dialled number.
        assertEquals("http://website.example", site.getDataString());
        assertTrue(screen.isFinishing());
    }
}
