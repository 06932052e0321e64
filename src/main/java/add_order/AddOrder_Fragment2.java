/*
 * Runs the second step of the order form. The user types or picks a load type, chooses a package
 * option from a bottom dialog, enters a weight of at most 25 and may add dimensions, and each
 * value is written into the static order held by AddOrderActivity. The Next control has two modes,
 * tracked by flagBtnNext. After a load-type edit it saves the type into a three-slot history kept
 * through MyVari; otherwise it asks SuitabeVehicleReg for suitable vehicles and, on success,
 * replaces itself with AddOrder_Fragment3. State shared with other steps lives in static fields,
 * which are saved to and restored from the instance-state bundle as JSON. When the vehicle request
 * cannot be sent or gets no response, a background poll waits for a connection and then retries
 * the request on the handler's thread.
 */
package add_order;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerAlphabet;

import add_order.activity.AddOrderActivity;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import lanmevio.AbaadDialog;

import models.OrderUBaar;
import models.SuitableVehicle.SuitableVehicleModel;

import requests.SuitabeVehicleReg;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * Needs AddOrderActivity.order to be non-null when the view is created, because initalization
 * reads it without a check; on recreation onCreateView restores it from the bundle first. Much of
 * the screen state is kept in the boolean flags below rather than read back from the views, so any
 * code that changes a field must also keep its flag in step.
 */
public class AddOrder_Fragment2 extends Fragment {

    private Activity activity;
    /**
     * Both activity and context point to the host activity and are set in onCreateView. context is
     * set to null in onDestroyView, and the network and dialog callbacks test it for null so they
     * stop touching views once the view is gone; activity is never cleared.
     */
    private Context context;
    /**
     * These three flags gate the Next control: the load-type text is non-empty, a package option
     * has been chosen, and the weight passed the checks in the weight watcher. The shared enable
     * check needs all three, while the load-type watcher looks only at flagLoadType.
     */
    private boolean flagLoadType;
    private boolean flagPackageOption;
    private boolean flagWeight;
    /**
     * Set when dimensions are present. It only decides which border the dimension box gets when it
     * loses focus, and it is not part of the enable check.
     */
    private boolean flagAbbad;
    /**
     * A ViewSwitcher holds at most two children, and showNext alternates between them.
     * flagViewSwitcher records that the second child is showing, so the delete handler knows
     * whether it must switch back.
     */
    private ViewSwitcher viewSwitcher;
    /**
     * Set to false by each initalization and to true by any non-empty weight edit. Because it is
     * public and static, it keeps its value from one fragment instance to the next.
     */
    public static boolean flagChangeWeight;
    /**
     * Holds the last vehicle answer that suitableVehicle accepted. It is static, so it outlives
     * this fragment, and onSaveInstanceState writes it as JSON under SUITABLE_VEHICLE_MOCEL.
     */
    public static SuitableVehicleModel suitableVehicleModel;
    /**
     * Assigned only in dialogMenuAbaadOld; dismissKeyboard reads its window to hide the keyboard.
     */
    private Dialog dialog;
    /**
     * The snackbar last built by showSnackBarDialog. It is static because that method is static,
     * and it is kept so the dimension-dialog callback can dismiss it later.
     */
    private static TSnackbar snackbar;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. The connectivity poll uses it so that displayData runs on that thread and not
     * on the worker.
     */
    private Handler mHandler = new Handler();

    private TextView editTextPackageOption;
    private MainEditTextDrawableListenerAlphabet editTextLoadType;
    private EditText editTextWeight;
    private TextView btnNext;
    /**
     * These three views make up the Next control. changeNextLoading shows either linearLayoutNext
     * or linearLayoutLoading, and relativeLayoutNextLoading carries the click listener and the
     * ripple or grey background. Because they are public static, they point at the views of the
     * most recently created instance.
     */
    public static LinearLayout linearLayoutNext;
    public static LinearLayout linearLayoutLoading;
    public static RelativeLayout relativeLayoutNextLoading;
    /**
     * The dimension summary uses textViewAbaad1, 3 and 5 for up to three values, with
     * textViewAbaad2 and 4 holding the "X" separators. textViewAbaad6 carries the check icon that
     * marks the box as filled.
     */
    private TextView  textViewAbaad1;
    private TextView  textViewAbaad2;
    private TextView  textViewAbaad3;
    private TextView  textViewAbaad4;
    private TextView  textViewAbaad5;
    private TextView  textViewAbaad6;
    private LinearLayout linearLayoutDelete;
    private RelativeLayout relativeLayoutAbaad;
    /**
     * Spinner shown by startLoading and hidden by stopLoading while the vehicle request is in
     * flight.
     */
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * A new dialog is built on every call to dialogMenuAbaad. The snackbar callback anchors its
     * messages to the current instance.
     */
    private AbaadDialog abaadDialog;

    /**
     * Tells the next changeNextLoading call which way to go: true shows the Next label, false
     * shows the spinner. changeNextLoading flips the flag itself, so suitableVehicle assigns it
     * before each call instead of relying on its previous value.
     */
    private boolean flagNextLoading = true;
    private boolean flagViewSwitcher = false;
    /**
     * The mode of the Next control. It becomes true after any edit of the load-type text, and a
     * click then saves the typed type to the history. It becomes false after that save or after a
     * history pick, and a click then requests suitable vehicles.
     */
    private boolean flagBtnNext;
    /**
     * Written by displayData on the handler thread and read by the polling worker, hence volatile.
     * A true value ends the current poll.
     */
    private volatile boolean flagNetwork = false;
    /**
     * The polling thread started by checkNetwork, or null when no poll is running.
     */
    private volatile Thread networkThread;

    //region save state
    private static String FRAGMENT_POSITION = "fragment_position";
    /**
     * Bundle keys for the values onSaveInstanceState writes and onCreateView reads back.
     */
    private static String SUITABLE_VEHICLE_MOCEL = "default_vehicle_model";
    private static String ORDER_MODEL = "order_model";
    private static String LEVEL = "level";
    private static String PROGRESS_IS_START = "is_start";
    //endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, which is why onCreateView checks containsKey before
        // restoring each one.
        if (suitableVehicleModel != null) {
            // The model goes into the bundle as a JSON string, and onCreateView parses it back
            // with Gson into the same class.
            String sVehicleModel = new Gson().toJson(suitableVehicleModel);
            outState.putString(SUITABLE_VEHICLE_MOCEL, sVehicleModel);
        }
        // AddOrderActivity.order is static and shared by every step. Saving it here lets the order
        // entered so far survive recreation of the activity.
        if (AddOrderActivity.order != null) {
            String sOrder = new Gson().toJson(AddOrderActivity.order);
            outState.putString(ORDER_MODEL, sOrder);
        }
        // A position of zero or less is not written. On restore the activity's field is then left
        // as it is, and initalization sets it to 2 in any case.
        if (AddOrderActivity.fragmentPosition > 0) {
            outState.putInt(FRAGMENT_POSITION, AddOrderActivity.fragmentPosition);
        }
        // Saved as the literal "۲", the same label that initalization puts on the activity's level
        // view.
        outState.putString(LEVEL, "۲");
        outState.putBoolean(PROGRESS_IS_START, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the shared static state from the bundle before initalization runs, because
     * initalization reads AddOrderActivity.order at once and fills the fields from it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.new_makup_level2, container, false);
        context = getActivity();
        activity = (Activity) context;

