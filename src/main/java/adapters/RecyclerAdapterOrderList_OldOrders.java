/*
 * Shows a list of past orders and, when a row is tapped, opens a full details screen for that
 * order. Before opening it, the code may fetch the order's source and destination addresses. The
 * tap handler picks a path from which address ids are non-empty. fillSourceAddress either opens
 * the details screen or chains to fillDestinationAddress, and fillDestinationAddress opens it on
 * success. The fetched address models and the loading dialog are adapter fields shared by every
 * row, so each fetch overwrites what the previous one left. When the device is offline or the
 * server gives no response, a background thread polls connectivity until a connection appears or
 * the activity finishes.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import welnetec.Order_ViewDetails_Full;
import welnetec.Order_ViewOrders;

import models.MyAddress.AddressDetailsModel;
import models.MyOrders.MyOrdersModels;
import models.OrderListRow_OldOrder;

import requests.AddressDetailsReq;

import util.Constants;
import util.MyFunctions;

/**
 * Adapter for the old-orders list. Row text comes from orderList, but a tap reads the order at the
 * same index in myOldOrdersModels, so both lists must stay in the same order and length.
 */
public class RecyclerAdapterOrderList_OldOrders extends RecyclerView.Adapter<RecyclerAdapterOrderList_OldOrders.ViewHolder> {

    /**
     * Display rows, one per list item; getItemCount reads this list's size, and the constructor
     * stores the caller's list reference as given.
     */
    private ArrayList<OrderListRow_OldOrder> orderList;
    private Context context;
    private Activity activity;

   /**
    * Source of the order objects and address ids read on tap, indexed by the same adapter position
    * as orderList.
    */
   private MyOrdersModels myOldOrdersModels;
    /**
     * Filled by the source fetch callback and serialized into the details intent; set to null on
     * the tap paths that have no source id.
     */
    private AddressDetailsModel addressDetailsModelSource;
    /**
     * Filled only by the destination fetch callback and never cleared, so a later tap can send a
     * model fetched for an earlier row.
     */
    private AddressDetailsModel addressDetailsModelDestination;
    /**
     * Written with the address id just before each fetch is started, including the destination
     * fetch chained from the source callback.
     */
    private String idSelected;

    /**
     * The current loading dialog; showAlertDialogLoading replaces this reference each time, so
     * only the latest dialog can be dismissed through it.
     */
    private Dialog dialog;
    /**
     * Bound to the Looper of the thread that constructs the adapter; checkNetwork posts its
     * connectivity checks here so displayData runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Becomes true in displayData once an active connection is seen, which ends the polling loop
     * in checkNetwork.
     */
    private boolean flagNetwork = false;
    /**
     * Kept so checkNetwork can tell whether a polling loop is still alive and skip starting a
     * second one.
     */
    private Thread networkThread;



    /**
     * The context must be an Activity, because the cast here throws ClassCastException for any
     * other Context. The activity is later used to finish the screen and to show dialogs.
     */
    public RecyclerAdapterOrderList_OldOrders(Context context, ArrayList<OrderListRow_OldOrder> units, MyOrdersModels myOldOrdersModels) {
        this.orderList = units;
        this.context = context;
        this.activity= (Activity) context;
        this.myOldOrdersModels=myOldOrdersModels;
    }

    @Override
    public RecyclerAdapterOrderList_OldOrders.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row layout params that match the
        // parent, while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list_oldorde_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerAdapterOrderList_OldOrders.ViewHolder holder, final int position) {

        // All visible row text comes from orderList; position is final so the click listener below
        // can capture the value it had at bind time.
        holder.tv_Date.setText(orderList.get(position).getOrderList_date());
        holder.tv_SourceAddress.setText(orderList.get(position).getOrderList_sourceAddress());
        holder.tv_DestinationAddress.setText(orderList.get(position).getOrderList_destinationAddress());

