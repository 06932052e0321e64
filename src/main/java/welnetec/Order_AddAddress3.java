/*
 * Collects a mobile number and a phone number for the sender or receiver address of an existing
 * order, then saves that address on the server, attaches it to the order, and opens
 * Order_ViewDetails_Full. The region body, the order and the address type arrive as JSON or plain
 * string extras and are kept in fields that onSaveInstanceState writes back out. The Finish
 * listener validates both fields and calls addAddress; its success calls modifyOrder, whose
 * success fetches one or both address details through fillSourceAddress and
 * fillDestinationAddress, and the last fetch opens the details screen. When a step finds no
 * connection, checkNetwork polls on a background thread and replays that step through displayData.
 * Setting context to null in onDestroy makes every late network callback return early.
 */
package welnetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.MyAddress.AddressDetailsModel;
import models.MyAddress.AddressModel;
import models.MyOrders.OrderList;
import models.RegionList.RegionBody;

import requests.AddAddressReq;
import requests.AddressDetailsReq;
import requests.ModifyOrderReqOld;
import requests.Order_EditReq;

import util.Constants;
import util.MyFunctions;

import volley.VolleySingleton;

/**
 * Reached from Order_AddAddress2 and sent back to it by both back paths. After a successful order
 * edit it also writes Order_ViewDetails_Full.whatChanged, which is a static field of another
 * screen.
 */
public class Order_AddAddress3 extends Activity
{
    /**
     * Both context and activity point to this instance. onDestroy sets context to null, and every
     * network callback below checks it, so it also serves as an is-alive marker.
     */
    private Context context;
    private Activity activity;

    private Button btnNext;
    private TextView textViewTitle;
    private RelativeLayout relativeLayoutFinishLoading;
    private LinearLayout linearLayoutLoading;
    private LinearLayout linearLayoutNext;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Holds "receiver" or "sender". Any other value leaves the title unset and sends two empty
     * address ids from modifyOrder.
     */
    private String typeAddress;
    /**
     * True when the field holds a value that passed its checks. The submit handler may also set
     * one of these to true when its field is empty and the other number is valid.
     */
    private boolean flagMobile;
    private boolean flagPhoneNumber;
    /**
     * Set once addAddress succeeds. From then on Finish calls modifyOrder directly, so retrying a
     * failed order edit reuses the stored address id instead of creating another address.
     */
    private boolean flagAddAddress = false;
    private boolean flagModifyOrder = false;

    /**
     * regionBody is the address being built, and the text watchers write the typed numbers into
     * it. orderList is the order being edited; it receives the new address id only after the
     * server accepts the edit.
     */
    private RegionBody regionBody;
    private OrderList orderList;

    /**
     * These bundle keys are used only for saved instance state. They are separate from the intent
     * extra names "region", "order" and "type".
     */
    private static String REGION_BODY="region_body";
    private static String ORDER_LIST="order_list";
    private static String TYPE_ADDRESS="type_address";
    /**
     * Holds the id returned by addAddress as a decimal string. Only the id matching typeAddress is
     * set, and modifyOrder reads it.
     */
    private String destinationId;
    private String sourceId;
    /**
     * This is the input to changeNextLoading, which reads it and then flips it. Callers assign
     * false to show the spinner, or true to show Next, right before each call.
     */
    private boolean flagNextLoading = true;
    /**
     * Both models are sent as JSON to the details screen. A model stays null when its side was
     * never fetched, for example the source when only the destination was requested.
     */
    private AddressDetailsModel addressDetailsModelSource;
    private AddressDetailsModel addressDetailsModelDestination;
    /**
     * These record the address fetch in progress, so checkNetwork flags 3 and 4 can replay it with
     * the same id and mode.
     */
    private int flagSelected;
    private String idSelected;
    /**
     * Created while the activity instance is constructed on the main thread. Runnables that the
     * polling thread posts through it therefore run where views may be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by displayData once a connection is seen, or by onDestroy; this ends the checkNetwork
     * loop. Each new poll clears it first.
     */
    private volatile boolean flagNetwork = false;

