/*
 * Runs the fourth step of an order form. It edits the baarnameh option, unload time, load value
 * and free-text description held in the shared static AddOrderActivity.order, then asks the server
 * for a price and lets the user pick a final price before moving to AddOrder_Fragment5. Every
 * input handler writes straight into that order object and re-runs a check on four boolean flags;
 * the check calls setButtonEnabled or setButtonDisabled to enable or grey out the Next control.
 * Pressing Next calls getPrice, which swaps the control for a spinner and posts the order fields
 * through PriceEnquiryReq. Its callback stores the predicted, minimum and maximum prices, then
 * opens dialogMenuPrice or dialogMenuZeroPrice. When the device is offline, checkNetwork polls on
 * a background thread and replays the request through displayData once a connection appears, and
 * the order survives recreation as Gson JSON in the saved state.
 */
package add_order;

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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.AddOrder.ModifyOrderModel;
import models.OrderUBaar;
import models.PriceEnquiryModel;

import requests.ModifyOrderReq;
import requests.PriceEnquiryReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * View references and step state live in instance fields, while the order itself lives in the
 * static AddOrderActivity.order that the steps share. The shared dialog field points at whichever
 * of the description or price dialog was created last, and both dismissKeyboard and the price
 * snackbar depend on it.
 */
public class AddOrder_Fragment4 extends Fragment {

    private TextView editTextBaarnameh;
    private TextView btnNext;
    private TextView textViewPrice;
    private TextView textViewTimer;
    /**
     * Static so the static showSnackBarDialog can create it and the price field's watcher can
     * dismiss the one still showing before validating again; onDestroyView clears it.
     */
    private static TSnackbar snackbar;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private AVLoadingIndicatorView aVLoadingIndicatorPrice;
    private RelativeLayout relativeLayoutTitle;
    private Activity activity;
    private Context context;
    private Dialog dialog;
    private TextView editTextDescribtion;

    /**
     * Price input inside the price dialog, assigned each time dialogMenuPrice runs, so it stays
     * null until that dialog has been opened once.
     */
    private EditText textViewPriceUser;
    /**
     * Together with flagLoadValue, flagDestination and flagPrice this gates the Next control: each
     * handler enables it only when all four are true and disables it otherwise.
     */
    private boolean flagBaarnameh;
    /**
     * Starts true and is only ever assigned true in this class, so an empty description never
     * keeps Next disabled; it also picks the validated or plain background of the description
     * field.
     */
    private boolean flagDestination = true;
    private boolean flagLoadValue;
    private boolean flagPrice = false;
    /**
     * Unload time mirrored from the two radio buttons, 1 for day and 2 for night; after a
     * successful price enquiry it is copied back into the order's unload_option and its Persian
     * label.
     */
    private int flagUnloadOptoin = 1;
    private LinearLayout linearLayoutLoading;
    private LinearLayout linearLayoutNext;
    private RelativeLayout relativeLayoutNextLoading;
    /**
     * Read by changeNextLoading to pick which way to switch, and inverted by it afterwards;
     * callers set it to false to show the spinner and to true to bring the Next label back.
     */
    private boolean flagNextLoading = true;
    /**
     * Same toggle contract as flagNextLoading, for the price label and its spinner driven by
     * modifyOrder.
     */
    private boolean flagLoadingPrice = true;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the fragment; checkNetwork uses it to run displayData there rather than on its polling
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Volatile because the polling thread started by checkNetwork reads it while the other thread
     * writes it; true ends that loop, either when a connection is found or when the view is
     * destroyed.
     */
    private volatile boolean flagNetwork = false;
    private static String ORDER_MODEL = "order_model";
    /**
     * False until the price field's watcher has run once, so the first change it sees is only
     * reformatted, not range-checked. It is never reset, so it stays true for later openings of
     * the price dialog.
     */
    private boolean flagType = false;

    /**
     * Shows a top snackbar inside the given dialog's content view, with white centred text in the
     * app typeface on the red title colour. The length passed to make is overwritten by
     * setDuration, so the duration argument alone decides how long it stays.
     */
    public static void showSnackBarDialog(Context context, Dialog dialog, String s, int duration) {
        snackbar = TSnackbar.make(dialog.findViewById(android.R.id.content), s, 0);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        snackbar.setDuration(duration);
        snackbar.show();
    }

    /**
     * Saves the whole shared order as a Gson JSON string under ORDER_MODEL so a recreated fragment
     * can rebuild it before its widgets read it; nothing is saved when the order is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (AddOrderActivity.order != null) {
            String datajson = new Gson().toJson(AddOrderActivity.order);
            outState.putString(ORDER_MODEL, datajson);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the step layout, caches the host activity as both context and activity, restores
     * the order from saved state if present, and only then calls initalization, which reads
     * AddOrderActivity.order throughout, so the restore has to come first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.new_makup_level4, container, false);

        context = getActivity();
        activity = (Activity) context;

        // Replaces the static order with the saved copy whenever one exists, even when the static
        // field still holds an order.
        if (savedInstanceState != null && savedInstanceState.containsKey(ORDER_MODEL)) {
            String userModelStr = savedInstanceState.getString(ORDER_MODEL);
            AddOrderActivity.order = new Gson().fromJson(userModelStr, OrderUBaar.class);
        }

        // The adjust and state constants sit in separate bit fields, so adding them equals OR-ing
        // them: the window pans for the keyboard and the keyboard starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN +
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initalization(view);
        return view;
    }

    /**
     * Binds every view, copies the values already stored in the order into the widgets, sets the
     * initial state of Next, and wires all listeners. It also marks step 4 in the activity's
     * static progress fields. Each listener writes its change into the order and then re-runs the
     * four-flag check.
     */
    private void initalization(View view) {

        // Tells the host activity that step 4 is showing and puts the Persian digit four in its
        // level indicator.
        AddOrderActivity.fragmentPosition = 4;
        AddOrderActivity.textViewLevelView.setText("۴");
        AddOrderActivity.isStart = true;

        relativeLayoutTitle = (RelativeLayout) view.findViewById(R.id.RelativeLayoutTitle);
        editTextBaarnameh = (TextView) view.findViewById(R.id.Level4_EditTextBaarnameh);
        textViewPrice = (TextView) view.findViewById(R.id.AddOrder_TextViewPrice);
        editTextDescribtion = (TextView) view.findViewById(R.id.Level4_EditTextDescribtion);
        final EditText editTextLoadValue = (EditText) view.findViewById(R.id.Level4_EditTextLoadValue);
        btnNext = (TextView) view.findViewById(R.id.BtnNext);
        final RadioButton radioButtonDay = (RadioButton) view.findViewById(R.id.Level4_UnloadOptionDay);
        final RadioButton radioButtonNight = (RadioButton) view.findViewById(R.id.Level4_UnloadOptionNight);
        linearLayoutLoading = (LinearLayout) view.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) view.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        relativeLayoutNextLoading = (RelativeLayout) view.findViewById(R.id.RelativeLayoutNextLoading);