        // Exact, case-sensitive match on the raw status string. Every branch sets visibility,
        // background, color and text, because recycled holders would otherwise keep the styling of
        // a previous row.
        if(orderList.get(position).getOrderList_status().equals("delivered")){
            holder.tv_Status.setVisibility(View.VISIBLE);
            holder.tv_Status.setBackgroundResource(R.drawable.edittext_background_cadr_green_more_redius_default_address);
            holder.tv_Status.setTextColor(context.getResources().getColor(R.color.TitleGreen3_old));
            holder.tv_Status.setText(context.getResources().getString(R.string.OrderList_Deliverd));

        }
        else if(orderList.get(position).getOrderList_status().equals("cancelled")){
            holder.tv_Status.setVisibility(View.VISIBLE);
            holder.tv_Status.setBackgroundResource(R.drawable.edittext_background_cadr_red);
            holder.tv_Status.setTextColor(context.getResources().getColor(R.color.TitleRed));
            holder.tv_Status.setText(context.getResources().getString(R.string.OrderList_Cancelled));

        }
        else{
            // Any other status: show its localized text
            holder.tv_Status.setVisibility(View.VISIBLE);
            // Reuses the cancelled background and color, but shows the row's own localized status
            // text instead of a fixed string resource.
            holder.tv_Status.setBackgroundResource(R.drawable.edittext_background_cadr_red);
            holder.tv_Status.setTextColor(context.getResources().getColor(R.color.TitleRed));
            holder.tv_Status.setText(orderList.get(position).getOrderList_status_farsi());
        }

        holder.tv_VehicleType.setText(orderList.get(position).getOrderList_VehicleType());

        holder.tv_LoadType.setText(orderList.get(position).getOrderList_loadType());

        holder.tv_Price.setText(orderList.get(position).getOrderList_Price());

