/*
 * Shows past orders as rows with date, status and source and destination addresses, and on a tap
 * opens the order details screen, first fetching whichever address records the order refers to.
 * The click handler picks one of four paths depending on which address ids are empty.
 * fillSourceAddress and fillDestinationAddress run the fetches, can chain source then destination,
 * and share one loading dialog and the two address fields. A successful path serialises the order
 * and both addresses to JSON extras, starts the details activity and finishes the current one. A
 * failed or missing response shows an error or a snackbar, and checkNetwork then polls
 * connectivity on a background thread.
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

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.MyAddress.AddressDetailsModel;
import models.MyOrders.MyOrdersModels;
import models.MyOrders.OrderList;
import models.OrderListRow;

import requests.AddressDetailsReq;

import util.Constants;
import util.MyFunctions;

public class RecyclerAdapterOrderList_LastOrders extends RecyclerView.Adapter<RecyclerAdapterOrderList_LastOrders.ViewHolder> {

    private ArrayList<OrderListRow> orderListRows;
    private Context context;
    private Activity activity;
    private Dialog dialog;
    /**
     * Hold the last fetched address records. They are fields rather than locals, so a value can
     * outlive one tap and be sent with the next order unless a path clears it.
     */
    private AddressDetailsModel addressDetailsModelSource, addressDetailsModelDestination;
    /**
     * Supplies the address ids and the object serialised into the "order" extra; its orders list
     * is indexed by the same position as orderListRows, so the two lists must stay aligned.
     */
    private MyOrdersModels myLastOrdersModels;
    /**
     * Created while the adapter is constructed, so it posts to that thread's looper; the
     * connectivity checks queued from checkNetwork run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to true by displayData once a connection is seen. Nothing in this class sets it back to
     * false, so any later polling thread ends its loop at once.
     */
    private boolean flagNetwork = false;
    private String idSelected;
    /**
     * Kept so checkNetwork can tell whether a polling thread is still running and avoid starting a
     * second one.
     */
    private Thread networkThread;


    /**
     * The context must be an Activity, since it is cast for overridePendingTransition, finish and
     * dialogs; any other Context throws ClassCastException here.
     */
    public RecyclerAdapterOrderList_LastOrders(Context context, ArrayList<OrderListRow> orderListRows, MyOrdersModels myLastOrdersModels) {

        this.orderListRows = orderListRows;
        this.context = context;
        this.activity = (Activity) context;
        this.myLastOrdersModels = myLastOrdersModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_lastorde_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only date, status and the two address texts are bound; the status layout and status
        // image found in the holder are not changed here.
        holder.tv_Date.setText(orderListRows.get(position).getOrderList_date());

        holder.tv_status.setText(orderListRows.get(position).getOrderList_status());

        holder.tv_SourceAddress.setText(orderListRows.get(position).getOrderList_sourceAddress());
        holder.tv_DestinationAddress.setText(orderListRows.get(position).getOrderList_destinationAddress());

        holder.linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static tab value is set before any branch, so it changes even when the later
                // fetch fails.
                Order_ViewOrders.flagTab = 1;
                // The empty or non-empty state of the two address ids selects the path: neither
                // (open at once), source only (flag 2), destination only (flag 3) or both (flag 4,
                // source then destination).
                if ((myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination().equals("")) &&
                        (myLastOrdersModels.getOrders_list().get(position).getAddress_id_source().equals(""))) {
                    // With no address ids, the details screen opens at once. The source extra is
                    // always "null"; the destination extra carries the current field value: Gson
                    // writes "null" before any fetch has succeeded, and after that it holds the
                    // last fetched address.
                    addressDetailsModelSource = null;
                    Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                    intent.putExtra("order", new Gson().toJson(myLastOrdersModels.getOrders_list().get(position)));
                    intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                    intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                    intent.putExtra("last_old", "last");
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    activity.finish();

                } else if ((myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination().equals("")) &&
                        (!myLastOrdersModels.getOrders_list().get(position).getAddress_id_source().equals(""))) {
                    // Source only: on success, fillSourceAddress with flag 2 opens the details
                    // with the fetched source and whatever destination the field already holds.
                    idSelected = myLastOrdersModels.getOrders_list().get(position).getAddress_id_source();
                    fillSourceAddress(myLastOrdersModels.getOrders_list().get(position).getAddress_id_source(), 2, position);

                } else if ((!myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination().equals("")) &&
                        (myLastOrdersModels.getOrders_list().get(position).getAddress_id_source().equals(""))) {
                    idSelected = myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination();
                    // The source is cleared first so that a source left from an earlier tap is not
                    // sent with this order.
                    addressDetailsModelSource = null;
                    fillDestinationAddress(myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination(), 3, position);

                } else if ((!myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination().equals("")) &&
                        (!myLastOrdersModels.getOrders_list().get(position).getAddress_id_source().equals(""))) {
                    idSelected = myLastOrdersModels.getOrders_list().get(position).getAddress_id_source();
                    // With flag 4, a successful source fetch goes on to the destination, and the
                    // details screen opens only after both fetches succeed.
                    fillSourceAddress(myLastOrdersModels.getOrders_list().get(position).getAddress_id_source(), 4, position);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return orderListRows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Date;
        private TextView tv_status;

        private TextView tv_SourceAddress;
        private TextView tv_DestinationAddress;

        private ImageView img_android;
        private LinearLayout linearLayoutParent;
        private RelativeLayout relativeLayoutStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            linearLayoutParent = (LinearLayout) itemView.findViewById(R.id.LinearLayoutViewParent);
            relativeLayoutStatus = (RelativeLayout) itemView.findViewById(R.id.RelativeLayoutStatus);

            tv_Date = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewDate);
            tv_status = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewStatus);

            tv_SourceAddress = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewSourceAddress);
            tv_DestinationAddress = (TextView) itemView.findViewById(R.id.RowNotifications_TextViewDestinationAddress);

            img_android = (ImageView) itemView.findViewById(R.id.RowNotifications_ImageViewStatus);

        }
    }

    /**
     * Rebinds the row at this position from orderListRows.
     */
    public void refreshBlockOverlay(final int position) {
        notifyItemChanged(position);
    }

    /**
     * Skips the request when offline. Otherwise it shows the loading dialog, fetches the address
     * by id and handles the result in the callback, where flag decides between opening the details
     * (2) and going on to the destination fetch (4).
     */
    private void fillSourceAddress(String idAddress, final int flag, final int position) {
        if (MyFunctions.isNetworkConnected(context)) {
            showAlertDialogLoading();
            AddressDetailsReq.GetAddressDetails(context, idAddress, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean flagNetworkReq, final AddressDetailsModel res) {

                    // On this branch res is read directly; on the other branch res may be null and
                    // is checked before use.
                    if (flagNetworkReq) {
                        if (res.getSuccess_flag() == 1) {
                            addressDetailsModelSource = res;
                            if (flag == 2) {
                                Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                                intent.putExtra("order", new Gson().toJson(myLastOrdersModels.getOrders_list().get(position)));
                                intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                                intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                                intent.putExtra("last_old", "last");
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                // The current activity is finished before the loading dialog is
                                // dismissed, which is the same order used on every successful
                                // path.
                                activity.finish();
                                dialog.dismiss();
                            } else if (flag == 4) {
                                // both addresses are set: load the destination next
                                idSelected = myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination();
                                fillDestinationAddress(myLastOrdersModels.getOrders_list().get(position).getAddress_id_destination(), 4, position);
                            }

                        } else {
                            // Errors come first, then warnings, each followed by a newline, and
                            // the result is trimmed. For example, errors ["A"] and warnings ["B"]
                            // build "A\nB\n", which is shown as "A\nB". When both lists are null
                            // or empty, no dialog appears.
                            dialog.dismiss();

                            String errorMessage = "";

                            if (res.getErrorMessages() != null && res.getErrorMessages().size() > 0) {
                                for (int i = 0; i < res.getErrorMessages().size(); i++) {
                                    errorMessage += res.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (res.getWarningMessages() != null && res.getWarningMessages().size() > 0) {

                                for (int i = 0; i < res.getWarningMessages().size(); i++) {
                                    errorMessage += res.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                            }

                            if (!errorMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                            }
                        }

                    } else {
                        dialog.dismiss();
                        // A null res here means no server reply, so a snackbar replaces the
                        // message dialog.
                        if (res != null) {

                            String errorMessage = "";

                            if (res.getErrorMessages() != null && res.getErrorMessages().size() > 0) {
                                for (int i = 0; i < res.getErrorMessages().size(); i++) {
                                    errorMessage += res.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (res.getWarningMessages() != null && res.getWarningMessages().size() > 0) {

                                for (int i = 0; i < res.getWarningMessages().size(); i++) {
                                    errorMessage += res.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                            }

                            if (!errorMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                            }

                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // Polling only records when a network returns; it does not repeat the
                            // fetch, so the user has to tap the row again.
                            checkNetwork(1);

                        }

                    }
                }
            });


        } else {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            // Without a connection no dialog is shown and no request is made; only the snackbar
            // and the polling run.
            checkNetwork(1);
        }
    }

    /**
     * Runs the same fetch and error handling as fillSourceAddress, but any successful response
     * opens the details screen, using whatever source value the field holds at that moment (null
     * on the destination-only path).
     */
    private void fillDestinationAddress(String idAddress, final int flag, final int position) {
        if (MyFunctions.isNetworkConnected(context)) {
            // An open dialog is reused, so on the flag-4 path the loading dialog from the
            // source fetch stays open instead of a second one being stacked on top.
            if (dialog == null || !dialog.isShowing())
                showAlertDialogLoading();
            AddressDetailsReq.GetAddressDetails(context, idAddress, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean flagNetworkReq, final AddressDetailsModel res) {

                    if (flagNetworkReq) {
                        if (res.getSuccess_flag() == 1) {
                            addressDetailsModelDestination = res;

                            Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                            intent.putExtra("order", new Gson().toJson(myLastOrdersModels.getOrders_list().get(position)));
                            intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                            intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                            intent.putExtra("last_old", "last");
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            activity.finish();
                            // On the flag-4 path this also closes the dialog opened by the source
                            // fetch, because that dialog is reused here rather than replaced.
                            dialog.dismiss();

                        } else {
                            dialog.dismiss();

                            String errorMessage = "";

                            if (res.getErrorMessages() != null && res.getErrorMessages().size() > 0) {
                                for (int i = 0; i < res.getErrorMessages().size(); i++) {
                                    errorMessage += res.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (res.getWarningMessages() != null && res.getWarningMessages().size() > 0) {

                                for (int i = 0; i < res.getWarningMessages().size(); i++) {
                                    errorMessage += res.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                            }

                            if (!errorMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                            }

                        }

                    } else {
                        // The dialog is dismissed before the checks, so a failure in the chained
                        // destination fetch also closes the source fetch's dialog.
                        dialog.dismiss();
                        if (res != null) {

                            String errorMessage = "";

                            if (res.getErrorMessages() != null && res.getErrorMessages().size() > 0) {
                                for (int i = 0; i < res.getErrorMessages().size(); i++) {
                                    errorMessage += res.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (res.getWarningMessages() != null && res.getWarningMessages().size() > 0) {

                                for (int i = 0; i < res.getWarningMessages().size(); i++) {
                                    errorMessage += res.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                            }

                            if (!errorMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                            }

                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // Polling is started with flag 2 here and flag 1 on the source side,
                            // but displayData sets the same shared flag either way.
                            checkNetwork(2);

                        }

                    }
                }
            });


        } else {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }

    }

    // Polls the connection state until a network becomes available
    private void checkNetwork(final int flag) {
        // If a polling thread is still alive, the call returns without starting another, so
        // repeated failures share one thread.
        if (networkThread != null && networkThread.isAlive()) return;
        networkThread = new Thread(new Runnable() {
            public void run() {
                // The loop stops once a connection has been seen or the activity is finishing, so
                // the thread ends after the screen's finish call.
                while (!flagNetwork && !activity.isFinishing()) {
                    try {
                        // Each pass waits Constants.DELAY_CHECK_NETWORK milliseconds before
                        // checking, and the flag is checked again after the wait to skip a check
                        // that is no longer needed.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (flagNetwork) break;
                        // The check is posted to mHandler rather than run here, so the flag is
                        // written on the handler's thread.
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

    /**
     * Sets flagNetwork only when an active network exists and reports itself connected; a missing
     * or disconnected network leaves the flag unchanged.
     */
    private void displayData(int flag) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            flagNetwork = true;
        }

    }

    /**
     * Each call builds a new dialog and replaces the dialog field, so a dialog opened earlier is
     * no longer reachable through it; fillDestinationAddress checks isShowing to avoid this on the
     * chained path.
     */
    private void showAlertDialogLoading() {
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        AVLoadingIndicatorView avi = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only the width, height, dim, gravity
        // and animation below are overridden.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(params);
        // The dim amount set above takes effect only with FLAG_DIM_BEHIND, which darkens the
        // screen behind the dialog by 70 percent.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        avi.show();
        dialog.show();
    }

}