    /**
     * Each value is stored only when non-null. On restore, onCreate keeps the intent's value for
     * any key that is absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if(regionBody != null)
            outState.putString(REGION_BODY , new Gson().toJson(regionBody));

        if(orderList != null)
            outState.putString(ORDER_LIST , new Gson().toJson(orderList));

        if(typeAddress != null)
            outState.putString(TYPE_ADDRESS , typeAddress);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_address3_contact_info);

        context = this;
        activity = (Activity) context;

        // Gson returns null for a missing extra. initialization then uses regionBody and
        // typeAddress without checks, so the launching intent must carry "region" and "type".
        regionBody = new Gson().fromJson(getIntent().getStringExtra("region") , RegionBody.class);
        orderList = new Gson().fromJson(getIntent().getStringExtra("order") , OrderList.class);
        typeAddress = getIntent().getStringExtra("type");

        // Restore the previous state if required
        if (savedInstanceState != null)
        {
            // Saved values replace the intent ones because the saved regionBody already holds
            // numbers the watchers stored before the activity was recreated.
            if(savedInstanceState.containsKey(REGION_BODY))
                regionBody = new Gson().fromJson(savedInstanceState.getString(REGION_BODY) , RegionBody.class);

            if(savedInstanceState.containsKey(ORDER_LIST))
                orderList = new Gson().fromJson(savedInstanceState.getString(ORDER_LIST) , OrderList.class);

            if(savedInstanceState.containsKey(TYPE_ADDRESS))
                typeAddress = savedInstanceState.getString(TYPE_ADDRESS);
        }

        // initialization runs after the restore, so its prefill reads the restored numbers.
        initialization();
        MyFunctions.showKeyboard_ADJUST_RESIZE(this);
    }


    /**
     * Binds the views, prefills the two fields from regionBody, and installs the listeners. Every
     * clickable control except back ends up in the relativeLayoutFinishLoading listener.
     */
    private void initialization()
    {
        ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);
        btnNext = (Button) findViewById(R.id.BtnNext);
        final EditText editTextMobile = (EditText) findViewById(R.id.AddAddress_EditTextMobile);
        final EditText editTextPhoneNumber = (EditText) findViewById(R.id.AddAddress_EditTextPhoneNumber);
        textViewTitle = (TextView) findViewById(R.id.TextViewTitle);


