/*
 * Shows the signed-in customer's orders in two tabs and starts the add-order flow. Tab 0 asks
 * MyOrdersReq for "past_orders" and tab 1 for "ongoing"; each reply is turned into row models and
 * shown in its RecyclerView, or an empty-list layout is shown instead. A first request with an
 * empty state gets the order count, stores it through MyVari.setOrderExist, and decides between
 * the no-address layout and loading the selected tab. The Next control chains three requests
 * (address, allowed dates, default values) and then opens AddOrderActivity with their JSON. When a
 * request fails for lack of network, checkNetwork starts a polling thread that hands a numeric
 * code to displayData, which repeats the matching request once a connection is active.
 */
package welnetec;

import adapters.RecyclerAdapterOrderList_LastOrders;
import adapters.RecyclerAdapterOrderList_OldOrders;

import add_order.activity.AddOrderActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import intro.MainActivity;

import java.util.ArrayList;
import java.util.List;

import models.AllowedDatesModel;
import models.DefaultValues.DefaultValueModel;
import models.ForceUpdate.ForceUpdateModel;
import models.MyAddress.MyAddressModel;
import models.MyOrders.MyOrdersModels;
import models.OrderListRow;
import models.OrderListRow_OldOrder;
import models.RegionList.RegionListModel;

import requests.AllowedDatesReq;
import requests.DefaultValueReg;
import requests.MyAddressReq;
import requests.MyOrdersReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.CustomTypeFaceSpan;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

public class Order_ViewOrders extends Activity {

    private Context context;
    private Activity activity;
    /**
     * Compared against "add", "edit" and "delete" on create and resume, then reset to empty right
     * after the matching snackbar, so each message appears once; click handlers also clear it
     * before leaving the screen.
     */
    public static String whatChanged = "";
    /**
     * Index of the selected tab: 0 fetches past orders, 1 fetches ongoing orders. Being static, it
     * keeps its value across instances in the same process, so a recreated screen reopens on the
     * last tab; the initial 1 opens the ongoing tab.
     */
    public static int flagTab = 1;

    private ImageView imageViewMenu;
    private RelativeLayout linearLayoutAddress;
    private LinearLayout linearLayoutNoAddress;
    private LinearLayout linearLayoutNoOrderLast;
    private LinearLayout linearLayoutNoOrderOld;
    private RelativeLayout linearLayoutNext;
    private LinearLayout linearLayoutLoading;
    private LinearLayout linearLayoutBack;

    private TabHost tabHost;

    TextWatcher textWatcher = null;

    private RecyclerView recyclerViewLastOrder;
    private RecyclerView recyclerViewOldOrder;
    private RecyclerAdapterOrderList_LastOrders adapterRecicler;
    private RecyclerAdapterOrderList_OldOrders adapterOldOrders;
    /**
     * Only the size of these lists is used: the order callbacks fill them with one null per
     * returned order, and the prepareData methods loop over that size to index into the matching
     * model's order list.
     */
    List<String> arrayLastOrder = new ArrayList<>();
    List<String> arrayOldOrder = new ArrayList<>();
    /**
     * Chooses which of the address and no-address layouts changeAddress_NoAddress shows; true
     * means the account has at least one order.
     */
    private boolean flagAddress = false;
    private boolean flagOldOrder = false;
    private boolean flagLastOrder = false;
    private boolean flagRunOldOrder = false;
    private boolean flagRunLastOrder = false;

    private AllowedDatesModel allowedDatesModel;
    private RegionListModel regionListModel;

    private DefaultValueModel defaultValueModel;

    /**
     * Created with the activity on the main thread, so the Runnables posted from checkNetwork's
     * worker thread run displayData on the UI thread, where views and requests can be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, so the latest snackbar made by showSnackBarDialog can be dismissed by any request
     * method before it starts a new call.
     */
    private static TSnackbar snackbarInternet;

    /**
     * Shared between the UI thread and checkNetwork's worker threads, hence volatile. False keeps
     * a polling loop running; displayData sets it true once connected and onDestroy sets it true
     * so loops stop after the screen is gone.
     */
    private volatile boolean flagNetwork = false;
    /**
     * Toggled by changeNextLoading, which shows the state opposite to the current value. Callers
     * set it to false to show the loading indicator, or to true to show the Next button again.
     */
    private boolean flagNextLoading = true;
    /**
     * Becomes true once the default values have arrived; a later Next click then opens
     * AddOrderActivity with the cached models instead of running the three requests again.
     */
    private boolean flagGetDataInFirstTime = false;
    /**
     * Set in onPause so that onResume refreshes only after a real pause. It stays false on the
     * first onResume, which follows initialization's own fetch.
     */
    private boolean flagData = false;
    /**
     * Copy of flagTab taken in onPause and written back in onResume, so the tab shown before
     * leaving is restored.
     */
    private int flagTabForResume = flagTab;

    /**
     * Loading dialog shared by the three order requests. showAlertDialogLoading reuses it while it
     * is showing, and every response path dismisses it.
     */
    private Dialog dialog;
    private RelativeLayout relativeLayoutNextLoading;


    private AVLoadingIndicatorView aVLoadingIndicatorView;

    /**
     * Bundle keys for the three order models saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static String MY_ORDER_MODEL = "my_orders_models";
    private static String MY_ORDER_LAST_MODEL = "my_last_orders_models";
    private static String MY_ORDER_OLD_MODEL = "my_old_orders_models";
    /**
     * Last successful replies: the order-count request, the ongoing list and the past list. The
     * row builders and adapters read the last two.
     */
    private MyOrdersModels myOrdersModels;
    private MyOrdersModels myLastOrdersModels;
    private MyOrdersModels myOldOrdersModels;
    private MyAddressModel myAddressModel;

