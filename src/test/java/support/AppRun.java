package support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.sanags.ubaar.customerLast.R;

import org.robolectric.RuntimeEnvironment;

import backend.StubServer;
import util.MyFunctions;
import util.MyVari;
import util.MyVariables;
import volley.VolleySingleton;
import welnetec.Order_ViewOrders;
import welnetec.SplashMain;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own screens under Robolectric against the stand-in backend, started in-process
 * on a free port for each test. MyVariables.BASEIP points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        MyVariables.BASEIP = "http://127.0.0.1:" + server.port();
        MyVariables.BaseIpDev = MyVariables.BASEIP;
        MyVariables.BaseIpPrePro = MyVariables.BASEIP;
        // The app keeps these from the first Application it sees; each test has a new one.
        clearStatic(MyFunctions.class, "sharedPreferences");
        clearStatic(VolleySingleton.class, "instance");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A customer who signed in on this device earlier: the server knows the user and the
     * session, and the app keeps what Login_3 stores on a successful sign-in.
     */
    protected String signedIn(String phone) {
        server.addUser(phone, "secret12", "user", 1);
        String token = server.openSession(phone);
        android.content.Context c = RuntimeEnvironment.getApplication();
        MyVari.setFlagSignup(c, "yes");
        MyVari.setFlagLogin(c, c.getString(R.string.KEY_FlagLogin_Login));
        MyVari.setFlagSignupVerify(c, "yes");
        MyVari.setUserCellPhoneNum(c, phone);
        MyVari.setUserToken(c, token);
        MyVari.setUserRole(c, "user");
        return token;
    }

    /** Starts the app as its launcher does, for a signed-in customer: it opens the orders list. */
    protected Order_ViewOrders startSignedIn() {
        signedIn("09121111111");
        return next(start(SplashMain.class, null), Order_ViewOrders.class);
    }

    /** Runs the main looper, with pauses for the network, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets answers that are on their way arrive. */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another one, then starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil("a screen after " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        String name = started[0].getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            fail("expected " + expected.getName() + " but " + name + " was started");
        }
        return start(expected, started[0]);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    public static void click(Activity activity, int id) {
        View v = view(activity, id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text a view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
