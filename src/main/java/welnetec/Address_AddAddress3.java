/*
 * Collects the mobile and landline numbers for an address whose other fields arrive as RegionBody
 * JSON in the "region" intent extra, then submits the whole address. Two text watchers check each
 * number on every edit, copy valid values into regionBody and enable the finish area when at least
 * one number is valid. The finish handler checks the non-empty fields again and calls addAddress,
 * which sends the request through AddAddressReq and opens Address_MyAddress on success. Without a
 * connection, it polls on a background thread until one appears and then retries. regionBody is
 * the shared state: it is saved across recreation and handed back to Address_AddAddress2 on back
 * navigation.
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
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.MyAddress.AddressModel;
import models.RegionList.RegionBody;

import requests.AddAddressReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;

public class Address_AddAddress3 extends Activity
{
    private Context context;
    private Activity activity;
    /**
     * Address being built; it starts from the "region" extra, the number watchers update it, and
     * addAddress sends every value from it.
     */
    private RegionBody regionBody;
    private LinearLayout linearLayoutLoading, linearLayoutNext;
    private RelativeLayout relativeLayoutFinishLoading;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Read and then flipped by changeNextLoading: false makes it show the spinner, true makes it
     * show the next label, and each call leaves the opposite value behind.
     */
    private boolean flagNextLoading = true;
    /**
     * Set only when the matching field holds a valid number; together they decide whether the
     * finish area is enabled and whether a submit goes ahead.
     */
    private boolean flagMobile, flagPhoneNumber;
    /**
     * Created with the activity on the main thread, so runnables posted from the polling thread
     * run there; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Stop signal for the polling loop in checkNetwork; volatile because the main thread writes it
     * while the background thread reads it.
     */
    private volatile boolean flagNetwork=false;
    /**
     * Blocks a second request while one is pending, for example on a double tap or a polling retry
     * during a send; the response callback clears it first.
     */
    private boolean flagAddInFlight = false;
    /**
     * Last polling thread started by checkNetwork, kept so a live one is not started twice and so
     * onDestroy can interrupt it.
     */
    private Thread networkThread;
    /**
     * Bundle key for the JSON copy of regionBody.
     */
    private static String REGION_BODY = "region_body";
    private Button btnNext;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the edited regionBody, including numbers accepted by the watchers, so a recreated
        // activity does not fall back to the intent's original copy.
        if (this.regionBody != null)
        {
            outState.putString(REGION_BODY, new Gson().toJson(this.regionBody));
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_address3_contact_info);
        context = this;
        activity=(Activity)context;
        // Intent data is read first, then replaced by the saved copy when the activity is being
        // restored; initialization runs after both because it reads regionBody at once.
        this.regionBody = new Gson().fromJson(getIntent().getStringExtra("region"), RegionBody.class);
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey(REGION_BODY))
            {
                this.regionBody = new Gson().fromJson(savedInstanceState.getString(REGION_BODY), RegionBody.class);
            }
        }
        initialization();
        MyFunctions.showKeyboard_ADJUST_RESIZE(this);
    }
    /**
     * Binds the views, prefills any numbers already stored in regionBody and registers every
     * listener, so it must run after regionBody has been set.
     */
    private void initialization()
    {
        ImageView imageViewBack;
        EditText editTextMobile, editTextPhoneNumber;
        LinearLayout linearLayoutBack;

        imageViewBack=findViewById(R.id.imageViewBack);
        linearLayoutBack=findViewById(R.id.LinearLayoutBack);
        btnNext=findViewById(R.id.BtnNext);

        editTextMobile=findViewById(R.id.AddAddress_EditTextMobile);
        editTextPhoneNumber=findViewById(R.id.AddAddress_EditTextPhoneNumber);
        relativeLayoutFinishLoading=findViewById(R.id.RelativeLayoutFinish);
        linearLayoutLoading=findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext=findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        // Both fields start with the unchecked icon; a prefilled number below switches it on.
        editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
        editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);


        aVLoadingIndicatorView=(AVLoadingIndicatorView)findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        // The finish area stays disabled until a stored or typed number is valid.
        relativeLayoutFinishLoading.setEnabled(false);

        String mobile = regionBody.getMobile_no();
        // The watchers are not attached yet, so setText here triggers no validation; the flag and
        // icon are set by hand and a stored number is taken as valid. With flagMobile just set,
        // the check below takes the enabling branch.
        if (mobile != null)
        {
            flagMobile = true;
            editTextMobile.setText(mobile);
            editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            if (flagMobile || flagPhoneNumber)
            {
                relativeLayoutFinishLoading.setEnabled(true);
                relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                linearLayoutLoading.setEnabled(true);
                linearLayoutNext.setEnabled(true);
            }
            else
            {
                relativeLayoutFinishLoading.setEnabled(false);
                relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                linearLayoutLoading.setEnabled(false);
                linearLayoutNext.setEnabled(false);
            }
        }
        String phone = regionBody.getPhone();
        // Same prefill for the landline; either stored number alone enables the finish area.
        if (phone != null)
        {
            flagPhoneNumber = true;
            editTextPhoneNumber.setText(phone);
            editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            if (flagMobile || flagPhoneNumber)
            {
                relativeLayoutFinishLoading.setEnabled(true);
                relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                linearLayoutLoading.setEnabled(true);
                linearLayoutNext.setEnabled(true);
            }
            else
            {
                relativeLayoutFinishLoading.setEnabled(false);
                relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                linearLayoutLoading.setEnabled(false);
                linearLayoutNext.setEnabled(false);
            }
        }

        // Returns to the previous step with the current regionBody as JSON, so numbers typed here
        // carry over; finish removes this screen from the stack.
        linearLayoutBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                MyFunctions.hideKeyboard_Maryam(activity);
                Intent intent=new Intent(context, Address_AddAddress2.class);
                intent.putExtra("region", new Gson().toJson(regionBody));
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        });
        // The icon forwards to the same handler as the row around it.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutBack.callOnClick();

            }
        });
        // Rule for the mobile: exactly 11 characters starting with "09", for example
        // "09123456789". Only a valid value is copied into regionBody. While the text is invalid,
        // regionBody keeps the last valid number; an emptied field clears it.
        editTextMobile.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String phone = editTextMobile.getText().toString();
                if (!phone.trim().isEmpty())
                {
                    // substring(0) is the whole text, so this matches only an input of exactly
                    // "."; the length cap then drops to 1 and the icon shows unchecked.
                    if (phone.substring(0).equals("."))
                    {
                        editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else
                        {
                            // Any other text is capped at 11 characters, so longer input never
                            // reaches the checks below. For example, "09123456789" passes,
                            // "08123456789" has 11 characters but fails the prefix test, and
                            // "0912" is too short.
                            editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            if (phone.length() == 11)
                            {
                                if (!phone.trim().isEmpty() && phone.startsWith("09") && phone.length() == 11)
                                {
                                    flagMobile = true;
                                    editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                                } else
                                    {
                                        flagMobile = false;
                                        editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                                    }
                            } else if (phone.length() < 11)
                            {
                                flagMobile = false;
                                editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                            }
                        }
                    if (flagMobile)
                    {
                        regionBody.setMobile_no(editTextMobile.getText().toString());
                    }
                } else
                    {
                        // An empty mobile counts as not valid. Finish is then enabled
                        // exactly when the landline is valid, so either number alone is enough.
                        flagMobile = false;
                        regionBody.setMobile_no(null);
                    }
                // Uses the same enable logic as the landline watcher, so both fields agree on the
                // finish area's state whichever one was edited last.
                if (flagMobile || flagPhoneNumber)
                {
                    relativeLayoutFinishLoading.setEnabled(true);
                    relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                }
                else
                {
                    relativeLayoutFinishLoading.setEnabled(false);
                    relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {

            }

        });
        // Shows the framed background only while the field has focus.
        editTextMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    editTextMobile.setBackgroundResource(R.drawable.edittext_background_cadr);
                }else {
                    editTextMobile.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Landline rule: exactly 11 characters starting with "0", for example "02112345678"; a
        // number starting "09" also passes. As with the mobile, only a valid value is copied into
        // regionBody.
        editTextPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String phone = editTextPhoneNumber.getText().toString();
                if (!phone.trim().isEmpty())
                {
                    if (phone.substring(0).equals("."))
                    {
                        editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    } else
                        {
                            editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                            if (phone.length() == 11)
                            {
                                if (!phone.trim().isEmpty() && phone.startsWith("0") && phone.length() == 11)
                                {
                                    flagPhoneNumber = true;
                                    editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                                } else
                                    {
                                        flagPhoneNumber = false;
                                        editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                                    }
                            } else if (phone.length() < 11)
                            {
                                flagPhoneNumber = false;
                                editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                            }
                        }
                    if (flagPhoneNumber)
                    {
                        regionBody.setPhone(editTextPhoneNumber.getText().toString());
                    }
                }
                else
                    {
                        // Mirrors the mobile field: an empty landline counts as not
                        // valid.
                        flagPhoneNumber = false;
                        regionBody.setPhone(null);
                    }
                if (flagMobile || flagPhoneNumber)
                {
                    relativeLayoutFinishLoading.setEnabled(true);
                    relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                }
                else
                {
                    relativeLayoutFinishLoading.setEnabled(false);
                    relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        editTextPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    editTextPhoneNumber.setBackgroundResource(R.drawable.edittext_background_cadr);
                }else {
                    editTextPhoneNumber.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });
        // The button, both rows and the spinner all forward to the finish area's handler, so the
        // submit checks live in one place.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutFinishLoading.callOnClick();
            }
        });
        // Checks each non-empty field against its flag, and an empty field counts as passing for
        // this tap because its flag is set true. Example: mobile "0912" with an empty landline
        // leaves flagMobile false, shows the mobile error and sends nothing, while a valid mobile
        // with an empty landline submits.
        relativeLayoutFinishLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String mobile = editTextMobile.getText().toString();
                String phone = editTextPhoneNumber.getText().toString();
                // Both fields empty: there is nothing to check or send.
                if (mobile.trim().isEmpty() && phone.trim().isEmpty())
                {
                    return;
                }
                if (!mobile.trim().isEmpty())
                {
                    if(!flagMobile)
                    {
                        // Puts the cursor at the end of the invalid mobile and opens the keyboard
                        // so it can be corrected straight away.
                        editTextMobile.requestFocus();
                        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                        MyFunctions.openKeyboard(editTextMobile,activity);
                        editTextMobile.setSelection(editTextMobile.getText().length());
                        MyFunctions.showSnackBarColored(context,activity,"شماره موبایل به درستی وارد نشده است",R.color.TitleRed);
                    }
                }
                else
                {
                    flagMobile=true;
                }
                // The landline is checked even when the mobile failed, so both fields get feedback
                // on the same tap.
                if (!phone.trim().isEmpty())
                {
                    if(!flagPhoneNumber)
                    {
                        editTextPhoneNumber.requestFocus();
                        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                        MyFunctions.openKeyboard(editTextPhoneNumber,activity);
                        editTextPhoneNumber.setSelection(editTextPhoneNumber.getText().length());
                        MyFunctions.showSnackBarColored(context,activity,"شماره تلفن به درستی وارد نشده است",R.color.TitleRed);
                    }
                }
                else
                {
                    flagPhoneNumber=true;
                }
                // Sends only when every non-empty field is valid.
                if(flagMobile && flagPhoneNumber)
                {
                    MyFunctions.hideKeyboard(activity);
                    addAddress();
                }
            }
        });
        linearLayoutNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });
        linearLayoutLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });
        aVLoadingIndicatorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when the next
        // screen opens.
        MyFunctions.hideKeyboard_Maryam(this);
    }


    @Override
    protected void onDestroy()
    {
        MyFunctions.hideKeyboard(activity);
        // Clearing context makes a late response callback and any further addAddress call return
        // without doing anything.
        context = null;
        // Stops the polling loop. The interrupt wakes the thread from its sleep (the exception is
        // swallowed) so it sees the flag and exits, and clearing the handler drops any displayData
        // already queued.
        flagNetwork = true;
        if (networkThread != null)
        {
            networkThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Default handling runs first, then the previous step opens with the current regionBody,
        // as the back row does.
        super.onBackPressed();
        Intent intent=new Intent(context, Address_AddAddress2.class);
        intent.putExtra("region", new Gson().toJson(regionBody));
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }

    /**
     * Sends regionBody's address, numbers and coordinates in one request. It returns at once when
     * the activity is destroyed or a request is pending; without a connection it shows a message
     * and starts polling instead.
     */
    private void addAddress() {
        if (this.context == null || flagAddInFlight) {
            return;
        }
        if (MyFunctions.isNetworkConnected(this.context))
        {
            String address = regionBody.getAddress();
            String phone = regionBody.getPhone();
            String mobile = regionBody.getMobile_no();
            String lat = regionBody.getLat();
            String lng = regionBody.getLng();
            // fall back to the region's coordinates when no exact point was chosen
            double latitude;
            if (lat != null) {
                latitude = Double.parseDouble(lat);
            } else {
                latitude = Double.parseDouble(regionBody.getRegion_lat());
            }
            double longitude;
            if (lng != null) {
                longitude = Double.parseDouble(lng);
            } else {
                longitude = Double.parseDouble(regionBody.getRegion_lng());
            }
            String company_name = regionBody.getCoordinator_company_name();
            String person_name = regionBody.getCoordinator_person_name();
            String region_id = regionBody.getRegion_id();
            // Setting this false makes changeNextLoading show the spinner and leave the flag true.
            flagNextLoading = false;
            changeNextLoading();
            // Set before the call so a polling retry or another tap cannot send a second request.
            flagAddInFlight = true;
            AddAddressReq.AddAddress(this.context, address, phone, mobile, latitude, longitude, company_name, person_name, "no", "no", region_id, new AddAddressReq.CallbackForAddAddress() {
                @Override
                public void onHttpResponse(boolean flag, AddressModel addressModel) {
                    // Cleared before the context check, so the flag is released even when the
                    // screen is already gone.
                    flagAddInFlight = false;
                    if (context == null) {
                        return;
                    }
                    // Setting this true makes changeNextLoading hide the spinner, show the next
                    // label and leave the flag false.
                    flagNextLoading = true;
                    changeNextLoading();
                    if (flag) {
                        // A success flag of 1 means the address was stored; the static fields tell
                        // Address_MyAddress that an "add" change happened before it starts.
                        if (addressModel.getSuccess_flag() == 1) {
                            MyFunctions.hideKeyboard_Maryam(activity);
                            Intent intent = new Intent(context, Address_MyAddress.class);
                            Address_MyAddress.is_changed = true;
                            Address_MyAddress.whatChanged = "add";
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        } else {
                            // Joins each error message with a newline, and any error code "527"
                            // shows the logout dialog instead of the list. Example: messages "A"
                            // and "B" build "A\nB\n", shown trimmed as "A\nB".
                            String logoutMessage = "";
                            String strAllMessages = "";
                            if (addressModel.getErrorMessages() != null && addressModel.getErrorMessages().size() > 0) {
                                for (int i = 0; i < addressModel.getErrorMessages().size(); i++) {
                                    strAllMessages = strAllMessages + addressModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    if (addressModel.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        logoutMessage = addressModel.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                            }
                            if (!logoutMessage.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!strAllMessages.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, strAllMessages.trim());
                            }
                        }
                    } else if (addressModel != null) {
                        String logoutMessage2 = "";
                        String strAllMessages2 = "";
                        if (addressModel.getErrorMessages() != null && addressModel.getErrorMessages().size() > 0) {
                            for (int i2 = 0; i2 < addressModel.getErrorMessages().size(); i2++) {
                                strAllMessages2 = strAllMessages2 + addressModel.getErrorMessages().get(i2).getErrorMsg() + "\n";
                                if (addressModel.getErrorMessages().get(i2).getErrorCode().equals("527")) {
                                    logoutMessage2 = addressModel.getErrorMessages().get(i2).getErrorMsg();
                                }
                            }
                        }
                        if (!logoutMessage2.isEmpty()) {
                            ShowAlertDialogForLogout();
                        } else if (!strAllMessages2.isEmpty()) {
                            MyFunctions.showErrorMessageAlertDialog(activity, strAllMessages2.trim());
                        }
                    } else {
                        MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                    }
                }
            });
            return;
        }
        // Reached only when no connection is reported; polling calls addAddress again once one
        // appears.
        MyFunctions.showSnackBar(this.context, this.activity, getResources().getString(R.string.msg_connect_to_internet));
        checkNetwork();
    }
    /**
     * Shows and starts the spinner animation; stopLoading reverses both steps.
     */
    void startLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }
    void stopLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }
    /**
     * Swaps the next label and the loading row according to flagNextLoading, then flips the flag;
     * callers set the flag just before calling to choose the state they want.
     */
    private void changeNextLoading()
    {
        if(flagNextLoading)
        {
            linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();
        }
        else
        {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNext.setVisibility(View.INVISIBLE);
            flagNextLoading = true;
            startLoading();
        }
    }
    // polls until a connection is available, then retries adding the address
    private void checkNetwork()
    {
        // The sleep runs on a background thread. Each check is posted through mHandler so
        // displayData() and addAddress() run on the main thread. The loop ends only when
        // displayData() or onDestroy() sets flagNetwork. Only one polling thread runs at a time.
        flagNetwork = false;
        // The stop flag is reset before this check, so a thread that is still alive keeps polling
        // and no second thread is started.
        if (networkThread != null && networkThread.isAlive())
        {
            return;
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!flagNetwork)
                {
                    try
                    {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Rechecks the flag after waking, so a stop during the sleep posts
                        // nothing.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            public void run() {
                                displayData();
                            }
                        });
                    } catch (Exception e)
                    {
                    }
                }
            }
        });
        networkThread = t;
        t.start();
    }
    /**
     * Runs on the main thread through mHandler. On a connected network it stops polling and
     * retries addAddress; otherwise it does nothing and the loop posts again after the next delay.
     */
    private void displayData()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {
            // Set before the retry so the polling loop ends; addAddress can start polling again
            // through checkNetwork if it still finds no connection.
            flagNetwork=true;
            addAddress();
        }
    }
    /**
     * Asks the user to sign in again. Confirming resets the stored login state, phone, token and
     * role, then opens the phone-number login screen and closes this one.
     */
    private void ShowAlertDialogForLogout()
    {
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);
        TextView btnYes;
        btnYes= (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.cancel();

                // Stored session values are reset before the login screen opens, so that screen
                // starts signed out.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context,0);

                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                Intent intent=new Intent(context,Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });
        // Stretches the dialog to full width with a 0.7 dim behind it and a transparent window
        // background, so only the layout's own shape shows.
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