    /**
     * Saves the three order models so a recreated activity can rebuild its lists; Gson writes a
     * null model as the JSON text null, which reads back as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {


        if (MY_ORDER_MODEL != null) {
            outState.putString(MY_ORDER_MODEL, new Gson().toJson(myOrdersModels));
        }
        if (MY_ORDER_LAST_MODEL != null) {
            outState.putString(MY_ORDER_LAST_MODEL, new Gson().toJson(myLastOrdersModels));
        }
        if (MY_ORDER_OLD_MODEL != null) {
            outState.putString(MY_ORDER_OLD_MODEL, new Gson().toJson(myOldOrdersModels));
        }

        super.onSaveInstanceState(outState);

    }

    /**
     * Loads the layout, restores any saved order models, repeats the order-count request and shows
     * a pending result message before wiring the views in initialization.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.addorder_view_order);

        this.context = Order_ViewOrders.this;
        activity = (Activity) context;


        // A non-null bundle means the activity is being recreated, so saved models are read back
        // before the views are set up.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(MY_ORDER_MODEL)) {
                String json_my_orders = savedInstanceState.getString(MY_ORDER_MODEL);
                myOrdersModels = new Gson().fromJson(json_my_orders, MyOrdersModels.class);
            }

            if (savedInstanceState.containsKey(MY_ORDER_LAST_MODEL)) {
                String json_my_orders = savedInstanceState.getString(MY_ORDER_LAST_MODEL);
                myLastOrdersModels = new Gson().fromJson(json_my_orders, MyOrdersModels.class);
            }

            if (savedInstanceState.containsKey(MY_ORDER_OLD_MODEL)) {
                String json_my_orders = savedInstanceState.getString(MY_ORDER_OLD_MODEL);
                myOldOrdersModels = new Gson().fromJson(json_my_orders, MyOrdersModels.class);
            }

            // The empty state asks for the order summary. Its callback runs later, so the views
            // found in initialization are ready by the time it updates the layouts.
            myOrdersInAPI("");


            // whatChanged is cleared after the message, so the same check in initialization does
            // not show it a second time.
            if (whatChanged.equals("add")) {
                whatChanged = "";
                MyFunctions.showSnackBarColored(context, activity, "عملیات ثبت با موفقیت انجام شد", R.color.ButtonGreen2_old);
            } else if (whatChanged.equals("delete")) {
                whatChanged = "";
                MyFunctions.showSnackBarColored(context, activity, "عملیات لغو با موفقیت انجام شد", R.color.TitleRed);
            }

        }


        // Must follow setContentView because it looks up every view by id.
        initialization();

    }

    /**
     * Finds the views, builds the two tabs, loads orders for the selected tab and attaches every
     * click and tab-change listener.
     */
    private void initialization() {


        // The Next control: once the add-order data is cached it opens AddOrderActivity straight
        // away; otherwise it starts the address request chain.
        relativeLayoutNextLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutNextLoading);
        ImageView imageViewAdd = (ImageView) findViewById(R.id.ImageViewAdd);
        imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        LinearLayout linearLayoutMenu = (LinearLayout) findViewById(R.id.LinearLayoutViewMenu);
        ImageView imageViewNotification = (ImageView) findViewById(R.id.imageViewNotification);
        TextView BtnNext = (TextView) findViewById(R.id.BtnNext);

        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (RelativeLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);

        linearLayoutNoAddress = (LinearLayout) findViewById(R.id.ViewNoAddress);
        linearLayoutAddress = (RelativeLayout) findViewById(R.id.ViewAddress);
        // Both address layouts start hidden, and changeAddress_NoAddress reveals one once the
        // order count is known.
        linearLayoutNoAddress.setVisibility(View.INVISIBLE);
        linearLayoutAddress.setVisibility(View.INVISIBLE);

        linearLayoutNoOrderLast = (LinearLayout) findViewById(R.id.ViewNoOrderLast);
        linearLayoutNoOrderOld = (LinearLayout) findViewById(R.id.ViewNoOrderOld);
        linearLayoutNoOrderLast.setVisibility(View.INVISIBLE);
        linearLayoutNoOrderOld.setVisibility(View.INVISIBLE);

        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        // Hidden until changeNextLoading shows it while one of the add-order requests is running.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);


        //----recycler view

        recyclerViewLastOrder = (RecyclerView) findViewById(R.id.card_recycler_view2);
        // A one-column GridLayoutManager lays rows out as a plain vertical list; fixed size lets
        // the RecyclerView skip re-measuring itself when its adapter content changes.
        recyclerViewLastOrder.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager_lastOrders = new GridLayoutManager(activity, 1);
        recyclerViewLastOrder.setLayoutManager(gridLayoutManager_lastOrders);

        recyclerViewOldOrder = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerViewOldOrder.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager_oldOrders = new GridLayoutManager(activity, 1);
        recyclerViewOldOrder.setLayoutManager(gridLayoutManager_oldOrders);


        tabHost = (TabHost) findViewById(R.id.tabHost);

        // setup() must run before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();

        // Tab index 0 uses the first content and title, tab index 1 the second; the listener below
        // maps index 0 to past orders and index 1 to ongoing orders.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB 1");
        tabSpec.setContent(R.id.InsertData_Tab1);
        tabSpec.setIndicator(getResources().getString(R.string.OrderListTab1));

        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("TAB 2");
        tabSpec2.setContent(R.id.InsertData_Tab2);
        tabSpec2.setIndicator(getResources().getString(R.string.OrderListTab2));


        tabHost.addTab(tabSpec);
        tabHost.addTab(tabSpec2);