        // Every field starts with the unchecked icon; the blocks below switch a field to the
        // checked icon and validated background only when the order already holds a value for it.
        editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextDescribtion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

        aVLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        aVLoadingIndicatorPrice = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoadingIndicatorPrice);
        aVLoadingIndicatorPrice.setVisibility(View.INVISIBLE);

        // The first bill option is preselected when none is chosen yet, so flagBaarnameh is
        // already true before any saved choice is read below.
        editTextBaarnameh.setText("بارنامه");
        if (AddOrderActivity.order.getBaarnameh_options() == null) {
            AddOrderActivity.order.setBaarnameh_options("baarnameh");
            AddOrderActivity.order.setBaarnameh_options_persian("بارنامه");
        }
        editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);

        editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
        flagBaarnameh = true;
        // Reports an analytics event through Adjust, with the token as given, each time this view
        // is built.
        Adjust.trackEvent(new AdjustEvent("eb3mbt"));

        // Restores the radio selection and text colours from the order; with no stored unload
        // option neither button is checked and flagUnloadOptoin keeps its initial 1.
        String flagUnload = AddOrderActivity.order.getUnload_option();
        if (flagUnload != null) {
            if (flagUnload.equals("day")) {
                radioButtonDay.setChecked(true);
                radioButtonDay.setTextColor(getResources().getColor(R.color.white));
                radioButtonNight.setTextColor(getResources().getColor(R.color.TitleGray2));
                flagUnloadOptoin = 1;
            } else if (flagUnload.equals("night")) {
                radioButtonNight.setChecked(true);
                radioButtonNight.setTextColor(getResources().getColor(R.color.white));
                radioButtonDay.setTextColor(getResources().getColor(R.color.TitleGray2));
                flagUnloadOptoin = 2;
            }
        }

        // A null or empty description leaves the field in its plain look, while any other text is
        // shown and marked valid. None of the three cases blocks Next, since flagDestination stays
        // true.
        String describtions = AddOrderActivity.order.getDescription();
        if (describtions == null) {
            editTextDescribtion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
            editTextDescribtion.setBackgroundResource(R.drawable.edittext_background);
        } else if (describtions.equals("")) {
            editTextDescribtion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
            editTextDescribtion.setBackgroundResource(R.drawable.edittext_background);
            flagDestination = true;
        } else {
            editTextDescribtion.setText(describtions);
            editTextDescribtion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            editTextDescribtion.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
            flagDestination = true;
        }

        // The order stores the load value in units of one million, so it is divided back for
        // display: a stored 25000000 shows 25. Integer division drops any remainder, and an empty
        // string leaves the field and flagLoadValue untouched.
        String loadValue = AddOrderActivity.order.getLoad_value();
        if (loadValue == null) {
            editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
            editTextLoadValue.setBackgroundResource(R.drawable.edittext_background);
        } else if (!loadValue.equals("")) {
            long load = Long.parseLong(loadValue) / 1000000;
            editTextLoadValue.setText(load + "");
            editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            editTextLoadValue.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
            flagLoadValue = true;
        }

        // Since a missing option was filled in above, this shows the stored Persian label, which
        // may differ from the default text set earlier, and marks the field valid.
        String baarnameh_options = AddOrderActivity.order.getBaarnameh_options();
        if (baarnameh_options != null) {
            editTextBaarnameh.setText(AddOrderActivity.order.getBaarnameh_options_persian());
            editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
            flagBaarnameh = true;

        }

        // This first check ignores flagPrice, which becomes true just below; every later check
        // includes it. With flagBaarnameh and flagDestination both already true, the result here
        // depends only on whether a load value was restored.
        if (!flagBaarnameh || !flagLoadValue || !flagDestination)
            setButtonDisabled();
        else
            setButtonEnabled();


        new ToPersion();
        flagPrice = true;

        // The title bar is hidden on this step.
        relativeLayoutTitle.setVisibility(View.GONE);


        // Tapping the baarnameh field opens the bottom option sheet instead of taking typed input.
        editTextBaarnameh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBaarnameh();
            }
        });

        // On gaining focus the description field is repainted to its validated or plain look and
        // this field gets the active frame; on losing focus it goes back to validated or plain by
        // flagBaarnameh.
        editTextBaarnameh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (flagDestination)
                        editTextDescribtion.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextDescribtion.setBackgroundResource(R.drawable.edittext_background);

                    editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr);

                } else {
                    if (flagBaarnameh)
                        editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Focuses the load field, calls the MyFunctions keyboard helpers and moves the cursor to
        // the end so new digits are appended.
        editTextLoadValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editTextLoadValue.requestFocus();
                MyFunctions.showKeyboard_HideNextButtom(getActivity());
                MyFunctions.openKeyboard(editTextLoadValue, getActivity());
                editTextLoadValue.setSelection(editTextLoadValue.getText().length());

            }
        });

        // Validates the load value on every edit and keeps the order's load_value in step with the
        // field. Accepted input is one to three digits with no leading zero and no dot, and each
        // accepted value is stored multiplied by one million.
        editTextLoadValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String strLoadValue = editTextLoadValue.getText().toString();
                if (!strLoadValue.trim().isEmpty()) {

                    // A leading dot is rejected. The Next area is disabled, and the field is
                    // limited to one character so nothing can be appended until it is erased. The
                    // icon turns unchecked and a snackbar reports the bad value, while the order
                    // keeps its previous load_value.
                    if (strLoadValue.substring(0, 1).equals(".")) {
                        relativeLayoutNextLoading.setEnabled(false);
                        editTextLoadValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        flagLoadValue = false;
                        MyFunctions.showSnackBar(context, activity, "مقدار ورودی صحیح نمیباشد");
                    } else if (strLoadValue.substring(0, 1).equals("0")) {
                        relativeLayoutNextLoading.setEnabled(false);
                        editTextLoadValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                        flagLoadValue = false;
                        MyFunctions.showSnackBar(context, activity, "مقدار ورودی صحیح نمیباشد");
                    } else {
                        // Any other first digit restores a three-character limit, so the largest
                        // accepted value is 999, stored as 999000000.
                        editTextLoadValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        // A dot after the first digit, e.g. 2.5, is still rejected because only
                        // whole numbers pass.
                        if (strLoadValue.contains(".")) {
                            relativeLayoutNextLoading.setEnabled(false);
                            MyFunctions.showSnackBar(context, activity, "مقدار ورودی صحیح نمیباشد");
                            editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                            flagLoadValue = false;
                        } else {
                            flagLoadValue = true;
                            // Example: typing 25 stores 25000000, and with the other three flags
                            // true the Next control becomes enabled.
                            long loadValue = Long.parseLong(strLoadValue) * 1000000;
                            AddOrderActivity.order.setLoad_value(loadValue + "");
                            if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                                setButtonEnabled();
                            else
                                setButtonDisabled();
                        }
                    }

                } else {
                    // A blank field clears the stored load value to an empty string and disables
                    // Next.
                    setButtonDisabled();
                    flagLoadValue = false;
                    AddOrderActivity.order.setLoad_value("");
                    editTextLoadValue.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus this repeats the click handling, repaints the other two fields to their
        // validated or plain look and gives this field the active frame. Losing focus leaves it
        // validated or plain by flagLoadValue.
        editTextLoadValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    editTextLoadValue.requestFocus();
                    MyFunctions.showKeyboard_HideNextButtom(getActivity());
                    MyFunctions.openKeyboard(editTextLoadValue, getActivity());
                    editTextLoadValue.setSelection(editTextLoadValue.getText().length());

                    if (flagBaarnameh)
                        editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background);

                    if (flagDestination)
                        editTextDescribtion.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextDescribtion.setBackgroundResource(R.drawable.edittext_background);

                    editTextLoadValue.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagLoadValue)
                        editTextLoadValue.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextLoadValue.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });


        // Checking day writes day and its Persian label into the order and fades the button in.
        // Unchecking only greys the text and sets flagUnloadOptoin to 2; the night button's own
        // handler writes the order.
        radioButtonDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    radioButtonDay.setTextColor(getResources().getColor(R.color.white));
                    AddOrderActivity.order.setUnload_option("day");
                    AddOrderActivity.order.setUnload_option_persian("روز");

                    Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                    radioButtonDay.startAnimation(animation);

                    flagUnloadOptoin = 1;
                } else {
                    radioButtonDay.setTextColor(getResources().getColor(R.color.TitleGray2));
                    flagUnloadOptoin = 2;
                }

                // The unload choice is not one of the four flags, so this only refreshes Next from
                // the current state.
                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();

            }
        });

        // Mirror of the day handler: checking night stores night with its Persian label and sets
        // 2, while unchecking greys the text and sets 1.
        radioButtonNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    radioButtonNight.setTextColor(getResources().getColor(R.color.white));
                    AddOrderActivity.order.setUnload_option("night");
                    AddOrderActivity.order.setUnload_option_persian("شب");

                    Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                    radioButtonNight.startAnimation(animation);

                    flagUnloadOptoin = 2;

                } else {
                    radioButtonNight.setTextColor(getResources().getColor(R.color.TitleGray2));
                    flagUnloadOptoin = 1;
                }

                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();

            }
        });

        // Tapping the description field opens the full-screen description editor rather than
        // editing in place.
        editTextDescribtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMenuDescribtion();
            }
        });

        // Starts the price enquiry. Since flagDestination is always true here, every click that
        // reaches this listener calls getPrice. While the wrapper is disabled, Android does not
        // perform its click.
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagDestination) {
                    getPrice();
                }
            }
        });


    }

    /**
     * Opens a full-width sheet at the bottom of the screen with four option rows. Each row writes
     * the same index from two parallel string arrays into the order: the Persian title for
     * display, and the other array's entry as the value later sent with price requests. It then
     * marks the field valid, closes the sheet and re-runs the four-flag check. Cancelling or
     * tapping outside keeps the previous choice.
     */
    private void dialogBaarnameh() {
        final Dialog dialog = new Dialog(activity, R.style.FullscreenTheme1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level4_baarnameh);

        // Both arrays are read at indexes 0 to 3 in row order below, so they must keep the same
        // order and hold at least four entries.
        final String[] arrBaarnamehOptionTitle = getResources().getStringArray(R.array.FragmentLoadBaarnamehOptionTitle);
        final String[] arrBaarnamehOptionTitleEnglish = getResources().getStringArray(R.array.FragmentLoadBaarnamehOption);

        LinearLayout linearLayoutBaarnameh = (LinearLayout) dialog.findViewById(R.id.linearLayoutBaarnameh);
        LinearLayout linearLayoutHavaleh = (LinearLayout) dialog.findViewById(R.id.linearLayoutHavaleh);
        LinearLayout linearLayoutBijak = (LinearLayout) dialog.findViewById(R.id.linearLayoutBijak);
        LinearLayout linearLayoutMySelf = (LinearLayout) dialog.findViewById(R.id.linearLayoutMyself);

        linearLayoutBaarnameh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextBaarnameh.setText(arrBaarnamehOptionTitle[0]);
                AddOrderActivity.order.setBaarnameh_options(arrBaarnamehOptionTitleEnglish[0]);
                AddOrderActivity.order.setBaarnameh_options_persian(arrBaarnamehOptionTitle[0]);
                editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                flagBaarnameh = true;
                dialog.dismiss();

                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();
            }
        });

        linearLayoutHavaleh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextBaarnameh.setText(arrBaarnamehOptionTitle[1]);
                AddOrderActivity.order.setBaarnameh_options(arrBaarnamehOptionTitleEnglish[1]);
                AddOrderActivity.order.setBaarnameh_options_persian(arrBaarnamehOptionTitle[1]);
                editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                flagBaarnameh = true;
                dialog.dismiss();

                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();

            }
        });

        linearLayoutBijak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextBaarnameh.setText(arrBaarnamehOptionTitle[2]);
                AddOrderActivity.order.setBaarnameh_options(arrBaarnamehOptionTitleEnglish[2]);
                AddOrderActivity.order.setBaarnameh_options_persian(arrBaarnamehOptionTitle[2]);
                editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                flagBaarnameh = true;
                dialog.dismiss();

                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();
            }
        });

        linearLayoutMySelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextBaarnameh.setText(arrBaarnamehOptionTitle[3]);
                AddOrderActivity.order.setBaarnameh_options(arrBaarnamehOptionTitleEnglish[3]);
                AddOrderActivity.order.setBaarnameh_options_persian(arrBaarnamehOptionTitle[3]);
                editTextBaarnameh.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                editTextBaarnameh.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                flagBaarnameh = true;
                dialog.dismiss();

                if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                    setButtonEnabled();
                else
                    setButtonDisabled();
            }
        });

        // Copies the dialog's current window attributes, then stretches it to full width, wraps
        // its height, dims the screen behind to 0.7 and anchors it at the bottom with the
        // up-from-bottom animation.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens a full-screen editor for the free-text description. The text reaches the step's field
     * and the order only when OK is pressed with non-blank text; the back controls discard the
     * edit. The dialog is stored in the shared dialog field so dismissKeyboard can reach its
     * window.
     */
    private void dialogMenuDescribtion() {
        dialog = new Dialog(activity, R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level4_describtion);

        final EditText editTextDescribtionLocal = (EditText) dialog.findViewById(R.id.Level4_EditTextDescribtion);
        textViewTimer = (TextView) dialog.findViewById(R.id.textViewTimer);
        Button buttonOk = (Button) dialog.findViewById(R.id.BtnNext);
        final ImageView imageViewBack = (ImageView) dialog.findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = (LinearLayout) dialog.findViewById(R.id.linearLayoutBack);

        // Single-element arrays let the anonymous listeners below change these values, which
        // captured locals cannot do because they must be final.
        final boolean[] falgDescribtion = new boolean[1];
        final int[] counter = {0};

        editTextDescribtionLocal.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);

        // Prefills the editor from the order and seeds the counter with the stored length, so a
        // 42-character description shows 42/500 in Persian digits.
        if (AddOrderActivity.order.getDescription() != null) {
            if (!AddOrderActivity.order.getDescription().equals("")) {
                editTextDescribtionLocal.setText(AddOrderActivity.order.getDescription());
                editTextDescribtionLocal.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                editTextDescribtionLocal.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                counter[0] = AddOrderActivity.order.getDescription().length();
            }
        }

        final ToPersion tp = new ToPersion();
        textViewTimer.setText(tp.toPersianNumber(counter[0] + "/500"));

        // The dialog window resizes when the keyboard opens rather than panning.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Focuses the editor and opens the keyboard at once, giving the editor the active frame.
        editTextDescribtionLocal.requestFocus();
        MyFunctions.showKeyboard_HideNextButtom(activity);
        MyFunctions.openKeyboard(editTextDescribtionLocal, activity);
        editTextDescribtionLocal.setBackgroundResource(R.drawable.edittext_background_cadr);

        editTextDescribtionLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        editTextDescribtionLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-blank text updates the counter, caps input at 500 characters and marks the
                // edit as acceptable for OK. Blank text only clears that mark, so OK then keeps
                // the previous description.
                if (!editTextDescribtionLocal.getText().toString().trim().isEmpty()) {
                    counter[0] = editTextDescribtionLocal.length();
                    textViewTimer.setText(tp.toPersianNumber(counter[0] + "/500"));
                    editTextDescribtionLocal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    falgDescribtion[0] = true;
                    editTextDescribtionLocal.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                    if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                        setButtonEnabled();
                    else
                        setButtonDisabled();

                } else {
                    falgDescribtion[0] = false;

                    if (flagBaarnameh && flagLoadValue && flagDestination && flagPrice)
                        setButtonEnabled();
                    else
                        setButtonDisabled();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Losing focus shows the validated or plain frame by flagDestination, which is true here,
        // so the validated frame appears.
        editTextDescribtionLocal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextDescribtionLocal.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    if (flagDestination)
                        editTextDescribtionLocal.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    else
                        editTextDescribtionLocal.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text into the step's description field and the order only when the
                // edit was non-blank. Either way the keyboard is hidden through the dialog's
                // window before the dialog closes.
                if (falgDescribtion[0]) {
                    flagDestination = true;
                    editTextDescribtion.setText(editTextDescribtionLocal.getText().toString());
                    editTextDescribtion.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                    editTextDescribtion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                    AddOrderActivity.order.setDescription(editTextDescribtionLocal.getText().toString());
                }
                dismissKeyboard();
                dialog.dismiss();
            }
        });

        // Discards the edit: hides the keyboard through both the activity helper and the dialog
        // window, then closes.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);
                dismissKeyboard();
                dialog.dismiss();
            }
        });

        // The back arrow reuses the back row's handler.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutBack.callOnClick();
            }
        });


        // A cancel from outside discards the edit like the back row, without copying the text.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Enables the Next label, both of its containers and the clickable wrapper, and gives the
     * wrapper the ripple background; setButtonDisabled undoes each of these with a grey
     * background.
     */
    private void setButtonEnabled() {
        btnNext.setEnabled(true);
        linearLayoutLoading.setEnabled(true);
        linearLayoutNext.setEnabled(true);
        relativeLayoutNextLoading.setEnabled(true);
        relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
    }

    /**
     * Sends every order field to the price enquiry service and routes the reply. Online, it
     * cancels any earlier enquiry with the same tag, disables Next and shows the spinner before
     * the call. The callback restores both, then stores the prices and opens a dialog, or shows
     * the errors. Offline, it shows a message and starts the polling retry with flag 1.
     */
    private void getPrice() {

        // Returns early once onDestroyView has cleared context, e.g. when a network retry fires
        // after the view is gone.
        if (context == null)
            return;

        if (MyFunctions.isNetworkConnected(context)) {
            // Cancelling by tag first means only the newest enquiry's reply is handled when taps
            // or retries overlap.
            VolleySingleton.getInstance(context).cancelPendingRequests(PriceEnquiryReq.TAG);
            setButtonDisabled();
            // Setting the flag to false makes changeNextLoading show the spinner, after which it
            // flips the flag back to true.
            flagNextLoading = false;
            changeNextLoading();

            String weight = AddOrderActivity.order.getWeight();
            // A new enquiry carries no order id or reservation id, so both are sent as empty
            // strings.
            String order_id = "";
            String source_city = AddOrderActivity.order.getSource_city();
            String destination_city = AddOrderActivity.order.getDestination_city();
            String dispatch_date = AddOrderActivity.order.getDispatch_date();
            String vehicle_type = AddOrderActivity.order.getVehicle_type();
            String load_type = AddOrderActivity.order.getLoad_type();
            String vehicle_options = AddOrderActivity.order.getVehicle_options();
            String dispatch_hour = AddOrderActivity.order.getDispatch_hour();
            String load_value = AddOrderActivity.order.getLoad_value();
            String description = AddOrderActivity.order.getDescription();
            String package_options = AddOrderActivity.order.getPackage_options();
            String length = AddOrderActivity.order.getLength();
            String width = AddOrderActivity.order.getWidth();
            String height = AddOrderActivity.order.getHeight();
            String baarnameh_options = AddOrderActivity.order.getBaarnameh_options();
            String unload_option = AddOrderActivity.order.getUnload_option();
            String source_region = AddOrderActivity.order.getSource_region_id();
            String destination_region = AddOrderActivity.order.getDestination_region_id();
            String reserve_id = "";


            PriceEnquiryReq.PriceEnquiry(context, weight, order_id, source_city, destination_city, dispatch_date, vehicle_type,
                    load_type, vehicle_options, dispatch_hour, load_value, description, package_options, length, width, height,
                    "yes", baarnameh_options, unload_option, source_region, destination_region, reserve_id,
                    new PriceEnquiryReq.CallbackForPriceEnquiry() {
                        @Override
                        public void onHttpResponse(boolean success, PriceEnquiryModel model) {

                            // The reply can arrive after the view is destroyed; a null context
                            // means the widgets are gone, so nothing is touched.
                            if (context == null)
                                return;


                            // Re-evaluates Next from the flags now that the request is over, and
                            // the two lines after this swap the spinner back to the label.
                            if (!flagBaarnameh || !flagLoadValue || !flagDestination || !flagPrice)
                                setButtonDisabled();
                            else
                                setButtonEnabled();

                            flagNextLoading = true;
                            changeNextLoading();

                            if (success) {
                                // On a success flag of 1, the predicted, minimum and maximum
                                // prices and the tracking code are stored in the order for the
                                // price dialog to read. Any other flag is treated as a list of
                                // errors.
                                if (model.getSuccess_flag() == 1) {

                                    ToPersion tp = new ToPersion();
                                    String price = model.getOrderDataPrice().getPredicted_price() + "";

                                    //order
                                    AddOrderActivity.order.setPrice(price);
                                    AddOrderActivity.order.setTracking_code(model.getOrderDataPrice().getTracking_code());
                                    AddOrderActivity.order.setMin_acceptable_price(model.getOrderDataPrice().getMin_acceptable_price());
                                    AddOrderActivity.order.setMax_acceptable_price(model.getOrderDataPrice().getMax_acceptable_price());

                                    // A predicted price above zero, e.g. 1200000, opens the price
                                    // picker; zero or less opens the zero-price notice, and both
                                    // can move on to the next step.
                                    if (!price.equals("0") && model.getOrderDataPrice().getPredicted_price() > 0)
                                        dialogMenuPrice();
                                    else
                                        dialogMenuZeroPrice();

                                    // The label shows the raw predicted price in Persian digits,
                                    // without thousand separators.
                                    textViewPrice.setText(tp.toPersianNumber(price));

                                    if (!flagBaarnameh || !flagLoadValue || !flagDestination || !flagPrice)
                                        setButtonDisabled();
                                    else
                                        setButtonEnabled();

                                    // After a successful quote the description field's text and
                                    // the current radio choice are written back into the order, so
                                    // it matches what is on screen.
                                    AddOrderActivity.order.setDescription(editTextDescribtion.getText().toString());

                                    if (flagUnloadOptoin == 1) {
                                        AddOrderActivity.order.setUnload_option("day");
                                        AddOrderActivity.order.setUnload_option_persian("روز");
                                    } else if (flagUnloadOptoin == 2) {
                                        AddOrderActivity.order.setUnload_option("night");
                                        AddOrderActivity.order.setUnload_option_persian("شب");
                                    }

                                } else {
                                    // Joins every error message with newlines. If any entry's code
                                    // equals 527, the logout dialog is shown instead of the
                                    // messages. Otherwise the joined text, trimmed of its last
                                    // newline, goes into an alert and the stored price is reset to
                                    // 0. A null or empty list shows nothing.
                                    String errorMessage = "";
                                    String errorCode = "";
                                    if (model.getErrorMessages() != null)
                                        if (model.getErrorMessages().size() > 0)
                                            for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                                errorMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                                if (model.getErrorMessages().get(i).getErrorCode().equals("527"))
                                                    errorCode = model.getErrorMessages().get(i).getErrorMsg();
                                            }

                                    if (!errorCode.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else if (!errorMessage.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                                        AddOrderActivity.order.setPrice("0");
                                    }
                                }
                            } else {
                                // A failed call that still produced a model is handled like a
                                // non-success flag; a missing model means there is no usable
                                // reply, so a snackbar is shown and the polling retry starts with
                                // flag 1.
                                if (model != null) {
                                    String errorMessage = "";
                                    String errorCode = "";
                                    if (model.getErrorMessages() != null)
                                        if (model.getErrorMessages().size() > 0)
                                            for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                                errorMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                                if (model.getErrorMessages().get(i).getErrorCode().equals("527"))
                                                    errorCode = model.getErrorMessages().get(i).getErrorMsg();
                                            }

                                    if (!errorCode.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    } else if (!errorMessage.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());
                                        AddOrderActivity.order.setPrice("0");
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

    }

    /**
     * Shows and animates the spinner inside the Next area; stopLoading hides it again.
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
     * Toggles between the Next label and its spinner by flagNextLoading and then inverts the flag:
     * true shows the label and stops the spinner, false shows the spinner. Callers set the flag
     * right before calling, so afterwards it holds the opposite of what they set.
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
     * Same show and hide pair for the spinner beside the price label.
     */
    void startLoadingPrice() {
        aVLoadingIndicatorPrice.setVisibility(View.VISIBLE);
        aVLoadingIndicatorPrice.show();
    }

    void stopLoadingPrice() {
        aVLoadingIndicatorPrice.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorPrice.hide();
    }

    /**
     * Same toggle contract as changeNextLoading, swapping the price label with its spinner and
     * inverting flagLoadingPrice.
     */
    private void changeNextLoadingPrice() {

        if (flagLoadingPrice) {
            textViewPrice.setVisibility(View.VISIBLE);
            aVLoadingIndicatorPrice.setVisibility(View.INVISIBLE);
            flagLoadingPrice = false;

            stopLoadingPrice();

        } else {

            textViewPrice.setVisibility(View.INVISIBLE);
            aVLoadingIndicatorPrice.setVisibility(View.VISIBLE);
            flagLoadingPrice = true;

            startLoadingPrice();
        }
    }

    /**
     * Starts a background thread that sleeps for Constants.DELAY_CHECK_NETWORK and then posts
     * displayData to the handler, repeating until flagNetwork turns true. The flag argument says
     * which request to replay: 1 for getPrice, 2 for modifyOrder. Each call resets flagNetwork and
     * starts a new thread.
     */
    private void checkNetwork(final int flag) {
        flagNetwork = false;
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (!flagNetwork) {
                    // Any exception in the loop, including an interrupted sleep, is swallowed and
                    // the loop continues.
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Re-checks after sleeping so a loop stopped during the delay posts
                        // nothing more.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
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
     * Runs on the handler's thread and does nothing once flagNetwork is set or when the activity
     * reference is null. When the active network reports connected, it sets the flag, which ends
     * the polling loop, and replays the request that failed.
     */
    private void displayData(int flag) {
        if (activity != null && !flagNetwork) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                flagNetwork = true;

                if (flag == 1)
                    getPrice();
                else if (flag == 2)
                    modifyOrder();
            }
        } else
            return;

    }

    /**
     * Cancels any enquiry still queued under the price tag and hides the keyboard before the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(PriceEnquiryReq.TAG);
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    /**
     * Besides cancelling requests and hiding the keyboard, this ends the polling loop and clears
     * context so late callbacks return early. It also drops the static snackbar so it no longer
     * holds views of this screen.
     */
    @Override
    public void onDestroyView() {
        VolleySingleton.getInstance(context).cancelPendingRequests(PriceEnquiryReq.TAG);
        MyFunctions.hideKeyboard(activity);
        flagNetwork = true;
        context = null;
        snackbar = null;
        super.onDestroyView();
    }

    /**
     * Hides the keyboard using the window of the shared dialog field, that is, whichever of the
     * description or price dialog was created last. If that field is still null or context was
     * cleared, the resulting exception is caught and printed instead of crashing.
     */
    protected void dismissKeyboard() {
        try {
            View view2 = dialog.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //MODIFY ORDER
    private void modifyOrder() {

        // Sends the full order to ModifyOrderReq, including the chosen price, addresses,
        // suspension type and tracking code, and shows the returned price. It mirrors getPrice but
        // drives the price spinner instead of the Next spinner. Offline, it retries through
        // checkNetwork with flag 2. The null-context check stops work after the view is destroyed.
        if (context == null)
            return;

        if (MyFunctions.isNetworkConnected(context)) {
            // Cancels under the price enquiry's tag, so a pending price enquiry is dropped when
            // this request starts.
            VolleySingleton.getInstance(context).cancelPendingRequests(PriceEnquiryReq.TAG);
            setButtonDisabled();
            // False makes changeNextLoadingPrice show the price spinner in place of the label; the
            // callback sets it to true to swap back.
            flagLoadingPrice = false;
            changeNextLoadingPrice();

            String weight = AddOrderActivity.order.getWeight();
            String price = AddOrderActivity.order.getPrice();
            String source_city = AddOrderActivity.order.getSource_city();
            String destination_city = AddOrderActivity.order.getDestination_city();
            String dispatch_date = AddOrderActivity.order.getDispatch_date();
            String vehicle_type = AddOrderActivity.order.getVehicle_type();
            String load_type = AddOrderActivity.order.getLoad_type();
            String vehicle_options = AddOrderActivity.order.getVehicle_options();
            String dispatch_hour = AddOrderActivity.order.getDispatch_hour();
            String load_value = AddOrderActivity.order.getLoad_value();
            String description = AddOrderActivity.order.getDescription();
            String package_options = AddOrderActivity.order.getPackage_options();
            String length = AddOrderActivity.order.getLength();
            String width = AddOrderActivity.order.getWidth();
            String height = AddOrderActivity.order.getHeight();
            String baarnameh_options = AddOrderActivity.order.getBaarnameh_options();
            String unload_option = AddOrderActivity.order.getUnload_option();
            String source_region = AddOrderActivity.order.getSource_region_id();
            String destination_region = AddOrderActivity.order.getDestination_region_id();
            String address_id_source = AddOrderActivity.order.getAddress_id_source();
            String address_id_destination = AddOrderActivity.order.getAddress_id_destination();
            String vehicle_suspension_type = AddOrderActivity.order.getVehicle_suspension_type();
            String trackingCode = AddOrderActivity.order.getTracking_code();


            ModifyOrderReq.AddOrder(context, weight, price, source_city, destination_city, dispatch_date, vehicle_type,
                    load_type, vehicle_options, dispatch_hour, load_value, description, package_options, length, width, height,
                    "yes", baarnameh_options, unload_option, source_region, destination_region, address_id_source,
                    address_id_destination, vehicle_suspension_type, trackingCode,
                    new ModifyOrderReq.CallbackForAddOrder() {
                        @Override
                        public void onHttpResponse(boolean success, ModifyOrderModel model) {

                            if (context == null)
                                return;


                            if (!flagBaarnameh || !flagLoadValue || !flagDestination || !flagPrice)
                                setButtonDisabled();
                            else
                                setButtonEnabled();

                            flagLoadingPrice = true;
                            changeNextLoadingPrice();

                            if (success) {
                                // On a success flag of 1, the server's price and tracking code
                                // replace the ones in the order.
                                if (model.getSuccessFlag() == 1) {

                                    ToPersion tp = new ToPersion();
                                    String price = model.getOrder_data().getPrice();
                                    AddOrderActivity.order.setPrice(price);
                                    AddOrderActivity.order.setTracking_code(model.getOrder_data().getTracking_code());


                                    // Only the whole part of the price is kept: 1250000.50 becomes
                                    // 1250000, which is then thousand-separated and shown in
                                    // Persian digits.
                                    if (price != null) {
                                        if (price.contains(".")) {
                                            long orginalPrise = Long.parseLong(price.split("\\.")[0]);
                                            price = MyFunctions.thousandSeparator(orginalPrise);
                                        } else {
                                            long orginalPrise = Long.parseLong(price);
                                            price = MyFunctions.thousandSeparator(orginalPrise);
                                        }
                                    }

                                    textViewPrice.setText(tp.toPersianNumber(price));
                                    if (!flagBaarnameh || !flagLoadValue || !flagDestination || !flagPrice)
                                        setButtonDisabled();
                                    else
                                        setButtonEnabled();

                                } else {
                                    // Errors are joined with newlines and shown in one alert;
                                    // unlike getPrice, no error code triggers logout and the
                                    // stored price is not reset.
                                    String errorMessage = "";
                                    if (model.getErrorMessages() != null)
                                        if (model.getErrorMessages().size() > 0)
                                            for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                                errorMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            }

                                    if (!errorMessage.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessage.trim());
                                    }
                                }
                            } else {
                                if (model != null) {
                                    String errorMessage = "";
                                    if (model.getErrorMessages() != null) {
                                        if (model.getErrorMessages().size() > 0) {
                                            for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                                errorMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            }
                                        }
                                    }


                                    if (!errorMessage.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessage.trim());
                                    }
                                } else {
                                    // No success and no model means there was no reply; only a
                                    // snackbar is shown and no polling retry is started.
                                    MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });

        } else {
            // Offline, the request is retried by polling with flag 2 once a connection appears.
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }

    }

    /**
     * Leaves the wrapper unclickable and grey; each request calls this first so taps cannot start
     * a second one while waiting.
     */
    private void setButtonDisabled() {
        btnNext.setEnabled(false);
        linearLayoutLoading.setEnabled(false);
        linearLayoutNext.setEnabled(false);
        relativeLayoutNextLoading.setEnabled(false);
        relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
    }

    /**
     * Shows a one-button alert. Confirming clears the stored login state through MyVari, opens the
     * phone-number login screen with a slide animation and finishes the host activity.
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

                // Marks the user as logged out and not verified and sets the order-exists value to
                // 0; the phone number, token and role are then blanked.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);

                //clear key
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                // The login screen is started before the host activity finishes, and the static
                // order is not cleared here.
                Intent intentEnterNumberActivity = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intentEnterNumberActivity);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                getActivity().finish();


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

    /**
     * Opens the full-screen price picker. The seek bar runs from the server's minimum to its
     * maximum price, one step per unit of price, and starts at the predicted price; a text field
     * shows the chosen price with separators and accepts typing. Both controls write the chosen
     * price into the order. A warning appears for prices below the prediction, and Next moves on
     * to AddOrder_Fragment5.
     */
    private void dialogMenuPrice() {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_makup_level4_price);

        // One-element arrays so the listeners can read the digit counts of min and max.
        final int[] lenMin = new int[1];
        final int[] lenMax = new int[1];

        final ScrollView scrollView = (ScrollView) dialog.findViewById(android.support.design.R.id.scroll);
        TextView textViewPriceServer = (TextView) dialog.findViewById(R.id.TextViewPriceServer);
        final TextView tvServer = (TextView) dialog.findViewById(R.id.TextViewPriceServerView);
        final TextView tvMin = (TextView) dialog.findViewById(R.id.TextViewPriceServerMin);
        final TextView tvMax = (TextView) dialog.findViewById(R.id.TextViewPriceServerMax);
        textViewPriceUser = (EditText) dialog.findViewById(R.id.TextViewPriceUser);
        final TextView textViewWarning = (TextView) dialog.findViewById(R.id.textViewWarning);
        final TextView btnNext = (TextView) dialog.findViewById(R.id.BtnNext);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBarPrice);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.imageViewClose);

        // Parsed once and kept final as the reference for the warning and the predicted-price
        // shortcut.
        final long serverPrice = Long.parseLong(AddOrderActivity.order.getPrice());
        String price = String.valueOf(serverPrice);
        // A positive price is rendered with thousand separators, while zero keeps its plain
        // digits; the same text goes to both server labels and the editable field.
        if (price != null)
            if (!price.equals(""))
                if (Double.parseDouble(price) > 0) {
                    if (price.contains(".")) {
                        long orginalPrise = Long.parseLong(price.split("/.")[0]);
                        price = MyFunctions.thousandSeparator(orginalPrise);
                    } else {
                        long orginalPrise = Long.parseLong(price);
                        price = MyFunctions.thousandSeparator(orginalPrise);
                    }
                }

        textViewPriceServer.setText(price);
        tvServer.setText(price);
        textViewPriceUser.setText(String.valueOf(price));

        // Digit counts of the bounds drive the typing checks below: min 1000000 gives 7, max
        // 15000000 gives 8.
        final long min = AddOrderActivity.order.getMin_acceptable_price();
        lenMin[0] = String.valueOf(min).length();
        final long max = AddOrderActivity.order.getMax_acceptable_price();
        lenMax[0] = String.valueOf(max).length();

        String sMin = String.valueOf(min);
        String sMax = String.valueOf(max);

        // Each positive bound is shown with thousand separators on its label, and these labels
        // also act as shortcut buttons.
        if (!sMin.equals(""))
            if (Double.parseDouble(sMin) > 0) {
                if (sMin.contains(".")) {
                    long orginalPrise = Long.parseLong(sMin.split("/.")[0]);
                    sMin = MyFunctions.thousandSeparator(orginalPrise);
                } else {
                    long orginalPrise = Long.parseLong(sMin);
                    sMin = MyFunctions.thousandSeparator(orginalPrise);
                }
            }

        if (!sMax.equals(""))
            if (Double.parseDouble(sMax) > 0) {
                if (sMax.contains(".")) {
                    long orginalPrise = Long.parseLong(sMax.split("/.")[0]);
                    sMax = MyFunctions.thousandSeparator(orginalPrise);
                } else {
                    long orginalPrise = Long.parseLong(sMax);
                    sMax = MyFunctions.thousandSeparator(orginalPrise);
                }
            }

        tvMin.setText(sMin);
        tvMax.setText(sMax);

        // Progress counts price units above min. Example: min 1000000, max 1500000 and predicted
        // 1200000 give a bar of 500000 steps starting at 200000.
        seekBar.setMax((int) ((max - min) / 1));
        seekBar.setProgress((int) (serverPrice - min));
        textViewPriceUser.setSelection(textViewPriceUser.getText().length());
        textViewWarning.setVisibility(View.INVISIBLE);

        // Final alias so the anonymous listeners below can move the bar.
        final SeekBar seekBarPrice = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Converts progress back to a price: min 1000000 plus progress 345678 gives
                // 1345678.
                long newPrice = min + progress * 1L;

                String formattedPrice = MyFunctions.thousandSeparator(newPrice);
                // Above the minimum, the shown and stored price replaces its last group of three
                // digits with zeros, taken from the comma groups the separator produces. For
                // example, 1,345,678 splits into three groups and becomes 1345000, and 545,678
                // splits into two and becomes 545000. At exactly the minimum only the formatted
                // text is shown.
                if (newPrice > min) {
                    String[] groups = formattedPrice.split(",");
                    if (groups.length == 2) {
                        textViewPriceUser.setText(String.format("%s000", groups[0]));
                        AddOrderActivity.order.setPrice(String.valueOf(String.format("%s000", groups[0])));
                    } else if (groups.length == 3) {
                        textViewPriceUser.setText(String.format("%s%s000", groups[0], groups[1]));
                        AddOrderActivity.order.setPrice(String.valueOf(String.format("%s%s000", groups[0], groups[1])));
                    }
                } else
                    textViewPriceUser.setText(formattedPrice);

                // A price below the server's prediction scrolls the dialog's content to the bottom
                // when it can scroll and shows the warning; at or above it the warning is hidden.
                if (newPrice < serverPrice) {
                    if (scrollView.canScrollVertically(1))
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    textViewWarning.setVisibility(View.VISIBLE);
                } else
                    textViewWarning.setVisibility(View.INVISIBLE);

                // Moving the bar hides any keyboard opened by typing in the price field.
                dismissKeyboard();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Validates typed prices against the bounds and re-applies thousand separators after each
        // change; since its own setText would fire it again, it unregisters itself around that
        // call.
        textViewPriceUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A new edit clears the previous invalid-value snackbar.
                if (snackbar != null)
                    snackbar.dismiss();

                String finalPrice = textViewPriceUser.getText().toString();

                if (flagType) {
                    if (!finalPrice.equals("")) {
                        // Allows the digits of max plus room for commas: max 950000 (6 digits)
                        // allows 7 characters, max 15000000 (8 digits) allows 10.
                        int unLengthFilter = (lenMax[0] <= 6) ? lenMax[0] + 1 : lenMax[0] + 2;
                        textViewPriceUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(unLengthFilter)});

                        // Commas from the previous reformat are removed so the text parses as a
                        // number.
                        if (finalPrice.contains(","))
                            finalPrice = finalPrice.replace(",", "");

                        // A lone dot is rejected with the invalid-value snackbar.
                        if (finalPrice.equals("."))
                            invalid();
                        else {
                            long tmp = Long.parseLong(finalPrice);
                            // Zero, e.g. typed as 0 or 000, falls to the else branch and is also
                            // reported invalid.
                            if (tmp > 0) {
                                // The range check runs only once the typed number has as many
                                // digits as min; shorter input is treated as still being typed.
                                // With min 100000, typing 15000 is not checked yet.
                                if (finalPrice.length() >= lenMin[0]) {

                                    // Inside [min, max], the seek bar and the stored price follow
                                    // the typed value. Outside it, once the number has as many
                                    // digits as max, the alert below is shown; nothing is stored.
                                    if (tmp >= min && tmp <= max) {//internal

                                        seekBarPrice.setProgress((int) (tmp - min));
                                        AddOrderActivity.order.setPrice(String.valueOf(tmp));
                                        if (tmp < serverPrice) {
                                            if (scrollView.canScrollVertically(1))
                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            textViewWarning.setVisibility(View.VISIBLE);
                                        } else
                                            textViewWarning.setVisibility(View.INVISIBLE);
                                    } else if (finalPrice.length() == lenMax[0])//external
                                        ShowAlertDialogForPrice(tmp);
                                }
                            } else
                                invalid();
                        }
                    }
                }
                // From here on every change is validated. The listener removes itself before
                // rewriting the text with separators, e.g. 1345000 back to its grouped form, then
                // re-adds itself, so the rewrite does not start another round.
                flagType = true;
                textViewPriceUser.removeTextChangedListener(this);
                if (!finalPrice.equals("") && !finalPrice.equals(".")) {
                    finalPrice = finalPrice.replace(",", "");
                    Long tmp = Long.valueOf(finalPrice);
                    textViewPriceUser.setText(MyFunctions.thousandSeparator(tmp));

                    // Keeps the cursor after the last digit once separators have changed the text
                    // length.
                    textViewPriceUser.setSelection(textViewPriceUser.getText().length());
                }
                textViewPriceUser.addTextChangedListener(this);
            }

            // Shows the invalid-value snackbar on the shared price dialog and narrows the field's
            // length filter to one character; the next non-empty edit that reaches validation
            // widens it again.
            private void invalid() {
                showSnackBarDialog(context, dialog, "مقدار ورودی مجاز نمیباشد", 10000);
                textViewPriceUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            }

            // Alert built from the logout layout with its title hidden. It names the bound the
            // typed price crossed: the formatted minimum when below min, the formatted maximum
            // when above max. Its single button closes the alert, moves the bar and shows the
            // invalid-value snackbar.
            private void ShowAlertDialogForPrice(final long price) {
                final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert_logout);

                final TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
                TextView textViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
                TextView textViewQuestion = (TextView) dialog.findViewById(R.id.textViewQuestion);

                textViewTitle.setVisibility(View.GONE);

                if (price < min) {
                    String tmp = MyFunctions.thousandSeparator(min);
                    textViewQuestion.setText(String.format("%s %s %s",
                            getResources().getString(R.string.AlertDialog_PriceDescribtion), tmp,
                            getResources().getString(R.string.AlertDialog_PriceDescribtion_Up)));
                }

                if (price > max) {
                    String tmp = MyFunctions.thousandSeparator(max);
                    textViewQuestion.setText(String.format("%s %s %s",
                            getResources().getString(R.string.AlertDialog_PriceDescribtion), tmp,
                            getResources().getString(R.string.AlertDialog_PriceDescribtion_Low)));
                }

                btnYes.setText(getResources().getString(R.string.AlertDialog_PriceButton));
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // SeekBar clamps progress into [0, max], so a typed price above max moves
                        // the bar to its end and one below min to its start. When the progress
                        // actually changes, onProgressChanged rewrites the field and the stored
                        // price, and the field's watcher dismisses any snackbar, so the warning
                        // is shown after the bar has moved.
                        seekBarPrice.setProgress((int) (price - min));
                        showSnackBarDialog(context, AddOrder_Fragment4.this.dialog, "مقدار ورودی مجاز نمیباشد", 10000);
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
        });

        // Each shortcut label jumps the bar and then stores the exact bound, overriding any
        // rounded value onProgressChanged wrote; with max 1500750, tapping the max label stores
        // 1500750 rather than 1500000.
        tvMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                tvMin.startAnimation(animation);
                seekBarPrice.setProgress((int) (min - min));
                AddOrderActivity.order.setPrice(String.valueOf(min));
            }
        });

        tvMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                tvMax.startAnimation(animation);
                seekBarPrice.setProgress((int) (max - min));
                AddOrderActivity.order.setPrice(String.valueOf(max));

            }
        });

        // Returns the bar to the predicted price and stores that price exactly.
        tvServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                tvServer.startAnimation(animation);
                seekBarPrice.setProgress((int) (serverPrice - min));
                AddOrderActivity.order.setPrice(String.valueOf(serverPrice));
            }
        });

        // The dialog's own Next label, shadowing the field of the same name. It records an Adjust
        // event, advances the activity's forward offset by a fifth of the screen width, e.g. 216
        // px on a 1080 px wide display, and sets flagForward. It then replaces the form with step
        // five, carrying whatever price is in the order at that moment.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Adjust.trackEvent(new AdjustEvent("i240bt"));

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = (displayMetrics.widthPixels / 5);
                AddOrderActivity.forward = AddOrderActivity.forward + width;
                AddOrderActivity.flagForward = true;

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                transaction.replace(R.id.rootLayout, new AddOrder_Fragment5());
                transaction.commit();
                MyFunctions.hideKeyboard(activity);

                // Closes the price dialog, which the shared dialog field still points to.
                dialog.dismiss();

            }
        });

        // Closing with the icon stays on this step and keeps the last chosen price in the order.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back and outside taps also close the picker without moving on.
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Alert on the logout layout, shown when the predicted price is zero or below. It displays the
     * zero-price question with the title hidden, and its single button moves on to step five as
     * the picker's Next does.
     */
    private void dialogMenuZeroPrice() {
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = (TextView) dialog.findViewById(R.id.textViewQuestion);

        textViewTitle.setText(R.string.AlertDialog_PriceZeroTitle);
        textViewTitle.setVisibility(View.GONE);
        textViewQuestion.setText(R.string.AlertDialog_PriceZeroQuestion);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same fifth-of-width forward offset and fragment replacement as the price
                // picker's Next button, so both paths leave the activity in the same state.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = (displayMetrics.widthPixels / 5);
                AddOrderActivity.forward = AddOrderActivity.forward + width;
                AddOrderActivity.flagForward = true;

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                transaction.replace(R.id.rootLayout, new AddOrder_Fragment5());
                transaction.commit();
                MyFunctions.hideKeyboard(activity);

                dialog.dismiss();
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
