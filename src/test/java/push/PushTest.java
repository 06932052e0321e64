/*
 * Feeds push messages straight into the app's messaging service and reads back the notifications
 * it posts. It checks their titles, texts and the screen each one opens when tapped, and that
 * nothing is posted for a signed-out user. A last test opens the notifications screen from the
 * orders list and returns from it.
 */
package push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import firebase.MyFirebaseMessagingService;
import support.AppRun;
import util.MyVari;
import util.ToPersion;
import welnetec.Notifications;
import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the host delivers them to the app's messaging service; the notifications screen. */
public class PushTest extends AppRun {

    /** Delivers a message (data map, optional notification title/body); returns what is shown. */
    private static List<Notification> deliver(Map<String, String> data, String title, String body) {
        // Each delivery builds and creates its own service instance before handing it the message.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data, title, body));
        // Returns every notification the shadow notification manager holds, not only the one this
        // message posted.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Map<String, String> data(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key and value pairs. An odd count makes the last key's value index
        // run past the array and throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    /** The screen a notification opens when tapped: the last intent of its stack. */
    private static Intent opens(Notification n) {
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        // A content intent may carry a stack of intents, and the last one is the screen shown on
        // top.
        return stack[stack.length - 1];
    }

    @Test
    public void orderUpdateOpensThatOrder() throws Exception {
        String code = placeOrder(signedIn(PHONE), "", "");
        // With no notification payload, the title and text come from the data fields.
        List<Notification> shown = deliver(data("notif_type", "order_update", "order_id", code,
                "title", "وضعیت سفارش", "text", "راننده برای بار شما پیدا شد"), null, null);
        assertEquals(1, shown.size());
        assertEquals("وضعیت سفارش", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("راننده برای بار شما پیدا شد", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Order_ViewDetails_Full hub = start(Order_ViewDetails_Full.class, opens(shown.get(0)));
        // The hub shows the order code in Persian digits, so the raw code is converted before
        // searching the screen's texts.
        waitUntil("the order", () -> texts(hub.getWindow().getDecorView()).contains(ToPersion.toPersianNumber(code)));
    }

    @Test
    public void anyOtherMessageOpensTheOrderList() {
        signedIn(PHONE);
        // A message of any other type uses the notification's own title and body and opens the
        // orders list.
        List<Notification> shown = deliver(data("notif_type", "news"), "اوبار", "تخفیف ویژه این هفته");
        assertEquals("اوبار", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("تخفیف ویژه این هفته", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = opens(shown.get(0));
        assertEquals(Order_ViewOrders.class.getName(), open.getComponent().getClassName());
        start(Order_ViewOrders.class, open);

        // an order update that names no order
        shown = deliver(data("notif_type", "order_update", "title", "وضعیت سفارش"), null, null);
        // An order update without order_id also falls back to the orders list.
        assertEquals(Order_ViewOrders.class.getName(), opens(shown.get(0)).getComponent().getClassName());
    }

    @Test
    public void nothingIsShownToASignedOutUser() {
        Map<String, String> update = data("notif_type", "order_update", "order_id", "100001", "title", "وضعیت سفارش");
        // Before any sign-in the update is dropped. The values stored below mirror a logout, and
        // the same update must be dropped again.
        assertEquals(0, deliver(update, null, null).size());
        // signed in, then logged out (what the logout stores)
        signedIn(PHONE);
        Context c = app();
        MyVari.setFlagLogin(c, c.getString(R.string.KEY_FlagLogin_Logout));
        MyVari.setFlagSignupVerify(c, "no");
        MyVari.setUserToken(c, "");
        MyVari.setUserCellPhoneNum(c, "");
        assertEquals(0, deliver(update, null, null).size());
    }

    @Test
    public void notificationsScreenListsAndGoesBack() {
        Order_ViewOrders orders = startSignedIn();
        click(orders, R.id.imageViewNotification);
        Notifications screen = next(orders, Notifications.class);
        RecyclerView list = view(screen, R.id.card_recycler_view);
        // The screen lists ten entries, among them the driver-found message checked next.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("برای بار شما به مقصد شهرک صنعتی عباس آباد خودروی مناسب پیدا شد."));
        click(screen, R.id.imageViewBack);
        next(screen, Order_ViewOrders.class);
        // Back from the screen returns to the orders list and finishes the notifications screen.
        assertTrue(screen.isFinishing());
    }
}
