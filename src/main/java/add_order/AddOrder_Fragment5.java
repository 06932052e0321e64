/*
 * Shows the last step of the order form as a read-only summary of the shared
 * AddOrderActivity.order, with one button that sends the order to the server. initalization fills
 * the summary once per view creation and wires the button to addOrder, or to modifyOrder when
 * AddOrderActivity.fromWhere is 3. Both send paths read every field from AddOrderActivity.order,
 * hand them to a request class, and handle the callback: leave the flow on success, show server
 * messages, or show a logout dialog. When there is no connection, checkNetwork starts a background
 * thread that polls and posts displayData back through mHandler to retry. Teardown sets context to
 * null and flagNetwork to true, which makes pending callbacks return early and ends polling.
 */
package add_order;

import add_order.activity.AddOrderActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import welnetec.Order_ViewOrders;

import models.AddOrder.AddOrderModel;
import models.AddOrder.ModifyOrderModel;
import models.OrderUBaar;

import requests.AddOrderReq_New;
import requests.ModifyOrderReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * Keeps no order data of its own; every value shown or sent is read from AddOrderActivity.order at
 * the moment of use, so a retry sends whatever that shared object holds then.
 */
public class AddOrder_Fragment5 extends Fragment {
    /**
     * Bundle key under which onSaveInstanceState stores the shared order as JSON and onCreateView
     * reads it back.
     */
    private static String ORDER_MODEL = "order_model";
    private RelativeLayout relativeLayoutTitle;
    private ScrollView scrollView;
    private RelativeLayout RelativeLayoutNextLoading;
    private LinearLayout LinearLayoutNext;
    private LinearLayout LinearLayoutLoading;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Read and flipped by changeNextLoading; callers set it first (false to show the spinner, true
     * to show the Next label), so each call has a known result.
     */
    private boolean flagNextLoading = true;
    /**
     * Doubles as a liveness marker: onDestroyView sets it to null, and the send methods, request
     * callbacks and displayData return early when it is null.
     */
    private Context context;
    private Activity activity;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; checkNetwork uses it to move displayData off its polling thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in displayData when a connection is found and in onDestroyView. checkNetwork clears it
     * before it starts polling.
     */
    private boolean flagNetwork = false;

