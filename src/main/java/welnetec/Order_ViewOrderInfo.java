/*
 * Shows the full details of one order. The order summary arrives as JSON in the launching Intent,
 * or from saved state after recreation, and its order code is used to request details from the
 * server through OrderDetailsReq. While the request runs, a modal loading dialog is shown and the
 * content layout stays invisible; a successful response is formatted into the text views by
 * fillDataForDisplay. Server errors appear in an alert, or in a logout dialog when any error
 * carries code "527". If there is no network at start, a background thread polls connectivity and
 * retries the request once a connection appears; onDestroy stops that thread, cancels pending
 * requests and nulls the context so late callbacks return early.
 */
package welnetec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.MyOrders.OrderList;
import models.OrderDetails.OrderDetailsModel;

import requests.OrderDetailsReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * Views are bound in initalization, which relies on setContentView having run first, so field
 * order in onCreate matters.
 */
public class Order_ViewOrderInfo extends Activity {

    private Context context;
    private Activity activity;
    private ScrollView scrollView;

    private TextView textViewSourceAddress;
    private TextView textViewDate;
    private TextView textViewDestinationAddress;
    private TextView textViewLoadType;
    private TextView textViewPackage;
    private TextView textViewWeight;
    private TextView textViewLength;
    private TextView textViewWidth;
    private TextView textViewHeight;
    private TextView textViewVehicleType;
    private TextView textViewVehicleOption;
    private TextView textViewVehicleOptionSystem;
    private TextView textViewLoadValue;
    private TextView textViewBaarnameh;
    private TextView textViewUnloadOption;
    private TextView textViewDescribtion;

    /**
     * Order summary decoded from JSON; here only its order code is read, to request the full
     * details.
     */
    private OrderList orderList;
    /**
     * Set only when a response has success flag 1, and read by fillDataForDisplay, which must not
     * run before it is set.
     */
    private OrderDetailsModel publicModel;
    /**
     * Bundle key under which the order summary is saved as JSON across recreation.
     */
    private static String ORDER_LIST = "order_list";

    private LinearLayout linearLayoutLoading;
    private LinearLayout linearLayoutNext;

    private RelativeLayout relativeLayoutNextLoading;

    /**
     * Toggled by changeNextLoading; starting true means the first toggle shows the next layout and
     * hides the loading one.
     */
    private boolean flagNextLoading = true;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private Handler mHandler = new Handler();
    /**
     * Volatile because it is written on the main thread (displayData, onDestroy) and read by the
     * polling thread; once true, the polling loop ends.
     */
    private volatile boolean flagNetwork = false;
    private LinearLayout linearLayoutParent;

    private Dialog dialog;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The summary is saved only when present, so onCreate restores it only if the key exists.
        if (orderList != null) {
            Gson gson = new Gson();
            String jsonOrder = gson.toJson(orderList);
            outState.putString(ORDER_LIST, jsonOrder);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view_order_info);

        context = this;
        activity = (Activity) context;
        Gson gson = new Gson();
        String jsonOrder = getIntent().getStringExtra("order");
        orderList = gson.fromJson(jsonOrder, OrderList.class);

        // The saved-state copy overrides the Intent extra, so after recreation the restored order
        // is used.
        if (savedInstanceState != null && savedInstanceState.containsKey(ORDER_LIST)) {
            Gson gson2 = new Gson();
            String order_s = savedInstanceState.getString(ORDER_LIST);
            orderList = gson2.fromJson(order_s, OrderList.class);
        }


