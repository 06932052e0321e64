/*
 * Shows the user's saved addresses in a list and links to the screens for adding, viewing and
 * leaving. On create it restores a Gson-serialized MyAddressModel from saved state if one exists.
 * After a one-second delay, fillAddress either builds the list from that model or calls myAddress
 * to request it from the server. Each model is copied into parallel arrays indexed by list
 * position, which arrayAdaptor reads when drawing rows. The public static whatChanged and
 * is_changed fields pick a one-time success message. When the device is offline, checkNetwork
 * polls on a background thread and calls myAddress again once a connection returns.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import models.Fault.ErrorMessages;
import models.MyAddress.AddressList;
import models.MyAddress.MyAddressModel;

import requests.MyAddressReq;
import requests.RegionListReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

public class Address_MyAddress extends Activity {
    /**
     * Rebuilt whenever the arrays are refilled and attached to the list by
     * changeAddress_NoAddress.
     */
    private ArrayAdapter<String> adapter;
    private RelativeLayout linearLayoutNext;
    private RelativeLayout linearLayoutNextLoading;
    private LinearLayout linearLayoutBack ,linearLayoutLoading ,linearLayoutAddress ,linearLayoutNoAddress;
    /**
     * flagNextLoading starts true, so the first changeNextLoading call shows the Next button.
     * flagAddress selects which of the address and no-address panels is visible.
     */
    private boolean flagNextLoading = true ,flagAddress=false;
    private Context context;
    private MyAddressModel myAddressModel;
    private AddressList addressList;
    /**
     * Parallel arrays: index i of each one describes item i of myAddressModel's address list. They
     * are reallocated to the list size on every fill.
     */
    private String []arrTitle ,arrAddress ,arrRegionID ,arrCityName;
    private int []arrAddressID ,arrDefaultAddress;
    private ListView listViewMyAddress;
    private Handler mHandler = new Handler();
    /**
     * False while polling should go on. displayData sets it true when connected, and onDestroy
     * sets it true to stop the polling thread.
     */
    private boolean flagNetwork = false;
    private Dialog dialog;
    private Activity activity;
    /**
     * Public static, so it can be set from outside this class. Here only the values "add" and
     * "delete" trigger a message, and the field is reset to "" afterwards so the message appears
     * once.
     */
    public static String whatChanged ="";
    /**
     * Set true just before leaving for another screen, and false once an arriving message or a
     * returned result has been handled.
     */
    public static boolean is_changed=true;
        /**
         * Static because the static showSnackBarDialog stores into it. myAddress dismisses it once
         * the network is reachable again.
         */
        private static TSnackbar snackbarInternet;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
/**
 * Bundle key under which onSaveInstanceState writes the model as JSON and onCreate reads it back.
 */
