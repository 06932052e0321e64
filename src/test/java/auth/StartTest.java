package auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import intro.MainActivity;
import signin.level1_check_number.Login_1_EnterPhoneNumber;
import support.AppRun;
import util.MyVari;
import util.MyVariables;
import welnetec.Order_ViewOrders;
import welnetec.SplashMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: routing by stored state, the update check, the push-id sync, auto sign-in, 527. */
public class StartTest extends AppRun {

    /** What the app keeps after signing up on this device while the account awaited approval. */
    static void signedUpPending(String phone, String password) {
        Context c = app();
        MyVari.setFlagSignup(c, "yes");
        MyVari.setFlagLogin(c, c.getString(R.string.KEY_FlagLogin_Logout));
        MyVari.setFlagSignupVerify(c, "no");
        MyVari.setUserCellPhoneNum(c, phone);
        MyVari.setUserPassword(c, password);
    }

    /** The update dialog SplashMain shows (it has a "no" button, the loading dialog has none). */
    static Dialog updateDialog() {
        waitUntil("the update dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.BtnNo) != null);
        return latestDialog();
    }

    @Test
    public void startRoutesByStoredState() {
        Context c = app();
        signedIn(PHONE);
        launch(Order_ViewOrders.class);

        // verified, logged out
        MyVari.setFlagLogin(c, c.getString(R.string.KEY_FlagLogin_Logout));
        launch(MainActivity.class);

        // signed up, not verified, phone but no password
        MyVari.setFlagSignupVerify(c, "no");
        launch(Login_1_EnterPhoneNumber.class);

        // signed up, not verified, no phone (even with a password kept)
        MyVari.setUserCellPhoneNum(c, "");
        MyVari.setUserPassword(c, "secret12");
        launch(Login_1_EnterPhoneNumber.class);
    }

    @Test
    public void updateCheckStoresSettingsAndOffersTheUpdate() {
        server.setVersions(1, 2); // this build (versionCode 1) is supported, a newer one exists
        server.setSupportPhone("02188776655");
        server.setGpsIntervals(45000, 15000);
        signedIn(PHONE);
        SplashMain splash = start(SplashMain.class, null);
        Dialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app().getString(R.string.SoftUpdate)));
        Context c = app();
        assertEquals("02188776655", MyVari.getForceUpdateSupport(c));
        assertEquals("02188776655", MyVariables.SUPPORT_PHONE);
        assertEquals(45000, MyVari.getForceUpdateGps_interval(c));
        assertEquals(15000, MyVari.getForceUpdateGps_interval_pickedup(c));
        dialog.findViewById(R.id.BtnNo).performClick();
        next(splash, Order_ViewOrders.class);
    }

    @Test
    public void updateBranches() {
        server.setAppUrl("https://example.org/app.apk");
        signedIn(PHONE);
        Context c = app();

        // up to date (versionCode 1 = max): straight to the orders, no dialog
        server.setVersions(1, 1);
        launch(Order_ViewOrders.class);
        assertFalse(latestDialog() != null && latestDialog().findViewById(R.id.BtnNo) != null);

        // forced (versionCode 1 < min): "yes" opens the app's address and ends the app
        server.setVersions(2, 2);
        SplashMain splash = start(SplashMain.class, null);
        Dialog dialog = updateDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(c.getString(R.string.ForceUpdate)));
        dialog.findViewById(R.id.btnYes).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.org/app.apk", store.getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // forced, "no": the app ends without going on
        ShadowProcess.clearKilledProcesses();
        splash = start(SplashMain.class, null);
        updateDialog().findViewById(R.id.BtnNo).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        settle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // server values that are empty or zero keep the stored ones
        server.setVersions(0, 0);
        server.setSupportPhone("02188776655");
        server.setGpsIntervals(45000, 15000);
        launch(Order_ViewOrders.class);
        server.setSupportPhone("");
        server.setGpsIntervals(0, 0);
        launch(Order_ViewOrders.class);
        assertEquals("02188776655", MyVari.getForceUpdateSupport(c));
        assertEquals(45000, MyVari.getForceUpdateGps_interval(c));
        assertEquals(15000, MyVari.getForceUpdateGps_interval_pickedup(c));
    }

    @Test
    public void pushIdIsSentAtStart() {
        signedIn(PHONE);
        launch(Order_ViewOrders.class);
        String token = FirebaseInstanceId.getInstance().getToken();
        waitUntil("the push id accepted", () -> token.equals(MyVari.getPushId(app())));
    }

    @Test
    public void autoSignInWithStoredPhoneAndPassword() {
        // signed up here while awaiting approval; the account has since been approved
        server.addUser(PHONE, "secret12", "user", 1);
        signedUpPending(PHONE, "secret12");
        launch(Order_ViewOrders.class);
        Context c = app();
        assertEquals(c.getString(R.string.KEY_FlagLogin_Login), MyVari.getFlagLogin(c));
        assertEquals("yes", MyVari.getFlagSignupVerify(c));
        assertFalse(MyVari.getUserToken(c).isEmpty());
    }

    @Test
    public void autoSignInWithAWrongPasswordAsksForThePhone() {
        server.addUser(PHONE, "changed99", "user", 1);
        signedUpPending(PHONE, "secret12");
        launch(Login_1_EnterPhoneNumber.class);
        assertEquals("", MyVari.getUserPassword(app()));
        launch(Login_1_EnterPhoneNumber.class);
    }

    @Test
    public void unknownSessionLogsOut() {
        signedIn(PHONE);
        MyVari.setUserToken(app(), "stale-token");
        Order_ViewOrders orders = launch(Order_ViewOrders.class);
        waitUntil("the logout dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btnYes) != null);
        latestDialog().findViewById(R.id.btnYes).performClick();
        next(orders, Login_1_EnterPhoneNumber.class);
        Context c = app();
        assertEquals(c.getString(R.string.KEY_FlagLogin_Logout), MyVari.getFlagLogin(c));
        assertEquals("no", MyVari.getFlagSignupVerify(c));
        assertEquals("", MyVari.getUserToken(c));
        assertEquals("", MyVari.getUserCellPhoneNum(c));
        // the next start asks for the phone again
        launch(Login_1_EnterPhoneNumber.class);
    }
}
