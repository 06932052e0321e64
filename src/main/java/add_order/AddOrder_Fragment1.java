/*
 * Runs the first step of entering an order: the user picks a source, a destination and a dispatch
 * date and time, and each choice is written into the shared static AddOrderActivity.order. Source
 * and destination come from one of two places: the saved-address list copied by fillData, or a
 * live region search in getRegionList. Both appear in full-screen dialogs whose rows are built by
 * the two inner adapters. The date and hour come from a two-NumberPicker dialog built from the
 * allowed-dates model. Three static flags record which choices are made, and Next is enabled only
 * when all three are set; it then swaps in AddOrder_Fragment2. fillData must run before any dialog
 * opens, and the order survives recreation as JSON in the saved state.
 */
package add_order;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerAlphabet;

import add_order.activity.AddOrderActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.AllowedDatesModel;
import models.MyAddress.MyAddressModel;
import models.OrderUBaar;
import models.RegionList.RegionListModel;

import requests.RegionListReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * The fragment owns every view of step one plus several groups of index-aligned arrays. One group
 * mirrors the saved addresses, one mirrors the last search result, and one mirrors the allowed
 * dates. Row positions in the list adapters are used directly as indexes into these arrays.
 */
public class AddOrder_Fragment1 extends Fragment {

    /**
     * Rebound each time a search dialog opens. It shows the "type characters" hint or the
     * no-result text, and getRegionList writes to whichever dialog opened last.
     */
    private TextView textViewResult;
    /**
     * Static, so it always refers to the button of the most recently created instance. It is
     * enabled only while flagSource, flagDestination and flagDispatchDate are all true.
     */
    public static TextView btnNext;
    private Context context;
    private Activity activity;
    private ArrayAdapter<String> adapter;

    /**
     * Reassigned by each of the four search dialogs, including the destination ones. Both
     * adapters' row click handlers write the chosen text into it, so it must belong to the dialog
     * currently shown.
     */
    private MainEditTextDrawableListenerAlphabet editTextSearchSorceNeibourhood;

    /**
     * Static like btnNext. Both picker dialogs write the formatted date and time into it on
     * confirm, and initalization refills it from order.getDate_time().
     */
    public static TextView editTextDispatchTime;
    private TextView editTextSorceNeibourhood, editTextDestinationNeibourhood;
    /**
     * The list inside the current search dialog. Depending on the dialog and the text typed, it
     * holds either saved-address rows (arrayAdaptorAdderss) or search-result rows (arrayAdaptor).
     */
    private ListView listViewSavedAddress;
    private LinearLayout linearLayoutLoading, linearLayoutNext;
    private RelativeLayout relativeLayoutNextLoading;
    /**
     * The inner class arrayAdaptor declares its own field with this same name. Code inside that
     * class reads its own field, not this array.
     */
    String[] arrCompanyAddress = new String[]{
            "تهران , خیابان ظفر شرقی", "تهران , میدان ونک", "تهران , پاساژ امام رضا",
            "اهواز , نیوسایت", "اصفهان , بیست کیلومتری جاده مخصوص", "تهران , میدان تجریش",
            "اصفهان , بالاتر از فولاد مبارکه", "شیراز , خیابان چهارباغ", "تهران , شهرک صنعتی",
            "اهواز , خیابان طالقانی"
    };


    private String[] arrCompanyNemeFilter = null;
    private String[] arrCompanyAddressFilter = null;


    /**
     * Readiness flags for the three choices. initalization resets them to false and then sets each
     * one back to true only if the restored order already holds that value. Every place that
     * changes one of them re-evaluates the Next button.
     */
    public static boolean flagSource, flagDestination, flagDispatchDate;
    private boolean flagNextLoading = true;
    private AVLoadingIndicatorView aVLoadingIndicatorView;


    /**
     * Created on the thread that constructs the fragment, the main thread. Runnables posted by the
     * network-polling thread therefore run where views and getActivity() may be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * volatile because it is written on the main thread (displayData, onDestroy) and read by the
     * polling thread. Nothing shown sets it back to false, so once true, any later poll thread
     * leaves its loop immediately.
     */
    private volatile boolean flagNetwork = false;
    /**
     * The last polling thread started. checkNetwork tests isAlive() on it so that at most one poll
     * runs at a time.
     */
    private Thread networkThread;

    private Toast showToastMessage;


    /**
     * Set when a search returns at least one region. It is cleared when Next is pressed and in
     * onDestroy.
     */
    private boolean flagGetDataFromServer = false;
    private ProgressBar progressBarSearch;
    /**
     * arrCityNameAddress is one city name per saved address. arrRegionCity, arrRegionName and
     * arrCityName are rebuilt on each non-empty search and stay index-aligned with publicModel's
     * region list. arrCityName entries read "city , region"; for example, city "A" and region "B"
     * give "A , B".
     */
    private String[] arrCityNameAddress, arrRegionCity, arrRegionName, arrCityName;
    /**
     * Parallel to the saved-address list: the is-default value of each address.
     */
    private int[] arrDefaultAddress;
    /**
     * Filled by search2 with the ids and names of the regions that match its text, packed from
     * index 0. Slots past the match count stay null.
     */
    private String[] arrAfterSearchId;
    private String[] arrAfterSearchAddress;
    private String[] arrAfterSearchName, arrForLenght;

    /**
     * arrTitle backs arrayAdaptorAdderss, so its length fixes how many saved-address rows appear.
     * arrAddress holds the street text at the same index.
     */
    private String[] arrAddress;
    private String[] arrTitle;


    /**
     * Bundle key for the order serialized to JSON by onSaveInstanceState and read back in
     * onCreateView.
     */
    private static String ORDER_MODEL = "order_model";
    /**
     * Set by fillData to AddOrderActivity.myAddressModel only when that list is non-empty. The
     * saved-address row click reads ids and titles from it by row position.
     */
    private MyAddressModel myAddressModel;

    //get date time
    private String currentTime, dateName, dateNumber, mount, selectedDate, selectedYear, selectedMount;
    private String[] arrRegionId;
    /**
     * Five 15-slot arrays, one slot per allowed date: day in Persian digits, day in Latin digits,
     * weekday name, month name and Latin month number. fillData writes them by position, so the
     * allowed-date list must hold at most 15 entries. A larger list makes the writes throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] date = new String[15];
    private String[] dateEnglish = new String[15];
    private String[] arrayDateName = new String[15];
    private String[] arrayMount = new String[15];
    private String[] arrayMountNumber = new String[15];

    /**
     * publicModel holds the last non-empty region search. arrayAdaptor rows index it by position,
     * and getDataFromModelBaseID scans it, so both rely on it matching arrCityName.
     */
    private RegionListModel publicModelBaseAddress, publicModel;

    /**
     * The current full-screen search dialog. Row clicks dismiss it and dismissKeyboard reads its
     * window. The two picker methods declare a local dialog that shadows this field.
     */
    private Dialog dialog;

    /**
     * flagGetDateTime gates the date field's click. flagGetAllowDate gates Next. flagAfterSearch
     * marks that publicModel holds a usable result. flagClickItemListView tells the text watcher
     * that a row click, not typing, changed the text. flagAddressSaved chooses the saved-address
     * dialogs.
     */
    private boolean flagGetDateTime = false, flagGetAllowDate = false, flagAfterSearch = false, flagClickItemListView = false, flagAddressSaved = false
            ;
    private String regionIdForGetRegionInfo, cityNameForGetRegionInfo;


    /**
     * Stores the shared order as JSON only when it exists. onCreateView restores it before
     * initalization reads any of its fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (AddOrderActivity.order != null) {
            String order = new Gson().toJson(AddOrderActivity.order);
            outState.putString(ORDER_MODEL, order);
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates step one, restores the saved order if present, and then wires everything
        // through initalization. The restore must come first because initalization dereferences
        // AddOrderActivity.order straight away.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.new_makup_level1, container, false);
        context = getActivity();
        activity = ((Activity) context);

        // Only a bundle that carries the key replaces the static order. On a first start the order
        // already set on AddOrderActivity is used as it is.
        if (savedInstanceState != null && savedInstanceState.containsKey(ORDER_MODEL)) {
            String order = savedInstanceState.getString(ORDER_MODEL);
            AddOrderActivity.order = new Gson().fromJson(order, OrderUBaar.class);
        }


        initalization(rootView);

        return rootView;
    }


    /**
     * Marks the host as being on step one and binds the views. It then resets the three flags,
     * calls fillData, and rebuilds each field from whatever the order already holds. Last, it
     * evaluates the Next gate and attaches the click handlers that open the dialogs.
     */
    private void initalization(View rootView) {
        // Tells the host that step one is showing; the level indicator gets the Persian digit one.
        AddOrderActivity.fragmentPosition = 1;
        AddOrderActivity.textViewLevelView.setText("۱");
        AddOrderActivity.isStart = true;


        btnNext = (TextView) rootView.findViewById(R.id.BtnNext);
        editTextSorceNeibourhood = (TextView) rootView.findViewById(R.id.Level1_EditTextSorceNeibourhood);
        editTextDestinationNeibourhood = (TextView) rootView.findViewById(R.id.Level1_EditTextDestinationNeibourhood);
        editTextDispatchTime = (TextView) rootView.findViewById(R.id.Level1_EditTextDispatchTime);


        linearLayoutLoading = (LinearLayout) rootView.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) rootView.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        relativeLayoutNextLoading = (RelativeLayout) rootView.findViewById(R.id.RelativeLayoutNextLoading);
        // The Next container starts disabled. The gate further down enables it only when all three
        // choices are already in the order.
        relativeLayoutNextLoading.setEnabled(false);