        // Both fields start with the off check icon in the left drawable slot. The watchers swap
        // that slot between the on and off icons.
        editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
        editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);

        // Picks the title text by address type. This dereferences typeAddress, which is why it
        // must not be null.
        if(typeAddress.equals("receiver"))
        {
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Receiver3));
        }
        else if (typeAddress.equals("sender"))
        {
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Sender3));
        }

        relativeLayoutFinishLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutFinish);
        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        // The spinner stays invisible until startLoading runs.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        // Finish starts disabled and is enabled below only when a stored number exists.
        relativeLayoutFinishLoading.setEnabled(false);

        // The text watchers are attached further down, so this setText does not run them. The
        // stored number is marked valid as it is, without the length and prefix checks.
        final String mobile = regionBody.getMobile_no();
        if (mobile != null)
        {
            flagMobile = true;
            editTextMobile.setText(mobile);
            editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_on) , null , null , null);

            // flagMobile has just been set to true, so the enabled style and ripple background
            // apply here.
            if(!flagMobile && !flagPhoneNumber)
            {
                relativeLayoutFinishLoading.setEnabled(false);
                relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                linearLayoutLoading.setEnabled(false);
                linearLayoutNext.setEnabled(false);

            }
            else
            {
                relativeLayoutFinishLoading.setEnabled(true);
                relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                linearLayoutLoading.setEnabled(true);
                linearLayoutNext.setEnabled(true);
            }
        }

        // The phone prefill works the same way. Either stored number alone is enough to enable
        // Finish.
        final String phone = regionBody.getPhone();
        if (phone != null)
        {
            flagPhoneNumber = true;
            editTextPhoneNumber.setText(phone);
            editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_on) , null , null , null);

            if(!flagMobile && !flagPhoneNumber)
            {
                relativeLayoutFinishLoading.setEnabled(false);
                relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                linearLayoutLoading.setEnabled(false);
                linearLayoutNext.setEnabled(false);
            }
            else
            {
                relativeLayoutFinishLoading.setEnabled(true);
                relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                linearLayoutLoading.setEnabled(true);
                linearLayoutNext.setEnabled(true);
            }
        }

        // Returns to Order_AddAddress2 with the current regionBody, including numbers typed here,
        // so the previous step sees them. finish removes this screen from the back stack.
        linearLayoutBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MyFunctions.hideKeyboard_Maryam(activity);
                Intent intent = new Intent(context, Order_AddAddress2.class);
                intent.putExtra("region", new Gson().toJson(regionBody));
                intent.putExtra("order" , new Gson().toJson(orderList));
                intent.putExtra("type" , typeAddress);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out );
                finish();
            }
        });

        // The arrow icon reuses the back layout's listener so both take the same path.
        imageViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                linearLayoutBack.callOnClick();
            }
        });

        // Revalidates the mobile field on every edit and keeps the Finish controls in step with
        // both flags.
        editTextMobile.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the field itself rather than s; both hold the same text at this point.
                String mobile = editTextMobile.getText().toString();
                if (!mobile.trim().isEmpty())
                {
                    // substring(0) is the whole string, so this matches only text that is exactly
                    // one dot. The length limit of 1 then holds the field at that dot until it is
                    // deleted, and flagMobile is left as it was.
                    if (mobile.substring(0).equals("."))
                    {
                        editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                    }
                    else
                    {
                        // Caps input at 11 characters. A length over 11, which the filter normally
                        // blocks, matches neither branch below and leaves flagMobile unchanged.
                        editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        if (mobile.length() == 11)
                        {
                            // With the length already 11 and the text non-empty, only the "09"
                            // prefix can fail here. For example, 11 digits starting with 09 turn
                            // the icon on, while 11 digits starting with 08 turn it off.
                            if ( (!mobile.trim().isEmpty()) && ( ( !mobile.startsWith("09") ) || ( mobile.length() != 11 ) ) )
                            {
                                flagMobile = false;
                                editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                            }
                            else
                            {
                                flagMobile = true;
                                editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_on) , null , null , null);
                            }
                        }
                        else if (mobile.length() < 11)
                        {
                            flagMobile = false;
                            editTextMobile.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                        }
                    }
                    // Only valid values reach regionBody. Deleting the last digit of a valid
                    // 11-digit number clears flagMobile, but regionBody keeps the full number
                    // until the field is emptied, which stores null.
                    if(flagMobile)
                        regionBody.setMobile_no(editTextMobile.getText().toString());
                }
                else
                {
                    // An empty mobile field counts as not valid; Finish is still enabled while
                    // the phone is valid, so one number is enough.
                    flagMobile = false;
                    regionBody.setMobile_no(null);
                }

                // Finish is enabled whenever at least one number is valid. The same block appears
                // in the prefill and the phone watcher, so all three places agree.
                if(!flagMobile && !flagPhoneNumber)
                {
                    relativeLayoutFinishLoading.setEnabled(false);
                    relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                }
                else
                {
                    relativeLayoutFinishLoading.setEnabled(true);
                    relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutNext.setEnabled(true);

                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Swaps the field border between its focused and unfocused backgrounds.
        editTextMobile.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b)
                {
                    editTextMobile.setBackgroundResource(R.drawable.edittext_background_cadr);
                }
                else
                {
                    editTextMobile.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Mirrors the mobile watcher but only requires a leading "0". For example, 11 digits
        // starting with 02 are valid and 11 digits starting with 1 are not; a number starting with
        // 09 passes here too.
        editTextPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String phone = editTextPhoneNumber.getText().toString();
                if (!phone.trim().isEmpty())
                {
                    if (phone.substring(0).equals("."))
                    {
                        editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                    }
                    else
                    {
                        // Uses the same 11-character cap as the mobile field. An over-long value
                        // leaves flagPhoneNumber unchanged.
                        editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        if (phone.length() == 11)
                        {
                            // With the length already 11, only the leading "0" can fail this test.
                            if ( ( !phone.trim().isEmpty() ) && ( ( !phone.startsWith("0") ) || ( phone.length() != 11 ) ) )
                            {
                                flagPhoneNumber = false;
                                editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                            }
                            else
                            {
                                flagPhoneNumber = true;
                                editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_on) , null , null , null);
                            }
                        }
                        else if (phone.length() < 11)
                        {
                            flagPhoneNumber = false;
                            editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context , R.drawable.ic_check_off) , null , null , null);
                        }
                    }
                    // Uses the same regionBody rule as the mobile field: the last valid value
                    // stays until the field is emptied.
                    if(flagPhoneNumber)
                        regionBody.setPhone(editTextPhoneNumber.getText().toString());
                }
                else
                {
                    // An empty phone field counts as not valid, as the mobile does.
                    flagPhoneNumber = false;
                    regionBody.setPhone(null);
                }

                if(!flagMobile && !flagPhoneNumber)
                {
                    relativeLayoutFinishLoading.setEnabled(false);
                    relativeLayoutFinishLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutNext.setEnabled(false);
                }
                else
                {
                    relativeLayoutFinishLoading.setEnabled(true);
                    relativeLayoutFinishLoading.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutNext.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Gives the same focused and unfocused border swap as the mobile field.
        editTextPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if(b)
                {
                    editTextPhoneNumber.setBackgroundResource(R.drawable.edittext_background_cadr);
                }
                else
                {
                    editTextPhoneNumber.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });


        // callOnClick invokes the listener directly without checking whether the target is
        // enabled. The checks inside that listener, not the disabled style, are what gate
        // submission.
        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });

        // Validation on submit. An empty field counts as acceptable only while the other number is
        // valid, so either number may be left blank but not both. A non-empty invalid field takes focus, opens the keyboard with
        // the cursor at the end and shows a toast. If both are invalid, the phone field ends with
        // focus because it is handled second.
        relativeLayoutFinishLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the raw field text because an empty field is handled differently from an
                // invalid one.
                String mobile =  editTextMobile.getText().toString();
                String phoneNumber = editTextPhoneNumber.getText().toString();

                if(!mobile.trim().isEmpty())
                {
                    if(!flagMobile)
                    {
                        editTextMobile.requestFocus();
                        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                        MyFunctions.openKeyboard(editTextMobile , activity);
                        editTextMobile.setSelection(editTextMobile.getText().length());

                        Toast.makeText(getApplicationContext() , "شماره موبایل به درستی وارد نشده است" , Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // For an empty mobile field with a valid phone, flagMobile becomes true, so
                    // both flags pass and the request goes out. When both fields are empty, both
                    // flags end up false and nothing is sent, with no toast.
                    flagMobile = flagPhoneNumber && !phoneNumber.trim().isEmpty();
                }

                if(!phoneNumber.trim().isEmpty())
                {
                    if(!flagPhoneNumber)
                    {
                        editTextPhoneNumber.requestFocus();
                        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                        MyFunctions.openKeyboard(editTextPhoneNumber , activity);
                        editTextPhoneNumber.setSelection(editTextPhoneNumber.getText().length());

                        Toast.makeText(getApplicationContext() , "شماره تلفن به درستی وارد نشده است" , Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // This uses flagMobile as just updated above. A non-empty valid mobile with an
                    // empty phone therefore sets flagPhoneNumber to true.
                    flagPhoneNumber = flagMobile && !mobile.trim().isEmpty();
                }

                // Both flags must be true here, which the empty-field rules above reduce to at
                // least one valid number and no invalid one.
                if(flagMobile && flagPhoneNumber)
                {
                    MyFunctions.hideKeyboard(activity);
                    // After an address has been created, a repeated Finish skips straight to the
                    // order edit.
                    if(flagAddAddress)
                    {
                        modifyOrder();
                    }
                    else
                    {
                        addAddress();
                    }
                }
            }
        });

        // The Next row, the loading row and the spinner all forward taps to the same submit
        // listener.
        linearLayoutNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });

        linearLayoutLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });

        aVLoadingIndicatorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                relativeLayoutFinishLoading.callOnClick();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        MyFunctions.hideKeyboard_Maryam(this);
    }

    /**
     * Cancels pending requests under all four tags so queued ones do not call back. Callbacks
     * already in flight return early because context is set to null below.
     */
    @Override
    protected void onDestroy()
    {
        VolleySingleton.getInstance(context).cancelPendingRequests(AddAddressReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(ModifyOrderReqOld.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(Order_EditReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(AddressDetailsReq.TAG);
        MyFunctions.hideKeyboard(activity);
        // Ends any checkNetwork poll.
        flagNetwork = true;

        // Every network callback checks context against null, so it is cleared before
        // super.onDestroy.
        context=null;
        super.onDestroy();
    }

    /**
     * Takes the same route as the back arrow: it starts Order_AddAddress2 with the current state
     * and finishes this screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(context, Order_AddAddress2.class);
        intent.putExtra("region", new Gson().toJson(regionBody));
        intent.putExtra("order" , new Gson().toJson(orderList));
        intent.putExtra("type" , typeAddress);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out );
        finish();
    }

    /**
     * Creates the address on the server from regionBody. On success it stores the new id and calls
     * modifyOrder; when offline it shows a message and polls with flag 1 so it runs again once a
     * connection appears.
     */
    private void addAddress()
    {
        if(context == null)
            return;

        if(MyFunctions.isNetworkConnected(context))
        {
            // The numbers here are the last valid values the watchers stored, or null for a field
            // that was emptied.
            String address = regionBody.getAddress();
            String phone = regionBody.getPhone();
            String mobile_no = regionBody.getMobile_no();

            String lat = regionBody.getLat();
            String lng = regionBody.getLng();
            double src_lat;
            double src_lng;
            // Uses the exact coordinates when present and the region's coordinates otherwise. For
            // example, a null lat with a region_lat of "12.5" gives a src_lat of 12.5.
            if(lat != null)
            {
                src_lat = Double.parseDouble(regionBody.getLat());
            }
            else
            {
                src_lat = Double.parseDouble(regionBody.getRegion_lat());
            }

            if(lng != null)
            {
                src_lng = Double.parseDouble(regionBody.getLng());
            }
            else
            {
                src_lng = Double.parseDouble(regionBody.getRegion_lng());
            }

            String coordinator_company_name = regionBody.getCoordinator_company_name();
            String coordinator_person_name = regionBody.getCoordinator_person_name();
            String region_id = regionBody.getRegion_id();

            // Setting the flag to false makes changeNextLoading show the spinner; it flips the
            // flag afterwards.
            flagNextLoading = false;
            changeNextLoading();

            AddAddressReq.AddAddress(context, address, phone, mobile_no, src_lat,
                    src_lng , coordinator_company_name, coordinator_person_name, "no", "no",
                    region_id, new AddAddressReq.CallbackForAddAddress() {
                        @Override
                        public void onHttpResponse(boolean b, AddressModel addressmodel)
                        {
                            if(context == null)
                                return;

                            // Next is restored before the result is examined, so every outcome
                            // ends with the button visible again.
                            flagNextLoading = true;
                            changeNextLoading();

                            if(b)
                            {
                                // Only a success_flag of 1 counts as created; any other value
                                // falls through to the server's error list.
                                if(addressmodel.getSuccess_flag() == 1)
                                {
                                    // Set before modifyOrder, so if the edit fails the next Finish
                                    // retries only the edit.
                                    flagAddAddress = true;
                                    MyFunctions.hideKeyboard_Maryam(activity);

                                    if(typeAddress.equals("receiver"))
                                    {
                                        // Appending "" turns the returned id into its decimal
                                        // text, for example 42 becomes "42".
                                        destinationId = addressmodel.getAddress_data().getId() + "";
                                    }
                                    else if(typeAddress.equals("sender"))
                                    {
                                        sourceId = addressmodel.getAddress_data().getId() + "";
                                    }

                                    modifyOrder();
                                }
                                else
                                {
                                    // Joins each error text with a newline and trims the result.
                                    // For example, "A" and "B" give "A\nB". A missing or empty
                                    // list shows no dialog at all.
                                    String msg = "";

                                    if (addressmodel.getErrorMessages() != null)
                                    {
                                        if (addressmodel.getErrorMessages().size() > 0)
                                        {
                                            for (int i = 0; i < addressmodel.getErrorMessages().size(); i++)
                                            {
                                                msg += addressmodel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            }
                                        }
                                    }
                                    if (!msg.isEmpty())
                                    {
                                        MyFunctions.showErrorMessageAlertDialog(activity , msg.trim());
                                    }
                                }
                            }
                            else
                            {
                                // On a failed call, an attached error list is shown as a dialog. A
                                // null model gets the no-response snackbar, and this path does not
                                // retry.
                                if (addressmodel != null)
                                {
                                    String msg = "";

                                    if (addressmodel.getErrorMessages() != null)
                                    {
                                        if (addressmodel.getErrorMessages().size() > 0)
                                        {
                                            for (int i = 0; i < addressmodel.getErrorMessages().size(); i++)
                                            {
                                                msg += addressmodel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            }
                                        }
                                    }
                                    if (!msg.isEmpty())
                                    {
                                        MyFunctions.showErrorMessageAlertDialog(activity , msg.trim());
                                    }
                                }
                                else
                                {
                                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
            });
        }
        else
        {
            // Starts a poll with flag 1, so displayData calls addAddress again once a connection
            // appears.
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
    }

    /**
     * Sends the whole order back with one address id replaced. sourceId or destinationId must
     * already be set by addAddress, which is why this is reached only from its callback, from
     * Finish after flagAddAddress, or from a flag 2 poll started here.
     */
    private void modifyOrder()
    {
        if(context == null)
            return;

        if(MyFunctions.isNetworkConnected(context))
        {
            flagNextLoading = false;
            changeNextLoading();

            // Every other order field is copied from orderList as it was read, so the edit resends
            // the order's current values.
            String load_weight = orderList.getWeight();
            String price = orderList.getPrice();
            String source_city = orderList.getSource_city();
            String destination_city = orderList.getDestination_city();
            String dispatch_date = orderList.getDispatch_date();
            String load_type = orderList.getVehicle_type();
            String truck_type = orderList.getLoad_type();
            String try_count = orderList.getVehicle_options();
            String dispatch_hour = orderList.getDispatch_hour();
            String load_value = orderList.getLoad_value();
            String load_details = orderList.getDescription();
            String packaging_type = orderList.getPackaging_type_farsi();
            String load_length = orderList.getLength();
            String load_width = orderList.getWidth();
            String load_height = orderList.getHeight();
            String driver_options = orderList.getBaarnameh_options();
            String shipper_options = orderList.getUnload_option();
            // These two values are sent unchanged on every edit.
            String driver_loader_info = "yes";
            String order_state = "mydrivers";
            String source_region_id = orderList.getSource_region_id();
            String destination_region_id = orderList.getDestination_region_id();

            // Both ids stay empty strings when typeAddress matches neither type.
            String address_id_source = "";
            String address_id_destination = "";

            // For a receiver, the order's existing source id is kept and the new destination id is
            // sent; for a sender it is the reverse.
            if(typeAddress.equals("receiver"))
            {
                address_id_source = orderList.getAddress_id_source();
                address_id_destination = destinationId ;

            }
            else if(typeAddress.equals("sender"))
            {
                address_id_source = sourceId ;
                address_id_destination = orderList.getAddress_id_destination();
            }

            String order_code = orderList.getOrder_code();

            Order_EditReq.PUT(context, load_weight, price, source_city, destination_city, dispatch_date, load_type, truck_type,
                    try_count, dispatch_hour, load_value, load_details, packaging_type, load_length,
                    load_width, load_height, driver_loader_info, driver_options, shipper_options, order_state,
                    source_region_id, destination_region_id, address_id_source, address_id_destination, order_code,
                    new Order_EditReq.CallbackForEditOrder() {
                        @Override
                        public void onResponse(Boolean success, String msg) {


                            if(context == null)
                                return;

                            flagNextLoading = true;
                            changeNextLoading();

                            if(success)
                            {
                                // The new id goes into orderList only after the server accepts the
                                // edit, so orderList never holds an unsaved id.
                                if(typeAddress.equals("receiver"))
                                {
                                    orderList.setAddress_id_destination(destinationId);
                                }
                                else if(typeAddress.equals("sender"))
                                {
                                    orderList.setAddress_id_source(sourceId);
                                }

                                // Picks the detail fetch. A receiver with an empty source id
                                // fetches only the destination (mode 3); a receiver with a source
                                // id fetches the source and then the destination (mode 4). A
                                // sender with an empty destination id fetches only the source
                                // (mode 2); otherwise it uses mode 4. Every path ends by opening
                                // the details screen.
                                if(typeAddress.equals("receiver"))
                                {
                                    if(orderList.getAddress_id_source().equals(""))
                                    {
                                        // idSelected and flagSelected are recorded before each
                                        // fetch so a failed fetch can be replayed by the poll.
                                        idSelected = orderList.getAddress_id_destination();
                                        flagSelected = 3;
                                        fillDestinationAddress(orderList.getAddress_id_destination(),3);
                                    }
                                    else
                                    {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 4;
                                        fillSourceAddress(orderList.getAddress_id_source() , 4);
                                    }
                                }
                                else if(typeAddress.equals("sender"))
                                {
                                    if(orderList.getAddress_id_destination().equals(""))
                                    {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 2;
                                        fillSourceAddress(orderList.getAddress_id_source() , 2);
                                    }
                                    else
                                    {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 4;
                                        fillSourceAddress(orderList.getAddress_id_source() , 4);
                                    }
                                }
                                // Written in the same callback that starts the fetch, so it is
                                // already set when the details screen opens.
                                Order_ViewDetails_Full.whatChanged = "add";

                            }
                            else if (msg != null && !msg.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(activity , msg);
                            }
                            else
                            {
                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            }
                        }
                    });
        }
        else
        {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Starts a poll with flag 2, which calls modifyOrder again with the ids stored
            // earlier.
            checkNetwork(2);
        }
    }

    /**
     * Shows the spinner and starts its animation together.
     */
    void startLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    /**
     * Hides the spinner and stops its animation together.
     */
    void stopLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Switches the views to match the current flag and then inverts it. For example, true shows
     * Next, stops the spinner and leaves the flag false, so a second call without reassigning it
     * would show the spinner again.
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

    // Polls until a connection is available, then retries the action selected by flag
    private void checkNetwork(final int flag)
    {
        // Cleared so a new poll runs even after an earlier one ended. The flags map as follows: 1
        // replays addAddress, 2 modifyOrder, 3 fillSourceAddress and 4 fillDestinationAddress, the
        // last two using idSelected and flagSelected.
        flagNetwork = false;
        // Each call starts its own thread; none is kept in a field.
        Thread t = new Thread(new Runnable()
        {

            public void run() {
                // The loop ends once flagNetwork is set, by displayData on a connection or by onDestroy.
                // Until then a check is posted every Constants.DELAY_CHECK_NETWORK milliseconds.
                while (!flagNetwork) {
                    try {
                        // The sleep comes first, so the first check happens one full delay after
                        // the failure.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after the sleep so nothing is posted once the flag was set
                        // during the wait.
                        if (flagNetwork) break;
                        // Posted to the main thread because displayData starts requests that
                        // update views.
                        mHandler.post(new Runnable() {

                            public void run() {
                                displayData(flag);
                            }

                        });
                    } catch (Exception e) {
                    }
                }
            }

        });
        t.start();
    }

    private void displayData(int flag)
    {
        // Several posted checks may be queued before one finds a connection. This early return
        // lets only the first of them replay the action.
        if (flagNetwork) return;
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts the device as online only when an active network exists and reports itself
        // connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected )
        {
            // Set before the replay so the polling loop ends. A replay that fails again starts a
            // new poll through checkNetwork.
            flagNetwork = true;
            if(flag == 1)
            {
                addAddress();
            }
            else if (flag == 2)
            {
                modifyOrder();
            }
            else if(flag == 3)
            {
                fillSourceAddress(idSelected , flagSelected);
            }
            else if(flag == 4)
            {
                fillDestinationAddress(idSelected , flagSelected);
            }
        }
    }

    /**
     * Fetches the source address details. Mode 2 opens the details screen at once, and mode 4
     * chains on to the destination. A null response or no network polls with flag 3, which replays
     * this fetch with idSelected and flagSelected.
     */
    private void fillSourceAddress(String addressId, final int flag )
    {
        if(context == null)
            return;

        if(MyFunctions.isNetworkConnected(context))
        {
            flagNextLoading = false;
            changeNextLoading();
            AddressDetailsReq.GetAddressDetails(context, addressId, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean aBoolean, AddressDetailsModel response)
                {
                    if(context == null)
                        return;

                    // Next is restored before the result is examined, as in the other callbacks.
                    flagNextLoading = true;
                    changeNextLoading();

                    if(aBoolean)
                    {
                        // Only a success_flag of 1 stores the model and moves on; other values
                        // show the joined error texts.
                        if(response.getSuccess_flag() == 1)
                        {
                            addressDetailsModelSource = response;

                            // Flag 2 means only the source is needed, so the Next button is
                            // restored and the order details open. Flag 4 chains to the
                            // destination fetch, which opens the details itself and turns the
                            // spinner back on.
                            if(flag == 2)
                            {
                                flagNextLoading = true;
                                changeNextLoading();
                                // Records an Adjust event before the details screen opens.
                                Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));

                                Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                                intent.putExtra("order", new Gson().toJson(orderList));
                                intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                                intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                                context.startActivity(intent);
                                activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                activity.finish();
                            }
                            else if (flag == 4)
                            {
                                // idSelected is switched to the destination id before chaining, so
                                // a flag 4 poll fetches the destination. flagSelected stays 4,
                                // which is fine because fillDestinationAddress opens the details
                                // for any mode.
                                idSelected = orderList.getAddress_id_destination();
                                fillDestinationAddress(orderList.getAddress_id_destination(),4);
                            }
                        }
                        else
                        {
                            // Joins the server errors one per line and trims the result. An empty
                            // or missing list shows nothing.
                            String msg = "";

                            if(response.getErrorMessages() != null )
                            {
                                if(response.getErrorMessages().size() > 0)
                                {
                                    for(int i=0 ; i < response.getErrorMessages().size() ; i++)
                                    {
                                        msg += response.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                            }
                            if(!msg.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(activity, msg.trim());
                            }
                        }
                    }
                    else
                    {
                        // An error list that came with a failed call is shown but not retried.
                        // Only a null response triggers the poll below.
                        if(response != null)
                        {
                            String msg = "";

                            if(response.getErrorMessages() != null)
                            {
                                if(response.getErrorMessages().size() > 0)
                                {
                                    for(int i=0 ; i < response.getErrorMessages().size() ; i++)
                                    {
                                        msg += response.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                            }

                            if(!msg.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(activity, msg.trim());
                            }
                        }
                        else
                        {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // The device may still be connected here, so the first poll tick can
                            // already replay the fetch.
                            checkNetwork(3);
                        }
                    }
                }
            });
        }
        else
        {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(3);
        }
    }

    /**
     * Fetches the destination address details and, on success, opens the details screen whatever
     * the mode. The source model comes from an earlier fetch or is null. A null response or no
     * network polls with flag 4.
     */
    private void fillDestinationAddress(String addressId, final int flag)
    {
        if(context == null)
            return;

        if(MyFunctions.isNetworkConnected(context))
        {
            flagNextLoading = false;
            changeNextLoading();
            AddressDetailsReq.GetAddressDetails(context, addressId, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean aBoolean, AddressDetailsModel response)
                {
                    if(context == null)
                        return;

                    flagNextLoading = true;
                    changeNextLoading();
                    if(aBoolean)
                    {
                        if(response.getSuccess_flag() == 1)
                        {
                            addressDetailsModelDestination = response;
                            // Records an Adjust event before the details screen opens.
                            Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));

                            Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                            intent.putExtra("order", new Gson().toJson(orderList));
                            // Gson writes a null source model as the JSON text null when only the
                            // destination was fetched.
                            intent.putExtra("source_address", new Gson().toJson(addressDetailsModelSource));
                            intent.putExtra("destination_address", new Gson().toJson(addressDetailsModelDestination));
                            intent.putExtra("transparent_nav_changed", true);
                            // With CLEAR_TOP, if an Order_ViewDetails_Full is already in the task,
                            // the activities above it are removed and it receives this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            activity.finish();
                        }
                        else
                        {
                            // Builds the same newline-joined, trimmed error text as the other
                            // callbacks and shows it only when it is non-empty.
                            String msg = "";

                            if(response.getErrorMessages() != null)
                            {
                                if(response.getErrorMessages().size() > 0)
                                {
                                    for(int i = 0 ; i< response.getErrorMessages().size() ; i++)
                                    {
                                        msg += response.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                            }

                            if(!msg.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(activity, msg.trim());
                            }
                        }
                    }
                    else
                    {
                        // Error lists from a failed call are shown without a retry. A null
                        // response shows the no-response snackbar and starts the poll.
                        if(response != null)
                        {
                            String msg = "";

                            if(response.getErrorMessages() != null)
                            {
                                if(response.getErrorMessages().size() > 0)
                                {
                                    for(int i=0 ; i< response.getErrorMessages().size() ; i++)
                                    {
                                        msg += response.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                            }
                            if(!msg.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(activity, msg.trim());
                            }
                        }
                        else
                        {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            checkNetwork(4);
                        }
                    }
                }
            });
        }
        else
        {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            // With no network, starts a poll with flag 4, which replays this fetch with idSelected
            // and flagSelected once connected.
            checkNetwork(4);
        }
    }
}