        // Open order details, loading source/destination addresses first if needed
        holder.linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a static field on the orders screen before any branch runs, so it changes
                // even if a later fetch fails.
                Order_ViewOrders.flagTab=0;
               // Both ids come from myOldOrdersModels at the captured position, and an empty
               // string means the order has no such address.
               String address_id_destination= myOldOrdersModels.getOrders_list().get(position).getAddress_id_destination();
                String address_id_source=myOldOrdersModels.getOrders_list().get(position).getAddress_id_source();
                // With no address ids, details open at once. The source field is cleared; the
                // destination field is shared by all rows and kept between taps, so it holds
                // whatever an earlier fetch stored, or null. Gson writes null as "null".
                if(address_id_destination.equals("")&&address_id_source.equals("")){
                    addressDetailsModelSource=null;
                    Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                    intent.putExtra("order", new Gson().toJson(myOldOrdersModels.getOrders_list().get(position)));
                    intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                    intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                    // Tags the intent with the value "old"; every path that opens details in this
                    // adapter sends the same four extras.
                    intent.putExtra("last_old","old");
                    context.startActivity(intent);
                    // Sets the transition for the activity just started; finish then removes this
                    // list screen from the back stack.
                    activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    activity.finish();
                }
                else if(address_id_destination.equals("")&&!address_id_source.equals("")){
                    // Only source address
                    idSelected=myOldOrdersModels.getOrders_list().get(position).getAddress_id_source();
                    // Flag 2 makes the source callback open details directly, passing whatever the
                    // shared destination field holds at that moment.
                    fillSourceAddress(myOldOrdersModels.getOrders_list().get(position).getAddress_id_source(), 2, position);
                }
                else if(!address_id_destination.equals("")&&address_id_source.equals("")) {
                    // Only destination address
                    addressDetailsModelSource=null;
                    idSelected=myOldOrdersModels.getOrders_list().get(position).getAddress_id_destination();
                    // The source field is cleared first, so a source fetched on an earlier tap is
                    // not sent. fillDestinationAddress opens details on success whatever flag it
                    // is given.
                    fillDestinationAddress(myOldOrdersModels.getOrders_list().get(position).getAddress_id_destination(), 3, position);
                }
                else if(!address_id_destination.equals("")&&!address_id_source.equals("")){
                    //get source Address
                    idSelected=myOldOrdersModels.getOrders_list().get(position).getAddress_id_source();
                    // Flag 4 chains both fetches. With source id "5" and destination id "9": fetch
                    // 5, store it as source, fetch 9, store it as destination, then open details.
                    fillSourceAddress(myOldOrdersModels.getOrders_list().get(position).getAddress_id_source(),4,position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count comes from orderList alone, not from myOldOrdersModels.
        return orderList.size();
    }
    /**
     * Makes RecyclerView rebind a single row through onBindViewHolder without touching the others.
     */
    public void refreshBlockOverlay(int position) {
        notifyItemChanged(position);
    }


    // Fill source address
    private void fillSourceAddress(String id, final int flag, final int position){
        // When offline, no dialog is shown; the user gets a snackbar and polling starts with flag
        // 1.
        if(MyFunctions.isNetworkConnected(context)){
            // A new dialog is created on every connected call; this method is only reached from a
            // tap, before any other fetch dialog is up.
            showAlertDialogLoading();

            AddressDetailsReq.GetAddressDetails(context, id, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean success, AddressDetailsModel model) {

                    if (success) {
                        // A success_flag other than 1 is handled as a server-side failure and
                        // reported through the response's messages.
                        if (model.getSuccess_flag() == 1) {

                            addressDetailsModelSource = model;

                          // Only flag 2 dismisses the dialog here. With flag 4 it stays showing,
                          // and fillDestinationAddress then reuses it instead of creating a second
                          // one.
                          if(flag==2){
                              // Start Activity
                              Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                              intent.putExtra("order", new Gson().toJson(myOldOrdersModels.getOrders_list().get(position)));
                              intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                              intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                              intent.putExtra("last_old","old");
                              context.startActivity(intent);
                              activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                              activity.finish();
                              dialog.dismiss();
                          }
                            else if(flag==4){
                              // Get Destination
                              idSelected = myOldOrdersModels.getOrders_list().get(position).getAddress_id_destination();
                              fillDestinationAddress(myOldOrdersModels.getOrders_list().get(position).getAddress_id_destination(), 4, position);
                          }
                        }
                        else {
                            dialog.dismiss();
                            // Each error message and then each warning message is appended with a
                            // newline, and the result is trimmed. Errors ["A"] and warnings ["B"]
                            // give "A\nB\n", which trims to "A\nB". An empty result shows no
                            // alert.
                            String errorMesage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0)
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMesage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }

                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0)
                                for (int i = 0; i < model.getWarningMessages().size(); i++) {
                                    errorMesage += model.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }

                            if (!errorMesage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMesage.trim());
                            }
                        }

                    } else {
                        // The dialog is dismissed first on every failed call. A non-null model
                        // still carries messages, while a null model means there was no response.
                        dialog.dismiss();
                        if (model != null) {
                            String errorMesage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0)
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMesage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }

                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0)
                                for (int i = 0; i < model.getWarningMessages().size(); i++) {
                                    errorMesage += model.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }

                            if (!errorMesage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMesage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // Polling only records when the network comes back; nothing in the
                            // shown code retries the fetch afterwards.
                            checkNetwork(1);
                        }

                    }
                }
            });

        }else{
            MyFunctions.showSnackBar(context, activity,context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }


    }


    // Fill Destination address
    private void fillDestinationAddress(String id, final int flag, final int position){
        if(MyFunctions.isNetworkConnected(context)){

            // On the flag 4 chain the source fetch's dialog is still showing and is reused. On a
            // direct tap the field is null or dismissed, so a new dialog is shown.
            if(dialog==null||!dialog.isShowing())
                showAlertDialogLoading();

            AddressDetailsReq.GetAddressDetails(context, id, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean success, AddressDetailsModel model) {

                    if (success) {
                        if (model.getSuccess_flag() == 1) {
                            // On success details always open; the source field holds null on the
                            // flag 3 path and the fetched model on the flag 4 path.
                            addressDetailsModelDestination = model;

                            // Start Activity

                            Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                            intent.putExtra("order", new Gson().toJson(myOldOrdersModels.getOrders_list().get(position)));
                            intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                            intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                            intent.putExtra("last_old","old");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            activity.finish();
                            // Dismissed after startActivity and finish, so the dialog stays
                            // visible until the navigation has been requested.
                            dialog.dismiss();

                        }
                        else {
                            dialog.dismiss();
                            String errorMesage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0)
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMesage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }

                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0)
                                for (int i = 0; i < model.getWarningMessages().size(); i++) {
                                    errorMesage += model.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }

                            if (!errorMesage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMesage.trim());
                            }
                        }

                    } else {
                        dialog.dismiss();
                        if (model != null) {
                            String errorMesage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0)
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMesage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }

                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0)
                                for (int i = 0; i < model.getWarningMessages().size(); i++) {
                                    errorMesage += model.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }

                            if (!errorMesage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMesage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // Flag 2 is passed here, as opposed to 1 from the source path;
                            // displayData receives it but does not read it.
                            checkNetwork(2);
                        }

                    }
                }
            });

        }else{
            MyFunctions.showSnackBar(context, activity,context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }


    }

    // Thread for check Internet
    private void checkNetwork(final int flag) {
        // Background loop that sleeps DELAY_CHECK_NETWORK ms per pass and hands each check to the
        // handler's thread. It runs until flagNetwork turns true or the activity finishes.
        if (networkThread != null && networkThread.isAlive()) return;
        // The thread is only created when no earlier loop is alive, so repeated failures start at
        // most one poller at a time.
        networkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps first; the check inside then catches a flag set by a check that
                // was posted in the previous pass.
                while (flagNetwork == false && !activity.isFinishing()) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (flagNetwork) break;
                        // Posted to the handler so displayData queries ConnectivityManager on the
                        // handler's thread instead of on this background thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                displayData(flag);

                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        networkThread.start();
    }

    // Stop the network check loop once connected
    private void displayData( int flag) {

        // getActiveNetworkInfo returns null when there is no default network; then the flag stays
        // false and the loop keeps polling.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {

            flagNetwork=true;
        }

    }

    // Show dialog loading
    private void showAlertDialogLoading() {
        // Each call builds a fresh dialog and overwrites the field; an earlier dialog left showing
        // is no longer reachable through it.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);

        // Starts from the window's current attributes and overrides them: full width, content
        // height, centered, 0.7 dim and fade animations.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.gravity = Gravity.CENTER;
        wmlp.windowAnimations = R.style.DialogAnimationFadeInOut;

        dialog.getWindow().setAttributes(wmlp);
        // dimAmount only takes effect when FLAG_DIM_BEHIND is set on the window.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The indicator is started before the dialog is shown, so it is already animating when the
        // dialog appears.
        avLoadingIndicatorView.show();
        dialog.show();

    }


    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row only sets
     * values on the views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout linearLayoutParent;
        private TextView tv_Date;
        private TextView tv_SourceAddress;
        private TextView tv_DestinationAddress;
        private TextView tv_Status;
        private TextView tv_VehicleType;
        private TextView tv_LoadType;
        private TextView tv_Price;
        private RelativeLayout relativeLayoutStatus;
        private ImageView img_android;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each cast must match the view type in the row layout; a mismatch throws
            // ClassCastException when the holder is created.
            linearLayoutParent = (LinearLayout) itemView.findViewById(R.id.LinearLayoutViewParent);
            relativeLayoutStatus= (RelativeLayout) itemView.findViewById(R.id.RelativeLayoutStatus);

            tv_Date = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewDate);
            tv_SourceAddress = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewSourceAddress);
            tv_DestinationAddress = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewDestinationAddress);
            tv_Status = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewStatus);
            tv_VehicleType = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewVehicleType);
            tv_LoadType = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewLoadType);
            tv_Price = (TextView) itemView.findViewById(R.id.RowOrderList_TextViewPrice);

            img_android = (ImageView) itemView.findViewById(R.id.RowNotifications_ImageViewStatus);
        }

    }
}