private static String MY_ADDRESS_MODEL="my_address_model";
    private static String WHAT_CHANGED="what_changed";


    /**
     * Saves the last server response as JSON so a recreated activity can rebuild the list without
     * a request. If no response has arrived yet, nothing is saved and the new instance fetches
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){

        if(myAddressModel!=null){
           String addressObj= new Gson().toJson(myAddressModel);
           savedInstanceState.putString(MY_ADDRESS_MODEL,addressObj);

        }
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_my_address);
        // context and activity both refer to this instance. onDestroy nulls context, and the
        // delayed runnable, the request callback and the dialogs check it to stop work after
        // destruction.
        context= Address_MyAddress.this;
        activity=(Activity) context;




        // Only a bundle that holds the key yields a model. Otherwise myAddressModel stays null and
        // fillAddress falls through to a network request.
        if (savedInstanceState!=null){
        if(savedInstanceState.containsKey(MY_ADDRESS_MODEL)){
            String addressObj = savedInstanceState.getString(MY_ADDRESS_MODEL);
            Gson gson = new Gson();
            myAddressModel= gson.fromJson(addressObj,MyAddressModel.class);
        }}

        initialization();
    }

    /**
     * Binds the views, hides both panels until data is known, schedules the first fill, shows any
     * pending message and wires the click handlers.
     */
    private void initialization(){
        ImageView imageViewBack=(ImageView)findViewById(R.id.imageViewBack);
        linearLayoutBack=(LinearLayout)findViewById(R.id.LinearLayoutBack);
        ImageView imageViewAdd=(ImageView)findViewById(R.id.ImageViewAdd);
        TextView btnNext=(TextView)findViewById(R.id.BtnNext);
        listViewMyAddress=(ListView)findViewById(R.id.MyAddressListView);
        linearLayoutLoading=(LinearLayout)findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext=(RelativeLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        linearLayoutNextLoading=(RelativeLayout)findViewById(R.id.RelativeLayout_BtnNext);
        linearLayoutNoAddress=(LinearLayout)findViewById(R.id.ViewNoAddress);
        linearLayoutAddress=(LinearLayout)findViewById(R.id.ViewAddress);
        // Both panels start hidden so neither the list nor the empty view shows before the first
        // result.
        linearLayoutNoAddress.setVisibility(View.INVISIBLE);
        linearLayoutAddress.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        // fillAddress runs 1000 ms later. The context check skips it if onDestroy ran within that
        // second.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (context==null) return;
                fillAddress();
            }
        }, 1000);

        // A pending "add" or "delete" shows a colored snackbar once, then whatChanged is cleared
        // and is_changed set false.
        if(whatChanged.equals("add"))
        {
            is_changed=false;
            whatChanged="";
            MyFunctions.showSnackBarColored(context,activity,"عملیات ثبت با موفقیت انجام شد", R.color.ButtonGreen2_old);
        }
        else if(whatChanged.equals("delete"))
        {
            is_changed=false;
            whatChanged="";
            MyFunctions.showSnackBarColored(context,activity,"عملیات لغو با موفقیت انجام شد", R.color.TitleRed);
        }


        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The back image delegates to the back layout's click, so both paths end in onBackPressed.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutBack.callOnClick();
            }
        });

        // Opens Address_AddAddress1 and finishes this screen. whatChanged is cleared first so the
        // screen does not carry a stale message.
        linearLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                is_changed=true;
                whatChanged="";
                Intent intent= new Intent(context,Address_AddAddress1.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                finish();
            }
        });

    }



    @Override
    protected void onPause()
    {
        super.onPause();
        MyFunctions.hideKeyboard_Maryam(this);
    }
    /**
     * Cancels queued Volley requests under both tags so their callbacks are not delivered. It then
     * stops the polling loop and nulls context, so any callback still running returns early.
     */
    @Override
    protected void onDestroy()
    {
        VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
        MyFunctions.hideKeyboard(activity);
        flagNetwork = true;
        context = null;

        super.onDestroy();
    }
    /**
     * Always goes to Order_ViewOrders instead of relying on the back stack. The address request is
     * cancelled first so its callback does not touch this finishing screen.
     */
    @Override
    public void onBackPressed() {
        VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
        is_changed=true;
        whatChanged="";
        MyFunctions.hideKeyboard(activity);
        Intent intent= new Intent(context,Order_ViewOrders.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in,R.anim.anim_right_to_left_out);
        finish();
        super.onBackPressed();
    }

    /**
     * Only when connected, it cancels any earlier request with the same tag, so at most one is
     * pending. It then dismisses the offline snackbar, shows the loading dialog and calls
     * GetMyAddress with four empty strings. The callback either fills the list or reports errors.
     * A missing response or no connection starts checkNetwork(1), which retries this method later.
     */
    private void myAddress() {

        final int[] countOfResult ={0};
        if (context==null) return;
        if (MyFunctions.isNetworkConnected(context)) {
            VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
            if (snackbarInternet != null) snackbarInternet.dismiss();
            // A new loading dialog is created only when none exists or the existing one is hidden.
            // This keeps two dialogs from stacking.
            if (dialog == null) {
                showAlertDialogLoading();
            } else if (dialog != null && !dialog.isShowing()) {
                showAlertDialogLoading();
            }

            MyAddressReq.GetMyAddress(context,"","","","",new MyAddressReq.CallbackForMyAddress() {
                @Override
                public void onHttpResponse(boolean is_success, MyAddressModel myAddressModel) {
                    // The response may arrive after onDestroy, and a null context means the views
                    // must not be touched.
                    if (context==null) return;
                    if (dialog != null) {dialog.dismiss();}

                    if (is_success) {
                        if(myAddressModel.getSuccess_flag() == 1)
                        {
                            // Stored so onSaveInstanceState can persist it and row clicks can pick
                            // the entry at the same position.
                            Address_MyAddress.this.myAddressModel=myAddressModel;
                            // An empty address list shows the no-address panel and detaches the
                            // adapter.
                            if (myAddressModel.getAddress_list().size() > 0) {
                                listViewMyAddress.setVisibility(View.VISIBLE);
                                int sizeP = myAddressModel.getAddress_list().size();
                                countOfResult[0] = sizeP;
                                arrTitle = new String[sizeP];
                                arrAddress = new String[sizeP];
                                arrRegionID = new String[sizeP];
                                arrCityName = new String[sizeP];
                                arrAddressID = new int[sizeP];
                                arrDefaultAddress = new int[sizeP];
                                for (int i = 0; i <sizeP; i++) {
                                    arrTitle[i] = myAddressModel.getAddress_list().get(i).getAddress_title();
                                    arrAddress[i] = myAddressModel.getAddress_list().get(i).getAddress();
                                    arrRegionID[i] = myAddressModel.getAddress_list().get(i).getRegion_id();
                                    arrCityName[i] = myAddressModel.getAddress_list().get(i).getCity_name();
                                    arrDefaultAddress[i] = myAddressModel.getAddress_list().get(i).getIs_default_address();
                                    arrAddressID[i] = myAddressModel.getAddress_list().get(i).getId();
                                }
                                // The adapter must be built after the arrays, because its
                                // constructor passes arrTitle as the item list.
                                adapter = new arrayAdaptor();

                                flagAddress = true;
                                changeAddress_NoAddress();

                            } else {
                                listViewMyAddress.setVisibility(View.INVISIBLE);
                                flagAddress = false;
                                changeAddress_NoAddress();
                            }

                        }
                        else{

                            // Each error message is appended with a newline. For example, messages
                            // "A" and "B" give "A\nB\n", which is trimmed to "A\nB" before
                            // display. A code of 527 in any entry shows the logout dialog instead
                            // of the text. A null or empty list leaves both strings empty, so
                            // nothing is shown.
                            List<ErrorMessages> errorMessageList=myAddressModel.getErrorMessages();
                            String errMsg="";
                            String errMsg2="";
                            if(errorMessageList!=null && errorMessageList.size()>0){

                                for(int ii=0;ii<myAddressModel.getErrorMessages().size();ii++){
                                    errMsg += myAddressModel.getErrorMessages().get(ii).getErrorMsg()+"\n";


                                    // error code 527 means the session is no longer valid
                                    if(myAddressModel.getErrorMessages().get(ii).getErrorCode().equals("527"))
                                    {
                                        errMsg2=myAddressModel.getErrorMessages().get(ii).getErrorMsg();

                                    }

                                }

                            }
                            if(!errMsg2.isEmpty()){
                            ShowAlertDialogForLogout();}
                            else if(!errMsg.isEmpty()){


                                MyFunctions.showErrorMessageAlertDialog(activity,errMsg.trim());

                            }







                        }
                    }
                    else
                    {
                        // A failed call that still returned a model is handled the same way as a
                        // response with a non-1 success_flag.
                        if (myAddressModel!=null){

                            List<ErrorMessages> errorMessageList=myAddressModel.getErrorMessages();
                            String errMsg="";
                            String errMsg2="";
                            if(errorMessageList!=null && errorMessageList.size()>0){

                                for(int ii=0;ii<myAddressModel.getErrorMessages().size();ii++){
                                    errMsg += myAddressModel.getErrorMessages().get(ii).getErrorMsg()+"\n";


                                    if(myAddressModel.getErrorMessages().get(ii).getErrorCode().equals("527"))
                                    {
                                        errMsg2=myAddressModel.getErrorMessages().get(ii).getErrorMsg();

                                    }

                                }

                            }
                             if(!errMsg2.isEmpty()){
                            ShowAlertDialogForLogout();}
                            else if(!errMsg.isEmpty()){


                                 MyFunctions.showErrorMessageAlertDialog(activity,errMsg.trim());

                            }

                        }
                        else
                        {
                            // With no model at all, a no-response snackbar is shown and polling
                            // starts with flag 1, so the request is repeated once the network
                            // reports connected.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            flagNetwork = false;
                            checkNetwork(1);

                        }
                    }
                }
            });



        }
        else
        {
            if(activity !=null)
            {
                // The offline snackbar is given a 30000 ms duration. The next successful
                // connectivity check inside myAddress dismisses it.
                showSnackBarDialog(context, activity,getResources().getString(R.string.msg_connect_to_internet),30000);

            }
            flagNetwork = false;
            checkNetwork(1);
            countOfResult[0] =-1;
        }
    }
    /**
     * Reuses a restored model that has at least one address, which avoids a request. A null model
     * or an empty list both lead to myAddress, so an empty restored list is fetched again.
     */
    private void fillAddress(){
        if (this.myAddressModel!=null && this.myAddressModel.getAddress_list().size() > 0) {
            listViewMyAddress.setVisibility(View.VISIBLE);
            int sizeP = myAddressModel.getAddress_list().size();

            arrTitle = new String[sizeP];
            arrAddress = new String[sizeP];
            arrRegionID = new String[sizeP];
            arrCityName = new String[sizeP];
            arrAddressID = new int[sizeP];
            arrDefaultAddress = new int[sizeP];
            for (int i = 0; i <sizeP; i++) {
                arrTitle[i] = myAddressModel.getAddress_list().get(i).getAddress_title();
                arrAddress[i] = myAddressModel.getAddress_list().get(i).getAddress();
                arrRegionID[i] = myAddressModel.getAddress_list().get(i).getRegion_id();
                arrCityName[i] = myAddressModel.getAddress_list().get(i).getCity_name();
                arrDefaultAddress[i] = myAddressModel.getAddress_list().get(i).getIs_default_address();
                arrAddressID[i] = myAddressModel.getAddress_list().get(i).getId();
            }
            adapter = new arrayAdaptor();

            flagAddress = true;
            changeAddress_NoAddress();

        }
        else
        {
            myAddress();
        }

    }
    /**
     * Shows or hides the indicator embedded in this layout, separate from the one inside the
     * loading dialog.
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
     * Swaps the Next button and the loading area, and starts or stops the indicator to match.
     * flagNextLoading records which state the next call should leave.
     */
    private void changeNextLoading(){
        if (flagNextLoading){
            linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading=false;
            stopLoading();
        }
        else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNext.setVisibility(View.INVISIBLE);
            flagNextLoading=true;
            startLoading();
        }
    }
    /**
     * Callers set flagAddress and, for true, build the adapter first. The false branch sets the
     * adapter to null so rows from an earlier response disappear.
     */
    private void changeAddress_NoAddress(){
        if (flagAddress){
            linearLayoutAddress.setVisibility(View.VISIBLE);
            linearLayoutNoAddress.setVisibility(View.INVISIBLE);
            listViewMyAddress.setAdapter(adapter);
        }
        else{
            linearLayoutNoAddress.setVisibility(View.VISIBLE);
            linearLayoutAddress.setVisibility(View.INVISIBLE);
            listViewMyAddress.setAdapter(null);
        }
    }
    // polls connectivity in the background until the network is back
    private void checkNetwork(final int flag){
        // The sleep runs on a background thread, but displayData is posted through mHandler. That
        // handler was created with the activity on the main thread, so the connectivity check and
        // any reload run there. The loop ends only when displayData or onDestroy sets flagNetwork
        // to true.
        new Thread(new Runnable() {
            public void run() {
                while (flagNetwork== false){
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Re-checks the flag after the sleep, so a stop requested during the sleep
                        // does not post one more check.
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
     * Queries the active network through ConnectivityManager. If it is connected, it ends the
     * polling loop and, for flag 1, reloads the addresses. Otherwise nothing changes and the loop
     * posts another check after the next sleep.
     */
    private void displayData(int flag){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            flagNetwork=true;
            if (flag==1){myAddress();}
        }
    }
    /**
     * requestCode is not checked. Any RESULT_OK, including from Address_ViewAddress started with
     * code 100, shows the message for whatChanged. It then always reloads through myAddress, not
     * fillAddress, so the stored model is replaced by fresh data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if(whatChanged.equals("delete"))
            {
                whatChanged="";
                MyFunctions.showSnackBarColored(context,activity,"آدرس مورد نظر با موفقیت حذف شد", R.color.TitleRed);

            }
            else
            if(whatChanged.equals("add"))
            {
                MyFunctions.showSnackBarColored(context,activity,"آدرس با موفقیت ذخیره شد", R.color.ButtonGreen2_old);
                whatChanged="";
            }
            myAddress();
            is_changed=false;

        }
        else
        {
            is_changed=false;
        }
    }


    /**
     * Builds a full-width, centered dialog with a 0.7 background dim. Because it is cancelable,
     * the user can close it while the request keeps running, and the callback's dismiss then has
     * no visible effect.
     */
    private void showAlertDialogLoading() {
        if (context==null)
            return;

        // Kept in the field so myAddress can test isShowing and the request callback can dismiss
        // it.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = (float) 0.7;
        wmlp.gravity = Gravity.CENTER;
        wmlp.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        aVLoadingIndicatorView.show();
        dialog.setCancelable(true);

        if (activity!=null){
        dialog.show();}
    }

    /**
     * The snackbar is made with LENGTH_LONG, but setDuration then overrides that with the caller's
     * value, such as 30000 from myAddress. The text view is looked up with an id from the
     * bottombar library's R class.
     */
    public static void showSnackBarDialog(Context context,Activity activity, String msg, int duration) {

        snackbarInternet = TSnackbar.make(activity.findViewById(android.R.id.content), msg, TSnackbar.LENGTH_LONG);
        snackbarInternet.setActionTextColor(Color.WHITE);
        View snackbarView1 = snackbarInternet.getView();
        snackbarView1.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        TextView textView1 = (TextView) snackbarView1.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView1.setTextColor(Color.WHITE);
        textView1.setTypeface(MyFunctions.getTypeface(context));
        textView1.setGravity(Gravity.CENTER);
        snackbarInternet.setDuration(duration);
        snackbarInternet.show();
    }


    /**
     * The Yes button clears the stored login flag, phone number, token, role and order flag
     * through MyVari, then opens Login_1_EnterPhoneNumber and finishes this screen.
     */
    private void ShowAlertDialogForLogout(){
        if (context==null)
            return;
        // A local dialog, so the loading dialog kept in the field is left untouched.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);
        TextView tvYes = (TextView) dialog.findViewById(R.id.btnYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = (float) 0.7;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Reads the activity's parallel arrays by position. Because super receives arrTitle, the row
     * count equals its length. The arrays are replaced on each fill, so a new adapter is created
     * each time.
     */
    class arrayAdaptor extends ArrayAdapter<String> {
        private arrayAdaptor() {
            super(context, R.layout.my_address_row, arrTitle);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.my_address_row, parent, false);
            TextView textViewTitle = (TextView) row.findViewById(R.id.RowMyAddress_TextViewTitle);
            TextView textViewAddress=(TextView) row.findViewById(R.id.RowMyAddress_TextViewAddress);
            TextView textViewStatus=(TextView)row.findViewById(R.id.RowOrderList_TextViewStatus);
                 textViewStatus.setVisibility(View.INVISIBLE);
            textViewTitle.setText(arrTitle[position]);
            // Joins the city and the address with " , ". For example, city "X" and address "Y"
            // display as "X , Y".
            textViewAddress.setText(arrCityName[position]+" , "+arrAddress[position]);
            // The status label marks the default address.
            if(arrDefaultAddress[position]==1)
            {
                textViewStatus.setVisibility(View.VISIBLE);
            }
            else
            {
                textViewStatus.setVisibility(View.INVISIBLE);
            }


            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    addressList = new AddressList();
                    // The model's list shares indexes with the arrays, so position selects the
                    // same address the row shows. It is passed as JSON in the "address" extra, and
                    // the result returns through onActivityResult.
                    addressList = myAddressModel.getAddress_list().get(position);


                    Intent intent = new Intent(context,Address_ViewAddress.class);
                    intent.putExtra("title", arrTitle[position]);
                    intent.putExtra("address",new Gson().toJson(addressList));
                    ((Activity)context).startActivityForResult(intent,100);
                    overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);

                }
            });

            return row;
        }
    }

}
