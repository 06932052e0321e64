/*
 * Acts as the launch screen: it reads stored sign-up, verification and login flags and decides
 * which screen the user sees next, sometimes signing in again with a saved cell number and
 * password or checking the server's version limits first. onCreate picks the server address.
 * initialization starts a push-id update that does not wait for a reply, then runs
 * checkSignUpLogin, which either opens another screen and finishes or hands off to checkUserVerify
 * or checkForceUpdate. When there is no network or a request fails, each of those three steps
 * shows a snackbar and calls checkNetwork with its own number, so displayData can rerun that same
 * step on the main thread once a connection returns. The shared volatile fields flagNetwork and
 * networkCheckId stop old polling threads, and onDestroy sets context to null so late callbacks
 * return at once.
 */
package welnetec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import intro.MainActivity;

import models.ForceUpdate.ForceUpdateModel;
import models.ForceUpdate.UpdatePushIdModel;
import models.SignIn.SignInModel;

import requests.ForceUpdateReq;
import requests.SignInWithMobileReq;
import requests.UpdatePushIdReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;
import signup.activity.SignUpFinish;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

/**
 * The activity stores itself in both context and activity. Every step checks context for null
 * before doing anything, because onDestroy clears it while requests and polling threads may still
 * be running.
 */
public class SplashMain extends Activity {
    private Context context;
    private Activity activity;
    /**
     * Static because the static showSnackBarDialog assigns it. Each check dismisses it once the
     * network is back, and onDestroy dismisses it and clears it.
     */
    private static TSnackbar snackbarInternet;
    /**
     * Holds only the loading dialog from showAlertDialogLoading; the update and logout dialogs use
     * local variables. The force-update callback, its offline branch and onDestroy dismiss this
     * one.
     */
    private Dialog dialog;
    private LinearLayout LinearLayoutLoading;
    private AVLoadingIndicatorView AVLoadingIndicatorView;
    /**
     * Records whether loading is shown, which is the state changeNextLoading toggles from. Callers
     * set it to the opposite of the state they want and then call changeNextLoading.
     */
    private boolean flagNextLoading = true;
    private volatile boolean flagNetwork = false;  // = true >> network has been connected, the polling thread stops
    /**
     * Raised by each checkNetwork call. A polling thread keeps running only while this still
     * equals the id it took, so starting a new poll retires all older threads. For example, after
     * calls 1 and 2, the thread holding id 1 sees 2 and quits.
     */
    private volatile int networkCheckId = 0;
    /**
     * Built during construction on the main thread, so the Runnables posted from polling threads
     * run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onCreate from whether BASEIP contains the marker text.
     */
    private boolean isDev = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_splash_main);

        context = SplashMain.this;
        activity = (Activity) context;

        // When the built-in BASEIP contains the marker, any stored selection is ignored. Otherwise
        // a stored "dev" or "prePro" replaces BASEIP with the matching address, and any other
        // stored value keeps the current one. This runs before initialization, so every later
        // request uses the chosen address.
        if (MyVariables.BASEIP.contains("ubaar")) {
            isDev = false;
        } else {
            isDev = true;
            String BASEIP = MyVari.getBaseipSelective(context);
            if (BASEIP.equals("dev")) {
                MyVariables.BASEIP = MyVariables.BaseIpDev;
            } else if (BASEIP.equals("prePro")) {
                MyVariables.BASEIP = MyVariables.BaseIpPrePro;
            }
        }

        initialization();
    }

    /**
     * Binds the loading views, then starts the push-id update before routing. That update only
     * sends a request and handles its reply later, so it does not delay checkSignUpLogin.
     */
    private void initialization() {
        LinearLayoutLoading = findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        AVLoadingIndicatorView = findViewById(R.id.AVLoadingIndicatorView);
        // Starts hidden. startLoading and stopLoading switch it on and off while the sign-in
        // request runs.
        AVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        updatePushIdIfNecessary();



        checkSignUpLogin();

    }


    /**
     * The field has the same name as its class. Java resolves the simple name to the variable
     * here, so these calls act on the field bound in initialization.
     */
    void startLoading() {
        AVLoadingIndicatorView.setVisibility(View.VISIBLE);
        AVLoadingIndicatorView.show();
    }

    void stopLoading() {
        AVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        AVLoadingIndicatorView.hide();
    }


    /**
     * Flips both the container and the indicator. For example, checkUserVerify sets the flag to
     * false and calls this, which shows loading and sets it true. Its callback then sets it to
     * true and calls this again, which hides loading.
     */
    private void changeNextLoading() {
        if (flagNextLoading) { // stop loading
            LinearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();
        } else { // start loading
            LinearLayoutLoading.setVisibility(View.VISIBLE);
            flagNextLoading = true;
            startLoading();
        }
    }


    /**
     * The flag picks which step displayData retries once the network is back: 1 retries
     * checkUserVerify, 2 retries checkForceUpdate and 3 retries checkSignUpLogin. The thread
     * sleeps DELAY_CHECK_NETWORK before each check and exits once flagNetwork becomes true or a newer call starts polling.
     * Callers reset flagNetwork to false first, or the loop would end at once. Every call starts a
     * new thread.
     */
    private void checkNetwork(final int flag) {
        // The pre-increment makes this call's id the newest before the thread starts, so any
        // earlier thread fails its id check on its next pass.
        final int checkId = ++networkCheckId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until displayData sees a connection and sets flagNetwork, or until a newer
                // checkNetwork call changes networkCheckId.
                while (!flagNetwork && checkId == networkCheckId) { // poll until a network connection is found

                    // An interrupted sleep or any other exception is swallowed, and the loop goes
                    // on while its conditions still hold.
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checks again after sleeping, so a thread whose poll has already
                        // succeeded or been replaced posts no stale retry.
                        if (flagNetwork || checkId != networkCheckId) break;
                        // displayData touches views and starts activities, so it is posted to the
                        // main thread. One check is posted every DELAY_CHECK_NETWORK until a
                        // connection is seen.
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
     * Runs on the main thread for each poll. It does nothing while offline, so the polling thread
     * keeps posting until a connection appears.
     */
    private void displayData(int flag) {

        // After onDestroy there is nothing to retry, so setting flagNetwork to true lets the
        // polling thread end.
        if(context == null) {
            flagNetwork = true;
            return;
        }
        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager1.getActiveNetworkInfo();
        // flagNetwork is set before the retry so the poller stops. If the retried step fails
        // again, it sets the flag to false and starts a fresh poll with a new id.
        if (mWifi != null && mWifi.isConnected()) { // connected again, retry the step that failed
            flagNetwork = true;
            if (flag == 1) {
                checkUserVerify();
            } else if (flag == 2) {
                checkForceUpdate();
            } else if (flag == 3) {
                checkSignUpLogin();
            }
        }

    }


    /**
     * Routes using only stored values. If FlagSignup is not "yes", it opens MainActivity. If
     * verified and logged in, it moves to checkForceUpdate; if verified but not logged in, it
     * opens MainActivity. If not verified, a saved number and password lead to checkUserVerify,
     * and anything less leads to Login_1_EnterPhoneNumber. For example, FlagSignup "yes", verify
     * "no", a saved number and an empty password open Login_1_EnterPhoneNumber.
     */
    private void checkSignUpLogin() {

        if(context == null)
            return;

        if (MyFunctions.isNetworkConnected(context)) {  // checks for network conn
            if(snackbarInternet != null){
                snackbarInternet.dismiss();
            }
            String FlagSignup = MyVari.getFlagSignup(context);
            // Any stored value other than "yes" counts as never signed up.
            if (!FlagSignup.equals("yes")) {   // check if user has never sign up before, no flagSignUp is available
                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            } else {

                String FlagSignupVerify = MyVari.getFlagSignupVerify(context);
                if (FlagSignupVerify.equals("yes")) { // flagSignupVerify is yes, means verified is done already and saved

                    String FlagLogin = MyVari.getFlagLogin(context);
                    // Compared with the string resource for the logged-in state, the same value
                    // checkUserVerify stores on success.
                    if (FlagLogin.equals(getResources().getString(R.string.KEY_FlagLogin_Login))) { // flagLogin is logined
                        checkForceUpdate();

                    } else {
                        Intent i = new Intent(context, MainActivity.class);
                        context.startActivity(i);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();

                    }

                } else {  // There is no previous verify established before, since flag_signup_verify is no or has been logout previously
                    // Both the number and the password must be non-null and non-empty to try
                    // signing in again without the user.
                    String Number = MyVari.getUserCellPhoneNum(context);
                    if (Number != null && !Number.isEmpty()) { // a cell number is saved but the user is not verified yet
                        String passwrod = MyVari.getUserPassword(context);
                        if (passwrod != null && !passwrod.isEmpty()) { // user has not done verification yet and both cell and password is there, directly check user
                            checkUserVerify();

                        } else { // verification has not been done yet, but cell number is available
                            Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                            context.startActivity(i);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();

                        }

                    } else {

                        Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                        context.startActivity(i);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();

                    }


                }


            }
        } else {
            // Offline: shows a message, resets the flag so the new poll does not exit at once, and
            // polls to rerun this routing (flag 3).
            showSnackBarDialog(context, activity, getResources().getString(R.string.msg_connect_to_internet), 30000);
            flagNetwork = false;
            checkNetwork(3);
        }

    }


    /**
     * Signs in with the stored number and password and acts on the server's verification_flag. A
     * missing network or no response at all polls to rerun this step (flag 1).
     */
    private void checkUserVerify() {

        if(context == null)
            return;

        if (MyFunctions.isNetworkConnected(context)) {
            if(snackbarInternet != null){
                snackbarInternet.dismiss();
            }

            // Setting the flag to false first makes changeNextLoading take its show branch.
            flagNextLoading = false;
            changeNextLoading(); // start loading
            String UserCellPhoneNum = MyVari.getUserCellPhoneNum(context);
            String UserPassword = MyVari.getUserPassword(context);
            // The result arrives later through the callback. onDestroy cancels pending requests
            // under SignInWithMobileReq.TAG.
            SignInWithMobileReq.SignInWithMobile(context, UserCellPhoneNum, UserPassword, new SignInWithMobileReq.CallbackForSignInWithMobile() {
                @Override
                public void onHttpResponse(Boolean flag, SignInModel signInModel) {
                    // The activity has been destroyed, so no screen is opened and no flag is
                    // written.
                    if(context == null)
                        return;

                    flagNextLoading = true;
                    changeNextLoading(); // stop loading

                    if (flag) {

                        // On a true flag, verification_flag chooses the path. 1 stores the login
                        // state and user data and opens Order_ViewOrders. -5 opens SignUpFinish.
                        // -1 opens DeactiveAccount. 0 treats the password as wrong. Any other
                        // value shows the server's error messages.
                        if (signInModel.getVerification_flag() == 1) { // mobile exists, go to viewOrder activity

                            // These values make the next launch's checkSignUpLogin take the
                            // verified and logged-in branch straight to checkForceUpdate.
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Login));
                            MyVari.setFlagSignupVerify(context, "yes");
                            MyVari.setOrderExist(context, 0);

                            MyVari.setUserCellPhoneNum(activity, signInModel.getUserData().getMobileNo());
                            MyVari.setUserToken(activity, signInModel.getUserData().getToken());
                            MyVari.setUserRole(activity, signInModel.getUserData().getUser_role());

                            MyVari.setFlagSignupVerify(context, "yes");


                            Intent intent = new Intent(context, Order_ViewOrders.class);

                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            activity.finish();

                        } else if (signInModel.getVerification_flag() == -5) {
                            // user is in the middle of signing up
                            MyVari.setFlagSignup(context, "yes");
                            // Marks the user logged out and not verified, so checkSignUpLogin will
                            // not treat them as a finished account.
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");
                            context.startActivity(new Intent(context, SignUpFinish.class));
                            activity.finish();

                        } else if (signInModel.getVerification_flag() == -1) {

                            MyVari.setFlagSignup(context, "yes");
                            context.startActivity(new Intent(context, DeactiveAccount.class));
                            activity.finish();

                        } else if (signInModel.getVerification_flag() == 0) {
                            // Clearing the password means the next checkSignUpLogin finds an empty
                            // password and opens phone entry instead of signing in again.
                            MyVari.setUserPassword(context, "");

                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));

                            Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                            context.startActivity(i);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        } else {
                            // Joins every message with a newline, and err527 keeps the message of
                            // the last error with code 527. For example, errors ("A","100") and
                            // ("B","527") give err "A\nB\n" and err527 "B", so the logout dialog
                            // wins over the list.
                            String err = "";
                            String err527 = "";
                            if (signInModel.getErrorMessages() != null) {
                                if (signInModel.getErrorMessages().size() > 0) {

                                    for (int i = 0; i < signInModel.getErrorMessages().size(); i++) {

                                        err += signInModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                        if (signInModel.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                            err527 = signInModel.getErrorMessages().get(i).getErrorMsg();
                                        }
                                    }
                                }
                            }


                            if (!err527.isEmpty()) {

                                ShowAlertDialogForLogout();
                            } else if (!err.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, err.trim());
                            }
                        }


                    } else { // flag is false
                        // A false flag with a model is handled like the true branch for -1, 0 and
                        // error lists, except that -1 stores no sign-up flag here and -5 falls
                        // into the error-list path.
                        if (signInModel != null) {
                            String err = "";
                            String err527 = "";
                            if (signInModel.getVerification_flag() == -1) {

                                context.startActivity(new Intent(context, DeactiveAccount.class));
                                activity.finish();

                            } else if (signInModel.getVerification_flag() == 0) {
                                MyVari.setUserPassword(context, "");

                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));

                                Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                                context.startActivity(i);
                                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                finish();
                            } else {
                                if (signInModel.getErrorMessages() != null) {
                                    if (signInModel.getErrorMessages().size() > 0) {

                                        for (int i = 0; i < signInModel.getErrorMessages().size(); i++) {

                                            err += signInModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                            if (signInModel.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                err527 = signInModel.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                }


                                if (!err527.isEmpty()) {

                                    ShowAlertDialogForLogout();
                                } else if (!err.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, err.trim());
                                }
                            }


                        } else {
                            // A null model means there was no usable reply. Polling starts even if
                            // the device is online; displayData then retries on the first check
                            // after DELAY_CHECK_NETWORK, because it only tests connectivity.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));

                            flagNetwork = false;
                            checkNetwork(1);

                        }
                    }
                }
            });

        } else {


            // Same retry path as a missing reply: no request is sent and polling reruns this step
            // (flag 1).
            showSnackBarDialog(context, activity, getResources().getString(R.string.msg_connect_to_internet), 30000);
            flagNetwork = false;
            checkNetwork(1);
        }

    }

    /**
     * Cancels sign-in requests by tag, closes the loading dialog and the static snackbar, and
     * clears the snackbar so the static field no longer refers to this activity's view. Setting
     * context to null makes pending callbacks and displayData return early.
     */
    @Override
    protected void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithMobileReq.TAG);
        MyFunctions.hideKeyboard(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        if(snackbarInternet != null){
            snackbarInternet.dismiss();
            snackbarInternet = null;
        }
        context = null;
        super.onDestroy();

    }

    /**
     * Shows the loading dialog and asks the server for settings and version limits. It saves the
     * time offset, store link, support phone, GPS intervals and server address, then compares the
     * installed versionCode with those limits to show an update dialog or open Order_ViewOrders. A
     * failed request or no network polls to rerun this step (flag 2).
     */
    private void checkForceUpdate() {

        if(context == null)
            return;

        if (MyFunctions.isNetworkConnected(context)) {

            if(snackbarInternet != null){
                snackbarInternet.dismiss();
            }

            // Replaces the dialog field, so both the success and failure paths of the callback can
            // close it.
            showAlertDialogLoading();

            ForceUpdateReq.Check(this, new ForceUpdateReq.CallbackForForceUpdate() {
                @Override
                public void onHttpResponse(Boolean flag, ForceUpdateModel forceUpdateModel) {
                    if(context == null)
                        return;

                    if (flag) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Saves the difference between the server's time and the device's time.
                        // For example, a server value of 1000500 and a device value of 1000000
                        // store 500. A null or empty value leaves the saved offset unchanged.
                        String serverTimeStr = forceUpdateModel.getCurrentDate();
                        if (serverTimeStr != null) {
                            if (!serverTimeStr.isEmpty()) {
                                long deviceTimeLong = System.currentTimeMillis();
                                long serverTimeLong = Long.valueOf(serverTimeStr);
                                long diff = serverTimeLong - deviceTimeLong;
                                MyVari.setForceUpdateOffset(context, diff);
                            }
                        }

                        // Saved without any check, unlike the values below.
                        MyVari.setForceUpdatePlay(context, forceUpdateModel.getGooglePlayUrl());
                        String serverSupport = forceUpdateModel.getSupport_phone();
                        String lastSupport = MyVari.getForceUpdateSupport(context);
                        // The support phone is updated in MyVariables and in storage only when it
                        // is non-empty and differs from the stored one.
                        if (!serverSupport.isEmpty() && !serverSupport.equals(lastSupport)) {
                            MyVariables.SUPPORT_PHONE = serverSupport;
                            MyVari.setForceUpdateSupport(context, serverSupport);
                        }

                        //region GPS_INTERVAL

                        long lastGpsInterval = MyVari.getForceUpdateGps_interval(context);
                        // A zero or negative server interval is ignored and the stored one is
                        // kept; an equal value skips a useless write.
                        long serverGpsInterval = forceUpdateModel.getGpsInterval();
                        if (serverGpsInterval > 0 && lastGpsInterval != serverGpsInterval) {
                            MyVari.setForceUpdateGps_interval(context, serverGpsInterval);
                        }
                        //endregion

                        //region GPS_INTERVAL picked up
                        long lastGpsIntervalPickedUp = MyVari.getForceUpdateGps_interval_pickedup(context);
                        long serverGpsIntervalPickedUp = forceUpdateModel.getGpsIntervalPickedUp();
                        // Same rule as the GPS interval above: only positive values that differ
                        // from the stored one are written.
                        if (serverGpsIntervalPickedUp > 0 && lastGpsIntervalPickedUp != serverGpsIntervalPickedUp) {
                            MyVari.setForceUpdateGps_interval_pickedup(context, serverGpsIntervalPickedUp);
                        }
                        //endregion

                        //region BaseIp
                        String serverIp = forceUpdateModel.getServerIP();
                        // The server address is compared with the stored selection value, not with
                        // BASEIP. A non-empty, different address replaces BASEIP only for this
                        // process and is not stored.
                        String lastbaseip = MyVari.getBaseipSelective(context);
                        if (!serverIp.isEmpty() && !serverIp.equals(lastbaseip)) {
                            MyVariables.BASEIP = serverIp;
                        }
                        //endregion

                        try {
                            // The min and max limits are parsed from the model's strings. For
                            // example, with min 10 and max 15, version 9 gets the force dialog
                            // (flag 2), 12 gets the soft dialog (flag 1), and 15 or higher goes to
                            // Order_ViewOrders.
                            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
                            int version = pInfo.versionCode;
                            int min = Integer.parseInt(forceUpdateModel.getMinSupportedVersion());
                            int max = Integer.parseInt(forceUpdateModel.getMaxNotifyVersion());

                            if (version < min) { // FORCE UPDATE
                                ShowAlertDialog(context.getResources().getString(R.string.UpdateTitle), context.getResources().getString(R.string.ForceUpdate), forceUpdateModel, 2);
                            } else { // CHECK SOFT UPDATE
                                if (version < max) { // soft update
                                    ShowAlertDialog(context.getResources().getString(R.string.UpdateTitle), context.getResources().getString(R.string.SoftUpdate), forceUpdateModel, 1);

                                } else {
                                    Intent intent = new Intent(context, Order_ViewOrders.class);

                                    context.startActivity(intent);
                                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                    finish();
                                }
                            }


                        } catch (PackageManager.NameNotFoundException e) {
                            // Only the stack trace is printed here; no dialog is shown and no
                            // screen is opened.
                            e.printStackTrace();
                        }


                    } else { // flag false

                        // A failed request closes the loading dialog and polls to rerun this step
                        // (flag 2).
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        flagNetwork = false;
                        checkNetwork(2);


                    }
                }
            });


        } else {
            // Offline before any request: any earlier loading dialog is closed, and the snackbar
            // is shown only while activity is set.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (activity != null) {
                showSnackBarDialog(context, activity, getResources().getString(R.string.msg_connect_to_internet), 30000);
            }
            flagNetwork = false;
            checkNetwork(2);


        }
    }


    /**
     * flag 1 is a soft update and flag 2 is a forced one. Yes opens the model's app URL in any
     * viewer, and for a forced update it then ends the process. No continues to Order_ViewOrders
     * for a soft update and ends the process for a forced one.
     */
    private void ShowAlertDialog(String Title, String Message, final ForceUpdateModel forceUpdateModel, final int flag) {
        if(context == null)
            return;
        // The local dialog hides the field of the same name, so the loading dialog field is left
        // alone and onDestroy does not dismiss this one.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);

        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView BtnNo = dialog.findViewById(R.id.BtnNo);
        TextView TextViewTitle = dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = dialog.findViewById(R.id.textViewQuestion);

        TextViewTitle.setText(Title);
        textViewQuestion.setText(Message);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(forceUpdateModel.getAppUrl()));
                context.startActivity(intent);
                dialog.dismiss();
                // Ending the process after the viewer opens keeps a user who must update from
                // going back into the app.
                if (flag == 2)
                    android.os.Process.killProcess(android.os.Process.myPid());

            }
        });

        BtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, Order_ViewOrders.class);

                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                } else if (flag == 2) {
                    dialog.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }
        });


        // Copies the window's current attributes, then widens the dialog to full width, dims what
        // is behind it and sets its animation.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Cancelling with Back or an outside touch closes the dialog without running either
        // button's action, so this screen stays showing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Builds the full-width dimmed loading dialog and stores it in the dialog field, replacing any
     * earlier reference.
     */
    private void showAlertDialogLoading() {
        if(context == null)
            return;
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        // A local variable with the same name as the field. Only the dialog's own indicator is
        // started, and the screen's indicator is left as it is.
        com.wang.avi.AVLoadingIndicatorView AVLoadingIndicatorView = dialog.findViewById(R.id.AVLoadingIndicatorView);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.gravity = Gravity.CENTER;
        wmlp.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AVLoadingIndicatorView.show();
        dialog.setCancelable(true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();

    }

    /**
     * Static, so it takes the context and activity as parameters. It anchors a top snackbar to the
     * activity's content view and keeps it in snackbarInternet, replacing any earlier one without
     * dismissing it.
     */
    public static void showSnackBarDialog(Context context, Activity activity, String message, int timeSeconds) {

        snackbarInternet = TSnackbar.make(
                activity.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbarInternet.setActionTextColor(Color.WHITE);

        View snackbarView = snackbarInternet.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));

        // The text view is found through an id from the bottombar library's R class, not from this
        // app's resources.
        TextView textView = snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER);

        // The value is passed unchanged to setDuration and overrides LENGTH_LONG; every caller
        // here passes 30000.
        snackbarInternet.setDuration(timeSeconds);
        snackbarInternet.show(); // Don’t forget to show!


    }

    /**
     * Shown when the server returns error code 527. Yes logs the user out locally by clearing the
     * verify flag, number, token and role while leaving FlagSignup and the password. The next
     * launch then sees FlagSignup "yes", verify "no" and an empty number, and opens
     * Login_1_EnterPhoneNumber.
     */
    private void ShowAlertDialogForLogout() {
        if(context == null)
            return;
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = dialog.findViewById(R.id.btnYes);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the dialog before writing the values and leaving this screen.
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


        // Same window setup as ShowAlertDialog. This dialog does not set cancelable itself, so
        // Back and outside touches follow the Dialog defaults.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.dimAmount = 0.7f;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }

    /**
     * Passes pause and resume on to the Adjust SDK, which uses these calls to track app sessions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();

    }

    /**
     * Reads the current Firebase token and skips the update when there is none. A request is sent
     * only when a stored push id exists and differs from the token, so a null stored id sends
     * nothing. On success the id from the reply is stored using the application context, which
     * stays valid after this activity is destroyed.
     */
    private void updatePushIdIfNecessary() {
        String tokenNotification = FirebaseInstanceId.getInstance().getToken();
        if (tokenNotification == null || tokenNotification.isEmpty()) {
            return;
        }
        String storedPushId = MyVari.getPushId(context);
        if (storedPushId != null && !storedPushId.equals(tokenNotification)) {
            //Don't block UI !
            UpdatePushIdReq.GetActiveOrders(activity, tokenNotification, new UpdatePushIdReq.CallbackForPushId() {
                @Override
                public void onHttpResponse(Boolean flag, UpdatePushIdModel updatePushIdModel) {

                    if (flag) {
                        MyVari.setPushId(getApplicationContext(), updatePushIdModel.getUpdatePushId().getFcmId());
                    }
                }
            });

        }

    }


}