    /**
     * Saves the shared static order with the fragment state, because a recreated process would
     * otherwise have a null AddOrderActivity.order when initalization reads it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored when the order is null; onCreateView then finds no key and leaves the
        // static field as it is.
        if (AddOrderActivity.order != null)
            outState.putString(ORDER_MODEL, new Gson().toJson(AddOrderActivity.order));

        // super is called after the put so the key is written into the same Bundle the framework
        // keeps.
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Lets this fragment take part in the options menu of its host activity.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.new_makup_level5, container, false);
        context = getActivity();
        // Kept as a separate field because the dialog helpers take an Activity, while context is
        // nulled on view teardown.
        activity = (Activity) context;

        // The restore must happen before initalization, which reads AddOrderActivity.order
        // directly and would fail on a null order.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ORDER_MODEL)) {
                AddOrderActivity.order = new Gson().fromJson(savedInstanceState.getString(ORDER_MODEL), OrderUBaar.class);
            }
        }

        // Runs on every view creation, so the summary, listeners and the analytics event are
        // redone after each recreation.
        initalization(rootView);
        return rootView;
    }

    /**
     * Fills each summary row from AddOrderActivity.order and wires the send button; it assumes
     * that order is not null.
     */
    private void initalization(View view) {

        // Writes shared state on AddOrderActivity: the current step index, its label, and the
        // isStart flag that other code there reads.
        AddOrderActivity.fragmentPosition = 5;
        // Shows the step number in Persian digits, matching fragmentPosition 5.
        AddOrderActivity.textViewLevelView.setText("۵");
        AddOrderActivity.isStart = true;

        relativeLayoutTitle = (RelativeLayout) view.findViewById(R.id.RelativeLayoutTitle);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        TextView textViewNext = (TextView) view.findViewById(R.id.BtnNext);
        // The button text is the add-order string in both the add and the edit flow.
        textViewNext.setText(getResources().getString(R.string.BtnAddOrder));

        TextView textViewPrice = (TextView) view.findViewById(R.id.AddOrder_TextViewPrice);
        TextView textViewSourceAddress = (TextView) view.findViewById(R.id.Level5_TextViewSourceAddress);
        TextView textViewDate = (TextView) view.findViewById(R.id.Level5_TextViewDate);
        TextView textViewDestAddress = (TextView) view.findViewById(R.id.Level5_TextViewDestinationAddress);
        TextView textViewLoadType = (TextView) view.findViewById(R.id.Level5_TextViewLoadType);
        TextView textViewPackage = (TextView) view.findViewById(R.id.Level5_TextViewPackage);
        TextView textViewWeight = (TextView) view.findViewById(R.id.Level5_TextViewWeight);
        TextView textViewLength = (TextView) view.findViewById(R.id.Level5_TextViewLength);
        TextView textViewWidth = (TextView) view.findViewById(R.id.Level5_TextViewWidth);
        TextView textViewHeight = (TextView) view.findViewById(R.id.Level5_TextViewHeight);
        TextView textViewVehicleType = (TextView) view.findViewById(R.id.Level5_TextViewVehicleType);
        TextView textViewVehicleSystem = (TextView) view.findViewById(R.id.Level5_TextViewVehicleSystem);
        TextView textViewVehicleOptionSystemTitle = (TextView) view.findViewById(R.id.Level5_TextViewVehicleOptionSystemTitle);
        TextView textViewVehicleOption = (TextView) view.findViewById(R.id.Level5_TextViewVehicleOption);
        TextView textViewLoadValue = (TextView) view.findViewById(R.id.Level5_TextViewLoadValue);
        TextView textViewBaarnameh = (TextView) view.findViewById(R.id.Level5_TextViewBaarnameh);
        TextView textViewUnloadOption = (TextView) view.findViewById(R.id.Level5_TextViewUnloadOption);
        TextView textViewDescribtion = (TextView) view.findViewById(R.id.Level5_TextViewDescribtion);

        LinearLayoutLoading = (LinearLayout) view.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        LinearLayoutNext = (LinearLayout) view.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        RelativeLayoutNextLoading = (RelativeLayout) view.findViewById(R.id.RelativeLayoutNextLoading);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoadingIndicatorView);
        // The spinner starts hidden; changeNextLoading shows it only while a request is in flight.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        // Sends an Adjust analytics event each time the summary view is built, including after
        // recreation.
        AdjustEvent adjVerify = new AdjustEvent("2s6295");
        Adjust.trackEvent(adjVerify);

        ToPersion toPersian = new ToPersion();

        //---------------------------------------------------- Price
        String price = AddOrderActivity.order.getPrice();
        // A null or empty price skips formatting and the title row keeps its layout visibility; a
        // non-numeric price throws NumberFormatException from parseDouble.
        if (price != null && !price.equals("")) {
            double priceValue = Double.parseDouble(price);
            if (priceValue > 0) {
                relativeLayoutTitle.setVisibility(View.VISIBLE);
                // Only the integer part is grouped: for "1250000.75" the split gives "1250000",
                // which Long.parseLong turns into 1250000 before thousandSeparator formats it. The
                // dot is escaped because split takes a regular expression.
                if (price.contains(".")) {
                    price = MyFunctions.thousandSeparator(Long.parseLong(price.split("\\.")[0]));
                } else {
                    price = MyFunctions.thousandSeparator(Long.parseLong(price));
                }
            } else {
                // A zero or negative price hides the title row, but the raw price string is still
                // written to the price view below.
                relativeLayoutTitle.setVisibility(View.GONE);
            }
        }

        // Converts the digits of whatever price string is left (formatted, raw, or null) into
        // Persian digits before display.
        price = ToPersion.toPersianNumber(price);
        textViewPrice.setText(price);

        //---------------------------------------------------- Source Address
        textViewSourceAddress.setText(AddOrderActivity.order.getSource_address() + " ،" + AddOrderActivity.order.getSource_city());

        //---------------------------------------------------- Date Time
        textViewDate.setText(AddOrderActivity.order.getDate_time());

        //---------------------------------------------------- Dest Address
        textViewDestAddress.setText(AddOrderActivity.order.getDestination_address() + " ،" + AddOrderActivity.order.getDestination_city());

        //---------------------------------------------------- Load Type
        textViewLoadType.setText(AddOrderActivity.order.getLoad_type());