        // ADJUST_PAN keeps the window size fixed when the keyboard appears, and STATE_HIDDEN keeps
        // the keyboard closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Non-null only when the fragment is being recreated. Each key is read only if it is
        // present, so a missing model or order leaves whatever the static field already holds.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SUITABLE_VEHICLE_MOCEL)) {
                suitableVehicleModel = new Gson().fromJson(savedInstanceState.getString(SUITABLE_VEHICLE_MOCEL), SuitableVehicleModel.class);
            }
            if (savedInstanceState.containsKey(ORDER_MODEL)) {
                AddOrderActivity.order = new Gson().fromJson(savedInstanceState.getString(ORDER_MODEL), OrderUBaar.class);
            }
            if (savedInstanceState.containsKey(FRAGMENT_POSITION)) {
                AddOrderActivity.fragmentPosition = savedInstanceState.getInt(FRAGMENT_POSITION);
            }
            if (savedInstanceState.containsKey(LEVEL)) {
                // textViewLevelView is a static view on the activity, so it must already exist
                // when this fragment is recreated.
                AddOrderActivity.textViewLevelView.setText(savedInstanceState.getString(LEVEL));
            }
            AddOrderActivity.isStart = false;
        }
        initalization(rootView);
        return rootView;
    }

    /**
     * Binds the views, fills them from AddOrderActivity.order and then attaches every listener.
     * Values are put into the fields before the TextWatchers are attached, so restoring the load
     * type and the weight does not trigger the watchers' side effects, such as switching Next to
     * save mode or clearing the chosen vehicle.
     */
    private void initalization(View rootView) {

        // Marks step 2 as the current step in the activity's shared state.
        AddOrderActivity.fragmentPosition = 2;
        AddOrderActivity.textViewLevelView.setText("۲");
        AddOrderActivity.isStart = true;

        btnNext = (TextView) rootView.findViewById(R.id.BtnNext);

        linearLayoutLoading = (LinearLayout) rootView.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) rootView.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        relativeLayoutNextLoading = (RelativeLayout) rootView.findViewById(R.id.RelativeLayoutNextLoading);

        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.RowMyOrders_ViewSwitcher);
        ListView lisViewLoadType = (ListView) rootView.findViewById(R.id.ListViewLastLoadType);
        editTextPackageOption = (TextView) rootView.findViewById(R.id.Level2_EditTextPackageOption);
        editTextLoadType = (MainEditTextDrawableListenerAlphabet) rootView.findViewById(R.id.Level2_EditTextLoadType);
        editTextWeight = (EditText) rootView.findViewById(R.id.Level2_EditTextWeight);
        linearLayoutDelete=(LinearLayout)rootView.findViewById(R.id.LinearLayoutDelete);
        ImageView imageViewDelete=(ImageView)rootView.findViewById(R.id.imageViewDelete);
        // The delete control starts hidden and disabled and appears once a load type exists.
        linearLayoutDelete.setEnabled(false);
        linearLayoutDelete.setVisibility(View.INVISIBLE);

        aVLoadingIndicatorView = (AVLoadingIndicatorView) rootView.findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        relativeLayoutAbaad = (RelativeLayout) rootView.findViewById(R.id.linearLayoutAbaad);
        textViewAbaad1=(TextView)rootView.findViewById(R.id.TextViewAbaad1);
        textViewAbaad2=(TextView)rootView.findViewById(R.id.TextViewAbaad2);
        textViewAbaad3=(TextView)rootView.findViewById(R.id.TextViewAbaad3);
        textViewAbaad4=(TextView)rootView.findViewById(R.id.TextViewAbaad4);
        textViewAbaad5=(TextView)rootView.findViewById(R.id.TextViewAbaad5);
        textViewAbaad6=(TextView)rootView.findViewById(R.id.TextViewAbaad6);

        // The package, weight and dimension fields start with the unchecked icon. The blocks below
        // swap in the checked icon for values already on the order.
        editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);


        // Cleared for each new view; the weight watcher sets it again on any non-empty edit.
        flagChangeWeight=false;
        // Reports an Adjust event each time this step's view is built, including when it is
        // recreated.
        Adjust.trackEvent(new AdjustEvent("ob2u63"));

        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                android.R.anim.slide_out_right);
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.anim_right_to_left_in);
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.anim_right_to_left_out);

        // A load type already on the order means this step was filled before. The field is locked,
        // the delete control shown, the switcher moved to its second child with flagViewSwitcher
        // recording that, and Next given its normal label. Only null counts as absent here,
        // matching the delete handler, which stores null.
        if (AddOrderActivity.order.getLoad_type() != null) {
            editTextLoadType.setText(AddOrderActivity.order.getLoad_type());
            editTextLoadType.setEnabled(false);
            linearLayoutDelete.setEnabled(true);
            linearLayoutDelete.setVisibility(View.VISIBLE);
            flagLoadType = true;
            viewSwitcher.showNext();
            flagViewSwitcher = true;
            btnNext.setText(getResources().getString(R.string.BtnNext));

            MyFunctions.hideKeyboard(getActivity());
        }

        // For the package option, both null and "" count as absent, since the delete handler
        // stores "".
        if (AddOrderActivity.order.getPackage_options() != null && !AddOrderActivity.order.getPackage_options().equals("")) {
            editTextPackageOption.setText(AddOrderActivity.order.getPackage_options_persian());
            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            flagPackageOption = true;
            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }
        // The same rule applies to the weight. The stored text is shown without running the weight
        // checks again, because the weight watcher is not attached yet.
        if (AddOrderActivity.order.getWeight() != null && !AddOrderActivity.order.getWeight().equals("")) {
            editTextWeight.setText(AddOrderActivity.order.getWeight());
            editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            flagWeight = true;
            editTextWeight.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        // Initial enable check. Next is usable only when all three required flags are set;
        // otherwise it is disabled and gets the grey background.
        if (flagLoadType && flagPackageOption && flagWeight) {
            btnNext.setEnabled(true);
            linearLayoutNext.setEnabled(true);
            linearLayoutLoading.setEnabled(true);
            relativeLayoutNextLoading.setEnabled(true);
            relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
        } else {
            btnNext.setEnabled(false);
            linearLayoutNext.setEnabled(false);
            linearLayoutLoading.setEnabled(false);
            relativeLayoutNextLoading.setEnabled(false);
            relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
        }

        // Builds one summary string from the stored dimensions. Each value that is null, empty or
        // "0" is skipped, and the rest are joined with " X ". Example: length "3", width "0" and
        // height "2" give the converted length with its suffix, then " X ", then the converted
        // height with its suffix, which is two parts.
        String length = AddOrderActivity.order.getLength();
        String width = AddOrderActivity.order.getWidth();
        String height = AddOrderActivity.order.getHeight();


        String dimensionsText = "";
        // Only the first kept value is assigned directly. The width and height blocks check
        // whether text already exists to decide whether to add the separator first.
        if (length != null && !length.equals("") && !length.equals("0")) {
            length = ToPersion.toPersianNumber(length);
            length += " متر طول";
            dimensionsText = length;
        }

        if (width != null && !width.equals("") && !width.equals("0")) {
            width= ToPersion.toPersianNumber(width);
            width += " متر عرض";
            if (!dimensionsText.equals("")) {
                dimensionsText += " X " + width;
            } else {
                dimensionsText += width;
            }
        }

        if (height != null && !height.equals("") && !height.equals("0")) {
            height= ToPersion.toPersianNumber(height);
            height += " متر ارتفاع";
            if (!dimensionsText.equals("")) {
                dimensionsText += " X " + height;
            } else {
                dimensionsText += height;
            }
        }

        // Splitting on "X" recovers the parts, and each part keeps the spaces around the
        // separator. One, two or three parts fill textViewAbaad1, 3 and 5, with "X" in 2 and 4.
        // This depends on the converted numbers and their suffixes never containing a capital X.
        if (!dimensionsText.equals("")) {
            String[] strSeperate = dimensionsText.split("X");
            if (strSeperate.length > 0) {
                if (strSeperate.length == 1) {
                    textViewAbaad1.setText(dimensionsText);
                } else if (strSeperate.length == 2) {
                    textViewAbaad1.setText(strSeperate[0]);
                    textViewAbaad2.setText("X");
                    textViewAbaad3.setText(strSeperate[1]);
                } else if (strSeperate.length == 3) {
                    textViewAbaad1.setText(strSeperate[0]);
                    textViewAbaad2.setText("X");
                    textViewAbaad3.setText(strSeperate[1]);
                    textViewAbaad4.setText("X");
                    textViewAbaad5.setText(strSeperate[2]);
                }
            }

            // Any non-empty dimension text gives the box the checked icon and the valid border.
            textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        // The history list is built here. A null result means all three history slots are empty,
        // and the list then gets no adapter.
        final String[] arrLoadType = fillArrayLoadType();
        if (arrLoadType != null) {
            lisViewLoadType.setAdapter(new arrayAdaptor(arrLoadType));
        }

        // Tracks the load-type text and switches the Next control into save mode on every edit.
        editTextLoadType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that is non-empty after trimming counts as a load type. Whitespace alone
                // clears the flag and hides the delete control.
                if (!editTextLoadType.getText().toString().trim().isEmpty()) {
                    flagLoadType = true;
                    linearLayoutDelete.setEnabled(true);
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                } else {
                    flagLoadType = false;
                    linearLayoutDelete.setEnabled(false);
                    linearLayoutDelete.setVisibility(View.INVISIBLE);
                }

                // Any edit switches Next into save mode and gives it the accept label, including
                // edits made by setText in the delete and history handlers. The history handler
                // sets flagBtnNext back to false after its own setText.
                flagBtnNext = true;
                btnNext.setEnabled(true);
                linearLayoutNext.setEnabled(true);
                linearLayoutLoading.setEnabled(true);
                relativeLayoutNextLoading.setEnabled(true);
                relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                btnNext.setText(getResources().getString(R.string.Level2_Accept));

                // Unlike the shared check, this enables Next from the load type alone, because the
                // save branch of the Next handler reads only the load-type field.
                if (flagLoadType) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });

        editTextLoadType.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Starts the step over. It clears the package option, weight and dimensions on both the
        // views and the order, sets the load type to null, and reopens the load-type field for
        // typing. The setText calls fire the watchers: the weight watcher sees "" and clears
        // flagWeight, and the load-type watcher disables Next because the text is empty.
        linearLayoutDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                editTextPackageOption.setText("");
                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background);
                AddOrderActivity.order.setPackage_options("");
                AddOrderActivity.order.setPackage_options_persian("");
                flagPackageOption = false;

                editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                editTextWeight.setText("");
                editTextWeight.setBackgroundResource(R.drawable.edittext_background);
                AddOrderActivity.order.setWeight("");
                flagWeight = false;

                textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background);
                textViewAbaad1.setText("");
                textViewAbaad2.setText("");
                textViewAbaad3.setText("");
                textViewAbaad4.setText("");
                textViewAbaad5.setText("");
                textViewAbaad6.setText("");
                flagAbbad = false;
                AddOrderActivity.order.setLength("");
                AddOrderActivity.order.setWidth("");
                AddOrderActivity.order.setHeight("");
                // Set to null rather than "", matching the null test in initalization that decides
                // whether a load type exists.
                AddOrderActivity.order.setLoad_type(null);

                editTextLoadType.setText("");
                editTextLoadType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Focuses the field, opens the keyboard and puts the cursor at the end so the user
                // can type a new load type at once.
                editTextLoadType.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextLoadType, getActivity());
                editTextLoadType.setSelection(editTextLoadType.getText().length());

                // When the switcher is on its second child, showNext brings back the first and the
                // field is unlocked. The history list is built again, so an entry saved during
                // this visit shows up.
                if (flagViewSwitcher) {
                    flagViewSwitcher = false;
                    viewSwitcher.showNext();
                    editTextLoadType.setEnabled(true);

                    final String[] arrLoadType = fillArrayLoadType();
                    if (arrLoadType != null) {
                        if (arrLoadType != null) {
                            lisViewLoadType.setAdapter(new arrayAdaptor(arrLoadType));
                        }
                    }
                } else {
                    if (arrLoadType != null) {
                        lisViewLoadType.setAdapter(new arrayAdaptor(arrLoadType));
                    }
                }
            }
        });

        // The icon passes its click to the container, so both targets run the same delete handler.
        imageViewDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutDelete.callOnClick();
            }
        });

        // Opens the keyboard and moves the cursor to the end whenever the load-type field gains
        // focus.
        editTextLoadType.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextLoadType.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextLoadType, getActivity());
                    editTextLoadType.setSelection(editTextLoadType.getText().length());
                }

            }
        });

        editTextLoadType.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawableClickListener.DrawablePosition target) {
                target.ordinal();
            }
        });

        // A tap focuses the weight field, opens the keyboard and moves the cursor to the end of
        // the current text.
        editTextWeight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextWeight.requestFocus();
                MyFunctions.showKeyboard_HideNextButtom(getActivity());
                MyFunctions.openKeyboard(editTextWeight, getActivity());
                editTextWeight.setSelection(editTextWeight.getText().length());
            }
        });

        // Checks the weight on every change and writes it to the order only when it is accepted;
        // otherwise the order gets "". The tests run in order and the first match wins: a lone
        // ".", "0", "0.", above 25, zero or less, more than one decimal digit, and finally 25 or
        // less, which is accepted. Example: "12.5" passes every earlier test and is stored,
        // "12.55" fails the decimal test, and "30" fails the range test.
        editTextWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Sets the length cap back to five characters on each change. Some branches below
                // lower it, which blocks further typing while still allowing deletion, and the
                // next change restores five.
                editTextWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                String strInput = editTextWeight.getText().toString();
                if (!strInput.trim().isEmpty()) {
                    // substring(0) is the whole string, so these tests compare the entire input. A
                    // lone "." also caps the field at one character and shows a snackbar message.
                    if (strInput.substring(0).equals(".")) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        MyFunctions.showSnackBar(context,activity,"مقدار ورودی صحیح نمیباشد");
                    } else if (strInput.substring(0).equals("0")) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else if (strInput.substring(0).equals("0.")) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else if (Float.parseFloat(strInput.trim().toString()) > 25) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        MyFunctions.showSnackBar(context,activity,"مقدار وزن باید کمتر از ۲۵ باشد");
                    } else if (Float.parseFloat(strInput.trim().toString()) <= 0) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        MyFunctions.showSnackBar(context,activity,"مقدار ورودی صحیح نمیباشد");
                    } else if (!checkDecimalDigit(strInput)) {
                        flagWeight = false;
                        AddOrderActivity.order.setWeight("");
                        editTextWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else if (Float.parseFloat(strInput.trim().toString()) <= 25) {
                        flagWeight = true;
                        AddOrderActivity.order.setWeight(editTextWeight.getText().toString());
                        editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    }


                    // Reached for every non-empty input, accepted or not. The change flag is
                    // raised, and any vehicle choice on the order is cleared together with the
                    // selection state in AddOrder_Fragment3's static fields, so the next step
                    // starts without a vehicle.
                    flagChangeWeight = true;

                    AddOrderActivity.order.setVehicleTypePosition(-1);
                    AddOrderActivity.order.setVehicle_type("");
                    AddOrderActivity.order.setVehicle_type_persian("");
                    AddOrderActivity.order.setVehicle_type_selected(false);
                    AddOrderActivity.order.setVehicle_suspension_type("");
                    AddOrderActivity.order.setVehicle_suspension_type_persian("");
                    AddOrderActivity.order.setVehicle_options("");
                    AddOrderActivity.order.setVehicle_options_persian("");
                    AddOrder_Fragment3.lastSelectedPositionSaved = false;
                    AddOrderActivity.order.setVehicleTypePosition(-1);
                    AddOrder_Fragment3.vehicleOption = null;
                    AddOrder_Fragment3.resultVehicleOption = "";
                    AddOrder_Fragment3.flagVehicleType = false;
                    AddOrder_Fragment3.flagVehicleOption = false;
                } else {
                    flagWeight = false;
                    AddOrderActivity.order.setWeight("");
                    editTextWeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                // The shared enable check, run after every weight change.
                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gaining focus shows the editing border. Losing focus shows the valid border only when
        // flagWeight is set, and the plain border otherwise.
        editTextWeight.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextWeight.requestFocus();
                    MyFunctions.showKeyboard_HideNextButtom(getActivity());
                    MyFunctions.openKeyboard(editTextWeight, getActivity());
                    editTextWeight.setSelection(editTextWeight.getText().length());
                    editTextWeight.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagWeight) {
                        editTextWeight.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        editTextWeight.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        // Sets the weight border for the loss of focus and then opens the option dialog.
        // dialogPackegeOption only shows the dialog and returns, so the enable check after it sees
        // the flags as they were before any choice; each option handler runs its own check.
        editTextPackageOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagWeight) {
                    editTextWeight.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                } else {
                    editTextWeight.setBackgroundResource(R.drawable.edittext_background);
                }
                dialogPackegeOption();
                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });

        // The option dialog opens on focus as well as on click. When the field loses focus,
        // flagPackageOption decides its border.
        editTextPackageOption.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr);
                    dialogPackegeOption();
                    if (flagLoadType && flagPackageOption && flagWeight) {
                        btnNext.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                } else {
                    if (flagPackageOption) {
                        editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        editTextPackageOption.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        // Opens the dimensions dialog. As with the package field, the check after it runs before
        // any result comes back.
        relativeLayoutAbaad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMenuAbaad();
                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });

        // Focus on the dimension box also opens the dialog; when it loses focus, flagAbbad decides
        // its border.
        relativeLayoutAbaad.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background_cadr);
                    dialogMenuAbaad();
                    if (flagLoadType && flagPackageOption && flagWeight) {
                        btnNext.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                } else {
                    if (flagAbbad) {
                        relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        // The click does one of two things depending on flagBtnNext, which the load-type watcher
        // sets on any edit.
        relativeLayoutNextLoading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!flagBtnNext) {// ادامه

                    // Continue mode. Each history slot whose type part equals the current load
                    // type is rewritten as type:option, replacing any option stored before.
                    // Example: with type "A" and option "q", slot "A:p" becomes "A:q", slot "A"
                    // becomes "A:q", and slot "B" is left alone.
                    String loadType = editTextLoadType.getText().toString().trim();
                    String packageOption = editTextPackageOption.getText().toString().trim();

                    if (MyVari.getLOADTYPE1(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                        if (strSeperate[0].equals(loadType)) {
                            MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + packageOption);
                        }
                    } else {
                        if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                            MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + packageOption);
                        }
                    }

                    if (MyVari.getLOADTYPE2(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                        if (strSeperate[0].equals(loadType)) {
                            MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + packageOption);
                        }
                    } else {
                        if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                            MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + packageOption);
                        }
                    }

                    if (MyVari.getLOADTYPE3(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                        if (strSeperate[0].equals(loadType)) {
                            MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + packageOption);
                        }
                    } else {
                        if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                            MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + packageOption);
                        }
                    }

                    // Sends the vehicle request. The move to the next step happens only in its
                    // callback.
                    suitableVehicle();
                } else {// ذخیره

                    // Save mode. The typed type is saved to the history first and then looked up
                    // in all three slots, so a slot holding type:option puts its option back on
                    // the order and into the package field. saveLastLoadType keeps the option part
                    // when it moves an entry, which is why the lookup can run after it.
                    String loadType = editTextLoadType.getText().toString().trim();

                    saveLastLoadType(loadType);

                    if (MyVari.getLOADTYPE1(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                        // Element 1 of split(":") is the option. If more than one slot matches,
                        // the slot checked last wins.
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    if (MyVari.getLOADTYPE2(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    if (MyVari.getLOADTYPE3(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    // Hides the keyboard if it is open and leaves it closed otherwise.
                    InputMethodManager inputMgr=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(editTextLoadType.getWindowToken(), 0);

                    // The full field text is stored here, not the trimmed value used for the
                    // history.
                    AddOrderActivity.order.setLoad_type(editTextLoadType.getText().toString());

                    // Fixes the load type: the switcher moves to its second child, and Next
                    // returns to continue mode with its normal label but stays disabled until a
                    // later weight, package or dimension event runs the enable check. The field
                    // stays locked until the delete control is used.
                    flagViewSwitcher = true;
                    viewSwitcher.showNext();
                    flagBtnNext = false;
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    btnNext.setText(getResources().getString(R.string.BtnNext));
                    editTextLoadType.setEnabled(false);
                }
            }
        });

    }

    /**
     * Shows a dialog of seven package options. Tapping one writes its display title and its stored
     * value to the order, marks the field valid, dismisses the dialog and runs the enable check.
     */
    private void dialogPackegeOption() {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullscreenTheme1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level2_packageoption);

        TextView txtPallet = (TextView) dialog.findViewById(R.id.Level2_TextViewPallet);
        ImageView imgViewPallet = (ImageView) dialog.findViewById(R.id.Level2_ImageViewPallet);

        TextView txtKisehGooni = (TextView) dialog.findViewById(R.id.Level2_TextViewKisehGooni);
        ImageView imgViewKisehGooni = (ImageView) dialog.findViewById(R.id.Level2_ImageViewKisehGooni);

        TextView txtKarton = (TextView) dialog.findViewById(R.id.Level2_TextViewKarton);
        ImageView imgViewKarton = (ImageView) dialog.findViewById(R.id.Level2_ImageViewKarton);

        TextView txtBandil = (TextView) dialog.findViewById(R.id.Level2_TextViewBandil);
        ImageView imgViewBandil = (ImageView) dialog.findViewById(R.id.Level2_ImageViewBandil);

        TextView txtFalleh = (TextView) dialog.findViewById(R.id.Level2_TextViewFalleh);
        ImageView imgViewFalleh = (ImageView) dialog.findViewById(R.id.Level2_ImageViewFalleh);

        TextView txtRol = (TextView) dialog.findViewById(R.id.Level2_TextViewRol);
        ImageView imgViewRol = (ImageView) dialog.findViewById(R.id.Level2_ImageViewRol);

        TextView txtHichKodam = (TextView) dialog.findViewById(R.id.Level2_TextViewHichkodam);
        ImageView imgViewHichKodam = (ImageView) dialog.findViewById(R.id.Level2_ImageViewHichkodam);


        // The two arrays are parallel: index i of the display titles goes with index i of the
        // stored values. Both must hold at least seven entries in the same order.
        final String[] arrPackegeOptionTitle = getResources().getStringArray(R.array.FragmentLoad_package_options_title);
        final String[] arrPackegeOptionTitleEnglish = getResources().getStringArray(R.array.FragmentLoad_package_options);

        LinearLayout linearLayoutPallet = (LinearLayout) dialog.findViewById(R.id.linearLayoutPallet);
        LinearLayout linearLayoutKisehGooni = (LinearLayout) dialog.findViewById(R.id.linearLayoutKisehGooni);
        LinearLayout linearLayoutKarton = (LinearLayout) dialog.findViewById(R.id.linearLayoutKarton);
        LinearLayout linearLayoutBandil = (LinearLayout) dialog.findViewById(R.id.linearLayoutBandil);
        LinearLayout linearLayoutFalleh = (LinearLayout) dialog.findViewById(R.id.linearLayoutFalleh);
        LinearLayout linearLayoutRol = (LinearLayout) dialog.findViewById(R.id.linearLayoutRol);
        LinearLayout linearLayoutHichkodam = (LinearLayout) dialog.findViewById(R.id.linearLayoutHichkodam);

        // Index 0: stores the choice on the order, marks the field valid, dismisses the dialog and
        // runs the shared enable check.
        linearLayoutPallet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[0]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[0]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[0]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[0]);
                dialog.dismiss();

                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        });

        // The handler for index 1, and the ones for indexes 2 to 6, also write the chosen title
        // into any history slot whose type part matches the current load type, using the same
        // rewrite as the continue branch of the Next handler.
        linearLayoutKisehGooni.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[1]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[1]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[1]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[1]);
                dialog.dismiss();

                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }


                // The history keeps the display title. When it is read back,
                // packegeOptionToEnglish turns that title into the stored value.
                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[1]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[1]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[1]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[1]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[1]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[1]);
                    }
                }
            }
        });

        // The same steps as the handler above, for index 2.
        linearLayoutKarton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[2]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[2]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[2]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[2]);
                dialog.dismiss();

                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[2]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[2]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[2]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[2]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[2]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[2]);
                    }
                }

            }
        });

        // The same steps for index 3.
        linearLayoutBandil.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[3]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[3]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[3]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[3]);
                dialog.dismiss();


                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }


                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[3]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[3]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[3]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[3]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[3]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[3]);
                    }
                }
            }
        });

        // The same steps for index 4.
        linearLayoutFalleh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[4]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[4]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[4]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[4]);
                dialog.dismiss();


                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[4]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[4]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[4]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[4]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[4]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[4]);
                    }
                }
            }
        });

        // The same steps for index 5.
        linearLayoutRol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[5]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[5]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[5]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[5]);
                dialog.dismiss();


                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }

                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[5]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[5]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[5]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[5]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[5]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[5]);
                    }
                }
            }
        });

        // Index 6 is the last option the dialog offers. Like the others, it counts as a chosen
        // option and sets flagPackageOption.
        linearLayoutHichkodam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextPackageOption.setText(arrPackegeOptionTitle[6]);
                AddOrderActivity.order.setPackage_options(arrPackegeOptionTitleEnglish[6]);
                AddOrderActivity.order.setPackage_options_persian(arrPackegeOptionTitle[6]);

                editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                flagPackageOption = true;

                editTextPackageOption.setText(arrPackegeOptionTitle[6]);
                dialog.dismiss();


                if (flagLoadType && flagPackageOption && flagWeight) {
                    btnNext.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    relativeLayoutNextLoading.setEnabled(true);
                    relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                }


                String loadType = editTextLoadType.getText().toString().trim();

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE1(context, strSeperate[0] + ":" + arrPackegeOptionTitle[6]);
                    }
                } else {
                    if (MyVari.getLOADTYPE1(context).equals(loadType)) {
                        MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE1(context) + ":" + arrPackegeOptionTitle[6]);
                    }
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE2(context, strSeperate[0] + ":" + arrPackegeOptionTitle[6]);
                    }
                } else {
                    if (MyVari.getLOADTYPE2(context).equals(loadType)) {
                        MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE2(context) + ":" + arrPackegeOptionTitle[6]);
                    }
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                    if (strSeperate[0].equals(loadType)) {
                        MyVari.setLOADTYPE3(context, strSeperate[0] + ":" + arrPackegeOptionTitle[6]);
                    }
                } else {
                    if (MyVari.getLOADTYPE3(context).equals(loadType)) {
                        MyVari.setLOADTYPE3(context, MyVari.getLOADTYPE3(context) + ":" + arrPackegeOptionTitle[6]);
                    }
                }
            }
        });

        // Copies the current window attributes, then makes the dialog full width and as tall as
        // its content, anchored to the bottom, with a 0.7 dim and the up-bottom animation. Back or
        // a touch outside cancels without a choice, leaving the flags and the order as they were.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        params.gravity = Gravity.BOTTOM;

        params.windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //region جمع کردن شاخص های طول و عرض و ارتفاع
    private void dialogMenuAbaad() {
        // Returns at once after onDestroyView has cleared context.
        if(context==null)
        {
            return;
        }
        // Each call builds a new AbaadDialog. The listener below is its only link back to this
        // fragment, and it updates the summary views and flagAbbad from the dialog's results.
        abaadDialog = new AbaadDialog(getActivity());
        abaadDialog.setListener(new AbaadDialog.DialogActionsListener() {
            @Override
            public void onDismissSnackbar() {
                // Dismisses the snackbar last shown by showSnackBarDialog, if there is one.
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }

            @Override
            public void onShowSnackbar(String message, int delay) {
                // The callbacks that touch views repeat the context check, because they can run
                // after onDestroyView.
                if(context==null)
                {
                    return;
                }
                // The snackbar is anchored to the dialog's content view, so it appears over the
                // dialog.
                showSnackBarDialog(context, abaadDialog, message, delay);
            }

            @Override
            public void onSetResultCount(int resultCount, String... results) {
                // Lays out one to three values with "X" in textViewAbaad2 and 4 and clears the
                // unused views; any other count changes nothing. Example: two results give
                // results[0], "X", results[1], and empty views 4 and 5.
                if (resultCount == 1)
                {
                    textViewAbaad1.setText(results[0]);
                    textViewAbaad2.setText("");
                    textViewAbaad3.setText("");
                    textViewAbaad4.setText("");
                    textViewAbaad5.setText("");
                } else if (resultCount == 2)
                {
                    textViewAbaad1.setText(results[0]);
                    textViewAbaad2.setText("X");
                    textViewAbaad3.setText(results[1]);
                    textViewAbaad4.setText("");
                    textViewAbaad5.setText("");
                } else if (resultCount == 3)
                {
                    textViewAbaad1.setText(results[0]);
                    textViewAbaad2.setText("X");
                    textViewAbaad3.setText(results[1]);
                    textViewAbaad4.setText("X");
                    textViewAbaad5.setText(results[2]);
                }
            }

            @Override
            public void onSetFlag(boolean flag) {
                // Only flagAbbad changes here. The icon and border are set by the two callbacks
                // below.
                flagAbbad = flag;
            }

            @Override
            public void onCheckResultEmpty() {
                if(context==null)
                {
                    return;
                }

                // Clears the summary and returns the box to its unchecked icon and plain border.
                flagAbbad = false;
                textViewAbaad1.setText("");
                textViewAbaad2.setText("");
                textViewAbaad3.setText("");
                textViewAbaad4.setText("");
                textViewAbaad5.setText("");

                textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background);
            }

            @Override
            public void onSetTextviewDesign() {
                if(context==null)
                {
                    return;
                }

                // Marks the dimension box as filled with the checked icon and the valid border.
                textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background_cadr_validate);

            }
        });
        abaadDialog.show();
    }

    private void dialogMenuAbaadOld() {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level2_abaad2);

        final LinearLayout linearLayoutL = (LinearLayout) dialog.findViewById(R.id.Level2_LinearLayoutLength);
        final LinearLayout linearLayoutW = (LinearLayout) dialog.findViewById(R.id.LoginLevel4_LinearLayoutWidth);
        final LinearLayout linearLayoutH = (LinearLayout) dialog.findViewById(R.id.Level2_LinearLayoutHeight);

        final EditText editTextLength = (EditText) dialog.findViewById(R.id.Level2_Abbad_EditTextLength);
        final EditText editTextWidth = (EditText) dialog.findViewById(R.id.Level2_Abbad_EditTextWidth);
        final EditText editTextHeight = (EditText) dialog.findViewById(R.id.Level2_Abbad_EditTextHeight);

        final Button btnAccept = (Button) dialog.findViewById(R.id.BtnNext);

        ImageView imgBack = (ImageView) dialog.findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutBack = (LinearLayout) dialog.findViewById(R.id.LinearLayoutBack);

        final boolean[] flagLength = {false};
        final boolean[] flagWidth = {false};
        final boolean[] flagHeight = {false};

        editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

        final String[] length = {editTextLength.getText().toString()};
        final String[] width = {editTextWidth.getText().toString()};
        final String[] height = {editTextHeight.getText().toString()};

        if (AddOrderActivity.order.getLength() != null && !AddOrderActivity.order.getLength().equals("") && !AddOrderActivity.order.getLength().equals("0")) {
            length[0] = AddOrderActivity.order.getLength();
            editTextLength.setText(AddOrderActivity.order.getLength());
            editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            linearLayoutL.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        if (AddOrderActivity.order.getWidth() != null && !AddOrderActivity.order.getWidth().equals("") && !AddOrderActivity.order.getWidth().equals("0")) {
            width[0] = AddOrderActivity.order.getWidth();
            editTextWidth.setText(AddOrderActivity.order.getWidth());
            editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            linearLayoutW.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        if (AddOrderActivity.order.getHeight() != null && !AddOrderActivity.order.getHeight().equals("") && !AddOrderActivity.order.getHeight().equals("0")) {
            height[0] = AddOrderActivity.order.getHeight();
            editTextHeight.setText(AddOrderActivity.order.getHeight());
            editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            linearLayoutH.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
        }

        editTextLength.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextLength, getActivity());
        linearLayoutL.setBackgroundResource(R.drawable.edittext_background_cadr);

        editTextWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextWidth.setSelection(editTextWidth.getText().length());
            }
        });

        editTextWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                editTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                String strInput = editTextWidth.getText().toString();

                if (!strInput.trim().isEmpty()) {
                    if (strInput.substring(0).equals(".")) {
                        flagWidth[0] = false;
                        editTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                        showSnackBarDialog(context, dialog, "مقدار ورودی صحیح نمیباشد", 50000);
                    } else if (Float.parseFloat(strInput.trim().toString()) > 5) {
                        flagWidth[0] = false;
                        editTextWidth.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        showSnackBarDialog(context, dialog, "مقدار عرض نباید از ۵ بیشتر باشد", 50000);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (Float.parseFloat(strInput.trim().toString()) <= 5) {
                          flagWidth[0] = true;
                            editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    } else {
                        flagWidth[0] = false;
                        editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    flagWidth[0] = false;
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    width[0] = "";
                    editTextWidth.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                if (flagWidth[0]) {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    width[0] = editTextWidth.getText().toString();
                } else {
                    width[0] = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextWidth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayoutW.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagWidth[0]) {
                        linearLayoutW.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        linearLayoutW.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        editTextHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextHeight.setSelection(editTextHeight.getText().length());
            }
        });

        editTextHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                editTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                String strInput = editTextHeight.getText().toString();

                if (!strInput.trim().isEmpty()) {
                    if (strInput.substring(0).equals(".")) {
                        flagHeight[0] = false;
                        editTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        showSnackBarDialog(context, dialog, "مقدار ورودی صحیح نمیباشد", 50000);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (Float.parseFloat(strInput.trim().toString()) > 5) {
                        flagHeight[0] = false;
                        editTextHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        showSnackBarDialog(context, dialog, "مقدار ارتفاع نباید از ۵ بیشتر باشد", 50000);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (Float.parseFloat(strInput.trim().toString()) <= 5) {
                             flagHeight[0] = true;
                            editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    } else {
                        flagHeight[0] = false;
                        editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    flagHeight[0] = false;
                    height[0] = "";
                    editTextHeight.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                if (flagHeight[0]) {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    height[0] = editTextHeight.getText().toString();
                } else {
                    height[0] = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextHeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayoutH.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagHeight[0]) {
                        linearLayoutH.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        linearLayoutH.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        editTextLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextLength.setSelection(editTextLength.getText().length());
            }
        });

        editTextLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }

                editTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                String strInput = editTextLength.getText().toString();
                if (!strInput.trim().isEmpty()) {
                    if (strInput.substring(0).equals(".")) {
                        flagLength[0] = false;
                        editTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        linearLayoutL.setBackgroundResource(R.drawable.edittext_background);
                        editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        showSnackBarDialog(context, dialog, "مقدار ورودی صحیح نمیباشد", 50000);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (Float.parseFloat(strInput.trim().toString()) > 20) {
                        flagLength[0] = false;
                        editTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                        editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        showSnackBarDialog(context, dialog, "مقدار طول نباید از ۲۰ بیشتر باشد", 50000);
                        btnAccept.setEnabled(false);
                        btnAccept.setBackgroundResource(R.color.BackgroundGrayLight2);
                    } else if (checkDecimalDigitLenght(strInput)) {
                        if (Float.parseFloat(strInput.trim().toString()) <= 20) {
                            flagLength[0] = true;
                            editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        } else {
                            flagLength[0] = false;
                            editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        }
                    } else {
                        flagLength[0] = false;
                        editTextLength.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    flagLength[0] = false;
                    length[0] = "";
                    editTextLength.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                if (flagLength[0]) {
                    btnAccept.setEnabled(true);
                    btnAccept.setBackgroundResource(R.drawable.ripple);
                    length[0] = editTextLength.getText().toString();
                } else {
                    length[0] = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextLength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayoutL.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagLength[0]) {
                        linearLayoutL.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    } else {
                        linearLayoutL.setBackgroundResource(R.drawable.edittext_background);
                    }
                }
            }
        });

        btnAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                new ToPersion();

                if (snackbar != null) {
                    snackbar.dismiss();
                }

                String dimensionsText = "";
                if (!length[0].equals("")) {
                    AddOrderActivity.order.setLength(length[0]);
                    length[0] = ToPersion.toPersianNumber(length[0]);
                    length[0] += " متر طول";
                    dimensionsText = length[0];
                } else {
                    AddOrderActivity.order.setLength("");
                }

                if (!width[0].equals("")) {
                    AddOrderActivity.order.setWidth(width[0]);
                    width[0] = ToPersion.toPersianNumber(width[0]);
                    width[0] += " متر عرض";
                    if (!dimensionsText.equals("")) {
                        dimensionsText += " X " + width[0];
                    } else {
                        dimensionsText += width[0];
                    }
                } else {
                    AddOrderActivity.order.setWidth("");
                }

                if (!height[0].equals("")) {
                    AddOrderActivity.order.setHeight(height[0]);
                    height[0] = ToPersion.toPersianNumber(height[0]);
                    height[0] += " متر ارتفاع";
                    if (!dimensionsText.equals("")) {
                        dimensionsText += " X " + height[0];
                    } else {
                        dimensionsText += height[0];
                    }
                } else {
                    AddOrderActivity.order.setHeight("");
                }


                if (!dimensionsText.equals("")) {
                    flagAbbad = true;
                    dimensionsText = ToPersion.toPersianNumber(dimensionsText);

                    String[] strSeperate = dimensionsText.split("X");
                    if (strSeperate.length > 0) {
                        if (strSeperate.length == 1) {
                            textViewAbaad1.setText(dimensionsText);
                            textViewAbaad2.setText("");
                            textViewAbaad3.setText("");
                            textViewAbaad4.setText("");
                            textViewAbaad5.setText("");
                        } else if (strSeperate.length == 2) {
                            textViewAbaad1.setText(strSeperate[0]);
                            textViewAbaad2.setText("X");
                            textViewAbaad3.setText(strSeperate[1]);
                            textViewAbaad4.setText("");
                            textViewAbaad5.setText("");
                        } else if (strSeperate.length == 3) {
                            textViewAbaad1.setText(strSeperate[0]);
                            textViewAbaad2.setText("X");
                            textViewAbaad3.setText(strSeperate[1]);
                            textViewAbaad4.setText("X");
                            textViewAbaad5.setText(strSeperate[2]);
                        }
                    }

                    textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                } else {
                    flagAbbad = false;
                    textViewAbaad1.setText("");
                    textViewAbaad2.setText("");
                    textViewAbaad3.setText("");
                    textViewAbaad4.setText("");
                    textViewAbaad5.setText("");

                    textViewAbaad6.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    relativeLayoutAbaad.setBackgroundResource(R.drawable.edittext_background);
                }
                dismissKeyboard();
                MyFunctions.hideKeyboard(getActivity());
                dialog.dismiss();
            }
        });


        final View.OnClickListener closeClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(getActivity());
                dismissKeyboard();
                dialog.dismiss();
            }
        };

        linearLayoutBack.setOnClickListener(closeClickListener);
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutBack.callOnClick();
            }
        });

        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //endregion

    private boolean checkDecimalDigit(String strInput) {
        // Returns false only when the text contains a dot that is not its last character and the
        // part after the first dot has two or more characters. Examples: "7", "7." and "7.5" give
        // true, and "7.55" gives false. For "1.2.3" only "2", the part between the first two dots,
        // is measured, so it gives true.
        if (strInput.contains(".")) {
            if (!strInput.substring(strInput.length() - 1).equals(".")) {
                if (!strInput.substring(0).equals(".")) {
                    String[] splitAmount = strInput.split("\\.");
                    if (splitAmount[1].length() < 2) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * The same test as checkDecimalDigit, but it allows up to two characters after the dot: "7.55"
     * gives true and "7.555" gives false.
     */
    private boolean checkDecimalDigitLenght(String strInput) {
        if (strInput.contains(".")) {
            if (!strInput.substring(strInput.length() - 1).equals(".")) {
                if (!strInput.substring(0).equals(".")) {
                    String[] splitAmount = strInput.split("\\.");
                    if (splitAmount[1].length() <= 2) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Builds a TSnackbar on the given dialog's content view, so it shows over that dialog rather
     * than the activity. It styles the snackbar red with centred white text in the app typeface
     * and shows it for delay milliseconds. The snackbar is kept in the static snackbar field so it
     * can be dismissed later.
     */
    public static void showSnackBarDialog(Context context, Dialog dialogShowSnackBar, String message, int delay) {

        // The duration given to make is replaced by the setDuration call below.
        snackbar = TSnackbar.make(dialogShowSnackBar.findViewById(android.R.id.content), message, 0);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        // The message view is looked up with an id from the com.roughike.bottombar R class.
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.setDuration(delay);
        snackbar.show();
    }

    /**
     * Returns the type part of each non-empty history slot, or null when all three are empty. It
     * counts the non-empty slots and reads that many slots from slot 1 on, which depends on the
     * slots being filled in order 1, 2, 3. Example: "A:p", "B" and "" give a count of 2 and the
     * array {"A", "B"}.
     */
    private String[] fillArrayLoadType() {

        String[] arrLoadType = null;

        int countLoadType =
                (MyVari.getLOADTYPE1(context).equals("") ? 0 : 1) +
                        (MyVari.getLOADTYPE2(context).equals("") ? 0 : 1) +
                        (MyVari.getLOADTYPE3(context).equals("") ? 0 : 1);

        if (countLoadType > 0) {
            arrLoadType = new String[countLoadType];

            if (countLoadType == 1) {
                // split(":")[0] drops the stored package option, so the list shows only the type.
                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE1(context).split(":");
                    arrLoadType[0] = strSeparate[0];
                } else {
                    arrLoadType[0] = MyVari.getLOADTYPE1(context);
                }
            }

            if (countLoadType == 2) {
                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE1(context).split(":");
                    arrLoadType[0] = strSeparate[0];
                } else {
                    arrLoadType[0] = MyVari.getLOADTYPE1(context);
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE2(context).split(":");
                    arrLoadType[1] = strSeparate[0];
                } else {
                    arrLoadType[1] = MyVari.getLOADTYPE2(context);
                }
            }

            if (countLoadType == 3) {

                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE1(context).split(":");
                    arrLoadType[0] = strSeparate[0];
                } else {
                    arrLoadType[0] = MyVari.getLOADTYPE1(context);
                }

                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE2(context).split(":");
                    arrLoadType[1] = strSeparate[0];
                } else {
                    arrLoadType[1] = MyVari.getLOADTYPE2(context);
                }

                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeparate = MyVari.getLOADTYPE3(context).split(":");
                    arrLoadType[2] = strSeparate[0];
                } else {
                    arrLoadType[2] = MyVari.getLOADTYPE3(context);
                }
            }
        }
        return arrLoadType;
    }

    /**
     * Adapter for the history list. getView inflates a new row for each position, shows the type
     * with a history icon, and wires a click that picks that entry.
     */
    class arrayAdaptor extends ArrayAdapter<String> {

        String[] arrLoadType;

        /**
         * The array is kept so a row click can read the entry at its own position.
         */
        arrayAdaptor(String[] mob) {
            super(context, R.layout.new_makup_last_loadtype_row, mob);
            arrLoadType = mob;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View row = inflater.inflate(R.layout.new_makup_last_loadtype_row, parent, false);


            TextView txtLoadType = (TextView) row.findViewById(R.id.RowLoadType_TextViewLoadType);
            LinearLayout linearLayoutRow = (LinearLayout) row.findViewById(R.id.LinearLayoutRow);
            txtLoadType.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_history), null);

            txtLoadType.setText(arrLoadType[position]);

            // Picking an entry fills the field, brings back that type's last package option from
            // the history, and fixes the type in place. The end state matches the save branch of
            // Next, but saveLastLoadType is not called, so the history order does not change.
            linearLayoutRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFunctions.hideKeyboard(getActivity());

                    flagLoadType = true;
                    // This setText fires the load-type watcher, which switches to save mode and
                    // enables Next; the lines below undo that.
                    editTextLoadType.setText(arrLoadType[position]);


                    String loadType = editTextLoadType.getText().toString().trim();

                    // The same lookup as the save branch: a matching slot with an option fills the
                    // package field and the order.
                    if (MyVari.getLOADTYPE1(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    if (MyVari.getLOADTYPE2(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    if (MyVari.getLOADTYPE3(context).contains(":")) {
                        String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");
                        if (strSeperate[0].equals(loadType) && strSeperate[1] != null) {
                            AddOrderActivity.order.setPackage_options(MyFunctions.packegeOptionToEnglish(context, strSeperate[1]));
                            AddOrderActivity.order.setPackage_options_persian(strSeperate[1]);
                            editTextPackageOption.setText(strSeperate[1]);

                            editTextPackageOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                            flagPackageOption = true;
                            editTextPackageOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                        }
                    }

                    linearLayoutDelete.setVisibility(View.VISIBLE);
                    linearLayoutDelete.setEnabled(true);

                    // Stores the list entry, which has no option part because fillArrayLoadType
                    // removed it.
                    AddOrderActivity.order.setLoad_type(arrLoadType[position]);
                    viewSwitcher.showNext();
                    flagViewSwitcher = true;
                    flagBtnNext = false;
                    btnNext.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    relativeLayoutNextLoading.setEnabled(false);
                    relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    btnNext.setText(getResources().getString(R.string.BtnNext));
                    editTextLoadType.setEnabled(false);

                    // Decides Next for the last time in this handler: it is enabled only when the
                    // package option and weight were already set as well, for example when the
                    // rest of the form was filled earlier.
                    if (flagLoadType && flagPackageOption && flagWeight) {
                        btnNext.setEnabled(true);
                        linearLayoutNext.setEnabled(true);
                        linearLayoutLoading.setEnabled(true);
                        relativeLayoutNextLoading.setEnabled(true);
                        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        linearLayoutNext.setEnabled(false);
                        linearLayoutLoading.setEnabled(false);
                        relativeLayoutNextLoading.setEnabled(false);
                        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                }
            });
            return row;
        }
    }

    // Keeps the last three load types, each optionally followed by ":" and its package option
    private void saveLastLoadType(String strLoadType)
    {
        // A new type fills the first empty slot, so fillArrayLoadType can rely on slots being
        // filled in order 1, 2, 3.
        // A type already held in a partly filled history stays where it is.
        if (MyVari.getLOADTYPE3(context).equals("")
                && (isSameLoadType(MyVari.getLOADTYPE1(context), strLoadType) || isSameLoadType(MyVari.getLOADTYPE2(context), strLoadType))) {
            // Example: with slots "A", "" and "", a new "A" stops here, while a new "B" goes on
            // and fills slot 2.
            return;
        }
        // A type not yet held goes into the first empty slot with no option part. The option is
        // added later by the Next handler or the option-dialog handlers.
        if (MyVari.getLOADTYPE1(context).equals("")) {
            MyVari.setLOADTYPE1(context, strLoadType);
        } else if (MyVari.getLOADTYPE2(context).equals("")) {
            MyVari.setLOADTYPE2(context, strLoadType);
        } else if (MyVari.getLOADTYPE3(context).equals("")) {
            MyVari.setLOADTYPE3(context, strLoadType);
        } else {
            // Matching compares only the load type part of each stored entry.
            if (isSameLoadType(MyVari.getLOADTYPE1(context), strLoadType)) {
                // A full history with the type in slot 1: slots 2 and 3 move up and the type goes
                // last, keeping its option. Example: "A:p", "B", "C" with "A" becomes "B", "C",
                // "A:p". Each slot is read before it is overwritten, so the assignments must run
                // from slot 1 downward.
                if (MyVari.getLOADTYPE1(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE1(context).split(":");

                    MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE2(context));
                    MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE3(context));
                    MyVari.setLOADTYPE3(context, strLoadType + ":" + strSeperate[1]);
                } else {
                    MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE2(context));
                    MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE3(context));
                    MyVari.setLOADTYPE3(context, strLoadType);
                }
            } else if (isSameLoadType(MyVari.getLOADTYPE2(context), strLoadType)) {
                // Type in slot 2: slot 3 moves up and the type goes last. Example: "A", "B:q", "C"
                // with "B" becomes "A", "C", "B:q".
                if (MyVari.getLOADTYPE2(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE2(context).split(":");

                    MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE3(context));
                    MyVari.setLOADTYPE3(context, strLoadType + ":" + strSeperate[1]);
                } else {
                    MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE3(context));
                    MyVari.setLOADTYPE3(context, strLoadType);
                }
            } else if (isSameLoadType(MyVari.getLOADTYPE3(context), strLoadType)) {
                // Slot 3 already holds the newest type, so it stays there.
                if (MyVari.getLOADTYPE3(context).contains(":")) {
                    String[] strSeperate = MyVari.getLOADTYPE3(context).split(":");

                    // Slot 3 is rewritten with the new text and keeps its option. Example: "A",
                    // "B", "C:r" with "C" stays "A", "B", "C:r".
                    MyVari.setLOADTYPE3(context, strLoadType + ":" + strSeperate[1]);
                } else {

                    MyVari.setLOADTYPE3(context, strLoadType);
                }
            } else {

                // A new type with a full history drops slot 1. Example: "A", "B", "C" with "D"
                // becomes "B", "C", "D".
                MyVari.setLOADTYPE1(context, MyVari.getLOADTYPE2(context));
                MyVari.setLOADTYPE2(context, MyVari.getLOADTYPE3(context));
                MyVari.setLOADTYPE3(context, strLoadType);
            }
        }
    }

    /**
     * True when the entry equals the type or starts with the type followed by ":". Example: "A:p"
     * and "A" match, "A" and "A" match, and "AB" and "A" do not.
     */
    private boolean isSameLoadType(String entry, String loadType) {
        return entry.equals(loadType) || entry.startsWith(loadType + ":");
    }

    /**
     * Hides the soft keyboard attached to the dimension dialog's window. Any exception, such as
     * one thrown while dialog is still null or context has been cleared, is caught and its stack
     * trace printed, so the teardown methods that call this go on.
     */
    protected void dismissKeyboard() {
        try {
            View view = dialog.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the weight and dimensions to the vehicle service and, on success, moves to
     * AddOrder_Fragment3. The weight comes from the field text, while the dimensions come from the
     * order, which holds them unformatted. With no connection, or when no response arrives, it
     * starts a connectivity poll that calls this method again once a network is found.
     */
    private void suitableVehicle() {
        // Returns quietly after onDestroyView has cleared context, which also covers a retry from
        // the poll that runs after the view is gone.
        if(context==null)
        {
            return;
        }

        if (MyFunctions.isNetworkConnected(context)) {
            // Next is disabled and the spinner shown before sending. A disabled view does not run
            // its click listener, so a second tap cannot send another request.
            relativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();

            // The values are read once here into finals, so the request uses what was on screen
            // and on the order at the moment of the tap.
            final String weight = editTextWeight.getText().toString();
            final String length = AddOrderActivity.order.getLength() ;
            final String width = AddOrderActivity.order.getWidth() ;
            final String height = AddOrderActivity.order.getHeight() ;

            SuitabeVehicleReg.GetSuitabeVehicle(context,weight, length, width, height,new SuitabeVehicleReg.CallbackForSuitabeVehicle() {
                @Override
                public void onHttpResponse(Boolean response, SuitableVehicleModel vehicleModel)
                {
                    // The response can arrive after the view has been destroyed; the context check
                    // drops it then.
                    if(context==null)
                    {
                        return;
                    }

                   // The Next label comes back whatever the outcome.
                   flagNextLoading = true;
                    changeNextLoading();

                    // When AddOrderActivity.shouldCommit is false, the handler stops here, so no
                    // fragment transaction is attempted.
                    if (!AddOrderActivity.shouldCommit) {
                        return;
                    }

                    // The stored model is reset to an empty one, so only an accepted answer
                    // replaces it below.
                    suitableVehicleModel = new SuitableVehicleModel();

                    if (response) {
                        if (vehicleModel.getSuccess_flag() == 1) {
                            // A successful answer whose four truck-type groups are all null means
                            // no vehicle fits. A snackbar message is shown and Next is enabled
                            // again.
                            if (vehicleModel.getTruck_types() != null && vehicleModel.getTruck_types().getTreili() == null && vehicleModel.getTruck_types().getJoft() == null && vehicleModel.getTruck_types().getKhavar() == null && vehicleModel.getTruck_types().getTak() == null) {
                                MyFunctions.showSnackBar(context, getActivity(), "ماشینی با وزن و مقادیر داده شده پیدا نشد");
                                relativeLayoutNextLoading.setEnabled(true);
                            } else {
                                suitableVehicleModel = vehicleModel;

                                // Adds a fifth of the screen width in pixels to
                                // AddOrderActivity.forward and sets flagForward. Example: a screen
                                // 1080 pixels wide adds 216.
                                DisplayMetrics dmetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
                                int width = dmetrics.widthPixels;
                                int forwardValue = width / 5;
                                AddOrderActivity.forward += forwardValue;
                                AddOrderActivity.flagForward = true;


                                // Replaces this fragment in rootLayout with step 3. commit only
                                // schedules the transaction, so the order fields written just
                                // after it are set before the new fragment's view is created.
                                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                                ft2.setCustomAnimations(R.anim.pop_enter,R.anim.pop_exit);
                                ft2.replace(R.id.rootLayout, new AddOrder_Fragment3());
                                ft2.commit();

                                AddOrderActivity.order.setLoad_type(editTextLoadType.getText().toString());
                                AddOrderActivity.order.setWeight(editTextWeight.getText().toString());

                                relativeLayoutNextLoading.setEnabled(true);
                            }
                        } else {
                            relativeLayoutNextLoading.setEnabled(true);
                            // Collects every error message, one per line, and remembers the
                            // message whose code is "527". That code leads to the logout dialog
                            // instead of the message list. Example: codes "x" and "527" with
                            // messages m1 and m2 give errMsg "m1\nm2\n" and errCode m2, so only
                            // the logout dialog appears.
                            String errCode = "";
                            String errMsg = "";
                            if(vehicleModel.getErrorMessages()!=null && vehicleModel.getErrorMessages().size()>0){
                                for (int i=0; i<vehicleModel.getErrorMessages().size(); i++){
                                    errMsg += vehicleModel.getErrorMessages().get(i).getErrorMsg()+"\n";

                                    if(vehicleModel.getErrorMessages().get(i).getErrorCode().equals("527")){
                                        errCode = vehicleModel.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            if(!errCode.isEmpty()){
                                ShowAlertDialogForLogout();
                            }else if(!errMsg.isEmpty()){
                                MyFunctions.showErrorMessageAlertDialog(activity,errMsg.trim());
                            }
                        }
                    } else {
                        // Failure path. A model that carries error messages is handled like the
                        // error branch above.
                        relativeLayoutNextLoading.setEnabled(true);
                        if (vehicleModel != null) {
                            String errCode = "";
                            String errMsg = "";
                            if (vehicleModel.getErrorMessages() != null && vehicleModel.getErrorMessages().size() > 0) {
                                for (int i = 0; i < vehicleModel.getErrorMessages().size(); i++) {
                                    errMsg += vehicleModel.getErrorMessages().get(i).getErrorMsg() + "\n";

                                    if (vehicleModel.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        errCode = vehicleModel.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }

                            if (!errCode.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errMsg.trim());
                            }
                        } else {
                            // No model at all means no answer: a snackbar message is shown, and
                            // checkNetwork(1) retries the request after the next check that finds
                            // a connection.
                            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                            checkNetwork(1);
                        }
                    }
                }
            });


        } else {
            // Offline before sending: Next stays usable, a snackbar message asks for a connection,
            // and the poll retries automatically once one appears.
            relativeLayoutNextLoading.setEnabled(true);
            MyFunctions.showSnackBar(context,getActivity(),getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
    }

    /**
     * startLoading and stopLoading show or hide the spinner and set its visibility to match.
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
     * Shows either the Next label or the spinner according to flagNextLoading, then flips the flag
     * so the next call does the opposite. Example: suitableVehicle sets the flag to false, so its
     * call shows the spinner and leaves the flag true; the response handler sets it to true, so
     * its call shows Next and leaves it false.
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
     * Starts a worker thread that waits DELAY_CHECK_NETWORK between checks and posts each check to
     * mHandler, so displayData and any retry run on the handler's thread. flag is passed through
     * to displayData, where 1 means the vehicle request is retried.
     */
    private void checkNetwork(final int flag) {
        // Only one poll runs at a time; a call while one is running is ignored.
        if (networkThread != null) {
            return;
        }
        // Cleared before the worker starts, so a success left by an earlier poll does not end this
        // one at once.
        flagNetwork = false;

        Thread t = new Thread(new Runnable() {
            public void run() {
                final Thread self = Thread.currentThread();
                // Loops until displayData finds a network and sets flagNetwork, or until this
                // poll is no longer the current one.
                while (!flagNetwork && networkThread == self) {
                    try {
                        // The flags are checked again after the sleep, so a poll that ended during
                        // the wait posts nothing. Any exception, including an interrupt, is
                        // swallowed and the loop goes on.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (flagNetwork || networkThread != self) break;
                        mHandler.post(new Runnable() {
                            public void run() {
                                // A check queued before onDestroy, or before a success cleared
                                // networkThread, is skipped when it finally runs.
                                if (networkThread == self) {
                                    displayData(flag);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Assigned before start, so the worker's identity test sees this thread as the current
        // poll from its first pass.
        networkThread = t;
        // start thread
        t.start();
    }

    /**
     * Runs on the handler thread and returns if the fragment no longer has an activity. It reads
     * the active network from ConnectivityManager; when that network is connected, it ends the
     * poll by setting flagNetwork and clearing networkThread, which also lets a later checkNetwork
     * start a new poll. With flag 1 it then retries suitableVehicle. Without a connection it does
     * nothing, and the worker posts again after its next sleep.
     */
    private void displayData(int flag) {
        if(getActivity() ==null)
        {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (cm != null) {
            activeNetworkInfo = cm.getActiveNetworkInfo();
        }

        // A null ConnectivityManager or a null active network counts the same as a network that is
        // not connected.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {// There is Network
            flagNetwork = true;
            networkThread = null;

            if (flag == 1) {
                suitableVehicle();
            }
        }
    }

    /**
     * Cancels pending vehicle requests tagged with SuitabeVehicleReg.TAG, ends the poll, drops
     * checks already queued and hides the keyboard before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(SuitabeVehicleReg.TAG);
        // Ends connectivity polling and drops any check it has already posted.
        networkThread = null;
        // Passing null removes every callback and message queued on mHandler, including checks
        // that were posted but have not run yet.
        mHandler.removeCallbacksAndMessages(null);
        MyFunctions.hideKeyboard(activity);
        dismissKeyboard();
        super.onDestroy();
    }

    /**
     * Cancels pending vehicle requests and hides the keyboards while context is still set;
     * dismissKeyboard reads context, so it must run before context is cleared.
     */
    @Override
    public void onDestroyView() {
        VolleySingleton.getInstance(context).cancelPendingRequests(SuitabeVehicleReg.TAG);
        MyFunctions.hideKeyboard(activity);
        dismissKeyboard();

        // Clearing context is what the context==null guards in the network and dialog callbacks
        // test, so a late callback stops before touching this fragment's views.
        context=null;
        super.onDestroyView();
    }

    /**
     * Shows a dialog whose single button logs the user out. It sets the login flag to the logout
     * value, sets the sign-up verify flag to "no" and the order-exist value to 0, and empties the
     * stored phone number, token and role. It then opens Login_1_EnterPhoneNumber and finishes the
     * host activity. The dialog is full width with a 0.7 dim behind it and a transparent window
     * background.
     */
    private void ShowAlertDialogForLogout() {
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, then the stored session values are cleared before
                // the login screen is started.
                dialog.cancel();
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                final Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                getActivity().finish();
            }
        });

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.7f;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