        // Runs after orderList is set, because it starts the details request that reads the order
        // code.
        initalization();
    }


    private void initalization() {

        ImageView imageView = findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        scrollView = (ScrollView) findViewById(android.support.design.R.id.scroll);

        Button button = findViewById(R.id.BtnNext);

        textViewSourceAddress = findViewById(R.id.Level5_TextViewSourceAddress);
        textViewDate = findViewById(R.id.Level5_TextViewDate);
        textViewDestinationAddress = findViewById(R.id.Level5_TextViewDestinationAddress);
        textViewLoadType = findViewById(R.id.Level5_TextViewLoadType);
        textViewPackage = findViewById(R.id.Level5_TextViewPackage);
        textViewWeight = findViewById(R.id.Level5_TextViewWeight);
        textViewLength = findViewById(R.id.Level5_TextViewLength);
        textViewWidth = findViewById(R.id.Level5_TextViewWidth);
        textViewHeight = findViewById(R.id.Level5_TextViewHeight);
        textViewVehicleType = findViewById(R.id.Level5_TextViewVehicleType);
        textViewVehicleOptionSystem = findViewById(R.id.Level5_TextViewVehicleSystem);
        textViewVehicleOption = findViewById(R.id.Level5_TextViewVehicleOption);
        textViewLoadValue = findViewById(R.id.Level5_TextViewLoadValue);
        textViewBaarnameh = findViewById(R.id.Level5_TextViewBaarnameh);
        textViewUnloadOption = findViewById(R.id.Level5_TextViewUnloadOption);
        textViewDescribtion = findViewById(R.id.Level5_TextViewDescribtion);

        linearLayoutLoading = findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = findViewById(R.id.LoginEnterNum_LinearLayoutNext);

        relativeLayoutNextLoading = findViewById(R.id.RelativeLayoutNextLoading);
        // The next/loading area, the content and the indicator all start hidden; the content
        // becomes visible only when the response arrives.
        relativeLayoutNextLoading.setVisibility(View.INVISIBLE);

        linearLayoutParent = findViewById(R.id.linearLayoutParent);
        linearLayoutParent.setVisibility(View.INVISIBLE);

        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        //------------------- load data for show
        orderDetails();
        //------------------- end-- load data for show

        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All the other clickable controls forward here via callOnClick, so closing the
                // screen with this transition is defined in one place.
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the back layout, whose listener calls onBackPressed, so the icon and
                // the layout behave the same.
                linearLayoutBack.callOnClick();
            }
        });

        // These four controls delegate to relativeLayoutNextLoading, so changing the close
        // behaviour needs editing only that listener.
        linearLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
        linearLayoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
        aVLoadingIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
    }

    /**
     * Requests the order details when online, otherwise shows a snackbar and starts polling with
     * flag 1, so displayData calls this method again once connected. The response callback shows
     * the content, dismisses the loading dialog and then either fills the views or reports errors.
     */
    private void orderDetails() {
        // When there is still room to scroll down, this call first scrolls to the bottom.
        if (scrollView.canScrollVertically(1)) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
        // context is null after onDestroy, so a retry posted late by the poller does nothing.
        if (context == null) return;
        if (MyFunctions.isNetworkConnected(context)) {
            linearLayoutParent.setVisibility(View.INVISIBLE);
            // Must come before the request, because the callback dismisses the dialog field that
            // this call assigns.
            showAlertDialogLoading();
            OrderDetailsReq.GetOrderDetails(context, orderList.getOrder_code(), new OrderDetailsReq.CallbackForGetOrderDetails() {
                @Override
                public void onHttpResponse(Boolean flag_request, OrderDetailsModel model) {
                    // The response can arrive after onDestroy nulled the context; returning then
                    // avoids touching views of a destroyed screen.
                    if (context == null) return;
                    // The content is made visible again for every outcome, including errors.
                    linearLayoutParent.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    if (flag_request) {
                        // A completed request still needs success flag 1; any other value is
                        // handled as a server-reported error.
                        if (model.getSuccessFlag() == 1) {
                            publicModel = model;
                            fillDataForDisplay();
                        } else {
                            // Joins every error message with a newline and remembers the message
                            // of any error coded "527". Example: errors A (code "100") and B (code
                            // "527") give errorMessage_notLogout "A\nB\n" and errorMessage "B", so
                            // only the logout dialog appears and the joined text is not shown.
                            String errorMessage = "";
                            String errorMessage_notLogout = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMessage_notLogout += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        errorMessage = model.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            // Logout takes precedence over the general alert; trim removes the
                            // trailing newline added by the loop.
                            if (!errorMessage.isEmpty()) ShowAlertDialogForLogout();
                            else if (!errorMessage_notLogout.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage_notLogout.trim());
                            }
                        }

                    } else {
                        // A failed request may still carry a model with errors, which is handled
                        // the same way; without a model only a generic no-response snackbar is
                        // shown.
                        if (model != null) {
                            String errorMessage = "";
                            String errorMessage_notLogout = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    errorMessage_notLogout += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        errorMessage = model.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            if (!errorMessage.isEmpty()) ShowAlertDialogForLogout();
                            else if (!errorMessage_notLogout.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessage_notLogout.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }

                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Flag 1 tells displayData to call orderDetails again once the network is up.
            checkNetwork(1);
        }

    }

    /**
     * Formats publicModel's details into the text views, converting numbers with ToPersion. For
     * both addresses, a non-empty street address is shown followed by a separator and the city;
     * otherwise only the city is shown.
     */
    private void fillDataForDisplay() {
        ToPersion toPersion = new ToPersion();
        String title = "";
        if (publicModel.getOrderDetails().getSourceAddress() != null && !publicModel.getOrderDetails().getSourceAddress().equals("")) {
            title = publicModel.getOrderDetails().getSourceAddress() + "، " + publicModel.getOrderDetails().getSourceCity();
            textViewSourceAddress.setText(title);
        } else {
            textViewSourceAddress.setText(publicModel.getOrderDetails().getSourceCity());
        }

        String value = "";
        // The dispatch date must have at least three dash-separated parts, or indexing throws; the
        // third part is shown as the day and the second is passed to getNameOfMonth.
        String[] arrayString = publicModel.getOrderDetails().getDispatchDate().split("-");
        String monthDay = toPersion.toPersianNumber(arrayString[2]);
        String month = MyFunctions.getNameOfMonth(arrayString[1]);
        String time = toPersion.toPersianNumber(publicModel.getOrderDetails().getDispatchHour());
        value = monthDay + " " + month + " ماه " + ", ساعت " + time;
        textViewDate.setText(value);

        String title2 = "";
        if (publicModel.getOrderDetails().getDestinationAddress() != null && !publicModel.getOrderDetails().getDestinationAddress().equals("")) {
            title2 = publicModel.getOrderDetails().getDestinationAddress() + "، " + publicModel.getOrderDetails().getDestinationCity();
            textViewDestinationAddress.setText(title2);
        } else {
            textViewDestinationAddress.setText(publicModel.getOrderDetails().getDestinationCity());
        }

        textViewLoadType.setText(publicModel.getOrderDetails().getLoadType());

        textViewPackage.setText(publicModel.getOrderDetails().getPackagingTypeFarsi());

        value = toPersion.toPersianNumber("" + publicModel.getOrderDetails().getWeight());
        textViewWeight.setText(value + " " + getResources().getString(R.string.FragmentLoad_TextViewTon));

        // Each dimension is turned into text by concatenation; a zero value leaves the text view
        // with its layout default instead of showing "0" meters.
        Integer length = publicModel.getOrderDetails().getLength();
        String l = length + "";
        if (l != null && !l.equals("0")) {
            l = toPersion.toPersianNumber(l);
            textViewLength.setText(l + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }
        Integer width = publicModel.getOrderDetails().getWidth();
        String w = width + "";
        if (w != null && !w.equals("0")) {
            w = toPersion.toPersianNumber(w);
            textViewWidth.setText(w + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }

        Integer height = publicModel.getOrderDetails().getHeight();
        String h = height + "";
        if (h != null && !h.equals("0")) {
            h = toPersion.toPersianNumber(h);
            textViewHeight.setText(h + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }

        textViewVehicleType.setText(publicModel.getOrderDetails().getVehicleTypeFarsi());

        textViewVehicleOption.setText(publicModel.getOrderDetails().getVehicleOptionsFarsi());

        // The helper's title is shown as returned, except for two specific values that are
        // replaced by fixed labels.
        String suspension = MyFunctions.getSuspensionTypeTitle(publicModel.getOrderDetails().getVehicle_suspension_type());
        if (suspension.equals("fanari")) suspension = "فنری";
        else if (suspension.equals("baloni")) suspension = "بالنی";
        textViewVehicleOptionSystem.setText(suspension);

        // Parsed as an int and integer-divided by 1,000,000, so "25000000" shows 25 and "1500000"
        // shows 1 with the fraction dropped; non-numeric text makes parseInt throw
        // NumberFormatException.
        String loadValue = Integer.parseInt(publicModel.getOrderDetails().getLoadValue()) / 1000000 + "";
        loadValue = toPersion.toPersianNumber(loadValue);
        textViewLoadValue.setText(loadValue + " " + getResources().getString(R.string.FragmentLoad_TextViewLoadValueUnit));

        // The waybill options are converted to display text by a shared helper that needs the
        // context for resources.
        value = MyFunctions.baarnamehToPersian(context, publicModel.getOrderDetails().getBaarnamehOptions());
        textViewBaarnameh.setText(value);

        // Only "day" and "night" set the text; any other value leaves the text view as it was.
        value = publicModel.getOrderDetails().getUnload_option();
        if (value.equals("day")) textViewUnloadOption.setText(getResources().getString(R.string.FragmentReceiver_TextViewUnloadOptionDay) + " " + getResources().getString(R.string.FragmentLoad_TextViewUnloadOption));
        else if (value.equals("night")) textViewUnloadOption.setText(getResources().getString(R.string.FragmentReceiver_TextViewUnloadOptionNight) + " " + getResources().getString(R.string.FragmentLoad_TextViewUnloadOption));

        // A null or empty description is replaced with a fixed fallback text.
        value = publicModel.getOrderDetails().getDescription();
        if (value != null && !value.equals("")) textViewDescribtion.setText(value);
        else textViewDescribtion.setText("توضیحات ندارد");

    }

    /**
     * Shows and animates the in-page indicator; stopLoading reverses both steps.
     */
    void startLoading() {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading() {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Swaps between the next and the loading layouts and starts or stops the indicator to match,
     * flipping flagNextLoading each time.
     */
    private void changeNextLoading() {
        if (flagNextLoading) {
            linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();
        } else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNext.setVisibility(View.INVISIBLE);
            flagNextLoading = true;
            startLoading();

        }
    }

    // function for network -- start
    private void checkNetwork(final int flag) {
        // The thread sleeps DELAY_CHECK_NETWORK between checks and reads flagNetwork again after
        // waking, so nothing is posted once polling has been stopped. The check itself is posted
        // to the main thread through mHandler. Exceptions, including interruption during sleep,
        // are swallowed and the loop continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (flagNetwork) break;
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
        }).start();
    }

    /**
     * Runs on the main thread. When connected, it sets flagNetwork to end polling, and with flag 1
     * it retries orderDetails; any other flag value only stops polling.
     */
    private void displayData(int flag) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            flagNetwork = true;

            if (flag == 1) {
                orderDetails();
            }
        }
    }

    // function for network -- end

    @Override
    public void onDestroy() {
        // Cancels requests tagged with OrderDetailsReq.TAG, closes the loading dialog, ends the
        // polling loop on its next wake and drops queued displayData posts. Nulling context makes
        // late callbacks and orderDetails return early.
        VolleySingleton.getInstance(context).cancelPendingRequests(OrderDetailsReq.TAG);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        flagNetwork = true;
        mHandler.removeCallbacksAndMessages(null);
        MyFunctions.hideKeyboard(activity);
        context = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sets the right-to-left transition before finishing.
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
        super.onBackPressed();
    }

    //************************ show dialog loading
    private void showAlertDialogLoading() {
        // Kept in a field so the response callback can dismiss it; each call replaces the
        // reference with a new dialog.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);

        // The window attributes are copied first and then changed: full width, height wrapping the
        // content, centered, with the area behind dimmed by 0.7.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        aVLoadingIndicatorView.show();
        dialog.show();
    }

    /**
     * Alert dialog for user logout (alert dialog for session expire)
     */
    private void ShowAlertDialogForLogout() {
        // A local dialog, separate from the loading dialog field, so showing it does not replace
        // the reference that onDestroy dismisses.
        final Dialog dialog;
        dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);

        //------------------- btnYes -- start
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stored session data (login flag set to logout, signup verify "no",
                // order-exist 0, phone, token and role emptied), then opens the phone-number login
                // screen and finishes this one.
                dialog.cancel();
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });
        //------------------- btnYes -- end

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent background drawable stops the default window background from being drawn
        // around the dialog layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