        //---------------------------------------------------- Package Type
        textViewPackage.setText(AddOrderActivity.order.getPackage_options_persian());

        //---------------------------------------------------- Weight
        textViewWeight.setText(ToPersion.toPersianNumber(AddOrderActivity.order.getWeight()) + " " + getResources().getString(R.string.FragmentLoad_TextViewTon));

        //---------------------------------------------------- Length
        String length = AddOrderActivity.order.getLength();
        // Empty, null or "0" leaves the row with its layout text, so unset dimensions show no
        // meter value; the same rule holds for width and height below.
        if (length != null && !length.equals("") && !length.equals("0")) {
            textViewLength.setText(ToPersion.toPersianNumber(length) + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }

        //---------------------------------------------------- Width
        String width = AddOrderActivity.order.getWidth();
        if (width != null && !width.equals("") && !width.equals("0")) {
            textViewWidth.setText(ToPersion.toPersianNumber(width) + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }

        //---------------------------------------------------- Height
        String height = AddOrderActivity.order.getHeight();
        if (height != null && !height.equals("") && !height.equals("0")) {
            textViewHeight.setText(ToPersion.toPersianNumber(height) + " " + getResources().getString(R.string.FragmentLoad_TextViewMeter));
        }

        //---------------------------------------------------- Vehicle Type
        textViewVehicleType.setText(AddOrderActivity.order.getVehicle_type_persian());

        //---------------------------------------------------- Vehicle Options
        textViewVehicleOption.setText(AddOrderActivity.order.getVehicle_options_persian());

        //---------------------------------------------------- Vehicle Suspension System
        String suspension = MyFunctions.getSuspensionTypeTitle(AddOrderActivity.order.getVehicle_suspension_type());
        // A non-empty suspension title makes both the value and its heading visible; otherwise
        // both are made INVISIBLE, which keeps their space in the layout.
        if (suspension != null && !suspension.equals("")) {
            textViewVehicleSystem.setVisibility(View.VISIBLE);
            textViewVehicleOptionSystemTitle.setVisibility(View.VISIBLE);
            textViewVehicleSystem.setText(suspension);
            textViewVehicleOption.setText(AddOrderActivity.order.getVehicle_options_persian());
            // The row ends up showing getVehicle_suspension_type_persian, since this later setText
            // replaces the title set above.
            textViewVehicleSystem.setText(AddOrderActivity.order.getVehicle_suspension_type_persian());
        } else {
            textViewVehicleSystem.setVisibility(View.INVISIBLE);
            textViewVehicleOptionSystemTitle.setVisibility(View.INVISIBLE);
        }

        //---------------------------------------------------- Load Value
        String loadValue = AddOrderActivity.order.getLoad_value();
        int lv;
        // Null or empty load value is shown as 0 instead of being parsed.
        if (loadValue != null && !loadValue.isEmpty()) {
            // Integer division converts the amount to millions and truncates: "25000000" gives 25
            // and "2500000" gives 2. Values beyond int range or with a decimal point throw
            // NumberFormatException.
            lv = Integer.parseInt(loadValue) / 1000000;
        } else {
            lv = 0;
        }
        textViewLoadValue.setText(ToPersion.toPersianNumber("" + lv) + " " + getResources().getString(R.string.FragmentLoad_TextViewLoadValueUnit));

        //---------------------------------------------------- Baarnameh
        textViewBaarnameh.setText(AddOrderActivity.order.getBaarnameh_options_persian());

        //---------------------------------------------------- Unload Option
        textViewUnloadOption.setText(AddOrderActivity.order.getUnload_option_persian() + " " + getResources().getString(R.string.FragmentLoad_TextViewUnloadOption));

        //---------------------------------------------------- Description
        String description = AddOrderActivity.order.getDescription();
        // An empty or null description is replaced by a fixed placeholder string so the row is
        // never blank.
        if (description != null && !description.equals("")) {
            textViewDescribtion.setText(description);
        } else {
            textViewDescribtion.setText("توضیحات ندارد");
        }

        // The listener is on the outer layout, so the send methods disable it to stop double taps
        // while a request is pending.
        RelativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromWhere 3 selects the edit path, which sends the existing order code through
                // ModifyOrderReq; any other value creates a new order.
                if (AddOrderActivity.fromWhere == 3) {
                    modifyOrder();
                } else {
                    addOrder();
                }
            }
        });
    }

    /**
     * Edit-request variant that identifies the order by getTracking_code and, on success, opens
     * the orders list instead of returning a result to the caller.
     */
    private void modifyOrderNewStatus() {

        // canScrollVertically(1) is true when content remains below, so fullScroll brings the end
        // of the summary into view before the request starts.
        boolean flagScrollDown = scrollView.canScrollVertically(1);
        if (flagScrollDown) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        // Stops when the view has been torn down, because the network check and the request need a
        // live context.
        if (context == null) return;

        // With a connection, the request is sent now; without one, a snackbar is shown and polling
        // with flag 2 retries through modifyOrder.
        if (MyFunctions.isNetworkConnected(context)) {

            // Disabling the button before setting flagNextLoading to false means changeNextLoading
            // switches to the spinner and the button cannot start a second request.
            RelativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();

            final String weight = AddOrderActivity.order.getWeight();
            final String price = AddOrderActivity.order.getPrice();
            final String source_city = AddOrderActivity.order.getSource_city();
            final String destination_city = AddOrderActivity.order.getDestination_city();
            final String dispatch_date = AddOrderActivity.order.getDispatch_date();
            final String vehicle_type = AddOrderActivity.order.getVehicle_type();
            final String load_type = AddOrderActivity.order.getLoad_type();
            final String vehicle_owner = AddOrderActivity.order.getVehicle_options();
            final String dispatch_hour = AddOrderActivity.order.getDispatch_hour();
            final String load_value = AddOrderActivity.order.getLoad_value();
            final String description = AddOrderActivity.order.getDescription();
            final String package_type = AddOrderActivity.order.getPackage_options();
            final String length = AddOrderActivity.order.getLength();
            final String width = AddOrderActivity.order.getWidth();
            final String height = AddOrderActivity.order.getHeight();
            // show_haml is always sent as "yes"; lat_src and lng_src carry the source and
            // destination address ids from the order.
            final String show_haml = "yes";
            final String baar_name = AddOrderActivity.order.getBaarnameh_options();
            final String unload_type = AddOrderActivity.order.getUnload_option();
            final String source_region = AddOrderActivity.order.getSource_region_id();
            final String dist_region = AddOrderActivity.order.getDestination_region_id();
            final String lat_src = AddOrderActivity.order.getAddress_id_source();
            final String lng_src = AddOrderActivity.order.getAddress_id_destination();
            final String Vehicle_Suspension_type = AddOrderActivity.order.getVehicle_suspension_type();
            // The tracking code is what the server receives as order_code in this variant.
            final String order_code = AddOrderActivity.order.getTracking_code();

            // The callback runs later; every field above is captured as a final local, so the
            // request uses the values read at this moment.
            ModifyOrderReq.AddOrder(context, weight, price, source_city, destination_city, dispatch_date, vehicle_type, load_type,
                    vehicle_owner, dispatch_hour, load_value, description, package_type, length, width, height, show_haml,
                    baar_name, unload_type, source_region, dist_region, lat_src, lng_src, Vehicle_Suspension_type, order_code,
                    new ModifyOrderReq.CallbackForAddOrder() {

                        @Override
                        public void onHttpResponse(boolean errorState, ModifyOrderModel model) {

                            // A null context means onDestroyView has run, so the callback touches
                            // no views or resources.
                            if (context == null) return;

                            // Setting the flag to true makes changeNextLoading show the Next label
                            // again and stop the spinner, whatever the outcome.
                            flagNextLoading = true;
                            changeNextLoading();
                            RelativeLayoutNextLoading.setEnabled(true);

                            // When errorState is true the model is read without a null check; a
                            // success flag of 1 leaves the flow, any other value is treated as a
                            // failure with messages.
                            if (errorState) {
                                if (model.getSuccessFlag() == 1) {
                                    // Resets AddOrderActivity's step tracking so a later entry
                                    // into the form starts from the beginning.
                                    AddOrderActivity.fragmentPosition = 0;
                                    AddOrderActivity.forward = 0;
                                    Intent intent = new Intent(context, Order_ViewOrders.class);
                                    Order_ViewOrders.flagTab = 1;
                                    Order_ViewOrders.whatChanged = "add";
                                    context.startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                    getActivity().finish();
                                } else {
                                    // Messages are joined with newlines: entries "A" and "B" build
                                    // "A\nB\n", and trim() below drops the final newline.
                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            // An entry with error code 527 sends the user to the
                                            // logout dialog; if several match, the last message is
                                            // kept, but only its emptiness is checked.
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    // The logout dialog takes precedence, so the joined error
                                    // messages are not shown when any entry has code 527.
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        // Nothing is shown when the list is null, empty, or all
                                        // its messages are empty strings.
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }
                                }
                            } else {
                                // With errorState false, a model may still carry messages; a null
                                // model gets the generic no-response snackbar instead.
                                if (model != null) {
                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }
                                } else {
                                    MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });

        } else {
            // Polling with flag 2 always retries through modifyOrder, not through this method.
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }
    }

    /**
     * Sends the edited order and, on success, returns RESULT_OK to the activity that started the
     * form and closes it.
     */
    private void modifyOrder() {

        boolean flagScrollDown = scrollView.canScrollVertically(1);
        if (flagScrollDown) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        if (context == null) return;

        if (MyFunctions.isNetworkConnected(context)) {

            RelativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();

            final String weight = AddOrderActivity.order.getWeight();
            final String price = AddOrderActivity.order.getPrice();
            final String source_city = AddOrderActivity.order.getSource_city();
            final String destination_city = AddOrderActivity.order.getDestination_city();
            final String dispatch_date = AddOrderActivity.order.getDispatch_date();
            final String vehicle_type = AddOrderActivity.order.getVehicle_type();
            final String load_type = AddOrderActivity.order.getLoad_type();
            final String vehicle_owner = AddOrderActivity.order.getVehicle_options();
            final String dispatch_hour = AddOrderActivity.order.getDispatch_hour();
            final String load_value = AddOrderActivity.order.getLoad_value();
            final String description = AddOrderActivity.order.getDescription();
            final String package_type = AddOrderActivity.order.getPackage_options();
            final String length = AddOrderActivity.order.getLength();
            final String width = AddOrderActivity.order.getWidth();
            final String height = AddOrderActivity.order.getHeight();
            final String show_haml = "yes";
            final String baar_name = AddOrderActivity.order.getBaarnameh_options();
            final String unload_type = AddOrderActivity.order.getUnload_option();
            final String source_region = AddOrderActivity.order.getSource_region_id();
            final String dist_region = AddOrderActivity.order.getDestination_region_id();
            final String lat_src = AddOrderActivity.order.getAddress_id_source();
            final String lng_src = AddOrderActivity.order.getAddress_id_destination();
            final String Vehicle_Suspension_type = AddOrderActivity.order.getVehicle_suspension_type();
            // Unlike modifyOrderNewStatus, this path identifies the order by getOrder_code.
            final String order_code = AddOrderActivity.order.getOrder_code();

            ModifyOrderReq.AddOrder(context, weight, price, source_city, destination_city, dispatch_date, vehicle_type, load_type,
                    vehicle_owner, dispatch_hour, load_value, description, package_type, length, width, height, show_haml,
                    baar_name, unload_type, source_region, dist_region, lat_src, lng_src, Vehicle_Suspension_type, order_code,
                    new ModifyOrderReq.CallbackForAddOrder() {

                        @Override
                        public void onHttpResponse(boolean errorState, ModifyOrderModel model) {

                            if (context == null) return;

                            flagNextLoading = true;
                            changeNextLoading();
                            RelativeLayoutNextLoading.setEnabled(true);

                            // Same branch rules as the other callbacks: errorState true reads the
                            // success flag, false handles messages or a null model.
                            if (errorState) {
                                if (model.getSuccessFlag() == 1) {
                                    AddOrderActivity.fragmentPosition = 0;
                                    AddOrderActivity.forward = 0;

                                    // A separate Adjust event marks a successful edit.
                                    Adjust.trackEvent(new AdjustEvent("bqd19o"));
                                    // The result is set before finish() so the caller receives
                                    // RESULT_OK when this activity closes.
                                    activity.setResult(Activity.RESULT_OK);
                                    getActivity().finish();

                                } else {
                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }
                                }
                            } else {
                                // A null model here means no usable response, so only the generic
                                // snackbar is shown.
                                if (model != null) {
                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }
                                } else {
                                    MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });

        } else {
            // Offline edits poll with flag 2, which displayData maps back to modifyOrder.
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }
    }

    /**
     * Creates a new order through AddOrderReq_New and, on success, opens the orders list and
     * closes the form.
     */
    private void addOrder() {

        final boolean flagScrollDown = scrollView.canScrollVertically(1);
        if (flagScrollDown) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        if (context == null) return;

        if (MyFunctions.isNetworkConnected(context)) {

            RelativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();

            final String weight = AddOrderActivity.order.getWeight();
            final String price = AddOrderActivity.order.getPrice();
            final String source_city = AddOrderActivity.order.getSource_city();
            final String destination_city = AddOrderActivity.order.getDestination_city();
            final String dispatch_date = AddOrderActivity.order.getDispatch_date();
            final String vehicle_type = AddOrderActivity.order.getVehicle_type();
            final String load_type = AddOrderActivity.order.getLoad_type();
            final String vehicle_owner = AddOrderActivity.order.getVehicle_options();
            final String dispatch_hour = AddOrderActivity.order.getDispatch_hour();
            final String load_value = AddOrderActivity.order.getLoad_value();
            final String description = AddOrderActivity.order.getDescription();
            final String package_type = AddOrderActivity.order.getPackage_options();
            final String length = AddOrderActivity.order.getLength();
            final String width = AddOrderActivity.order.getWidth();
            final String height = AddOrderActivity.order.getHeight();
            final String show_haml = "yes";
            final String baar_name = AddOrderActivity.order.getBaarnameh_options();
            final String unload_type = AddOrderActivity.order.getUnload_option();
            final String source_region = AddOrderActivity.order.getSource_region_id();
            final String dist_region = AddOrderActivity.order.getDestination_region_id();
            final String lat_src = AddOrderActivity.order.getAddress_id_source();
            final String lng_src = AddOrderActivity.order.getAddress_id_destination();
            // The create request takes the same fields as the edit request except the order code.
            final String Vehicle_Suspension_type = AddOrderActivity.order.getVehicle_suspension_type();

            // Pending requests are cancelled by AddOrderReq_New.TAG in onDestroy and
            // onDestroyView.
            AddOrderReq_New.AddOrder(context, weight, price, source_city, destination_city, dispatch_date, vehicle_type, load_type,
                    vehicle_owner, dispatch_hour, load_value, description, package_type, length, width, height, show_haml,
                    baar_name, unload_type, source_region, dist_region, lat_src, lng_src, Vehicle_Suspension_type,
                    new AddOrderReq_New.CallbackForAddOrder() {

                        @Override
                        public void onHttpResponse(boolean errorState, AddOrderModel model) {

                            // Callbacks that arrive after teardown are ignored here, which keeps
                            // the getResources and getActivity calls below from running without an
                            // attached host.
                            if (context == null) return;

                            flagNextLoading = true;
                            changeNextLoading();
                            RelativeLayoutNextLoading.setEnabled(true);

                            // A true errorState leads to the success-flag check; the model is
                            // dereferenced directly in this branch.
                            if (errorState) {

                                if (model.getSuccessFlag() == 1) {
                                    // Reports a successful creation to Adjust before leaving the
                                    // screen.
                                    Adjust.trackEvent(new AdjustEvent("nako7a"));

                                    AddOrderActivity.fragmentPosition = 0;
                                    AddOrderActivity.forward = 0;
                                    Intent intent = new Intent(context, Order_ViewOrders.class);
                                    Order_ViewOrders.flagTab = 1;
                                    Order_ViewOrders.whatChanged = "add";
                                    context.startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                    getActivity().finish();
                                } else {

                                    // Builds the same newline-joined message text as the edit
                                    // callbacks, with code 527 diverting to the logout dialog.
                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }

                                }
                            } else {
                                // A non-null model with errorState false can still carry server
                                // messages to show.
                                if (model != null) {

                                    String error = "";
                                    String logoutError = "";
                                    if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            error += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                logoutError = model.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!logoutError.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else {
                                        if (!error.isEmpty())
                                            MyFunctions.showErrorMessageAlertDialog(activity, error.trim());
                                    }
                                } else {
                                    MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });

        } else {
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            // Flag 1 makes displayData pick add or modify again from fromWhere when the connection
            // returns.
            checkNetwork(1);
        }
    }

    /**
     * Makes the indicator visible and starts its animation; paired with stopLoading by
     * changeNextLoading.
     */
    void startLoading() {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    /**
     * Hides the indicator and stops its animation; INVISIBLE keeps its space so the layout does
     * not shift.
     */
    void stopLoading() {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Swaps the Next label and the spinner based on flagNextLoading and flips the flag: true shows
     * Next and leaves false, false shows the spinner and leaves true.
     */
    private void changeNextLoading() {
        if (flagNextLoading) {
            LinearLayoutNext.setVisibility(View.VISIBLE);
            LinearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();
        } else {
            LinearLayoutLoading.setVisibility(View.VISIBLE);
            LinearLayoutNext.setVisibility(View.INVISIBLE);
            flagNextLoading = true;
            startLoading();
        }
    }

    // Polls until a network connection is available, then retries the pending request
    private void checkNetwork(int flag) {

        flagNetwork = false;
        // The loop runs on its own thread so the sleep does not block the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Ends when flagNetwork is set, by displayData on a connection or by
                // onDestroyView. Until then a check is posted every DELAY_CHECK_NETWORK milliseconds.
                while (!flagNetwork) {
                    // Any exception, including an interrupt during sleep, is swallowed and the
                    // loop checks the flag again.
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Rechecks after the sleep so no retry is posted once a connection has
                        // been found or the view has been destroyed.
                        if (flagNetwork) break;
                        // Views and requests must be handled on the handler's thread, so the check
                        // itself runs there instead of on the polling thread.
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
     * Runs on the handler thread for each poll tick; on the first tick that finds a connection it
     * retries the pending send, and it does nothing otherwise.
     */
    private void displayData(int flag) {
        // Several ticks can already be queued; once one has found a connection or teardown has set
        // flagNetwork, the rest return here.
        if (context == null || flagNetwork) return;
        // getActivity() is used here; the context check above is what keeps this from running
        // after onDestroyView.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // No ConnectivityManager or no active network both leave activeNetworkInfo null, so the
        // tick ends and polling goes on.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Set before the retry so the polling loop ends; if the retry finds no network again,
            // checkNetwork clears the flag and starts a new poll.
            flagNetwork = true;
            // Flag 1 comes from addOrder and chooses by fromWhere, so the same choice as the
            // button is made.
            if (flag == 1) {
                if (AddOrderActivity.fromWhere == 3) {
                    modifyOrder();
                } else {
                    addOrder();

                }
            } else if (flag == 2) {
                // Flag 2 comes from both edit paths and always retries with modifyOrder.
                modifyOrder();
            }
        }
    }

    /**
     * Cancels pending create requests and hides the keyboard when the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        // context may already be null here, because onDestroyView runs first and clears it.
        VolleySingleton.getInstance(context).cancelPendingRequests(AddOrderReq_New.TAG);
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    /**
     * Ends this view's work: cancels pending create requests, hides the keyboard, and stops
     * callbacks and polling through the two field writes below.
     */
    @Override
    public void onDestroyView() {
        VolleySingleton.getInstance(context).cancelPendingRequests(AddOrderReq_New.TAG);
        MyFunctions.hideKeyboard(activity);
        // Clearing context makes every later callback, displayData tick and send method return
        // early.
        context = null;
        // Setting flagNetwork ends the polling loop after its current sleep and makes any queued
        // displayData tick return.
        flagNetwork = true;
        super.onDestroyView();
    }

    /**
     * Asks the user to sign in again; confirming clears the stored session and moves to
     * phone-number entry.
     */
    private void ShowAlertDialogForLogout() {
        // Built on the activity field, which stays set after onDestroyView, while context does
        // not.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        // The title feature must be removed before setContentView, or the request has no effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Resets each stored login value: logged-out flag, signup verification,
                // order-exists flag, phone number, token and role.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                // Opens the phone-number screen, then finishes this activity so back navigation
                // cannot return to the form.
                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                getActivity().finish();
            }
        });

        // Full width, content height, 0.7 dim and the dialog animation are applied to the window
        // before show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes first, so only the fields set below change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background lets the dialog layout draw its own background and
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