        TabWidget tw = tabHost.findViewById(android.R.id.tabs);
        // Initial colours mark the tab of flagTab, selected below, as blue and the other as gray.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = tw.getChildTabViewAt(i).findViewById(android.R.id.title);
            if (i != flagTab) {
                tv.setTextColor(getResources().getColor(R.color.TitleGray3));
            } else {
                tv.setTextColor(getResources().getColor(R.color.TitleBlue));
            }
            tv.setTextSize(14);
            tv.setTypeface(MyFunctions.getTypeface(context));
        }


        MyFunctions.hideKeyboard(Order_ViewOrders.this);

        // Runs before the tab-change listener is attached, so this selection does not fetch
        // anything; the fetch is started explicitly just below.
        tabHost.setCurrentTab(flagTab);

        // getOrderExist holds the order count stored by the last summary reply, reset to 0 on
        // logout. With zero or less the summary is fetched first; otherwise the selected tab's
        // list is loaded directly.
        if (MyVari.getOrderExist(context) <= 0) {
            myOrdersInAPI("");
        } else {
            fillOrders();
        }


        // Unlike onCreate and onResume, this check also handles "edit".
        if (whatChanged.equals("add")) {
            whatChanged = "";
            MyFunctions.showSnackBarColored(context, activity, "عملیات ثبت با موفقیت انجام شد", R.color.ButtonGreen2_old);
        } else if (whatChanged.equals("edit")) {
            whatChanged = "";
            MyFunctions.showSnackBarColored(context, activity, "تغییرات با موفقیت اعمال شد", R.color.ButtonGreen2_old);
        } else if (whatChanged.equals("delete")) {
            whatChanged = "";
            MyFunctions.showSnackBarColored(context, activity, "عملیات لغو با موفقیت انجام شد", R.color.TitleRed);
        }


        // Opens Notifications with FROM_WHERE set to 1; this screen stays on the back stack.
        imageViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Notifications.class);
                intent.putExtra("FROM_WHERE", 1);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            }
        });


        // whatChanged is cleared first so no stale result message shows when this screen is opened
        // again.
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatChanged = "";
                // True only after fillArrayList has stored the default values; otherwise myAddress
                // starts the chain myAddress, then getAllowedDates, then fillArrayList, which
                // opens AddOrderActivity itself.
                if (flagGetDataInFirstTime) {
                    Adjust.trackEvent(new AdjustEvent("dmlh8u"));
                    // The three cached models travel as Gson JSON extras, and finish() removes
                    // this screen, so back from the add-order screen does not return here.
                    Intent intent = new Intent(context, AddOrderActivity.class);
                    intent.putExtra("FROM_WHERE", 0);
                    intent.putExtra("address", new Gson().toJson(myAddressModel));
                    intent.putExtra("allow_dates", new Gson().toJson(allowedDatesModel));
                    intent.putExtra("allow_vehicle", new Gson().toJson(defaultValueModel));
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                } else {
                    myAddress();
                }
            }
        });


        // Clears the pending result message and opens the popup menu anchored to imageViewMenu.
        linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatChanged = "";
                popupMenu();
            }
        });


        // Forwards to the menu container so both views open the same popup.
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutMenu.callOnClick();
            }
        });


        // Records the new tab in flagTab, fetches that tab's list when orders are known to exist,
        // and recolours both tab titles so only the current one is blue.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabHost.getCurrentTab() == 0) {
                    flagTab = 0;
                    // With no stored order count, the no-address layout is shown instead of
                    // requesting a list.
                    if (MyVari.getOrderExist(context) > 0) {
                        myOldOrdersInAPI("past_orders");
                    } else {
                        flagAddress = false;
                        changeAddress_NoAddress();
                    }
                    // Restyles both titles on every change, since the loop in initialization only
                    // sets colours once.
                    TextView textView = tw.getChildTabViewAt(0).findViewById(android.R.id.title);
                    textView.setTextColor(getResources().getColor(R.color.TitleBlue));
                    textView.setTextSize(14);
                    textView.setTypeface(MyFunctions.getTypeface(context));

                    TextView textViewOther = tw.getChildTabViewAt(1).findViewById(android.R.id.title);
                    textViewOther.setTextColor(getResources().getColor(R.color.TitleGray3));
                    textViewOther.setTextSize(14);
                    textViewOther.setTypeface(MyFunctions.getTypeface(context));
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                } else if (tabHost.getCurrentTab() == 1) {
                    flagTab = 1;
                    if (MyVari.getOrderExist(context) > 0) {
                        myLastOrdersInAPI("ongoing");
                    } else {
                        flagAddress = false;
                        changeAddress_NoAddress();
                    }
                    TextView textView = tw.getChildTabViewAt(1).findViewById(android.R.id.title);
                    textView.setTextColor(getResources().getColor(R.color.TitleBlue));
                    textView.setTextSize(14);
                    textView.setTypeface(MyFunctions.getTypeface(context));

                    TextView textViewOther = tw.getChildTabViewAt(0).findViewById(android.R.id.title);
                    textViewOther.setTextColor(getResources().getColor(R.color.TitleGray3));
                    textViewOther.setTextSize(14);
                    textViewOther.setTypeface(MyFunctions.getTypeface(context));
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                }

            }
        });


    }

    /**
     * Refreshes the lists when returning to the screen, restoring the tab chosen before the pause
     * and showing any pending result message.
     */
    @Override
    protected void onResume() {

        // On the first resume after onCreate, flagData is still false and there are no past-order
        // models yet, so initialization's fetch is not repeated.
        if (myOldOrdersModels != null || flagData) {

            // Selecting a tab other than the current one also fires the tab-change listener, which
            // requests that tab's list.
            flagTab = flagTabForResume;
            tabHost.setCurrentTab(flagTab);

            // Same rule as in initialization: a count of zero or less refetches the summary,
            // anything above zero goes straight to the tab list.
            if (MyVari.getOrderExist(context) <= 0) {
                myOrdersInAPI("");
            } else {
                fillOrders();
            }

            if (whatChanged.equals("add")) {
                whatChanged = "";
                MyFunctions.showSnackBarColored(context, activity, "عملیات ثبت با موفقیت انجام شد", R.color.ButtonGreen2_old);
            } else if (whatChanged.equals("delete")) {
                whatChanged = "";
                MyFunctions.showSnackBarColored(context, activity, "عملیات لغو با موفقیت انجام شد", R.color.TitleRed);
            }

        }

        super.onResume();
    }

    /**
     * Saves what onResume needs: the current tab and the fact that a pause happened.
     */
    @Override
    protected void onPause() {
        // These flags are set true by the list callbacks and cleared here.
        flagRunLastOrder = false;
        flagRunOldOrder = false;
        // Lets the next onResume know the screen was paused and must refresh.
        flagData = true;
        flagTabForResume = flagTab;
        MyFunctions.hideKeyboard(Order_ViewOrders.this);
        super.onPause();
    }

    /**
     * Dismisses the loading dialog and snackbar, stops polling threads and clears the context so
     * pending callbacks return early.
     */
    @Override
    protected void onDestroy() {

        MyFunctions.hideKeyboard(activity);

        // Dismisses the loading dialog so the window is not left attached to a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (snackbarInternet != null) {
            snackbarInternet.dismiss();
        }

        // Makes every checkNetwork loop exit at its next check instead of posting displayData to a
        // destroyed screen.
        flagNetwork = true;

        // Every request callback returns at once when context is null, so replies that arrive
        // after destruction touch no views.
        context = null;

        super.onDestroy();
    }

    /**
     * Asks for confirmation instead of closing at once; flag 1 makes the Yes button finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        whatChanged = "";
        ShowAlertDialog(getResources().getString(R.string.AlertDialog_Exit_Title),
                getResources().getString(R.string.AlertDialog_Exit), 1);// 1 = Exit
    }

    /**
     * Builds the overflow menu from R.menu.test_button, restyles each item's title and handles
     * logout and address choices.
     */
    private void popupMenu() {

        PopupMenu popupMenu = new PopupMenu(activity, imageViewMenu);
        popupMenu.getMenuInflater().inflate(R.menu.test_button, popupMenu.getMenu());

        // PopupMenu.setGravity exists only from API 23, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.setGravity(Gravity.END);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                // Logout asks for confirmation with flag 2; the address entry prepares the address
                // screen's statics, opens it and finishes this one.
                switch (item.getItemId()) {

                    case R.id.navigation_logout:
                        ShowAlertDialog(getResources().getString(R.string.AlertDialog_Logout_Title),
                                getResources().getString(R.string.AlertDialog_Logout), 2);// type = 2 = Logout
                        return true;
                    // Address_MyAddress's static is_changed and whatChanged are set before the
                    // start so that screen sees them on creation.
                    case R.id.navigation_address:
                        Intent myAddressIntent = new Intent(Order_ViewOrders.this.context, Address_MyAddress.class);
                        Address_MyAddress.is_changed = true;
                        Address_MyAddress.whatChanged = "";
                        Order_ViewOrders.this.context.startActivity(myAddressIntent);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();
                }
                return true;
            }
        });

        // Replaces each title with a styled span, since PopupMenu offers no font setting.
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            applyFontToMenuItem(mi);
        }

        popupMenu.show();

    }

    /**
     * Wraps the item's title in a CustomTypeFaceSpan with the app typeface, blue colour and a 14
     * dp size converted to pixels.
     */
    private void applyFontToMenuItem(MenuItem mi) {

        Typeface font = MyFunctions.getTypeface(context);
        // 14 dp is converted to pixels because the span takes a pixel size; the result depends on
        // screen density.
        int textSize = MyFunctions.convertDpToPixel(context, 14);

        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypeFaceSpan("", font, getResources().getColor(R.color.TitleBlue), textSize), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Shows either the address layout or the no-address layout according to flagAddress; the
     * no-address case also removes the ongoing list's adapter so no old rows remain.
     */
    private void changeAddress_NoAddress() {

        if (flagAddress) {
            linearLayoutAddress.setVisibility(View.VISIBLE);
            linearLayoutNoAddress.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutNoAddress.setVisibility(View.VISIBLE);
            linearLayoutAddress.setVisibility(View.INVISIBLE);
            // Only the ongoing list is cleared here; the past list is cleared in
            // changeOrder_NoOrder_Old.
            recyclerViewLastOrder.setAdapter(null);
        }
    }

    /**
     * Shows the ongoing list when flagLastOrder is true, otherwise the empty-list layout, dropping
     * the adapter so a later refill starts from scratch.
     */
    private void changeOrder_NoOrder_Last() {

        if (flagLastOrder) {
            recyclerViewLastOrder.setVisibility(View.VISIBLE);
            linearLayoutNoOrderLast.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutNoOrderLast.setVisibility(View.VISIBLE);
            recyclerViewLastOrder.setVisibility(View.INVISIBLE);
            recyclerViewLastOrder.setAdapter(null);
        }
    }

    /**
     * Same switch for the past-orders list, driven by flagOldOrder.
     */
    private void changeOrder_NoOrder_Old() {

        if (flagOldOrder) {
            recyclerViewOldOrder.setVisibility(View.VISIBLE);
            linearLayoutNoOrderOld.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutNoOrderOld.setVisibility(View.VISIBLE);
            recyclerViewOldOrder.setVisibility(View.INVISIBLE);
            recyclerViewOldOrder.setAdapter(null);
        }
    }

    /**
     * Used when a positive order count is already stored: shows the address layout and requests
     * only the selected tab's list, without the summary request.
     */
    private void fillOrders() {

        if (snackbarInternet != null) {
            snackbarInternet.dismiss();
        }

        // The loading dialog opened here stays up because the tab request below finds it showing
        // and reuses it; that request's reply dismisses it.
        showAlertDialogLoading();

        flagAddress = true;
        changeAddress_NoAddress();

        // flagTab 1 loads ongoing orders and 0 loads past orders; any other value requests
        // nothing.
        if (flagTab == 1) {
            myLastOrdersInAPI("ongoing");
        } else if (flagTab == 0) {
            myOldOrdersInAPI("past_orders");
        }

    }

    /**
     * Requests the order summary, stores its count and either shows the no-address layout or
     * chains into the selected tab's request. It returns -1 when offline and 0 otherwise; the
     * count written inside the callback arrives after the method has already returned.
     */
    private int myOrdersInAPI(String order_state) {

        // A one-element array because the anonymous callback can only write to effectively final
        // locals.
        final int[] resultCount = {0};
        if (context == null) {
            return 0;
        }
        // Offline goes to the else branch, which shows a snackbar and starts polling with code 1
        // so this request is repeated once connected.
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbarInternet != null) {
                snackbarInternet.dismiss();
            }
            // Shown before the call; on the success path with orders it stays open through the
            // following tab request.
            showAlertDialogLoading();

            // Page 0 and an empty fourth argument are passed with the caller's state; the callback
            // runs on reply or failure.
            MyOrdersReq.GetMyOrders(context, 0, order_state, "", new MyOrdersReq.CallbackForGetMyOrders() {
                @Override
                public void onHttpResponse(Boolean success, MyOrdersModels myOrdersModels_result) {

                    // The activity may have been destroyed while waiting; onDestroy nulls context
                    // to signal that.
                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";
                    String errorCode = "";
                    String logout_errorMsg = "";

                    if (success) {
                        // success says the HTTP call returned a body; a success flag of 1 is what
                        // marks the reply as usable, anything else carries error messages.
                        if (myOrdersModels_result.getSuccess_flag() == 1) {

                            myOrdersModels = myOrdersModels_result;

                            // Stored with MyVari.setOrderExist so later starts and tab changes can
                            // skip the summary request when the count is above zero.
                            int sizeOfResults = myOrdersModels_result.getOrders_list().size();
                            resultCount[0] = sizeOfResults;
                            MyVari.setOrderExist(context, sizeOfResults);
                            // With zero orders the dialog is closed here because no tab request
                            // follows. Otherwise the dialog is left open and closed by the tab
                            // request's reply.
                            if (sizeOfResults == 0) {

                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                flagAddress = false;
                                changeAddress_NoAddress();

                            } else {
                                // Orders exist, so the address layout is shown before the tab's
                                // list loads.
                                flagAddress = true;
                                changeAddress_NoAddress();

                                // Picks the list for the current tab; tab 1 is ongoing and tab 0
                                // is past orders.
                                if (flagTab == 1) {
                                    myLastOrdersInAPI("ongoing");
                                } else if (flagTab == 0) {
                                    myOldOrdersInAPI("past_orders");
                                }
                            }
                        } else {
                            // Error reply: close the dialog before showing either the logout
                            // prompt or the error text.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Joins every message with a trailing newline, and remembers any
                            // message whose code is "527". Example: messages A and B, B with code
                            // "527", give errorMsg "A\nB\n" and open the logout dialog instead of
                            // the text.
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            // A "527" code takes priority: only the logout dialog appears and the
                            // collected text is not shown.
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }


                        }
                    } else {
                        // Failure with a body reports the server's errors; failure without one is
                        // treated as no reply and starts polling.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (myOrdersModels_result != null) {
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }

                        } else {
                            // A null body means no reply: show the snackbar, clear flagNetwork and
                            // poll with code 1 so the summary is requested again once the network
                            // is active.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(1);//1 = get api Myorder
                        }
                    }
                }
            });
        } else {

            // Offline before sending: the 30000 value passed below is the snackbar duration used
            // for the offline message.
            if (dialog != null) {
                dialog.dismiss();
            }

            // The static snackbar is kept so the next request can dismiss it.
            if (activity != null) {
                showSnackBarDialog(context, activity, context.getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(1);//1 = get api Myorder
            resultCount[0] = -1;

        }

        return resultCount[0];
    }

    /**
     * Requests the ongoing orders (called with "ongoing"), stores them in myLastOrdersModels and
     * fills or empties the second tab's list. Offline or no reply polls with code 5; the return
     * value follows the same rule as myOrdersInAPI.
     */
    private int myLastOrdersInAPI(String type) {

        final int[] resultCount = {0};
        if (context == null) {
            return 0;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbarInternet != null) {
                snackbarInternet.dismiss();
            }
            showAlertDialogLoading();

            // Same request as the summary, differing only in the state string passed as type.
            MyOrdersReq.GetMyOrders(context, 0, type, "", new MyOrdersReq.CallbackForGetMyOrders() {
                @Override
                public void onHttpResponse(Boolean success, MyOrdersModels myOrdersModels_result) {

                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";
                    String errorCode = "";
                    String logout_errorMsg = "";

                    // Any reply with a body closes the loading dialog, including the one left open
                    // by the summary request.
                    if (success) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Marks that a reply was received; onPause resets it.
                        flagRunLastOrder = true;

                        if (myOrdersModels_result.getSuccess_flag() == 1) {

                            myLastOrdersModels = myOrdersModels_result;

                            // A positive count builds the rows; an empty list shows the empty
                            // layout with no adapter.
                            if (myOrdersModels_result.getOrders_list().size() > 0) {
                                int sizeOfResults = myOrdersModels_result.getOrders_list().size();
                                resultCount[0] = sizeOfResults;

                                // One null per order, e.g. 3 orders give [null, null, null], so
                                // prepareDataLastOrder builds exactly 3 rows from
                                // myLastOrdersModels.
                                arrayLastOrder = new ArrayList<>();
                                for (int i = 0; i < sizeOfResults; i++) {
                                    arrayLastOrder.add(null);
                                }
                                flagLastOrder = true;
                                changeOrder_NoOrder_Last();
                                fillRecyclerViewLastOrder();
                            } else {
                                // Zero orders shows the empty-list layout and removes the old
                                // adapter.
                                flagLastOrder = false;
                                changeOrder_NoOrder_Last();
                            }

                        } else {
                            // Error reply: same "527" and message handling as in myOrdersInAPI.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }
                        }
                    } else {
                        // Failure path: server errors are shown, and a missing body leads to
                        // polling with code 5.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A body with errors is reported like an unsuccessful reply; no retry is
                        // scheduled in that case.
                        if (myOrdersModels_result != null) {
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }

                        } else {
                            // No reply at all: the snackbar is shown and code 5 makes displayData
                            // repeat the ongoing request once connected.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(5);//5 = getLastOrder
                        }
                    }
                }
            });
        } else {

            // Offline: close any loading dialog, show the offline snackbar and poll with code 5.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (activity != null) {
                showSnackBarDialog(context, activity, context.getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(5);//5 = getLastOrder
            resultCount[0] = -1;

        }

        return resultCount[0];
    }

    /**
     * Mirror of myLastOrdersInAPI for past orders: stores myOldOrdersModels, fills the past list
     * and polls with code 6 on network failure.
     */
    private int myOldOrdersInAPI(String type) {

        final int[] resultCount = {0};
        if (context == null) {
            return 0;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbarInternet != null) {
                snackbarInternet.dismiss();
            }
            showAlertDialogLoading();

            // Called with "past_orders" by the tab listener, fillOrders, the summary callback and
            // displayData.
            MyOrdersReq.GetMyOrders(context, 0, type, "", new MyOrdersReq.CallbackForGetMyOrders() {
                @Override
                public void onHttpResponse(Boolean success, MyOrdersModels myOrdersModels_result) {

                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";
                    String errorCode = "";
                    String logout_errorMsg = "";

                    if (success) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Marks that a past-orders reply was received; onPause resets it.
                        flagRunOldOrder = true;

                        if (myOrdersModels_result.getSuccess_flag() == 1) {

                            myOldOrdersModels = myOrdersModels_result;

                            // A non-empty list sizes arrayOldOrder and builds the adapter; an
                            // empty one shows the empty-list layout.
                            if (myOrdersModels_result.getOrders_list().size() > 0) {
                                int sizeOfResults = myOrdersModels_result.getOrders_list().size();
                                resultCount[0] = sizeOfResults;

                                // Sized to the order count so prepareDataOldOrder reads each index
                                // of myOldOrdersModels' list once.
                                arrayOldOrder = new ArrayList<>();
                                for (int i = 0; i < sizeOfResults; i++) {
                                    arrayOldOrder.add(null);
                                }
                                flagOldOrder = true;
                                changeOrder_NoOrder_Old();
                                fillRecyclerViewOldOrder();
                            } else {
                                flagOldOrder = false;
                                changeOrder_NoOrder_Old();
                            }

                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }

                        }
                    } else {
                        // Same error and retry handling as the ongoing request, with polling code
                        // 6.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (myOrdersModels_result != null) {
                            if (myOrdersModels_result.getErrorMessages() != null && myOrdersModels_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myOrdersModels_result.getErrorMessages().size(); i++) {
                                    errorMsg += myOrdersModels_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myOrdersModels_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myOrdersModels_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }

                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // No reply: snackbar, clear flagNetwork, and code 6 repeats the
                            // past-orders request once connected.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(6);//6 = getOldOrder
                        }
                    }
                }
            });
        } else {

            // Offline before sending: close the dialog, show the snackbar and poll with code 6.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (activity != null) {
                showSnackBarDialog(context, activity, context.getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(6);//6 = getOldOrder
            resultCount[0] = -1;

        }

        return resultCount[0];
    }

    /**
     * Shows the indicator beside the Next control; stopLoading hides it again.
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
     * Swaps between the Next button and the loading row according to flagNextLoading and flips the
     * flag. Starting from false it shows loading and leaves true; starting from true it shows Next
     * and leaves false.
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

    /**
     * Starts a worker thread that, every Constants.DELAY_CHECK_NETWORK ms, posts displayData(flag)
     * to the main thread until flagNetwork turns true. Each call starts its own thread, and all of
     * them stop on the same flag.
     */
    private void checkNetwork(final int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop condition and the check after the sleep both read the volatile flag, so
                // a loop stopped during the sleep posts nothing more.
                while (flagNetwork != true) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Catches a flag set by displayData or onDestroy while this thread slept.
                        if (flagNetwork) break;
                        // Posted through mHandler because displayData starts requests and changes
                        // views.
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

    //1 = get api Myorder
    //2 = get api MyAddress
    private void displayData(int flag) {
        // Sets flagNetwork true only when an active connected network exists, which ends the
        // polling and repeats the request for the code: 1 summary, 2 address, 4 allowed dates, 5
        // ongoing, 6 past. Any other code, such as the 7 passed by fillArrayList, only ends the
        // polling.
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con_manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        if (networkInfo != null && networkInfo.isConnected()) {
            flagNetwork = true;
            if (flag == 1) {
                myOrdersInAPI("");
            } else if (flag == 2) {
                myAddress();
            } else if (flag == 4) {
                getAllowedDates();
            } else if (flag == 5) {
                myLastOrdersInAPI("ongoing");
            } else if (flag == 6) {
                myOldOrdersInAPI("past_orders");
            }
        }
    }

    /**
     * Builds row models from myLastOrdersModels and installs a new adapter, which also receives
     * the full model.
     */
    private void fillRecyclerViewLastOrder() {
        ArrayList<OrderListRow> data = prepareDataLastOrder();
        adapterRecicler = new RecyclerAdapterOrderList_LastOrders(activity, data, myLastOrdersModels);
        recyclerViewLastOrder.setAdapter(adapterRecicler);
    }

    /**
     * Turns each ongoing order into a row with source, formatted dispatch time, destination and
     * Persian status text, one row per entry of arrayLastOrder.
     */
    private ArrayList<OrderListRow> prepareDataLastOrder() {

        ArrayList<OrderListRow> array = new ArrayList<>();

        // The loop bound comes from arrayLastOrder, so it relies on that list being sized from the
        // same reply as myLastOrdersModels.
        for (int i = 0; i < arrayLastOrder.size(); i++) {

            OrderListRow orderListRow = new OrderListRow();

            // City and region are joined by an Arabic-script comma and a space.
            orderListRow.setOrderList_sourceAddress(myLastOrdersModels.getOrders_list().get(i).getSource_city() + "، " + myLastOrdersModels.getOrders_list().get(i).getSource_region_name());

            // The dispatch date is split on '-': element 1 goes to getNameOfMonth and element 2
            // becomes the day, so the string needs at least three parts.
            String[] date_split = myLastOrdersModels.getOrders_list().get(i).getDispatch_date().split("-");

            // Month name and day are later joined as day, space, month.
            String nameOfMonth = MyFunctions.getNameOfMonth(date_split[1]);

            ToPersion toPersion;
            toPersion = new ToPersion();
            String day = toPersion.toPersianNumber(date_split[2]);

            // The hour is split on ':' into hour and minute, and both parts are converted to
            // Persian digits for display.
            String[] time_split = myLastOrdersModels.getOrders_list().get(i).getDispatch_hour().split(":");
            String timeOfDay = "";

            // Hours up to 12 keep their original text and take the AM string, so "09:00" shows 09
            // and "12:05" shows 12 with AM; hour 0 also takes AM.
            if (Integer.parseInt(time_split[0]) <= 12) {
                timeOfDay = toPersion.toPersianNumber(time_split[0]) + ":" + toPersion.toPersianNumber(time_split[1]) + " " + getResources().getString(R.string.AM);
            } else {
                // Above 12 the hour is reduced by 12 and loses any leading zero, e.g. "15:30"
                // becomes 3:30 with the PM string.
                int pmHour = Integer.parseInt(time_split[0]) - 12;
                timeOfDay = toPersion.toPersianNumber("" + pmHour) + ":" + toPersion.toPersianNumber(time_split[1]) + " " + getResources().getString(R.string.PM);
            }

            // Final form: day, month name, a dash, then the time text.
            orderListRow.setOrderList_date(day + " " + nameOfMonth + " - " + timeOfDay);

            orderListRow.setOrderList_destinationAddress(myLastOrdersModels.getOrders_list().get(i).getDestination_city() + "، " + myLastOrdersModels.getOrders_list().get(i).getDestination_region_name());

            orderListRow.setOrderList_status(myLastOrdersModels.getOrders_list().get(i).getStatus_farsi());

            array.add(orderListRow);
        }

        return array;
    }

    /**
     * Builds past-order rows and installs a new adapter that also receives myOldOrdersModels.
     */
    private void fillRecyclerViewOldOrder() {
        ArrayList<OrderListRow_OldOrder> data = prepareDataOldOrder();
        adapterOldOrders = new RecyclerAdapterOrderList_OldOrders(activity, data, myOldOrdersModels);
        recyclerViewOldOrder.setAdapter(adapterOldOrders);
    }

    /**
     * Like prepareDataLastOrder, with the raw status code, vehicle type, load type and a formatted
     * price added to each row.
     */
    private ArrayList<OrderListRow_OldOrder> prepareDataOldOrder() {

        ArrayList<OrderListRow_OldOrder> array = new ArrayList<>();

        // Bounded by arrayOldOrder's size, which the past-orders callback sets to the order count.
        for (int i = 0; i < arrayOldOrder.size(); i++) {

            OrderListRow_OldOrder orderListRow = new OrderListRow_OldOrder();

            orderListRow.setOrderList_sourceAddress(myOldOrdersModels.getOrders_list().get(i).getSource_city() + "، " + myOldOrdersModels.getOrders_list().get(i).getSource_region_name());

            String[] date_split = myOldOrdersModels.getOrders_list().get(i).getDispatch_date().split("-");

            String nameOfMonth = MyFunctions.getNameOfMonth(date_split[1]);

            ToPersion toPersion;
            toPersion = new ToPersion();
            String day = toPersion.toPersianNumber(date_split[2]);

            String[] time_split = myOldOrdersModels.getOrders_list().get(i).getDispatch_hour().split(":");
            String timeOfDay = "";

            if (Integer.parseInt(time_split[0]) <= 12) {
                timeOfDay = toPersion.toPersianNumber(time_split[0]) + ":" + toPersion.toPersianNumber(time_split[1]) + " " + getResources().getString(R.string.AM);
            } else {
                int pmHour = Integer.parseInt(time_split[0]) - 12;
                timeOfDay = toPersion.toPersianNumber("" + pmHour) + ":" + toPersion.toPersianNumber(time_split[1]) + " " + getResources().getString(R.string.PM);
            }

            orderListRow.setOrderList_date(day + " " + nameOfMonth + " - " + timeOfDay);

            orderListRow.setOrderList_destinationAddress(myOldOrdersModels.getOrders_list().get(i).getDestination_city() + "، " + myOldOrdersModels.getOrders_list().get(i).getDestination_region_name());

            // Both the status code and its Persian text are stored.
            orderListRow.setOrderList_status(myOldOrdersModels.getOrders_list().get(i).getStatus());
            orderListRow.setOrderList_status_farsi(myOldOrdersModels.getOrders_list().get(i).getStatus_farsi());

            orderListRow.setOrderList_VehicleType(myOldOrdersModels.getOrders_list().get(i).getVehicle_type_farsi());

            orderListRow.setOrderList_loadType(myOldOrdersModels.getOrders_list().get(i).getLoad_type());


            // The cost arrives as a string and may be null, empty or the literal text "null".
            String price = myOldOrdersModels.getOrders_list().get(i).getTransportation_cost();
            // A usable cost is parsed as a long, grouped by thousandSeparator, converted to
            // Persian digits and followed by the currency string; Long.parseLong throws on any
            // other non-numeric text.
            if (price != null && !price.equals("") && !price.equals("null")) {
                long price_long = Long.parseLong(price);
                orderListRow.setOrderList_Price(toPersion.toPersianNumber(MyFunctions.thousandSeparator(price_long)) + " " + getResources().getString(R.string.FragmentCar_TextViewToomaan));
            } else {
                // Missing costs show a plain "0" without the currency string.
                orderListRow.setOrderList_Price(0 + "");
            }

            array.add(orderListRow);
        }

        return array;
    }

    private ArrayList<OrderListRow_OldOrder> prepareDataOldOrder_Old() {

        ArrayList<OrderListRow_OldOrder> array = new ArrayList<>();

        for (int i = 0; i < arrayOldOrder.size(); i++) {

            OrderListRow_OldOrder orderListRow = new OrderListRow_OldOrder();

            orderListRow.setOrderList_sourceAddress("چاردانگـه، تهران");
            orderListRow.setOrderList_date("فـردا ، ۱۲ اردیبهشت - ۱۱:۳۰ قبل از ظهر");
            orderListRow.setOrderList_destinationAddress("شهرک صنعتی دولت آباد، اصفهان ");
            orderListRow.setOrderList_status(getResources().getString(R.string.OrderList_Deliverd));
            orderListRow.setOrderList_VehicleType("تریلی کفی");
            orderListRow.setOrderList_loadType("پروفیل UPVC");
            orderListRow.setOrderList_Price("۶۳۰،۰۰۰ تومان");

            array.add(orderListRow);
        }

        return array;
    }

    /**
     * First step of the add-order chain: fetches the user's addresses, and on success moves on to
     * getAllowedDates. It disables Next while waiting and polls with code 2 when offline or given
     * no reply.
     */
    private int myAddress() {

        final int[] resultCount = {0};
        if (context == null) {
            return 0;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbarInternet != null) {
                snackbarInternet.dismiss();
            }

            // Disabled so repeated taps cannot start several chains. Setting the flag to false
            // makes changeNextLoading show the loading row.
            relativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();

            // Four empty arguments are passed and the result arrives in the callback.
            MyAddressReq.GetMyAddress(context, "", "", "", "", new MyAddressReq.CallbackForMyAddress() {

                @Override
                public void onHttpResponse(boolean success, MyAddressModel myAddressModel_result) {

                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";
                    String errorCode = "";
                    String logout_errorMsg = "";

                    if (success) {

                        // A success flag of 1 keeps the model and continues the chain; Next stays
                        // disabled until a later step fails or opens AddOrderActivity.
                        if (myAddressModel_result.getSuccess_flag() == 1) {

                            myAddressModel = myAddressModel_result;

                            // getAllowedDates toggles the loading row itself, so this callback
                            // does not restore the Next button.
                            getAllowedDates();

                        } else {
                            // An error reply re-enables Next, brings the button back and reports
                            // errors, with the same "527" logout rule.
                            relativeLayoutNextLoading.setEnabled(true);
                            flagNextLoading = true;
                            changeNextLoading();

                            if (myAddressModel_result.getErrorMessages() != null && myAddressModel_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myAddressModel_result.getErrorMessages().size(); i++) {
                                    errorMsg += myAddressModel_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myAddressModel_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myAddressModel_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }
                        }
                    } else {
                        // Failure restores the Next button before showing errors or starting a
                        // retry.
                        relativeLayoutNextLoading.setEnabled(true);
                        flagNextLoading = true;
                        changeNextLoading();
                        if (myAddressModel_result != null) {
                            if (myAddressModel_result.getErrorMessages() != null && myAddressModel_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < myAddressModel_result.getErrorMessages().size(); i++) {
                                    errorMsg += myAddressModel_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    errorCode = myAddressModel_result.getErrorMessages().get(i).getErrorCode();
                                    if (errorCode.equals("527")) {
                                        logout_errorMsg = myAddressModel_result.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logout_errorMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else {
                                if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }

                        } else {
                            // No reply: poll with code 2 so the address request repeats once
                            // connected.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(2);
                        }
                    }

                }
            });
        } else {

            // Offline: Next is enabled again, and the loading row was never shown on this path.
            relativeLayoutNextLoading.setEnabled(true);

            if (activity != null) {
                showSnackBarDialog(context, activity, context.getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(2);
            resultCount[0] = -1;

        }

        return resultCount[0];
    }

    /**
     * Second step of the chain: fetches the dates allowed for new orders and, when the list is
     * non-empty, continues to fillArrayList.
     */
    private void getAllowedDates() {

        if (context == null) {
            return;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbarInternet != null) {
                snackbarInternet.dismiss();
            }

            // Shows the loading row again; the reply toggles it back to Next before the result is
            // checked.
            flagNextLoading = false;
            changeNextLoading();

            // The callback gives the reply body, which may be null when nothing was received.
            AllowedDatesReq.AllowedDates(context, new AllowedDatesReq.CallbackForAllowedDates() {
                @Override
                public void onHttpResponse(Boolean success, AllowedDatesModel allowedDatesModel_result) {
                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";

                    // Brings back the Next button on every reply; fillArrayList turns loading on
                    // again if the chain continues.
                    flagNextLoading = true;
                    changeNextLoading();

                    if (success) {
                        // An empty date list counts as failure: Next is re-enabled and the
                        // messages are joined one per line. Here a "527" code has no special
                        // handling.
                        if (allowedDatesModel_result.getAllowed_dates().size() > 0) {
                            allowedDatesModel = allowedDatesModel_result;
                            fillArrayList();
                        } else {
                            // Next is re-enabled so the user can retry the chain.
                            relativeLayoutNextLoading.setEnabled(true);
                            if (allowedDatesModel_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < allowedDatesModel_result.getErrorMessages().size(); i++) {
                                    errorMsg += allowedDatesModel_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }
                        }
                    } else {
                        relativeLayoutNextLoading.setEnabled(true);
                        if (allowedDatesModel_result != null) {
                            if (allowedDatesModel_result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < allowedDatesModel_result.getErrorMessages().size(); i++) {
                                    errorMsg += allowedDatesModel_result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }

                        } else {
                            // No reply: poll with code 4 so the allowed-dates request repeats once
                            // connected.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(4);
                        }
                    }
                }
            });
        } else {
            // Offline: re-enable Next, show the offline snackbar and poll with code 4.
            relativeLayoutNextLoading.setEnabled(true);

            if (activity != null) {
                showSnackBarDialog(context, activity, context.getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(4);
        }
    }

    /**
     * Last step of the chain: fetches default values with argument 0 and, on a success flag of 1,
     * caches them, records an Adjust event and opens AddOrderActivity with the three models as
     * JSON.
     */
    private void fillArrayList() {
        if (MyFunctions.isNetworkConnected(context)) {

            // Shows the loading row until the reply arrives.
            flagNextLoading = false;
            changeNextLoading();
            // The callback restores the Next button before handling the result.
            DefaultValueReg.GetDefaultValues(context, 0, new DefaultValueReg.CallbackForDefaultValue() {
                @Override
                public void onHttpResponse(Boolean success, DefaultValueModel defaultValueResult) {

                    if (context == null) {
                        return;
                    }
                    String errorMsg = "";

                    flagNextLoading = true;
                    changeNextLoading();

                    if (success) {
                        // Only a success flag of 1 continues; other replies just re-enable Next.
                        if (defaultValueResult.getSuccess_flag() == 1) {

                            defaultValueModel = defaultValueResult;
                            // Lets a later Next click reuse the three cached models without
                            // requesting them again.
                            flagGetDataInFirstTime = true;

                            Adjust.trackEvent(new AdjustEvent("dmlh8u"));

                            // Same extras as the cached path in initialization: address, allowed
                            // dates and default values as Gson JSON.
                            Intent intent = new Intent(context, AddOrderActivity.class);
                            intent.putExtra("FROM_WHERE", 0);
                            intent.putExtra("address", new Gson().toJson(myAddressModel));
                            intent.putExtra("allow_dates", new Gson().toJson(allowedDatesModel));
                            intent.putExtra("allow_vehicle", new Gson().toJson(defaultValueModel));
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            // Closes this screen so the order list is rebuilt when it is opened
                            // again.
                            finish();


                        } else {
                            relativeLayoutNextLoading.setEnabled(true);

                            if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }
                        }
                    } else {
                        // On failure Next is enabled again; without a body a snackbar is shown and
                        // polling starts with code 7.
                        relativeLayoutNextLoading.setEnabled(true);

                        if (defaultValueResult != null) {
                            if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }
                        } else {
                            // Code 7 has no branch in displayData, so polling only stops once a
                            // connection is seen.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            checkNetwork(7);
                        }
                    }

                }
            });
        } else {
            // Offline: re-enable Next and show a plain snackbar; unlike the other steps,
            // flagNetwork is not cleared here.
            relativeLayoutNextLoading.setEnabled(true);

            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(7);
        }
    }

    // Showing Alert Message
    private void ShowAlertDialog(String title, String message, final int flag) {

        // Yes/No confirmation dialog. flag 1 closes the screen; flag 2 marks the user as logged
        // out, resets the stored order count to 0 and opens MainActivity. No only cancels.
        final Dialog dialog = new Dialog(Order_ViewOrders.this, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.BtnNo);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = (TextView) dialog.findViewById(R.id.textViewQuestion);

        textViewTitle.setText(title);
        textViewQuestion.setText(message);


        // Any flag other than 1 or 2 makes Yes do nothing, so the dialog stays open.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit: the activity finishes, and the dialog is dismissed in the same click.
                if (flag == 1) {
                    finish();
                    dialog.dismiss();
                } else if (flag == 2) {//logout
                    // The logged-out key is stored and the order count reset, so the next start
                    // fetches the summary again.
                    MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                    MyVari.setOrderExist(context, 0);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                    finish();
                    dialog.dismiss();
                }
            }
        });

        // cancel() closes the dialog without any action.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // Copies the current window attributes and changes only width, height, dim and animation,
        // so the other attributes are kept.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A fully transparent background lets only the layout's own drawing show at full width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Back or an outside touch closes the dialog, same as No.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the shared loading dialog unless one is already showing, so chained requests share a
     * single dialog and the first dismiss hides it for all.
     */
    private void showAlertDialogLoading() {

        // The early return is what keeps the summary request's dialog open through the tab request
        // that follows.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The new dialog replaces the field, which onDestroy and every request callback dismiss.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.gravity = Gravity.CENTER;
        wmlp.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The indicator inside the dialog is started before the dialog is shown.
        aVLoadingIndicatorView.show();
        // Back dismisses the dialog; the request keeps running, and its reply handles a dialog
        // that is no longer showing.
        dialog.setCancelable(true);
        // The activity is null-checked before the window is shown.
        if (activity != null) {
            dialog.show();
        }

    }

    //Force Update
    private void ShowAlertDialog(String title, String message, final ForceUpdateModel model, final int flag) {

        final Dialog dialog = new Dialog(Order_ViewOrders.this, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.BtnNo);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = (TextView) dialog.findViewById(R.id.textViewQuestion);

        textViewTitle.setText(title);
        textViewQuestion.setText(message);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(model.getAppUrl()));
                context.startActivity(intent);
                dialog.dismiss();
                if (flag == 2) {//force
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == 1) {//optional
                    dialog.dismiss();
                    initialization();
                } else if (flag == 2) {//force
                    dialog.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //TSnackBar
    public static void showSnackBarDialog(Context context, Activity activity, String msg, int length) {
        // Builds a red, centred snackbar at the top of the content view and stores it in the
        // static snackbarInternet, so the next request can dismiss it. Callers here pass 30000 as
        // length.
        snackbarInternet = TSnackbar.make(activity.findViewById(android.R.id.content), msg, 0);
        snackbarInternet.setActionTextColor(Color.WHITE);
        View snackbarView = snackbarInternet.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        // The text view is found with an id from the com.roughike.bottombar resources and gets
        // white, centred text in the app typeface.
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        // The duration passed to make is replaced here by length.
        snackbarInternet.setDuration(length);
        snackbarInternet.show();
    }

    /**
     * One-button dialog shown when a reply carries the "527" error code: Yes clears the stored
     * login data and returns to phone-number entry.
     */
    private void ShowAlertDialogForLogout() {

        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the logout layout, which has only a Yes button.
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog before clearing data and leaving the screen.
                dialog.cancel();
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                // Resets signup verification to "no", order count to 0, and phone number, token
                // and role to empty strings, so no account data remains for the next sign-in.
                MyVari.setFlagSignupVerify(context, "no");

                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                // Opens the phone-number step and finishes this screen, so back does not return to
                // the order list.
                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });


        // Same window setup as the other alert dialogs: full width, 0.7 dim and a transparent
        // background.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
}
