/*
 * Shows one order and routes every change to it, so most of its work is getting the data in place
 * first. The order comes from the extras, from saved state after recreation, or, when only a
 * notification code is known, through a chain of my_orders, then the source address, then the
 * destination address, ending in fillDataForDisplay. Editing fetches addresses, allowed dates and
 * defaults in turn, caches them and opens the wizard for a result. Each request callback stops
 * once onDestroy has cleared context; back, a finished edit and a cancellation return through a
 * new Order_ViewOrders.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import add_order.activity.AddOrderActivity;

import models.AllowedDatesModel;
import models.CancelStatus.CancelOrder;
import models.DefaultValues.DefaultValueModel;
import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.MyAddress.AddressDetailsModel;
import models.MyAddress.MyAddressModel;
import models.MyOrders.MyOrdersModels;
import models.MyOrders.OrderList;

import requests.AddressDetailsReq;
import requests.AllowedDatesReq;
import requests.CancelOrderReq;
import requests.DefaultValueReg;
import requests.MyAddressReq;
import requests.MyOrdersReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * The order hub: shows one order's summary and its two addresses, and leads to the full info, the
 * tracking map, the address change of either side, the edit wizard and the cancellation. The order
 * comes as JSON in the "order" extra, or, from a push notification, as a code in "order_id".
 */
public class Order_ViewDetails_Full extends Activity {

    /**
     * Set to "add" by Order_AddAddress1/3 after an address change; shown once here, then cleared.
     */
    public static String whatChanged = "";

    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_EDIT_ORDER = 200;
    /**
     * Keys under which onSaveInstanceState keeps the order, both addresses and the last/old mark;
     * onCreate reads them back over the extras.
     */
    private static String ORDER_LIST = "order_list";
    private static String SOURCE_ADDRESS = "source_address";
    private static String DESTINATION_ADDRESS = "destination_address";
    private static String LAST_OLD = "last_old";

    /**
     * Set in onCreate and cleared in onDestroy; every request callback and the network check treat
     * null as "screen gone" and return.
     */
    private Context context;
    private Activity activity;
    private Gson gson = new Gson();

    /**
     * Null until the extras, saved state or loadOrder fill it; fillDataForDisplay, cancelOrder and
     * the address chain all need it non-null.
     */
    private OrderList orderList;
    /**
     * Null means no fetched address for that side, and addressText then falls back to the text the
     * order carries.
     */
    private AddressDetailsModel addressDetailsModelSource, addressDetailsModelDestination;
    /**
     * "last" or "old"; null until the extra, saved state or fillDataForDisplay sets it.
     */
    private String lastOld;
    /**
     * Set only for notif_type "order_update", and used only when no order came in the extras.
     */
    private String orderId;

    /**
     * Cached inputs of the edit wizard, filled one by one by the editOrder chain; once all three
     * are set, edit starts without any request.
     */
    private MyAddressModel myAddressModel;
    private AllowedDatesModel allowedDatesModel;
    private DefaultValueModel defaultValueModel;

    private LinearLayout linearLayoutParent;
    private TextView textViewTrackingCode, textViewStatus, textViewDate, textViewVehicleType, textViewLoad, textViewPrice;
    private TextView textViewSourceAddress, textViewDestinationAddress;
    private TextView textViewChangeSource, textViewChangeDestination, textViewEdit, textViewCancel;

    private Dialog dialog;
    private Handler mHandler = new Handler();
    /**
     * Shared by the polling thread and the main thread; true stops the poller and turns a pending
     * displayData into a no-op.
     */
    private boolean flagNetwork = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each value is saved only when present, so a missing key on restore leaves the extras'
        // value in place.
        if (orderList != null) {
            outState.putString(ORDER_LIST, gson.toJson(orderList));
        }
        if (addressDetailsModelSource != null) {
            outState.putString(SOURCE_ADDRESS, gson.toJson(addressDetailsModelSource));
        }
        if (addressDetailsModelDestination != null) {
            outState.putString(DESTINATION_ADDRESS, gson.toJson(addressDetailsModelDestination));
        }
        if (lastOld != null) {
            outState.putString(LAST_OLD, lastOld);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view_details_full);

        context = this;
        activity = (Activity) context;

