/*
 * Turns each incoming Firebase push message into a system notification, but only while the stored
 * login flag equals the logged-in value. Title and text come from the data payload first and fall
 * back to the notification payload. An order_update message that carries an order_id opens the
 * full order details screen. Any other message opens the orders list, with the main activity
 * placed beneath it so Back returns there.
 */
package firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sanags.ubaar.customerLast.R;

import intro.MainActivity;

import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

import util.MyVari;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM A4 Service";
    private Context context;
    private static final String ACTIVENOTIF = "Active_Notification";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        super.onMessageReceived(message);

        // The service is itself a Context, so it is stored before MyVari.getFlagLogin reads the
        // login state.
        this.context=this;

        String flag_login = "";
        String title = "";
        String body = "";

        flag_login = MyVari.getFlagLogin(context);

        // When logged out, the message is dropped and no notification is shown.
        if(!flag_login.equals(context.getString(R.string.KEY_FlagLogin_Login))) {
            return;
        }

        //DO THIS, if user is currently in login-state

        try{

            // If neither payload has a value, the title stays empty. An exception here keeps
            // whatever was already set.
            if(message.getData()!=null && message.getData().get("title")!=null){
                title = message.getData().get("title") + "";
            }else if(message.getNotification()!=null && message.getNotification().getTitle()!=null){
                title = message.getNotification().getTitle() + "";
            }

            if(message.getData()!=null && message.getData().get("text")!=null){
                body = message.getData().get("text") + "";
            }else if(message.getNotification()!=null && message.getNotification().getBody()!=null){
                body = message.getNotification().getBody() + "";
            }

        }catch (Exception e) {
            e.printStackTrace();
        }


        NotificationCompat.Builder noti_builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);


        // Uses the device's default sound and vibration.
        noti_builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);


        // Default target, kept when there is no notif_type or an order_update has no order_id.
        Intent notif_intent = new Intent(this, Order_ViewOrders.class);

        // An order update with an order id opens that order's details
        try{
            if(message.getData().containsKey("notif_type"))
            {
                String notif_type = message.getData().get("notif_type");
                // For example, notif_type "order_update" with order_id "42" opens the details
                // screen with both extras. With "order_update" but no order_id, the orders list
                // default stays.
                if(notif_type!=null && notif_type.equals("order_update") ) {
                    if(message.getData().containsKey("order_id"))
                    {
                        String order_id = message.getData().get("order_id");
                        notif_intent = new Intent(this, Order_ViewDetails_Full.class);
                        notif_intent.putExtra("notif_type", notif_type);
                        notif_intent.putExtra("order_id", order_id);
                    }
                }
                else {
                    notif_intent = new Intent(this, Order_ViewOrders.class);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // when ever click notification, going back from the opened activity leads to main activity
        TaskStackBuilder res = TaskStackBuilder.create(this);
        res.addNextIntentWithParentStack(new Intent(this, MainActivity.class));
        res.addNextIntent(notif_intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the latest message's.
        PendingIntent res_intent = res.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        noti_builder.setContentIntent(res_intent);

        NotificationManager noti_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id of 1 means each new notification replaces the previous one instead of
        // stacking.
        noti_manager.notify(1, noti_builder.build());

        return;
    }

}
