/*
 * Exercises MainActivity, the intro screen: paging through its four pages with the back and next
 * buttons, opening the terms, and where the start button leads from different stored states. The
 * server-menu test starts a second StubServer and points the development address at it, so a later
 * start is answered by a server where this build is current, while the built-in one would force an
 * update. Each path is checked by the class of the activity started next, not only by visible
 * text.
 */
package auth;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupMenu;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import backend.StubServer;
import intro.MainActivity;
import signin.Login_3_LoginWithPassword;
import signin.level1_check_number.Login_1_EnterPhoneNumber;
import support.AppRun;
import term.DriverTermsActivity;
import util.MyVari;
import util.MyVariables;
import welnetec.Order_ViewOrders;

import static auth.StartTest.signedUpPending;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The intro screen: its pages, the terms, the start button and the server menu. */
public class IntroTest extends AppRun {

    /** The title of the page the pager shows. */
    private static String pageTitle(MainActivity intro, ViewPager pager) {
        // Pager fragments are found by the tag format that FragmentPagerAdapter gives them,
        // "android:switcher:" + pager id + ":" + position, so this returns the fragment of the
        // current page; its first text is taken as the title.
        Fragment page = intro.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + pager.getCurrentItem());
        return texts(page.getView()).get(0);
    }

    @Test
    public void introPagesTermsAndStart() {
        MainActivity intro = launch(MainActivity.class);
        ViewPager pager = view(intro, R.id.vpPager);
        View back = view(intro, R.id.linearLayoutBack);
        View forward = view(intro, R.id.LinearLayoutNext);
        String[] titles = {"سفارش کامیون در چند قدم", "خودروی مناسب بار شما", "کرایه منصفانه", "پیگیری لحظه به لحظه"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pageTitle(intro, pager));
            // Back is visible on every page but the first and next on every page but the last: on
            // page 0 back is hidden, on page 3 next is hidden, so next is clicked only three
            // times.
            assertEquals(i > 0, back.getVisibility() == View.VISIBLE);
            assertEquals(i < 3, forward.getVisibility() == View.VISIBLE);
            if (i < 3) {
                click(intro, R.id.LinearLayoutNext);
            }
        }
        click(intro, R.id.linearLayoutBack);
        // One back step from the last page lands on index 2.
        assertEquals(titles[2], pageTitle(intro, pager));

        click(intro, R.id.textViewTerms);
        DriverTermsActivity terms = next(intro, DriverTermsActivity.class);
        assertTrue(texts(terms.getWindow().getDecorView()).contains("قوانین و مقررات استفاده از سامانه"));
        click(terms, R.id.imageViewBack);
        // The terms screen's back button finishes it and leaves the intro underneath.
        assertTrue(terms.isFinishing());

        click(intro, R.id.RelativeLayoutNextLoading);
        next(intro, Login_1_EnterPhoneNumber.class);
    }

    @Test
    public void startButtonOfASignedOutUserAsksForThePhone() {
        signedIn(PHONE);
        // The logout flag sends the start button to the phone step even though a signed-in state
        // was stored.
        MyVari.setFlagLogin(app(), app().getString(R.string.KEY_FlagLogin_Logout));
        MainActivity intro = launch(MainActivity.class);
        click(intro, R.id.RelativeLayoutNextLoading);
        next(intro, Login_1_EnterPhoneNumber.class);
    }

    @Test
    public void startButtonSignsInWithTheKeptPassword() {
        // signed up on this device, then logged out by the server: the password is kept, the phone not
        server.addUser(PHONE, "secret12", "user", 1);
        signedUpPending(PHONE, "secret12");
        MyVari.setUserCellPhoneNum(app(), "");
        Login_1_EnterPhoneNumber phone = launch(Login_1_EnterPhoneNumber.class);
        type(phone, R.id.LoginEnterNum_EditTextPhoneNumber, PHONE);
        click(phone, R.id.RelativeLayoutNextLoading);
        Login_3_LoginWithPassword password = next(phone, Login_3_LoginWithPassword.class);
        // Backing out of the password screen and then the phone screen returns step by step to the
        // intro.
        password.onBackPressed();
        phone = next(password, Login_1_EnterPhoneNumber.class);
        phone.onBackPressed();
        MainActivity intro = next(phone, MainActivity.class);
        // The start button now signs in without asking again, reaching the orders list and marking
        // the sign-up as verified.
        click(intro, R.id.RelativeLayoutNextLoading);
        next(intro, Order_ViewOrders.class);
        assertEquals("yes", MyVari.getFlagSignupVerify(app()));
    }

    @Test
    public void serverMenuSwitchesTheServerForTheNextStart() throws Exception {
        StubServer dev = StubServer.start(0);
        try {
            String builtIn = MyVariables.BASEIP;
            // The development address points at the second server's actual port.
            MyVariables.BaseIpDev = "http://127.0.0.1:" + dev.port();
            // Pre-production gets a distinct value so the two menu choices can be told apart.
            MyVariables.BaseIpPrePro = builtIn + "/pre";
            MainActivity intro = launch(MainActivity.class);
            click(intro, R.id.imageViewMenu);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            assertEquals("سرور پیش از انتشار", menu.getMenu().findItem(R.id.navigation_PreProdution).getTitle().toString());
            pickMenuItem(R.id.navigation_PreProdution);
            // Each menu choice overwrites BASEIP at once.
            assertEquals(MyVariables.BaseIpPrePro, MyVariables.BASEIP);
            pickMenuItem(R.id.navigation_Development);
            assertEquals(MyVariables.BaseIpDev, MyVariables.BASEIP);

            // the next start (a new process begins with the built-in address) talks to "dev": there
            // this build is current, while the built-in server would force an update
            server.setVersions(2, 2);
            dev.addUser(PHONE, "secret12", "user", 1);
            signedIn(PHONE);
            // The session token must come from the dev server, because that server answers the
            // next start.
            MyVari.setUserToken(app(), dev.openSession(PHONE));
            // Resetting BASEIP imitates the built-in value of a new process; the start must still
            // end up on the development address, so the choice is restored at start rather than
            // held only in this field.
            MyVariables.BASEIP = builtIn;
            launch(Order_ViewOrders.class);
            assertEquals(MyVariables.BaseIpDev, MyVariables.BASEIP);

            // a production build ("ubaar" in its address) keeps its address and hides the menu
            MyVariables.BASEIP = builtIn + "/ubaar";
            // The logout flag keeps the launch on the intro so that its menu button can be
            // checked.
            MyVari.setFlagLogin(app(), app().getString(R.string.KEY_FlagLogin_Logout));
            intro = launch(MainActivity.class);
            assertEquals(builtIn + "/ubaar", MyVariables.BASEIP);
            assertEquals(View.INVISIBLE, view(intro, R.id.imageViewMenu).getVisibility());
        } finally {
            // The dev server is stopped even when an assertion fails.
            dev.stop();
        }
    }
}