        // The address extras hold a Gson AddressDetailsModel or the text "null", which Gson reads
        // as null.
        orderList = gson.fromJson(getIntent().getStringExtra("order"), OrderList.class);
        addressDetailsModelSource = gson.fromJson(getIntent().getStringExtra("source_address"), AddressDetailsModel.class);
        addressDetailsModelDestination = gson.fromJson(getIntent().getStringExtra("destination_address"), AddressDetailsModel.class);
        // Null when the caller does not say, and fillDataForDisplay then derives it from the
        // status.
        lastOld = getIntent().getStringExtra("last_old");
        // The literal comes first, so a missing notif_type gives false instead of a
        // NullPointerException and orderId stays null.
        if ("order_update".equals(getIntent().getStringExtra("notif_type"))) {
            orderId = getIntent().getStringExtra("order_id");
        }

        // Saved values win over the extras, so an address fetched or a last/old mark derived
        // before recreation is kept.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ORDER_LIST)) {
                orderList = gson.fromJson(savedInstanceState.getString(ORDER_LIST), OrderList.class);
            }
            if (savedInstanceState.containsKey(SOURCE_ADDRESS)) {
                addressDetailsModelSource = gson.fromJson(savedInstanceState.getString(SOURCE_ADDRESS), AddressDetailsModel.class);
            }
            if (savedInstanceState.containsKey(DESTINATION_ADDRESS)) {
                addressDetailsModelDestination = gson.fromJson(savedInstanceState.getString(DESTINATION_ADDRESS), AddressDetailsModel.class);
            }
            if (savedInstanceState.containsKey(LAST_OLD)) {
                lastOld = savedInstanceState.getString(LAST_OLD);
            }
        }

        // Order_AddAddress3 sets this when it comes back here after an address change.
        if (getIntent().getBooleanExtra("transparent_nav_changed", false)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Runs only after all state is restored, because it may call fillDataForDisplay or
        // loadOrder straight away.
        initialization();
    }

    private void initialization() {
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        linearLayoutParent = findViewById(R.id.linearLayoutParent);

        textViewTrackingCode = findViewById(R.id.TextViewTrackingCode);
        textViewStatus = findViewById(R.id.TextViewStatus);
        textViewDate = findViewById(R.id.TextViewDate);
        textViewVehicleType = findViewById(R.id.TextViewVehicleType);
        textViewLoad = findViewById(R.id.TextViewLoad);
        textViewPrice = findViewById(R.id.TextViewPrice);
        textViewSourceAddress = findViewById(R.id.TextViewSourceAddress);
        textViewDestinationAddress = findViewById(R.id.TextViewDestinationAddress);
        textViewChangeSource = findViewById(R.id.TextViewChangeSource);
        textViewChangeDestination = findViewById(R.id.TextViewChangeDestination);
        TextView textViewOrderInfo = findViewById(R.id.TextViewOrderInfo);
        TextView textViewTracking = findViewById(R.id.TextViewTracking);
        textViewEdit = findViewById(R.id.TextViewEdit);
        textViewCancel = findViewById(R.id.TextViewCancel);

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon delegates to the surrounding layout, so both go back the same way.
                linearLayoutBack.callOnClick();
            }
        });

        textViewOrderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Order_ViewOrderInfo.class);
                // The info screen gets the order as JSON at the time of the click; later changes
                // here do not reach it.
                intent.putExtra("order", gson.toJson(orderList));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            }
        });

        textViewTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Map_Tracking.class);
                intent.putExtra("order", gson.toJson(orderList));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            }
        });

        textViewChangeSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "sender" and "receiver" are the two side names changeAddress passes on as
                // "type".
                changeAddress("sender");
            }
        });
        textViewChangeDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAddress("receiver");
            }
        });

        textViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder();
            }
        });

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAlertDialog("لغو سفارش", "آیا از لغو این سفارش اطمینان دارید؟");
            }
        });

        // With neither an order nor a code, nothing is filled and the views keep their layout
        // text.
        if (orderList != null) {
            fillDataForDisplay();
        } else if (orderId != null) {
            // Opened from a push notification: only the order code is known.
            linearLayoutParent.setVisibility(View.INVISIBLE);
            loadOrder();
        }

        // The flag is static, so it outlives the address screens; it is cleared before the snack
        // bar so the message shows only once.
        if (whatChanged.equals("add")) {
            whatChanged = "";
            MyFunctions.showSnackBarColored(context, activity, "تغییرات با موفقیت اعمال شد", R.color.ButtonGreen2_old);
        }
    }

    /**
     * Shows the summary and the two addresses. An address fetched from address_details wins over
     * the text kept in the order, because it is the newer one after an address change.
     */
    private void fillDataForDisplay() {
        // Made visible again after loadOrder hid it while loading.
        linearLayoutParent.setVisibility(View.VISIBLE);

        // Ongoing ("last") orders can still be changed; past ones ("old") only be viewed.
        // Without the extra (push, address change) it follows the order's status, and the list
        // will open on the matching tab.
        if (lastOld == null) {
            // Worked example: status "delivered" or "cancelled" gives "old" and flagTab 0; any
            // other status, or a null one, gives "last" and flagTab 1.
            lastOld = ("delivered".equals(orderList.getStatus()) || "cancelled".equals(orderList.getStatus())) ? "old" : "last";
            // Touched only when the mark was unknown, so a caller's own "last" or "old" leaves the
            // list's tab alone.
            Order_ViewOrders.flagTab = lastOld.equals("old") ? 0 : 1;
        }
        // GONE takes the four action views out of the layout entirely for past orders.
        int changeable = lastOld.equals("old") ? View.GONE : View.VISIBLE;
        textViewChangeSource.setVisibility(changeable);
        textViewChangeDestination.setVisibility(changeable);
        textViewEdit.setVisibility(changeable);
        textViewCancel.setVisibility(changeable);

        // ToPersion reads the string's length, so the order code, dispatch hour and weight must be
        // non-null here.
        textViewTrackingCode.setText(ToPersion.toPersianNumber(orderList.getOrder_code()));
        textViewStatus.setText(orderList.getStatus_farsi());

        String dispatchDate = orderList.getDispatch_date();
        // A value like A-B-C splits into three parts: C is shown as the day, B goes to
        // MyFunctions.getNameOfMonth, A is not shown; any other shape leaves the date text
        // untouched.
        if (dispatchDate != null && dispatchDate.split("-").length == 3) {
            String[] arrayString = dispatchDate.split("-");
            textViewDate.setText(ToPersion.toPersianNumber(arrayString[2]) + " " + MyFunctions.getNameOfMonth(arrayString[1])
                    + " ماه " + ", ساعت " + ToPersion.toPersianNumber(orderList.getDispatch_hour()));
        }

        textViewVehicleType.setText(orderList.getVehicle_type_farsi());
        textViewLoad.setText(orderList.getLoad_type() + " ، " + ToPersion.toPersianNumber(orderList.getWeight())
                + " " + getResources().getString(R.string.FragmentLoad_TextViewTon));

        String price = orderList.getPrice();
        if (price != null && !price.isEmpty()) {
            // Worked example: "125000.00" splits on the escaped dot into "125000", which is parsed
            // and passed to MyFunctions.thousandSeparator; an unescaped "." would be a regex
            // matching every character. A non-numeric price throws NumberFormatException.
            price = MyFunctions.thousandSeparator(Long.parseLong(price.split("\\.")[0]));
            textViewPrice.setText(ToPersion.toPersianNumber(price) + " " + getResources().getString(R.string.FragmentCar_TextViewToomaan));
        }

        // Each side prefers its fetched address and falls back to the order's own fields.
        textViewSourceAddress.setText(addressText(addressDetailsModelSource, orderList.getSource_city(),
                orderList.getSource_address(), orderList.getSource_region_name()));
        textViewDestinationAddress.setText(addressText(addressDetailsModelDestination, orderList.getDestination_city(),
                orderList.getDestination_address(), orderList.getDestination_region_name()));
    }

    private String addressText(AddressDetailsModel model, String city, String address, String regionName) {
        // A model without address_details falls through to the order's text as if nothing had been
        // fetched.
        if (model != null && model.getAddress_details() != null) {
            // City and street come first; mobile and phone are appended on their own lines only
            // when non-empty.
            String text = model.getAddress_details().getCity() + "، " + model.getAddress_details().getAddress();
            String mobile = model.getAddress_details().getMobile_no();
            String phone = model.getAddress_details().getPhone();
            if (mobile != null && !mobile.isEmpty()) text += "\n" + ToPersion.toPersianNumber(mobile);
            if (phone != null && !phone.isEmpty()) text += "\n" + ToPersion.toPersianNumber(phone);
            return text;
        }
        // Fallback order: the street address, then the region name, then the city alone; e.g. an
        // empty address with region "R" gives the city, "، " and "R".
        if (address != null && !address.isEmpty()) return city + "، " + address;
        if (regionName != null && !regionName.isEmpty()) return city + "، " + regionName;
        return city;
    }

    /**
     * Opens the address-change flow for one side ("sender" or "receiver"). Order_AddAddress1 comes
     * back by starting a new hub, so this one closes.
     */
    private void changeAddress(String type) {
        Intent intent = new Intent(context, Order_AddAddress1.class);
        // Both addresses go along even though one side changes; a null one is written by Gson as
        // the text "null", which the next hub reads back as null.
        intent.putExtra("order", gson.toJson(orderList));
        intent.putExtra("type", type);
        intent.putExtra("source_address", gson.toJson(addressDetailsModelSource));
        intent.putExtra("destination_address", gson.toJson(addressDetailsModelDestination));
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
        // This hub closes, so going back never lands on a stale copy of the order.
        finish();
    }

    /**
     * Loads the order named by the notification: my_orders filtered by its code, then the entry
     * with that order_code. Then the saved addresses of both sides, as the list screen does.
     */
    private void loadOrder() {
        // Also reached from the network poller, which may fire after the screen is gone.
        if (context == null) return;
        if (MyFunctions.isNetworkConnected(context)) {
            // The dialog stays up across the whole chain and is closed only where the chain ends.
            showAlertDialogLoading();
            MyOrdersReq.GetMyOrders(context, 0, "", orderId, new MyOrdersReq.CallbackForGetMyOrders() {
                @Override
                public void onHttpResponse(Boolean status, MyOrdersModels model) {
                    if (context == null) return;
                    // A failed call may hand back a null model, so the failure branch checks it
                    // before reading messages.
                    if (status && model.getSuccess_flag() == 1) {
                        if (model.getOrders_list() != null) {
                            for (OrderList order : model.getOrders_list()) {
                                // The loop does not stop at a match, so with several entries of
                                // the same code the last one wins; no match leaves orderList null.
                                if (orderId.equals(order.getOrder_code())) orderList = order;
                            }
                        }
                        if (orderList == null) {
                            dismissLoading();
                            MyFunctions.showErrorMessageAlertDialog(activity, "سفارش مورد نظر یافت نشد");
                        } else {
                            // Goes on with the address chain while the loading dialog stays up.
                            loadAddress(orderList.getAddress_id_source(), true);
                        }
                    } else {
                        dismissLoading();
                        if (model != null) {
                            showErrors(model.getErrorMessages(), model.getWarningMessages());
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Flag 1 makes the poller call loadOrder again once a network is connected.
            checkNetwork(1);
        }
    }

    /**
     * Fetches one side's saved address (an empty id skips it): the source first, then the
     * destination, then the order is shown.
     */
    private void loadAddress(String addressId, final boolean source) {
        // Worked example: source id "" and destination id "12" send no request for the source and
        // one for the destination before the order is shown.
        if (addressId == null || addressId.isEmpty()) {
            if (source) loadAddress(orderList.getAddress_id_destination(), false);
            else {
                dismissLoading();
                fillDataForDisplay();
            }
            return;
        }
        AddressDetailsReq.GetAddressDetails(context, addressId, new AddressDetailsReq.CallbackForGetAddressDetails() {
            @Override
            public void onHttpResponse(Boolean success, AddressDetailsModel model) {
                if (context == null) return;
                // A failure on the source side ends the chain there, so the destination is not
                // fetched and falls back to the order's text.
                if (success && model.getSuccess_flag() == 1) {
                    if (source) {
                        addressDetailsModelSource = model;
                        loadAddress(orderList.getAddress_id_destination(), false);
                    } else {
                        addressDetailsModelDestination = model;
                        dismissLoading();
                        fillDataForDisplay();
                    }
                } else {
                    // The order is still shown, with the address text it carries itself.
                    dismissLoading();
                    fillDataForDisplay();
                    if (model != null) {
                        showErrors(model.getErrorMessages(), model.getWarningMessages());
                    } else {
                        MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                    }
                }
            }
        });
    }

    /**
     * Edit mode of the wizard needs the same extras as a new order: address_list, then
     * allowed_dates, then defaults_val. Once loaded, they are reused.
     */
    private void editOrder() {
        // All three cached from an earlier edit, so the wizard opens at once.
        if (myAddressModel != null && allowedDatesModel != null && defaultValueModel != null) {
            startEdit();
            return;
        }
        if (!MyFunctions.isNetworkConnected(context)) {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            return;
        }
        // Disabled so a second tap cannot start a parallel chain; every branch that ends the chain
        // re-enables it through endEditLoading.
        textViewEdit.setEnabled(false);
        showAlertDialogLoading();
        MyAddressReq.GetMyAddress(context, "", "", "", "", new MyAddressReq.CallbackForMyAddress() {
            @Override
            public void onHttpResponse(boolean status, MyAddressModel model) {
                if (context == null) return;
                if (status && model.getSuccess_flag() == 1) {
                    myAddressModel = model;
                    getAllowedDates();
                } else {
                    endEditLoading();
                    // Only errors exist for this reply type here; warnings are passed as null.
                    if (model != null) showErrors(model.getErrorMessages(), null);
                    else MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                }
            }
        });
    }

    private void getAllowedDates() {
        AllowedDatesReq.AllowedDates(context, new AllowedDatesReq.CallbackForAllowedDates() {
            @Override
            public void onHttpResponse(Boolean success, AllowedDatesModel model) {
                if (context == null) return;
                // As in the list screen, a non-empty date list is the success mark.
                if (success && model.getAllowed_dates() != null && model.getAllowed_dates().size() > 0) {
                    allowedDatesModel = model;
                    getDefaultValues();
                } else {
                    endEditLoading();
                    if (model != null) showErrors(model.getErrorMessages(), model.getWarningMessages());
                    else MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                }
            }
        });
    }

    private void getDefaultValues() {
        DefaultValueReg.GetDefaultValues(context, 0, new DefaultValueReg.CallbackForDefaultValue() {
            @Override
            public void onHttpResponse(Boolean success, DefaultValueModel model) {
                if (context == null) return;
                if (success && model.getSuccess_flag() == 1) {
                    defaultValueModel = model;
                    // The dialog is closed before leaving, so it is not left showing when the user
                    // comes back from the wizard.
                    endEditLoading();
                    startEdit();
                } else {
                    endEditLoading();
                    // On this step even a reply with messages shows only the generic no-response
                    // text.
                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                }
            }
        });
    }

    private void endEditLoading() {
        dismissLoading();
        textViewEdit.setEnabled(true);
    }

    private void startEdit() {
        Intent intent = new Intent(context, AddOrderActivity.class);
        // 3 is the FROM_WHERE value this screen uses for the wizard's edit mode.
        intent.putExtra("FROM_WHERE", 3);
        intent.putExtra("order", gson.toJson(orderList));
        // The extra names differ from the model names: default values travel as "allow_vehicle"
        // and allowed dates as "allow_dates".
        intent.putExtra("address", gson.toJson(myAddressModel));
        intent.putExtra("allow_dates", gson.toJson(allowedDatesModel));
        intent.putExtra("allow_vehicle", gson.toJson(defaultValueModel));
        // Started for a result so onActivityResult can tell a saved edit from a plain return.
        startActivityForResult(intent, REQUEST_EDIT_ORDER);
        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wizard sets RESULT_OK only after modify_order succeeded; back from it changes
        // nothing.
        if (requestCode == REQUEST_EDIT_ORDER && resultCode == RESULT_OK) {
            // A saved edit leaves this hub for the list, marked "edit".
            backToList("edit");
        }
    }

    private void cancelOrder() {
        if (!MyFunctions.isNetworkConnected(context)) {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            return;
        }
        showAlertDialogLoading();
        // "cancelled" is the same status fillDataForDisplay treats as a past order.
        CancelOrderReq.CancelOrder(context, orderList.getOrder_code(), "cancelled", new CancelOrderReq.CallbackForCancelOrder() {
            @Override
            public void onHttpResponse(boolean success, CancelOrder model) {
                if (context == null) return;
                // Closed before the result is checked, so the dialog goes away on every outcome.
                dismissLoading();
                if (success && model.getSuccessFlag() == 1) {
                    backToList("delete");
                } else if (model != null) {
                    showErrors(model.getErrorMessages(), model.getWarningMessages());
                } else {
                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                }
            }
        });
    }

    private void backToList(String changed) {
        // Static, so the new list screen reads it when it opens.
        Order_ViewOrders.whatChanged = changed;
        Intent intent = new Intent(context, Order_ViewOrders.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }

    /**
     * Errors, then warnings, one per line. A code "527" opens the logout dialog instead.
     */
    private void showErrors(ArrayList<ErrorMessages> errors, ArrayList<WarningMessages> warnings) {
        // Worked example: errors "E1" and "E2" with warning "W1" give "E1\nE2\nW1", trimmed of the
        // final newline; any error with code "527" discards the text and opens the logout dialog
        // instead.
        String message = "";
        boolean logout = false;
        if (errors != null) {
            for (int i = 0; i < errors.size(); i++) {
                message += errors.get(i).getErrorMsg() + "\n";
                if ("527".equals(errors.get(i).getErrorCode())) logout = true;
            }
        }
        if (warnings != null) {
            for (int i = 0; i < warnings.size(); i++) {
                message += warnings.get(i).getWarningMsg() + "\n";
            }
        }
        // The logout dialog takes precedence over any collected text, and an empty message shows
        // nothing.
        if (logout) ShowAlertDialogForLogout();
        else if (!message.trim().isEmpty()) MyFunctions.showErrorMessageAlertDialog(activity, message.trim());
    }

    // function for network -- start
    private void checkNetwork(final int flag) {
        // Reset so the new poller runs until a network is found or the screen is destroyed.
        flagNetwork = false;
        // The sleeping runs on a background thread; the actual check is posted to mHandler, which
        // was created on the main thread with the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after waking, so nothing is posted once a network was
                        // found or onDestroy ran.
                        if (flagNetwork) break;
                        // Several checks may be queued before one succeeds; displayData's own
                        // flagNetwork test turns the rest into no-ops.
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

    private void displayData(int flag) {
        if (context == null || flagNetwork) return;
        // getActiveNetworkInfo returns null when no network exists, which the test below treats as
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Set before loadOrder so the poller ends; loadOrder checks the network again and
            // would start a new poller if it dropped meanwhile.
            flagNetwork = true;
            if (flag == 1) loadOrder();
        }
    }
    // function for network -- end

    @Override
    public void onDestroy() {
        // Cancelled Volley requests deliver no response, so queued callbacks stop here; the
        // context null checks cover any that still arrive.
        VolleySingleton.getInstance(context).cancelPendingRequests(MyOrdersReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(AddressDetailsReq.TAG);
        // MyAddressReq.TAG is also the tag CancelOrderReq queues under.
        VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(AllowedDatesReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(DefaultValueReg.TAG);
        // Closing the loading dialog here keeps it from outliving its window.
        dismissLoading();
        // Ends the polling loop at its next wake-up.
        flagNetwork = true;
        // Marks the screen as gone for every pending callback.
        context = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens a new list screen rather than returning to whatever came before, and
        // sets no whatChanged mark.
        Intent intent = new Intent(this, Order_ViewOrders.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }

    //************************ show dialog loading
    private void showAlertDialogLoading() {
        // Chained requests share one dialog.
        if (dialog != null && dialog.isShowing()) return;
        // A fresh dialog is built each time and kept in the field that dismissLoading closes.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);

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

    private void dismissLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Confirmation before cancelling the order.
     */
    private void ShowAlertDialog(String title, String text) {
        // This local dialog shadows the loading-dialog field, so cancelling it leaves the loading
        // dialog alone.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.BtnNo);
        TextView textViewTitle = dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = dialog.findViewById(R.id.textViewQuestion);

        textViewTitle.setText(title);
        textViewQuestion.setText(text);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The confirmation is closed first, and cancelOrder then shows its own loading
                // dialog.
                cancelOrder();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Alert dialog for user logout (alert dialog for session expire)
     */
    private void ShowAlertDialogForLogout() {
        // Also local, so it is independent of the loading dialog in the field.
        final Dialog dialog;
        dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Clears the stored session: login flag to the logout value, no verified sign-up,
                // no order, and empty phone, token and role.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                // The hub closes after starting the login screen, so back does not return to an
                // order of the logged-out user.
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