        aVLoadingIndicatorView = (AVLoadingIndicatorView) rootView.findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        // All three fields start with the unchecked icon. The blocks below swap in the checked
        // icon and the validated border for each value the order already has.
        editTextSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextDestinationNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);


        // Reports an Adjust analytics event each time this view is initialized, including after
        // the user comes back to this step.
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);

        MyFunctions.hideKeyboard(getActivity());
        // The flags are cleared before the order is read, so they end up reflecting only the
        // values the order holds now.
        flagDispatchDate = false;
        flagSource = false;
        flagDestination = false;

        // fillData must run before the handlers below are used. It fills the saved-address and
        // date arrays the dialogs read, and it sets flagAddressSaved, flagGetDateTime and
        // flagGetAllowDate.
        fillData();


        // A source counts as chosen once the city is set. The display text picks the first
        // non-empty item among the saved-address title, the address and the region name, joined to
        // the city with " ، ". For example, city "A" with title "B" shows "A ، B". With none of
        // the three, the city alone is shown.
        if (AddOrderActivity.order.getSource_city() != null) {

            if (AddOrderActivity.order.getAddress_title_source() != null && !AddOrderActivity.order.getAddress_title_source().equals(""))
                editTextSorceNeibourhood.setText(AddOrderActivity.order.getSource_city() + " ، " + AddOrderActivity.order.getAddress_title_source());
            else if (AddOrderActivity.order.getSource_address() != null && !AddOrderActivity.order.getSource_address().equals(""))
                editTextSorceNeibourhood.setText(AddOrderActivity.order.getSource_city() + " ، " + AddOrderActivity.order.getSource_address());
            else if (AddOrderActivity.order.getSource_region_name() != null && !AddOrderActivity.order.getSource_region_name().equals(""))
                editTextSorceNeibourhood.setText(AddOrderActivity.order.getSource_city() + " ، " + AddOrderActivity.order.getSource_region_name());
            else
                editTextSorceNeibourhood.setText(AddOrderActivity.order.getSource_city());


            editTextSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            flagSource = true;
            editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        // Same precedence as the source block, applied to the destination fields of the order.
        if (AddOrderActivity.order.getDestination_city() != null) {

            if (AddOrderActivity.order.getAddress_title_destination() != null && !AddOrderActivity.order.getAddress_title_destination().equals(""))
                editTextDestinationNeibourhood.setText(AddOrderActivity.order.getDestination_city() + " ، " + AddOrderActivity.order.getAddress_title_destination());
            else if (AddOrderActivity.order.getDestination_address() != null && !AddOrderActivity.order.getDestination_address().equals(""))
                editTextDestinationNeibourhood.setText(AddOrderActivity.order.getDestination_city() + " ، " + AddOrderActivity.order.getDestination_address());
            else if (AddOrderActivity.order.getDestination_region_name() != null && !AddOrderActivity.order.getDestination_region_name().equals(""))
                editTextDestinationNeibourhood.setText(AddOrderActivity.order.getDestination_city() + " ، " + AddOrderActivity.order.getDestination_region_name());
            else
                editTextDestinationNeibourhood.setText(AddOrderActivity.order.getDestination_city());


            editTextDestinationNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            flagDestination = true;
            editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        // date_time holds the full display string written by a picker's confirm, so it is shown
        // unchanged. Having it also counts as allowed dates being present for the Next handler.
        if (AddOrderActivity.order.getDate_time() != null) {
            flagGetAllowDate = true;
            editTextDispatchTime.setText(AddOrderActivity.order.getDate_time());
            editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            flagDispatchDate = true;
            editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        // The Next gate. The same block is repeated in both picker confirm handlers and in both
        // adapters' row clicks, so a change to the rule must be made at every copy.
        if (flagSource && flagDestination && flagDispatchDate) {
            btnNext.setEnabled(true);
            linearLayoutLoading.setEnabled(true);
            linearLayoutNext.setEnabled(true);
            relativeLayoutNextLoading.setEnabled(true);
            relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
        } else {
            btnNext.setEnabled(false);
            linearLayoutLoading.setEnabled(false);
            linearLayoutNext.setEnabled(false);
            relativeLayoutNextLoading.setEnabled(false);
            relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
        }
        // Opens the saved-address dialog when fillData found saved addresses, and the search-only
        // dialog otherwise. It then gives the other two fields the validated or plain border
        // according to their flags.
        editTextSorceNeibourhood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flagAddressSaved)
                    dialogMenuFullScreenSourceBaseAddress();
                else
                    dialogMenuFullScreenSource();


                if (flagDispatchDate)
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background);

                if (flagDestination)
                    editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background);

            }
        });

        editTextDestinationNeibourhood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagAddressSaved)
                    dialogMenuFullScreenDestinationBaseAddress();
                else
                    dialogMenuFullScreenDestination();


                if (flagDispatchDate)
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background);

                if (flagSource)
                    editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background);

            }
        });

        // Does nothing until fillData has loaded allowed dates. When the order already has a
        // dispatch date, the restoring picker opens on the saved hour; otherwise the picker opens
        // on today and the rounded current time.
        editTextDispatchTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagSource)
                    editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background);

                if (flagDestination)
                    editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                else
                    editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background);

                if (flagGetDateTime) {
                    if (AddOrderActivity.order.getDispatch_date() != null)
                        dialogDateTimePickerSeved(AddOrderActivity.order.getDispatch_hour());
                    else
                        dialogDateTimePicker();

                }
            }
        });
        // Moves on only when allowed dates are known; otherwise it shows a short wait toast.
        // AddOrderActivity.forward grows by one fifth of the screen width per step; for example, a
        // 1080-pixel-wide screen adds 216.
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagGetDataFromServer = false;

                if (flagGetAllowDate) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels / 5;

                    AddOrderActivity.forward = AddOrderActivity.forward + width;
                    AddOrderActivity.flagForward = true;
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                    // Replaces this fragment in rootLayout with step two. The static order carries
                    // the choices across, since the new fragment gets no arguments.
                    fragmentTransaction.replace(R.id.rootLayout, new AddOrder_Fragment2());
                    fragmentTransaction.commit();
                } else Toast.makeText(getActivity(), "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Search-only dialog for the source, used when there are no saved addresses. The list stays
     * hidden until a search returns rows, and every row tap is routed to the source fields through
     * flag 1.
     */
    private void dialogMenuFullScreenSource() {

        // Reassigns the shared dialog and view fields. Later callbacks, including the asynchronous
        // search response, therefore update this dialog.
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level1_source_neibourhood);
        editTextSearchSorceNeibourhood = (MainEditTextDrawableListenerAlphabet) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);

        listViewSavedAddress = (ListView) dialog.findViewById(R.id.Level1_ListViewSavedAddress);
        final LinearLayout linearLayoutDelete = (LinearLayout) dialog.findViewById(R.id.LinearLayoutDelete);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.imageViewDelete);
        textViewResult = (TextView) dialog.findViewById(R.id.TextViewResult);
        TextView TextViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextViewTitle.setText(getResources().getString(R.string.Level1_WhereSourceNeibourhood));
        // The clear control stays hidden and disabled until the user types something.
        linearLayoutDelete.setEnabled(false);
        linearLayoutDelete.setVisibility(View.INVISIBLE);
        listViewSavedAddress.setVisibility(View.INVISIBLE);

        progressBarSearch = (ProgressBar) dialog.findViewById(R.id.AddOrder_ViewLevel);
        progressBarSearch.setIndeterminate(false);

        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));


        // Focuses the search box, switches the window to resize mode and opens the keyboard. The
        // cursor then goes to the end of any existing text.
        editTextSearchSorceNeibourhood.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextSearchSorceNeibourhood, getActivity());
        editTextSearchSorceNeibourhood.setSelection(editTextSearchSorceNeibourhood.getText().length());


        // Clears flagClickItemListView before emptying the box, so the setText("") is handled by
        // the watcher's empty branch as a user clear. The hint then replaces any result list.
        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagClickItemListView = false;
                linearLayoutDelete.setEnabled(false);
                linearLayoutDelete.setVisibility(View.INVISIBLE);
                editTextSearchSorceNeibourhood.setText("");
                listViewSavedAddress.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

            }
        });
        // The image inside the clear area delegates to the same handler, so both targets behave
        // the same.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDelete.callOnClick();

            }
        });


        listViewSavedAddress.setTextFilterEnabled(true);
        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // Each keystroke cancels any region request still in flight. Only the response for
                // the newest text can then fill the list.
                VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

                if (!editTextSearchSorceNeibourhood.getText().toString().equals("")) {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    // Text set by a row click must not start a new search, so the flag is checked
                    // and then cleared. For example, a row tap sets the flag and calls setText;
                    // this branch runs without searching and resets the flag for the next
                    // keystroke.
                    if (!flagClickItemListView)
                        getRegionList(editTextSearchSorceNeibourhood.getText().toString().trim(), 1);

                    flagClickItemListView = false;
                } else {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(false);
                    linearLayoutDelete.setVisibility(View.INVISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);

                    // On empty text the list is detached and the hint is shown. A new adapter is
                    // still stored in the field over arrCityName with a single backing slot, and
                    // the left-drawable tap reattaches that stored adapter.
                    adapter = new arrayAdaptor(arrCityName, new String[1], 1);
                    listViewSavedAddress.setAdapter(null);
                    textViewResult.setVisibility(View.VISIBLE);
                    textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

                }
            }

        });

        // A tap on the left compound drawable empties the box, shows the unchecked icon next to
        // the location icon, and puts the stored adapter back on the list.
        editTextSearchSorceNeibourhood.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {

                switch (target) {
                    case LEFT:
                        editTextSearchSorceNeibourhood.setText("");
                        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null,
                                AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                        listViewSavedAddress.setAdapter(adapter);


                        break;

                    default:
                        break;
                }
            }

        });


        // Starting or ending a scroll hides the keyboard so it does not cover the rows.
        listViewSavedAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        // Back and outside touches close the dialog without changing any choice; the order and
        // flags change only on a row tap.
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }


    /**
     * Saved-address dialog for the source. It opens on the saved list (flag 1) with no hint and no
     * automatic keyboard. Typing switches the list to server search results, and emptying the box
     * brings the saved list back.
     */
    private void dialogMenuFullScreenSourceBaseAddress() {

        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level1_source_neibourhood);
        editTextSearchSorceNeibourhood = (MainEditTextDrawableListenerAlphabet) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);

        listViewSavedAddress = (ListView) dialog.findViewById(R.id.Level1_ListViewSavedAddress);
        final LinearLayout linearLayoutDelete = (LinearLayout) dialog.findViewById(R.id.LinearLayoutDelete);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.imageViewDelete);
        textViewResult = (TextView) dialog.findViewById(R.id.TextViewResult);
        TextView TextViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextViewTitle.setText(getResources().getString(R.string.Level1_WhereSourceNeibourhood));
        linearLayoutDelete.setEnabled(false);
        linearLayoutDelete.setVisibility(View.INVISIBLE);
        listViewSavedAddress.setVisibility(View.VISIBLE);

        progressBarSearch = (ProgressBar) dialog.findViewById(R.id.AddOrder_ViewLevel);
        progressBarSearch.setIndeterminate(false);

        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
        textViewResult.setVisibility(View.INVISIBLE);

        // The saved-address adapter has one row per arrTitle entry. Its flag 1 sends row taps to
        // the source fields.
        adapter = new arrayAdaptorAdderss(1);
        listViewSavedAddress.setAdapter(adapter);


        // Unlike the search-only dialog, clearing here only empties the box. The watcher's empty
        // branch then decides whether the saved list returns.
        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagClickItemListView = false;
                linearLayoutDelete.setEnabled(false);
                linearLayoutDelete.setVisibility(View.INVISIBLE);
                editTextSearchSorceNeibourhood.setText("");

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDelete.callOnClick();

            }
        });


        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

                if (!editTextSearchSorceNeibourhood.getText().toString().equals("")) {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    if (!flagClickItemListView)
                        getRegionList(editTextSearchSorceNeibourhood.getText().toString().trim(), 1);

                    flagClickItemListView = false;
                } else {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(false);
                    linearLayoutDelete.setVisibility(View.INVISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    /***
                     *
                     *  For Avoid of being Empty
                     *
                     */
                    if (flagAddressSaved) {
                        // This dialog opens only when flagAddressSaved is true, so this branch is
                        // the one normally taken. It rebuilds the saved-address list so the empty
                        // box never leaves a blank screen.
                        adapter = new arrayAdaptorAdderss(1);
                        listViewSavedAddress.setAdapter(adapter);
                        listViewSavedAddress.setVisibility(View.VISIBLE);
                    } else {
                        adapter = new arrayAdaptor(arrCityName, new String[1], 1);
                        listViewSavedAddress.setAdapter(null);
                    }

                }
            }

        });

        editTextSearchSorceNeibourhood.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {

                switch (target) {
                    case LEFT:
                        editTextSearchSorceNeibourhood.setText("");
                        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null,
                                AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                        listViewSavedAddress.setAdapter(adapter);


                        break;

                    default:
                        break;
                }
            }

        });


        listViewSavedAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }


    /**
     * Search-only dialog for the destination. It shares the source layout and view ids and changes
     * only the title and the flag, 2, passed to the search and the rows.
     */
    private void dialogMenuFullScreenDestination() {

        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level1_source_neibourhood);
        editTextSearchSorceNeibourhood = (MainEditTextDrawableListenerAlphabet) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);

        listViewSavedAddress = (ListView) dialog.findViewById(R.id.Level1_ListViewSavedAddress);
        final LinearLayout linearLayoutDelete = (LinearLayout) dialog.findViewById(R.id.LinearLayoutDelete);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.imageViewDelete);
        textViewResult = (TextView) dialog.findViewById(R.id.TextViewResult);
        TextView TextViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextViewTitle.setText(getResources().getString(R.string.Level1_WhereDestinationNeibourhood));
        linearLayoutDelete.setEnabled(false);
        linearLayoutDelete.setVisibility(View.INVISIBLE);
        listViewSavedAddress.setVisibility(View.INVISIBLE);
        textViewResult.setVisibility(View.VISIBLE);
        textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

        progressBarSearch = (ProgressBar) dialog.findViewById(R.id.AddOrder_ViewLevel);
        progressBarSearch.setIndeterminate(false);


        editTextSearchSorceNeibourhood.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextSearchSorceNeibourhood, getActivity());
        editTextSearchSorceNeibourhood.setSelection(editTextSearchSorceNeibourhood.getText().length());


        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagClickItemListView = false;
                linearLayoutDelete.setEnabled(false);
                linearLayoutDelete.setVisibility(View.INVISIBLE);
                editTextSearchSorceNeibourhood.setText("");
                listViewSavedAddress.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDelete.callOnClick();

            }
        });


        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

                if (!editTextSearchSorceNeibourhood.getText().toString().equals("")) {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    // Flag 2 goes through getRegionList into the new arrayAdaptor, so a tapped
                    // result fills the destination fields.
                    if (!flagClickItemListView)
                        getRegionList(editTextSearchSorceNeibourhood.getText().toString().trim(), 2);

                    flagClickItemListView = false;
                } else {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(false);
                    linearLayoutDelete.setVisibility(View.INVISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    adapter = new arrayAdaptor(arrCityName, new String[1], 2);
                    listViewSavedAddress.setAdapter(null);

                    textViewResult.setVisibility(View.VISIBLE);
                    textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

                }
            }

        });

        editTextSearchSorceNeibourhood.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {

                switch (target) {
                    case LEFT:
                        editTextSearchSorceNeibourhood.setText("");
                        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null,
                                AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                        listViewSavedAddress.setAdapter(adapter);


                        break;

                    default:
                        break;
                }
            }

        });


        listViewSavedAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Saved-address dialog for the destination; like the source version, but every adapter it
     * builds uses flag 2.
     */
    private void dialogMenuFullScreenDestinationBaseAddress() {

        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level1_source_neibourhood);
        editTextSearchSorceNeibourhood = (MainEditTextDrawableListenerAlphabet) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);

        listViewSavedAddress = (ListView) dialog.findViewById(R.id.Level1_ListViewSavedAddress);
        final LinearLayout linearLayoutDelete = (LinearLayout) dialog.findViewById(R.id.LinearLayoutDelete);
        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.imageViewDelete);
        textViewResult = (TextView) dialog.findViewById(R.id.TextViewResult);
        TextView TextViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextViewTitle.setText(getResources().getString(R.string.Level1_WhereDestinationNeibourhood));
        linearLayoutDelete.setEnabled(false);
        linearLayoutDelete.setVisibility(View.INVISIBLE);
        listViewSavedAddress.setVisibility(View.VISIBLE);
        textViewResult.setVisibility(View.INVISIBLE);

        progressBarSearch = (ProgressBar) dialog.findViewById(R.id.AddOrder_ViewLevel);
        progressBarSearch.setIndeterminate(false);

        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

        adapter = new arrayAdaptorAdderss(2);
        listViewSavedAddress.setAdapter(adapter);


        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagClickItemListView = false;
                linearLayoutDelete.setEnabled(false);
                linearLayoutDelete.setVisibility(View.INVISIBLE);
                editTextSearchSorceNeibourhood.setText("");

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutDelete.callOnClick();

            }
        });


        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

                if (!editTextSearchSorceNeibourhood.getText().toString().equals("")) {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    if (!flagClickItemListView)
                        getRegionList(editTextSearchSorceNeibourhood.getText().toString().trim(), 2);

                    flagClickItemListView = false;
                } else {
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    linearLayoutDelete.setEnabled(false);
                    linearLayoutDelete.setVisibility(View.INVISIBLE);
                    listViewSavedAddress.setVisibility(View.INVISIBLE);


                    // Restores the destination saved-address list when the box is emptied,
                    // mirroring the source version.
                    if (flagAddressSaved) {
                        adapter = new arrayAdaptorAdderss(2);
                        listViewSavedAddress.setAdapter(adapter);
                        listViewSavedAddress.setVisibility(View.VISIBLE);
                    } else {
                        adapter = new arrayAdaptor(arrCityName, new String[1], 2);
                        listViewSavedAddress.setAdapter(null);
                    }

                }
            }

        });

        editTextSearchSorceNeibourhood.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {

                switch (target) {
                    case LEFT:
                        editTextSearchSorceNeibourhood.setText("");
                        editTextSearchSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null,
                                AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                        listViewSavedAddress.setAdapter(adapter);


                        break;

                    default:
                        break;
                }
            }

        });


        listViewSavedAddress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    /**
     * Free-text source dialog that opens and closes with a circular reveal. Each edit copies the
     * trimmed text into the source field and into the order's source neighborhood. Both the close
     * icon and the back key run the closing reveal, which dismisses the dialog when it ends.
     */
    private void circularRevealFullScreenSource() {

        View rootView = View.inflate(getActivity(), R.layout.new_makup_level1_source_neibourhood, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(rootView);
        EditText editTextSearchSorceNeibourhood = (EditText) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.ImageViewClose);

        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the field and the order follow the box character by
                // character. This editor does not set flagSource or re-evaluate the Next gate.
                String nameBox = editTextSearchSorceNeibourhood.getText().toString().trim();
                if (!nameBox.equals(null)) {
                    editTextSorceNeibourhood.setText(nameBox);
                    AddOrderActivity.order.setSource_neighborhood(nameBox);
                    editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });


        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing passes the dialog so that revealShowFullScreen can dismiss it when the
                // shrinking animation ends. The value 100 moves the circle's center down.
                revealShowFullScreen(rootView, false, dialog, 100);

            }
        });


        // The opening reveal starts from onShow, after the dialog window is attached. No dialog is
        // passed because nothing needs dismissing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                revealShowFullScreen(rootView, true, null, 100);


            }
        });


        // Back is consumed and replaced by the closing reveal. Every other key returns false and
        // keeps its normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShowFullScreen(rootView, false, dialog, 100);
                    return true;
                }

                return false;
            }
        });


        //for disappear background

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }


    /**
     * Destination twin of circularRevealFullScreenSource. It writes into the destination field and
     * the destination address, and uses offset 800 for opening and back but 100 for the close
     * icon.
     */
    private void circularRevealFullScreenDestination() {
        View rootView = View.inflate(getActivity(), R.layout.new_makup_level1_source_neibourhood, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(rootView);
        EditText editTextSearchSorceNeibourhood = (EditText) dialog.findViewById(R.id.Level1_EditTextSearchSorceNeibourhood);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.ImageViewClose);

        editTextSearchSorceNeibourhood.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String nameBox = editTextSearchSorceNeibourhood.getText().toString().trim();
                if (!nameBox.equals(null)) {
                    editTextDestinationNeibourhood.setText(nameBox);
                    // Writes the destination address rather than a neighborhood, unlike the source
                    // twin.
                    AddOrderActivity.order.setDestination_address(nameBox);
                    editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });


        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealShowFullScreen(rootView, false, dialog, 100);
            }
        });


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                revealShowFullScreen(rootView, true, null, 800);


            }
        });


        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShowFullScreen(rootView, false, dialog, 800);
                    return true;
                }

                return false;
            }
        });


        //for disappear background

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }


    /**
     * Animates bottomSheetLayout with a circle centered at (w/2, (h+top)/2), where h is half the
     * view height, and with radius hypot(w, h+top). For example, a 1080×1920 view with top 100
     * gives h = 960, center (540, 530) and radius 1513. Opening grows from 0 over 700 ms; closing
     * shrinks back to 0, then dismisses the dialog and hides the view.
     */
    private void revealShowFullScreen(View rootView, boolean reveal, Dialog dialog, int top) {

        final View dialogView =
                rootView.findViewById(R.id.bottomSheetLayout);
        int w = dialogView.getWidth();
        int h = dialogView.getHeight() / 2;


        // The radius uses the whole width against the offset half height, so it is large enough to
        // cover the visible sheet.
        int maxRadiusRolateX = (int) (Math.hypot(w, h + top));

        if (reveal) {
            Animator revealAnimator = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                revealAnimator = ViewAnimationUtils.createCircularReveal(dialogView,
                        w / 2, (h + top) / 2, 0, maxRadiusRolateX);
            }
            // The view is made visible before the animator starts; otherwise the reveal would
            // animate an invisible view.
            dialogView.setVisibility(View.VISIBLE);


            revealAnimator.setDuration(700);
            revealAnimator.start();


        } else {
            Animator anim = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(dialogView, w / 2, (h + top) / 2, maxRadiusRolateX, 0);
            }
            // Copied into a final local so the anonymous listener can capture it.
            final Dialog finalDialog = dialog;
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Dismissal waits for the end of the animation so the shrinking circle plays
                    // in full.
                    finalDialog.dismiss();
                    dialogView.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(700);
            anim.start();
        }

    }


    /**
     * Small AlertDialog variant. It reveals reveal_view when shown, and its save button runs the
     * closing reveal, which dismisses the dialog when done.
     */
    private void circularRevealLittle() {
        View rootView = View.inflate(getActivity(), R.layout.dialog_custom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                revealShowLittle(rootView, true, null);


            }
        });

        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealShowLittle(rootView, false, dialog);


            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


    /**
     * Centers the circle in reveal_view with radius equal to half the diagonal. For example, w =
     * 600 and h = 400 give sqrt(90000 + 40000), about 360.6. No duration is set here, unlike
     * revealShowFullScreen.
     */
    private void revealShowLittle(View rootView, boolean reveal, AlertDialog dialog) {

        final View dialogView = rootView.findViewById(R.id.reveal_view);

        int w = dialogView.getWidth();
        int h = dialogView.getHeight();
        // The squares are divided by 4 in int arithmetic before the sum, so odd sizes lose a
        // fraction before the square root.
        float hypo = (float) Math.sqrt((w * w) / 4 + (h * h) / 4);

        if (reveal) {
            Animator revealAnimator = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                revealAnimator = ViewAnimationUtils.createCircularReveal(dialogView, w / 2, h / 2, 0, hypo);
            }
            dialogView.setVisibility(View.VISIBLE);
            revealAnimator.start();
        } else {
            Animator anim = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(dialogView, w / 2, h / 2, hypo, 0);
            }
            final AlertDialog finalDialog = dialog;
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finalDialog.dismiss();
                    dialogView.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        }

    }


    /**
     * Builds the first-time date and time picker. Hours come from two index-aligned resource
     * arrays and days from the allowed-date arrays filled by fillData. Selections live in
     * one-element arrays that the anonymous listeners can change. Confirm rejects a time on today
     * earlier than the rounded current time, or the 24:00 and 24:30 slots on today.
     */
    private void dialogDateTimePicker() {
        final Dialog dialog = new Dialog(getActivity(), R.style.NumberPickerTextColorStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.new_makup_level1_date_time_picker2);
        // One-element arrays work around the rule that captured locals must be effectively final;
        // the listeners write through index 0.
        final int[] positionTime = new int[1];
        TextView textViewResult = (TextView) dialog.findViewById(R.id.DateTime_TextViewResult);
        Button button = (Button) dialog.findViewById(R.id.BtnNext);
        // Starts as the rounded current time and is replaced with the display label of whichever
        // hour is selected.
        final String[] currentTimeLocal = {currentTime};
        final String[] currentTimeArr = {currentTime};
        final int[] positionDeteSelected = new int[1];
        final int[] positionTimeSelected = new int[1];
        // positionTimeMain stays at the index of the rounded current time and is the lower bound
        // for today. positionTimeSelected and positionDeteSelected follow the pickers.
        final int[] positionTimeMain = new int[1];

        NumberPicker numberPickerTime = (NumberPicker) dialog.findViewById(R.id.myTimePicker);
        NumberPicker numberPickerDate = (NumberPicker) dialog.findViewById(R.id.datePicker);

        MyFunctions.hideKeyboard(getActivity());
        // Time_Picker_Hour is compared with the current time in Persian digits, and
        // Time_Picker_English supplies the Latin value stored in the order. The two resources must
        // have the same length and order.
        String[] arrTimeDB = getResources().getStringArray(R.array.Time_Picker_Hour);
        String[] arrTimeForDB = getResources().getStringArray(R.array.Time_Picker_English);
        String[] arrTimeForView = new String[arrTimeDB.length];

        ToPersion toPersion = new ToPersion();

        //make currentTime Picker
        String currentTimePersian = ToPersion.toPersianNumber(currentTimeArr[0]);

        // Finds the slot equal to the rounded current time; all three positions start there. With
        // no match they stay at 0, so every hour on today passes the lower-bound check.
        for (int i = 0; i < arrTimeDB.length; i++) {
            if (arrTimeDB[i].equals(currentTimePersian)) {
                positionTime[0] = i;
                positionTimeMain[0] = i;
                positionTimeSelected[0] = i;
            }
        }

        // Turns each slot into a 12-hour label: hours below 12 get the AM string, 12 gets the noon
        // word, 13 to 23 become hour minus 12 with the PM string, and 24 and above get the night
        // word. For example, "۱۴:۳۰" becomes 2, shown as "۰۲:۳۰" plus PM. Integer.parseInt accepts
        // the Persian digits because Java parses any Unicode decimal digit.
        for (int i = 0; i < arrTimeDB.length; i++) {
            String[] arrPlusOne = arrTimeDB[i].split(":");
            String[] arrTimeForEnglish = arrTimeForDB[i].split(":");

            if (Integer.parseInt(arrPlusOne[0]) <= 12) {
                if (Integer.parseInt(arrPlusOne[0]) < 12)
                    arrTimeForView[i] = arrTimeDB[i] + " " + getResources().getString(R.string.AM);
                else if (Integer.parseInt(arrPlusOne[0]) == 12)
                    arrTimeForView[i] = arrTimeDB[i] + " ظهر";

            } else if (Integer.parseInt(arrPlusOne[0]) > 12 && Integer.parseInt(arrPlusOne[0]) < 24) {
                // Both operands parse to plain ints, so this is the Latin hour minus 12; for
                // example, 14 − 12 = 2.
                int hour = Integer.parseInt(arrTimeForEnglish[0]) - Integer.parseInt(ToPersion.toPersianNumber("12"));

                arrTimeForView[i] = hour < 10 ? ToPersion.toPersianNumber("0" + hour) + ":"
                        + arrPlusOne[1] + " " + getResources().getString(R.string.PM) :
                        ToPersion.toPersianNumber(hour + "") + ":" + arrPlusOne[1] + " " + getResources().getString(R.string.PM);

            } else
                arrTimeForView[i] = ToPersion.toPersianNumber((Integer.parseInt(arrTimeForEnglish[0]) - Integer.parseInt(ToPersion.toPersianNumber("12"))) + "") + ":" + arrPlusOne[1] + " شب";


        }


        // setStartTimeValues resets the picker to 0, so the explicit setValue for the current slot
        // must come after it.
        setStartTimeValues(numberPickerTime, arrTimeForView);


        //make Date Picker
        String[] arrDate = new String[AddOrderActivity.allowedDatesModel.getAllowed_dates().size()];

        // Only the first N slots of the 15-slot arrays are used, N being the allowed-date count.
        // Index 0 gets the today word, index 1 the tomorrow word, and the rest their weekday name;
        // each then gets the day and the month name.
        for (int i = 0; i < arrDate.length; i++) {
            if (i == 0)
                arrDate[i] = "امروز " + date[i] + " " + arrayMount[i];
            else if (i == 1)
                arrDate[i] = "فردا " + date[i] + " " + arrayMount[i];
            else
                arrDate[i] = arrayDateName[i] + " " + date[i] + " " + arrayMount[i];
        }

        // The date picker range is 0..N-1. Since the field click requires flagGetDateTime, N is at
        // least 1 here, so setMaxValue never gets -1.
        setStartTimeValues(numberPickerDate, arrDate);


        final String[] finalArrTimeForDB = arrTimeForDB;
        // The picker was just reset to 0, so the default day is the first allowed date.
        Integer selectedDateNumber = numberPickerDate.getValue();

        final String[] finalArrTimeForView = arrTimeForView;
        // Must come after setStartTimeValues, which would otherwise put the time picker back on
        // the first slot.
        numberPickerTime.setValue(positionTime[0]);
        selectedDate = dateEnglish[selectedDateNumber];
        selectedMount = arrayMountNumber[selectedDateNumber];
        // Default selection: today and the rounded current time. The hour is written into the
        // order only on confirm.
        currentTimeLocal[0] = finalArrTimeForView[positionTime[0]];
        dateName = arrayDateName[selectedDateNumber];
        dateNumber = date[selectedDateNumber];
        mount = arrayMount[selectedDateNumber];
        // The preview has the form "dayName , day month   time". Confirm writes this same string
        // into the date field and into date_time.
        textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
        numberPickerDate.setWrapSelectorWheel(false);


        // Changes only the time label and its index. The date parts of the preview come from the
        // fragment fields last set by the date picker.
        numberPickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                int itemIndex = numberPicker.getValue();
                currentTimeLocal[0] = finalArrTimeForView[itemIndex];
                positionTimeSelected[0] = itemIndex;

                textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);

            }
        });
        // Keeps the display parts, the Latin day and month numbers, and the chosen index together.
        // Confirm builds dispatch_date from the same index.
        numberPickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                int itemIndex = numberPicker.getValue();

                dateNumber = date[itemIndex];
                dateName = arrayDateName[itemIndex];
                mount = arrayMount[itemIndex];
                selectedDate = dateEnglish[itemIndex];
                selectedMount = arrayMountNumber[itemIndex] + "";
                positionDeteSelected[0] = itemIndex;
                textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
            }
        });


        // Checks run in order. For example, with today chosen and the rounded current time at slot
        // k, picking slot k−1 is rejected, and picking a 24:00 or 24:30 slot on today is rejected
        // too. Any other choice with a non-empty preview is accepted.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionDeteSelected[0] == 0 && positionTimeSelected[0] < positionTimeMain[0]) {
                    showSnackBarDialog(context, dialog, "انتخاب این زمان مجاز نمیباشد", 2000);

                } else if (positionDeteSelected[0] == 0 && (finalArrTimeForDB[positionTimeSelected[0]].equals("24:00")
                        || finalArrTimeForDB[positionTimeSelected[0]].equals("24:30"))) {
                    // The 24:xx slots on today are rejected even when they come after the current
                    // time, since confirm would store them as 00:00 or 00:30.
                    showSnackBarDialog(context, dialog, "انتخاب این زمان مجاز نمیباشد", 2000);

                } else if (!textViewResult.getText().toString().trim().equals("")) {

                    // Marks the date as chosen and shows it as validated. The gate below then
                    // decides whether Next opens.
                    flagDispatchDate = true;
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    editTextDispatchTime.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
                    // Stored exactly as displayed, so initalization can show it again without
                    // reformatting.
                    AddOrderActivity.order.setDate_time(editTextDispatchTime.getText().toString().trim());

                    // The Latin slot value is stored. 24:00 and 24:30 become 00:00 and 00:30; the
                    // restoring picker maps those two back to the last two slots.
                    AddOrderActivity.order.setDispatch_hour(finalArrTimeForDB[positionTimeSelected[0]]);
                    if (AddOrderActivity.order.getDispatch_hour().equals("24:00"))
                        AddOrderActivity.order.setDispatch_hour("00:00");
                    if (AddOrderActivity.order.getDispatch_hour().equals("24:30"))
                        AddOrderActivity.order.setDispatch_hour("00:30");

                    // Built from the Latin-digit parts kept in fillData, giving the form
                    // "year-month-day"; the year is that of the chosen allowed date.
                    AddOrderActivity.order.setDispatch_date(AddOrderActivity.allowedDatesModel.getAllowed_dates().get(positionDeteSelected[0]).getDate().split("-")[0] + "-" + selectedMount + "-" + selectedDate);

                    // Same Next gate as in initalization; see there.
                    if (flagSource && flagDestination && flagDispatchDate) {
                        btnNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    // The dialog closes only after a valid confirm or the empty-preview path;
                    // rejected choices leave it open with a snackbar.
                    dialog.cancel();
                } else {

                    // Reached only when the preview is empty. The date is marked not chosen and
                    // Next is gated again.
                    flagDispatchDate = false;
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background);
                    editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

                    if (flagSource && flagDestination && flagDispatchDate) {
                        btnNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    dialog.cancel();
                }

            }

        });


        // Returning true for every key means only back acts, by dismissing; all other keys are
        // swallowed while the picker is showing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return true;
            }
        });


        // Full width, content height, anchored to the bottom, with a 0.7 dim behind it and the
        // slide animation.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Reopens the picker on a saved choice. The time wheel starts on hourValue and the date wheel
     * on the saved day. positionDeteSelected stays at 0 in this method, so the checks compare the
     * chosen day with today: a time before the rounded current time, or a 24:xx slot, is refused
     * when the chosen day is today.
     */
    private void dialogDateTimePickerSeved(String hourValue) {
        final Dialog dialog = new Dialog(getActivity(), R.style.NumberPickerTextColorStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.new_makup_level1_date_time_picker2);
        final int[] positionTime = new int[1];
        TextView textViewResult = (TextView) dialog.findViewById(R.id.DateTime_TextViewResult);
        Button button = (Button) dialog.findViewById(R.id.BtnNext);
        // Starts as the saved Latin hour, used to find its slot, and is then replaced with the
        // slot's display label.
        final String[] currentTimeLocal = {hourValue};

        final int[] positionDeteSelected = new int[1];
        final String[] currentTimeArr = {currentTime};
        final int[] positionTimeMain = new int[1];
        final int[] positionTimeSelected = new int[1];
        // Index of the chosen day. It starts at 0, is set from the saved date below, and is then
        // updated by the date wheel.
        final int[] positionDateMain = {0};


        NumberPicker numberPickerTime = (NumberPicker) dialog.findViewById(R.id.myTimePicker);
        NumberPicker numberPickerDate = (NumberPicker) dialog.findViewById(R.id.datePicker);

        MyFunctions.hideKeyboard(getActivity());
        String[] arrTimeDB = getResources().getStringArray(R.array.Time_Picker_Hour);
        String[] arrTimeForDB = getResources().getStringArray(R.array.Time_Picker_English);
        final String[] arrTimeForView = new String[arrTimeDB.length];

        ToPersion toPersion = new ToPersion();

        //make hour Time Picker
        String hourPersian = ToPersion.toPersianNumber(currentTimeLocal[0]);
        // The current time is located separately. It sets only positionTimeMain, the lower bound
        // for today.
        String currentTimePersian = ToPersion.toPersianNumber(currentTimeArr[0]);
        // Finds the saved hour's slot by its Persian form; with no match, the wheel starts on slot
        // 0.
        for (int i = 0; i < arrTimeDB.length; i++) {
            if (arrTimeDB[i].equals(hourPersian)) {
                positionTime[0] = i;
            }
        }
        //for current time
        for (int i = 0; i < arrTimeDB.length; i++) {
            if (arrTimeDB[i].equals(currentTimePersian)) {
                positionTimeMain[0] = i;
            }
        }
        // A saved 00:00 or 00:30 came from the 24:00 or 24:30 slot, so it maps back to the last
        // two slots. The hour resource must therefore end with those two slots.
        if (hourPersian.equals("۰۰:۰۰"))
            positionTime[0] = arrTimeDB.length - 2;
        else if (hourPersian.equals("۰۰:۳۰"))
            positionTime[0] = arrTimeDB.length - 1;
        // The selected slot starts as the saved one, so confirming without moving the wheel keeps
        // the saved hour.
        positionTimeSelected[0] = positionTime[0];


        for (int i = 0; i < arrTimeDB.length; i++) {
            String[] arrPlusOne = arrTimeDB[i].split(":");
            String[] arrTimeForEnglish = arrTimeForDB[i].split(":");

            if (Integer.parseInt(arrPlusOne[0]) <= 12) {
                if (Integer.parseInt(arrPlusOne[0]) < 12)
                    arrTimeForView[i] = arrTimeDB[i] + " " + getResources().getString(R.string.AM);
                else if (Integer.parseInt(arrPlusOne[0]) == 12)
                    arrTimeForView[i] = arrTimeDB[i] + " ظهر";

            } else if (Integer.parseInt(arrPlusOne[0]) > 12 && Integer.parseInt(arrPlusOne[0]) < 24) {
                int hour = Integer.parseInt(arrTimeForEnglish[0]) - Integer.parseInt(ToPersion.toPersianNumber("12"));

                arrTimeForView[i] = hour < 10 ? ToPersion.toPersianNumber("0" + hour) + ":"
                        + arrPlusOne[1] + " " + getResources().getString(R.string.PM) :
                        ToPersion.toPersianNumber(hour + "") + ":" + arrPlusOne[1] + " " + getResources().getString(R.string.PM);

            } else
                arrTimeForView[i] = ToPersion.toPersianNumber((Integer.parseInt(arrTimeForEnglish[0]) - Integer.parseInt(ToPersion.toPersianNumber("12"))) + "") + ":" + arrPlusOne[1] + " شب";


        }


        setStartTimeValues(numberPickerTime, arrTimeForView);
        // Set after setStartTimeValues, which resets the wheel to 0.
        numberPickerTime.setValue(positionTime[0]);


        //make Date Picker
        String[] arrDate = new String[AddOrderActivity.allowedDatesModel.getAllowed_dates().size()];

        for (int i = 0; i < arrDate.length; i++) {
            if (i == 0)
                arrDate[i] = "امروز " + date[i] + " " + arrayMount[i];
            else if (i == 1)
                arrDate[i] = "فردا " + date[i] + " " + arrayMount[i];
            else
                arrDate[i] = arrayDateName[i] + " " + date[i] + " " + arrayMount[i];
        }

        setStartTimeValues(numberPickerDate, arrDate);


        final String[] finalArrTimeForDB = arrTimeForDB;
        Integer selectedDateNumber = numberPickerDate.getValue();

        // dispatch_date has the form year-month-day; index 2 is the day. Only the day is compared
        // with the allowed days, so if two allowed dates share a day number the later index wins.
        // With no match, slot 0 is used.
        String[] dateServer = AddOrderActivity.order.getDispatch_date().split("-");
        for (int i = 0; i < AddOrderActivity.allowedDatesModel.getAllowed_dates().size(); i++) {
            if (date[i].trim().equals(ToPersion.toPersianNumber(dateServer[2].trim())))
                positionDateMain[0] = i;
        }

        // Default selection: the saved day and the saved hour. The hour is written into the order
        // again only on confirm.
        selectedDate = dateEnglish[positionDateMain[0]];
        // These defaults mirror the saved day, so confirming without moving either wheel writes
        // the same date back.
        selectedMount = arrayMountNumber[positionDateMain[0]];
        currentTimeLocal[0] = arrTimeForView[positionTime[0]];
        dateName = arrayDateName[positionDateMain[0]];
        dateNumber = date[positionDateMain[0]];
        mount = arrayMount[positionDateMain[0]];

        // Moves the date wheel to the saved day; setStartTimeValues had left it at 0.
        numberPickerDate.setValue(positionDateMain[0]);
        textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
        numberPickerDate.setWrapSelectorWheel(false);


        numberPickerTime.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

                int itemIndex = numberPicker.getValue();
                currentTimeLocal[0] = arrTimeForView[itemIndex];
                positionTimeSelected[0] = itemIndex;

                textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);

            }
        });
        // Updates positionDateMain, which confirm uses both for the checks and for picking the
        // year of dispatch_date.
        numberPickerDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                int itemIndex = numberPicker.getValue();

                dateNumber = date[itemIndex];
                dateName = arrayDateName[itemIndex];
                mount = arrayMount[itemIndex];
                selectedDate = dateEnglish[itemIndex];
                selectedMount = arrayMountNumber[itemIndex] + "";
                positionDateMain[0] = itemIndex;
                textViewResult.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
            }
        });


        // Same acceptance path as the first-time picker, with positionDateMain as the chosen day.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionDateMain[0] < positionDeteSelected[0]) {
                    showSnackBarDialog(context, dialog, "انتخاب این زمان مجاز نمیباشد", 2000);

                } else if (positionDateMain[0] == positionDeteSelected[0] && (positionTimeSelected[0] < positionTimeMain[0])) {
                    // Rejects a time earlier than the rounded current time when the chosen day is
                    // today.
                    showSnackBarDialog(context, dialog, "انتخاب این زمان مجاز نمیباشد", 2000);

                } else if (positionDateMain[0] == positionDeteSelected[0] && (finalArrTimeForDB[positionTimeSelected[0]].equals("24:00")
                        || finalArrTimeForDB[positionTimeSelected[0]].equals("24:30"))) {
                    showSnackBarDialog(context, dialog, "انتخاب این زمان مجاز نمیباشد", 2000);

                } else if (!textViewResult.getText().toString().trim().equals("")) {

                    flagDispatchDate = true;
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    editTextDispatchTime.setText(dateName + " , " + dateNumber + " " + mount + "   " + currentTimeLocal[0]);
                    AddOrderActivity.order.setDate_time(editTextDispatchTime.getText().toString().trim());

                    AddOrderActivity.order.setDispatch_hour(finalArrTimeForDB[positionTimeSelected[0]]);
                    if (AddOrderActivity.order.getDispatch_hour().equals("24:00"))
                        AddOrderActivity.order.setDispatch_hour("00:00");
                    if (AddOrderActivity.order.getDispatch_hour().equals("24:30"))
                        AddOrderActivity.order.setDispatch_hour("00:30");

                    // The year comes from the allowed date at the chosen index; month and day come
                    // from the Latin-digit arrays.
                    AddOrderActivity.order.setDispatch_date(AddOrderActivity.allowedDatesModel.getAllowed_dates().get(positionDateMain[0]).getDate().split("-")[0] + "-" + selectedMount + "-" + selectedDate);

                    if (flagSource && flagDestination && flagDispatchDate) {
                        btnNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    dialog.cancel();
                } else {

                    flagDispatchDate = false;
                    editTextDispatchTime.setBackgroundResource(R.drawable.edittext_background);
                    editTextDispatchTime.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

                    if (flagSource && flagDestination && flagDispatchDate) {
                        btnNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                    dialog.cancel();
                }

            }

        });


        // As in the first-time picker, only back dismisses and every other key is swallowed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return true;
            }
        });


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Installs the labels, sets the range 0..length−1 and selects 0. An empty array would give a
     * max of −1, which NumberPicker rejects with an exception. Callers that need another start
     * position must call setValue afterwards.
     */
    private void setStartTimeValues(NumberPicker numberPicker, String[] plateChars) {
        numberPicker.setDisplayedValues(plateChars);
        numberPicker.setMaxValue(plateChars.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(0);

    }


    /**
     * Maps the server's weekday index 0..6 to a Persian day name; 0 gives Monday's name and 5
     * Saturday's. Any other value returns an empty string.
     */
    private String getNameOfWeek(int weekday) {
        String nameOfWeek = "";
        switch (weekday) {
            case 0:
                nameOfWeek = "دوشنبه";
                break;
            case 1:
                nameOfWeek = "سه شنبه";
                break;
            case 2:
                nameOfWeek = "چهارشنبه";
                break;
            case 3:
                nameOfWeek = "پنجشنبه";
                break;
            case 4:
                nameOfWeek = "جمعه";
                break;
            case 5:
                nameOfWeek = "شنبه";
                break;
            case 6:
                nameOfWeek = "یکشنبه";
                break;
        }

        return nameOfWeek;

    }


    /**
     * Maps month numbers 1..12 to the twelve Solar Hijri month names. Any other number returns an
     * empty string.
     */
    private String getNameOfMount(int mount) {
        String nameOfMount = "";
        switch (mount) {
            case 1:
                nameOfMount = "فروردین";
                break;
            case 2:
                nameOfMount = "اردیبهشت";
                break;
            case 3:
                nameOfMount = "خرداد";
                break;
            case 4:
                nameOfMount = "تیر";
                break;
            case 5:
                nameOfMount = "مرداد";
                break;
            case 6:
                nameOfMount = "شهریور";
                break;
            case 7:
                nameOfMount = "مهر";
                break;
            case 8:
                nameOfMount = "آبان";
                break;
            case 9:
                nameOfMount = "آذر";
                break;
            case 10:
                nameOfMount = "دی";
                break;
            case 11:
                nameOfMount = "بهمن";
                break;
            case 12:
                nameOfMount = "اسفند";
                break;
        }

        return nameOfMount;

    }


    /**
     * Rounds a clock time up to the next half hour using only the first two colon parts, so
     * seconds are ignored. For example, "14:10" gives "14:30" and "14:45" gives "15:00". Parsing
     * drops leading zeros, so "09:10" gives "9:30", and "23:45" gives "24:00".
     */
    private String getTime(String currentTime) {
        String time = "";
        String[] arrCurrentTime = currentTime.split(":");
        // Any minute of 30 or more takes the second branch, so the result is never left empty for
        // valid input.
        if (Integer.parseInt(arrCurrentTime[1]) < 30)
            time = (Integer.parseInt(arrCurrentTime[0])) + ":" + "30";
        else if (Integer.parseInt(arrCurrentTime[1]) >= 30)
            time = (Integer.parseInt(arrCurrentTime[0]) + 1) + ":" + "00";


        return time;
    }

    /**
     * Shows the loading indicator beside Next; stopLoading hides it again.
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
     * Copies the host's saved addresses into the parallel arrays and the allowed dates into the
     * 15-slot arrays. It also sets flagAddressSaved, flagGetDateTime and flagGetAllowDate. Both
     * host models and their lists must be non-null when this runs.
     */
    private void fillData() {


        // flagAddressSaved becomes true only here. With an empty list it keeps its default false,
        // and the source and destination fields open the search-only dialogs.
        if (AddOrderActivity.myAddressModel.getAddress_list().size() > 0) {
            myAddressModel = AddOrderActivity.myAddressModel;
            if (myAddressModel.getAddress_list().size() > 0) {
                flagAddressSaved = true;
                int length = myAddressModel.getAddress_list().size();

                arrTitle = new String[length];
                arrAddress = new String[length];
                arrCityNameAddress = new String[length];
                arrDefaultAddress = new int[length];

                for (int i = 0; i < length; i++) {
                    arrTitle[i] = myAddressModel.getAddress_list().get(i).getAddress_title();
                    arrAddress[i] = myAddressModel.getAddress_list().get(i).getAddress();
                    arrCityNameAddress[i] = myAddressModel.getAddress_list().get(i).getCity_name();
                    arrDefaultAddress[i] = myAddressModel.getAddress_list().get(i).getIs_default_address();
                }

                flagAddressSaved = true;
            } else
                flagAddressSaved = false;
        }


        // With no allowed dates, the date field's click does nothing and Next shows the wait
        // toast.
        if (AddOrderActivity.allowedDatesModel.getAllowed_dates().size() > 0) {

            AllowedDatesModel allowedDatesModel = AddOrderActivity.allowedDatesModel;
            flagGetDateTime = true;
            flagGetAllowDate = true;

            // current_date is split on a space and its second token, the time, is rounded by
            // getTime. For example, a value ending in "14:10:00" gives "14:30".
            String[] arrDateTime = allowedDatesModel.getCurrent_date().split(" ");
            currentTime = arrDateTime[1];
            currentTime = getTime(currentTime);
            for (int i = 0; i < allowedDatesModel.getAllowed_dates().size(); i++) {
                // Each allowed date is year-month-day. Index 1 feeds the month name and number,
                // index 2 the two day forms, and selectedYear ends up holding the year of the last
                // entry.
                String[] arrTmpDate = allowedDatesModel.getAllowed_dates().get(i).getDate().split("-");
                selectedYear = arrTmpDate[0];
                ToPersion toPersion = new ToPersion();
                date[i] = toPersion.toPersianNumber(arrTmpDate[2]);
                dateEnglish[i] = arrTmpDate[2];
                // The weekday arrives as a string and is parsed before lookup; a non-numeric value
                // would throw NumberFormatException.
                arrayDateName[i] = getNameOfWeek(Integer.parseInt(allowedDatesModel.getAllowed_dates().get(i).getWeekday()));
                arrayMount[i] = getNameOfMount(Integer.parseInt(arrTmpDate[1]));
                arrayMountNumber[i] = arrTmpDate[1] + "";
            }
        }
    }

    /**
     * Sends a region search for searchText and fills the current dialog's list from the response,
     * tagging rows with flag, 1 for source or 2 for destination. itemSize is written only inside
     * the callback, and the callers shown ignore the returned value.
     */
    private int getRegionList(String searchText, final int flag) {

        final int[] itemSize = {0};


        // Offline, no request is sent; a snackbar appears and the network poll starts.
        if (MyFunctions.isNetworkConnected(context)) {

            progressBarSearch.setVisibility(View.VISIBLE);
            progressBarSearch.setIndeterminate(true);


            // The caller's watcher already cancels, but cancelling again here keeps the rule
            // inside this method: one region request at a time.
            VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
            RegionListReq.RegionList(context, searchText, searchText, searchText, new RegionListReq.CallbackForRegionList() {
                @Override
                public void onHttpResponse(Boolean flag2, RegionListModel callbackModel) {
                    // The spinner stops on every response, successful or not.
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    progressBarSearch.setIndeterminate(false);

                    if (flag2) {

                        // Warnings block the list. A null or empty warning list lets the regions
                        // through; otherwise the no-result text shows and any error messages are
                        // reported.
                        if (callbackModel.getWarning_messages() == null || callbackModel.getWarning_messages().size() == 0) {

                            if (callbackModel.getRegion_list().size() > 0) {

                                textViewResult.setVisibility(View.INVISIBLE);
                                flagAfterSearch = true;
                                flagGetDataFromServer = true;
                                publicModel = callbackModel;
                                // The three arrays are rebuilt at the region list's length and
                                // filled in its order. A row's position therefore indexes both
                                // arrCityName and publicModel.
                                int lengthArr = callbackModel.getRegion_list().size();
                                itemSize[0] = lengthArr;
                                arrRegionCity = new String[lengthArr];
                                arrRegionName = new String[lengthArr];
                                arrCityName = new String[lengthArr];

                                for (int i = 0; i < lengthArr; i++) {
                                    arrRegionName[i] = callbackModel.getRegion_list().get(i).getRegion_name();
                                    arrRegionCity[i] = callbackModel.getRegion_list().get(i).getRegion_city();
                                    arrCityName[i] = arrRegionCity[i] + " , " + arrRegionName[i];

                                }

                                if (lengthArr > 0) {
                                    // Both arrays passed are arrCityName, so the row count and the
                                    // row text come from the same search.
                                    adapter = new arrayAdaptor(arrCityName, arrCityName, flag);
                                    listViewSavedAddress.setAdapter(adapter);
                                    listViewSavedAddress.setVisibility(View.VISIBLE);

                                }

                            } else {
                                // An empty region list shows the no-result text and marks that no
                                // usable search result exists.
                                itemSize[0] = 0;
                                flagAfterSearch = false;
                                textViewResult.setVisibility(View.VISIBLE);
                                textViewResult.setText(getResources().getString(R.string.Address_Result));
                                listViewSavedAddress.setVisibility(View.INVISIBLE);
                            }
                        } else {


                            itemSize[0] = 0;
                            flagAfterSearch = false;
                            textViewResult.setVisibility(View.VISIBLE);
                            textViewResult.setText(getResources().getString(R.string.Address_Result));
                            listViewSavedAddress.setVisibility(View.INVISIBLE);

                            // All error messages are joined with newlines. If any message has code
                            // "527", the logout dialog is shown instead of the joined text.
                            String errorMessageForSnackBar = "", errorMessageForUser = "";
                            if (callbackModel.getError_messages() != null && callbackModel.getError_messages().size() > 0) {
                                for (int i = 0; i < callbackModel.getError_messages().size(); i++) {
                                    errorMessageForSnackBar = errorMessageForSnackBar + callbackModel.getError_messages().get(i).getErrorMsg() + "\n";
                                    if (callbackModel.getError_messages().get(i).getErrorCode().equals("527")) {
                                        errorMessageForUser = callbackModel.getError_messages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            if (!errorMessageForUser.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMessageForSnackBar.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessageForSnackBar.trim());
                            }

                        }
                    } else {
                        // Failed call: a returned model is reported as in the warning branch,
                        // while a null model gets the no-response snackbar and starts the network
                        // poll.
                        itemSize[0] = 0;
                        if (callbackModel != null) {

                            String errorMessageForSnackBar = "", errorMessageForUser = "";
                            if (callbackModel.getError_messages() != null && callbackModel.getError_messages().size() > 0) {
                                for (int i = 0; i < callbackModel.getError_messages().size(); i++) {
                                    errorMessageForSnackBar = errorMessageForSnackBar + callbackModel.getError_messages().get(i).getErrorMsg() + "\n";
                                    if (callbackModel.getError_messages().get(i).getErrorCode().equals("527")) {
                                        errorMessageForUser = callbackModel.getError_messages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            if (!errorMessageForUser.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMessageForSnackBar.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessageForSnackBar.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            checkNetwork(1);
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
        // Returns whatever itemSize held when the method ends; it is not updated again after
        // returning.
        return itemSize[0];
    }

    /**
     * Polls every Constants.DELAY_CHECK_NETWORK ms on a background thread. The check itself is
     * posted to the main thread through mHandler. The loop ends once displayData finds a
     * connected network or the fragment is destroyed. Only one poll runs at a time.
     */
    private void checkNetwork(final int i) {
        // A poll that is still running is reused rather than started a second time.
        if (networkThread != null && networkThread.isAlive())
            return;
        Thread tr = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork) {
                    try {
                        // Exceptions thrown here or by the post, including InterruptedException,
                        // are caught and ignored, so the loop keeps going until flagNetwork turns
                        // true.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after the sleep, so a flag set by onDestroy during the
                        // wait ends the loop without posting one more check.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData(i);
                            }

                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        networkThread = tr;
        tr.start();
    }

    /**
     * Only ends the poll when a network is connected; it does not repeat the search, and its
     * argument is not read.
     */
    private void displayData(int i) {

        // The poll can outlive the fragment. The getActivity() null check guards the
        // system-service call.
        if (getActivity() == null)
            return;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // A null active network means no connection, so the flag stays false and the thread polls
        // again after the next delay.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            flagNetwork = true;
        }


    }


    /**
     * Filters the last search locally by substring. It needs publicModel and arrCityName from the
     * same search. Matches are packed at the front of arrAfterSearchId and arrAfterSearchName, and
     * arrForLenght gets the match count as its length. For example, entries "X , a" and "Y , b"
     * with text "a" give one match.
     */
    private void search2(String text) {
        if (showToastMessage != null)
            showToastMessage.cancel();

        // The list is detached first; it gets no new adapter here, and with no match the no-result
        // text is shown.
        adapter = null;
        listViewSavedAddress.setAdapter(adapter);

        arrAfterSearchName = new String[arrCityName.length];
        arrAfterSearchId = new String[arrCityName.length];


        int j = 0;
        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (arrCityName[i].trim().contains(text)) {
                arrAfterSearchId[j] = publicModel.getRegion_list().get(i).getId();
                arrAfterSearchName[j] = arrCityName[i];
                j++;
            }

        }
        arrForLenght = new String[j];


        if (arrForLenght.length > 0) {
            flagAfterSearch = true;

        } else {
            flagAfterSearch = false;
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(R.string.Address_Result));
            listViewSavedAddress.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Scans publicModel for the region whose id equals regionId and returns one field chosen by
     * flag: 1 lat, 2 lng, 3 and 4 the north-east corner, 5 and 6 the south-west corner, 7 the id
     * itself. A missing id or any other flag returns an empty string.
     */
    private String getDataFromModelBaseID(String regionId, int flag) {

        String result = "";
        // The scan does not stop at a match, so if ids repeat, the last matching region wins.
        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (publicModel.getRegion_list().get(i).getId().equals(regionId)) {
                if (flag == 1)
                    result = publicModel.getRegion_list().get(i).getLat();
                else if (flag == 2)
                    result = publicModel.getRegion_list().get(i).getLng();
                else if (flag == 3)
                    result = publicModel.getRegion_list().get(i).getNorth_east_lat();
                else if (flag == 4)
                    result = publicModel.getRegion_list().get(i).getNorth_east_lng();
                else if (flag == 5)
                    result = publicModel.getRegion_list().get(i).getSouth_west_lat();
                else if (flag == 6)
                    result = publicModel.getRegion_list().get(i).getSouth_west_lng();
                else if (flag == 7)
                    result = publicModel.getRegion_list().get(i).getId();
            }
        }
        // Since flag 7 returns regionId itself, callers use a non-empty result as a test that the
        // region is in the last search.
        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Hides the keyboard through the search dialog's window token. Row clicks call it before
     * dismissing, while that window still exists. Any exception is printed and ignored.
     */
    protected void dismissKeyboard() {
        try {
            View v = dialog.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show Snack bar
    private static TSnackbar snackbar;

    /**
     * Shows a red snackbar with white centered text in the app typeface over a dialog's content
     * view, so it appears above the dialog rather than the fragment. The last one shown is kept in
     * the static snackbar field.
     */
    public static void showSnackBarDialog(Context context, Dialog dialog, String text, int duration) {

        // Created with duration 0 and then given the real duration below, before show().
        snackbar = TSnackbar.make(dialog.findViewById(android.R.id.content), text, 0);


        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        // The text view is found through the snackbar_text id from the bottombar library's
        // resources.
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.setDuration(duration);

        snackbar.show();


    }


    /**
     * List adapter with one row per saved address. flag 1 sends a tapped row to the source fields
     * and flag 2 to the destination fields. Tapping a row fills the order and closes the dialog.
     */
    class arrayAdaptorAdderss extends ArrayAdapter<String> {
        int flag;


        private arrayAdaptorAdderss(int flag) {
            // Backed by arrTitle, so fillData must have filled it before construction; the row
            // count is arrTitle.length.
            super(context, R.layout.my_address_row, arrTitle);
            this.flag = flag;
        }

        /**
         * Every call inflates a new row and attaches its own click handler bound to this position.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {


            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.my_address_row, parent, false);
            TextView textViewTitle = (TextView) row.findViewById(R.id.RowMyAddress_TextViewTitle);
            TextView textViewAddress = (TextView) row.findViewById(R.id.RowMyAddress_TextViewAddress);
            TextView rowOrderList_TextViewStatus = (TextView) row.findViewById(R.id.RowOrderList_TextViewStatus);
            LinearLayout linearLayoutRow = (LinearLayout) row.findViewById(R.id.linearLayoutRow);

            rowOrderList_TextViewStatus.setVisibility(View.INVISIBLE);


            // The title goes on the first line and "city ، address" on the second, read from the
            // parallel arrays at the same position.
            textViewTitle.setText(arrTitle[position]);
            textViewAddress.setText(arrCityNameAddress[position] + " ، " + arrAddress[position]);

            if (arrDefaultAddress[position] == 1)
                rowOrderList_TextViewStatus.setVisibility(View.INVISIBLE);
            else
                rowOrderList_TextViewStatus.setVisibility(View.INVISIBLE);


            // The flag is set before setText, so the search watcher skips this change. The text,
            // order fields and region id are then written, the Next gate is re-evaluated, and the
            // dialog closes.
            linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flagClickItemListView = true;
                    editTextSearchSorceNeibourhood.setText(arrCityNameAddress[position] + "، " + myAddressModel.getAddress_list().get(position).getAddress_title());

                    // Reads back the text just set, trimmed, as the value shown in the main field.
                    String resultText = editTextSearchSorceNeibourhood.getText().toString().trim();
                    if (!resultText.equals(null)) {
                        if (flag == 1) {
                            editTextSorceNeibourhood.setText(resultText);
                            // Copies city, address, saved-address id and title into the order.
                            // Because the title is set, initalization later shows "city ، title"
                            // for this choice.
                            AddOrderActivity.order.setSource_city(arrCityNameAddress[position]);
                            AddOrderActivity.order.setSource_address(arrAddress[position]);
                            AddOrderActivity.order.setAddress_id_source(myAddressModel.getAddress_list().get(position).getId() + "");
                            AddOrderActivity.order.setAddress_title_source(myAddressModel.getAddress_list().get(position).getAddress_title());
                            // The saved address's own region id; it is replaced only when it
                            // appears in the last search result.
                            String region_id = myAddressModel.getAddress_list().get(position).getRegion_id();

                            // After a search, the saved region id is looked up in the last search
                            // result. The saved id is kept if that region is not in the result.
                            if (flagAfterSearch && !getDataFromModelBaseID(region_id, 7).equals(""))
                                AddOrderActivity.order.setSource_region_id(getDataFromModelBaseID(region_id, 7));
                            else
                                AddOrderActivity.order.setSource_region_id(region_id);
                            editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                            editTextSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagSource = true;


                        } else if (flag == 2) {
                            // Destination counterpart of the source block, writing the same four
                            // values plus the region id.
                            editTextDestinationNeibourhood.setText(resultText);
                            AddOrderActivity.order.setDestination_city(arrCityNameAddress[position]);
                            AddOrderActivity.order.setDestination_address(arrAddress[position]);
                            AddOrderActivity.order.setAddress_id_destination(myAddressModel.getAddress_list().get(position).getId() + "");
                            AddOrderActivity.order.setAddress_title_destination(myAddressModel.getAddress_list().get(position).getAddress_title());
                            String region_id = myAddressModel.getAddress_list().get(position).getRegion_id();
                            if (flagAfterSearch && !getDataFromModelBaseID(region_id, 7).equals(""))
                                AddOrderActivity.order.setDestination_region_id(getDataFromModelBaseID(region_id, 7));
                            else
                                AddOrderActivity.order.setDestination_region_id(region_id);


                            editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                            editTextDestinationNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagDestination = true;

                        }

                        // Same Next gate as in initalization; see there.
                        if (flagSource && flagDestination && flagDispatchDate) {
                            btnNext.setEnabled(true);
                            linearLayoutLoading.setEnabled(true);
                            linearLayoutNext.setEnabled(true);
                            relativeLayoutNextLoading.setEnabled(true);
                            relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                        } else {
                            btnNext.setEnabled(false);
                            linearLayoutLoading.setEnabled(false);
                            linearLayoutNext.setEnabled(false);
                            relativeLayoutNextLoading.setEnabled(false);
                            relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                        }
                    }

                    // The keyboard is hidden while the dialog window still exists, and only then
                    // is the dialog dismissed.
                    dismissKeyboard();
                    dialog.dismiss();

                }
            });


            return row;
        }

    }


    /**
     * List adapter for region search results. arrCompanyAddress supplies each row's text and the
     * second array sets the row count. A tapped row writes city, address and region id into the
     * order for flag 1 (source) or flag 2 (destination).
     */
    class arrayAdaptor extends ArrayAdapter<String> {
        String[] arrCompanyAddress;
        String regionId;
        int flag;


        /**
         * The two arrays may differ: getRegionList passes arrCityName twice, while the empty-text
         * branches pass a one-slot array, which gives a single row.
         */
        public arrayAdaptor(String[] arrCompanyAddress, String[] arrCompanyNeme, int flag) {
            super(context, R.layout.new_makup_row_neibourhood2, arrCompanyNeme);
            this.arrCompanyAddress = arrCompanyAddress;
            this.flag = flag;
        }

        public View getView(final int position, View convertView, final ViewGroup parent) {


            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.new_makup_row_neibourhood2, parent, false);
            TextView rowText = (TextView) row.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            LinearLayout linearLayoutRow = (LinearLayout) row.findViewById(R.id.LinearLayoutRow);


            rowText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
            rowText.setText(arrCompanyAddress[position]);


            // As in the saved-address adapter, the flag is set before setText so that filling the
            // box from a row does not start another search.
            linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    flagClickItemListView = true;
                    editTextSearchSorceNeibourhood.setText(arrCompanyAddress[position]);

                    String resultText = editTextSearchSorceNeibourhood.getText().toString().trim();
                    if (!resultText.equals(null)) {
                        if (flag == 1) {
                            editTextSorceNeibourhood.setText(resultText);

                            // Rows read "city , region". Splitting on the ASCII comma gives the
                            // city at index 0 and the region name at index 1, which become the
                            // order's city and address. Row text must contain a comma, or index 1
                            // does not exist.
                            String[] arrCityAddress = resultText.split(",");
                            AddOrderActivity.order.setSource_city(arrCityAddress[0].trim());
                            AddOrderActivity.order.setSource_address(arrCityAddress[1].trim());
                            // Clearing the saved-address id and title drops any saved address
                            // chosen earlier for this side. initalization then shows "city ،
                            // address" instead of a title.
                            AddOrderActivity.order.setAddress_id_source("");
                            AddOrderActivity.order.setAddress_title_source("");

                            // Row position indexes publicModel directly, matching the arrays built
                            // from it. After a search the id is looked up with flag 7, which
                            // returns the same id, so both branches store the tapped region's id.
                            if (flagAfterSearch) {
                                regionId = publicModel.getRegion_list().get(position).getId();
                                AddOrderActivity.order.setSource_region_id(getDataFromModelBaseID(regionId, 7));
                            } else
                                AddOrderActivity.order.setSource_region_id(publicModel.getRegion_list().get(position).getId());

                            editTextSorceNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                            editTextSorceNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagSource = true;


                        } else if (flag == 2) {
                            // Destination counterpart: the same split, cleared saved-address
                            // fields and region id rule.
                            editTextDestinationNeibourhood.setText(resultText);

                            String[] arrCityAddress = resultText.split(",");
                            AddOrderActivity.order.setDestination_city(arrCityAddress[0].trim());
                            AddOrderActivity.order.setDestination_address(arrCityAddress[1].trim());
                            AddOrderActivity.order.setAddress_id_destination("");
                            AddOrderActivity.order.setAddress_title_destination("");


                            if (flagAfterSearch) {
                                regionId = publicModel.getRegion_list().get(position).getId();
                                AddOrderActivity.order.setDestination_region_id(getDataFromModelBaseID(regionId, 7));
                            } else
                                AddOrderActivity.order.setDestination_region_id(publicModel.getRegion_list().get(position).getId());


                            editTextDestinationNeibourhood.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                            editTextDestinationNeibourhood.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagDestination = true;

                        }

                        // Same Next gate as in initalization; see there.
                        if (flagSource && flagDestination && flagDispatchDate) {
                            btnNext.setEnabled(true);
                            linearLayoutLoading.setEnabled(true);
                            linearLayoutNext.setEnabled(true);
                            relativeLayoutNextLoading.setEnabled(true);
                            relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                        } else {
                            btnNext.setEnabled(false);
                            linearLayoutLoading.setEnabled(false);
                            linearLayoutNext.setEnabled(false);
                            relativeLayoutNextLoading.setEnabled(false);
                            relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                        }
                    }

                    // Same order as the saved-address adapter: hide the keyboard, then dismiss.
                    dismissKeyboard();
                    dialog.dismiss();

                }
            });


            return row;
        }

    }


    /**
     * Cancels pending region searches, hides the keyboard, and sets flagNetwork so any running
     * poll thread leaves its loop. Without the flag the poll would keep posting checks after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
        MyFunctions.hideKeyboard(activity);
        flagGetDataFromServer = false;
        flagNetwork = true;

        super.onDestroy();
    }

    /**
     * Dialog shown when a search error carries code "527". Its yes button clears the stored login
     * state and opens the phone-number entry screen with a slide animation. It then finishes the
     * host activity.
     */
    private void ShowAlertDialogForLogout() {

        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);


        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                // Writes the logout value and empties the verify flag, order count, phone number,
                // token and role. The next launch then starts signed out.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                // Finishing the host closes the whole order flow, not only this fragment.
                getActivity().finish();
            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //for disappear background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    private void searchInListView() {
    }


}
