/*
 * Runs the password step of sign-in for a phone number already stored by an earlier step, with a
 * link to switch to an SMS code instead. Clicks on any part of the Next area end up in
 * signInWithSms, which sends the stored number and the typed password and then opens the orders,
 * deactivated-account or sign-up-finish screen, or shows errors. The forgot-password link calls
 * forgetPass1_loginWithSMS, which asks for an SMS code and moves to the code-entry screen. Both
 * requests use changeNextLoading to swap the Next row for a spinner while waiting, and when
 * offline both start checkNetwork, which repeats the same request once a connection returns.
 * onDestroy cancels both requests, stops polling and clears context, which every response callback
 * checks before touching the screen.
 */
package signin;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerNymeric;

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
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import welnetec.Order_ViewOrders;

import models.ForceUpdate.UpdatePushIdModel;
import models.SignIn.SignInModel;
import models.SignIn.SignInWithSmsModel;

import requests.SignInWithMobileReq;
import requests.SignInWithSMSReq;
import requests.UpdatePushIdReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;
import signup.activity.SignUpFinish;

import util.App;
import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

public class Login_3_LoginWithPassword extends Activity {

    /**
     * Set to this activity in onCreate and cleared in onDestroy; every response callback returns
     * at once when it is null, so a reply that arrives after the screen is gone changes nothing.
     */
    private Context context;
    private Activity activity;
    /**
     * True while the password is shown as plain text; starts false to match the masked text and
     * the eye icon set in initalization.
     */
    private boolean flagVisiblePassword;
    private LinearLayout linearLayoutNext;
    private LinearLayout linearLayoutLoading;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private RelativeLayout relativeLayoutNextLoading;
    /**
     * Created when the activity is built on the main thread, so runnables posted from the
     * checkNetwork worker thread run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Stop signal for the checkNetwork loop; volatile because the UI thread writes it and the
     * worker thread reads it.
     */
    private volatile boolean flagNetwork = false;
    /**
     * Selects the state changeNextLoading shows: true shows the Next row and false shows the
     * spinner. Callers set it just before each call, because changeNextLoading flips it
     * afterwards, so the value left behind tells the next caller nothing.
     */
    private boolean flagNextLoading = true;
    private Button btnNext;
    private MainEditTextDrawableListenerNymeric editTextPassword;
    /**
     * Static so the static showSnackBarDialog can keep the snackbar it shows, letting both
     * requests and onDestroy dismiss it later.
     */
    private static TSnackbar snackbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_level3_forgetpass_lavel1);
        // context must be set before initalization, because the listeners and drawable lookups
        // there use it.
        context = Login_3_LoginWithPassword.this;
        // The same object as context, typed as Activity for the helpers and dialogs that need one.
        activity = (Activity) context;

        initalization();
    }

    /**
     * Must run after setContentView, since every view lookup depends on that layout. It sets the
     * masked-password icon, raises the keyboard on the password field and wires every listener.
     */
    private void initalization() {
        final LinearLayout linearLayoutPassword = (LinearLayout) findViewById(R.id.LoginLevel3_LinearLayoutPassword);
        editTextPassword = (MainEditTextDrawableListenerNymeric) findViewById(R.id.LoginLevel3_EditTextPassword);
        TextView textViewForgetPassword = (TextView) findViewById(R.id.TextViewForgetPass);
        final ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);

        relativeLayoutNextLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutNextLoading);
        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        // The spinner starts hidden; only startLoading makes it visible.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        btnNext = (Button) findViewById(R.id.BtnNext);

        // The eye icon goes in the left drawable slot, which is the only position the
        // DrawableClickListener below reacts to.
        editTextPassword
                .setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_eye),
                        null, null, null);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type the password right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        editTextPassword.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(Login_3_LoginWithPassword.this);

        flagVisiblePassword = false;

        //-----------------------------------------------
        //-----------Go Back To Enter Mobile Number------
        //-----------------------------------------------
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back explicitly to the phone-number screen and finishes this one, using the
                // right-to-left animation pair.
                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        });

        //-----------------------------------------------
        //-----------Go Back To Enter Mobile Number------
        //-----------------------------------------------
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the wider back area runs the back icon's own handler, so both behave
                // the same.
                imageViewBack.callOnClick();
            }
        });


        //-----------------------------------------------
        //-----Make Visible/Invisible Password-----------
        //-----------------------------------------------
        editTextPassword.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only a tap on the left drawable toggles visibility; taps on any other position
                // do nothing.
                switch (target) {
                    case LEFT:
                        if (flagVisiblePassword) {
                            // Hides the text again: the eye icon comes back, the
                            // PasswordTransformationMethod masks the characters, and the cursor
                            // goes back to the end of the text.
                            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_eye), null, null, null);
                            editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                            editTextPassword.setSelection(editTextPassword.getText().length());
                            flagVisiblePassword = false;
                        } else {
                            // Shows the text: a null transformation method draws the characters
                            // plainly, and the icon changes to the hidden-eye image so it shows
                            // what the next tap will do.
                            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_eye_hidden), null, null, null);
                            editTextPassword.setTransformationMethod(null);
                            editTextPassword.setSelection(editTextPassword.getText().length());
                            flagVisiblePassword = true;
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editTextPassword.getText().toString().trim().isEmpty();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //-----------------------------------------------
        //------------------Change Border Color----------
        //-----------------------------------------------
        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The password row's border changes between the focused and unfocused backgrounds
                // as focus moves.
                if (hasFocus)
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background_cadr);
                else
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background);
            }
        });

        //-----------------------------------------------
        //------------------Login With Password----------
        //-----------------------------------------------
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view is the one entry point for password sign-in. The four views below
                // forward their clicks here, so the in-flight check in signInWithSms covers every
                // one of them.
                signInWithSms();
            }
        });


        //-----------------------------------
        //----------Click On Loading---------
        //-----------------------------------
        linearLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Next row, spinner, button and loading row all call the same click handler,
                // so a tap anywhere on the area starts sign-in.
                relativeLayoutNextLoading.callOnClick();
            }
        });
        aVLoadingIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });
        linearLayoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutNextLoading.callOnClick();
            }
        });

        //-----------------------------------------------
        //------------------Forget Password--------------
        //-----------------------------------------------
        textViewForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the SMS request starts, so it does not cover the
                // spinner or any dialog that follows.
                MyFunctions.hideKeyboard_Maryam(Login_3_LoginWithPassword.this);
                forgetPass1_loginWithSMS();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Like the back icon, hides the keyboard and returns to the phone-number screen with the
        // same animation.
        super.onBackPressed();
        MyFunctions.hideKeyboard_Maryam(Login_3_LoginWithPassword.this);

        Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }


    //-----------------------------------------------
    //------------Forget Password--------------------
    //-----------------------------------------------
    private void forgetPass1_loginWithSMS() {
        // Asks the server to send an SMS code to the stored phone number. It returns at once when
        // the screen has already been destroyed.
        if (context == null)
            return;
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbar != null)
                snackbar.dismiss();
            // Setting the flag to false makes changeNextLoading show the spinner while the request
            // runs.
            flagNextLoading = false;
            changeNextLoading();
            // Uses the phone number saved by the earlier sign-in step, not anything typed on this
            // screen.
            SignInWithSMSReq.SignIn(context, MyVari.getUserCellPhoneNum(context), new SignInWithSMSReq.CallbackForSignInWithSMSReq() {
                @Override
                public void onHttpResponse(Boolean response, SignInWithSmsModel signInWithSMS) {
                    if (context == null)
                        return;
                    // The Next row comes back on every response, before the result is looked at.
                    flagNextLoading = true;
                    changeNextLoading();

                    if (response) {
                        // A success flag of 1 means the code was sent. FROM_WHERE 1 tells the
                        // code-entry screen how it was reached.
                        if (signInWithSMS.getSuccess_flag() == 1) {
                            Intent intent = new Intent(context, Login_2_EnterCodeFromServer.class);
                            intent.putExtra("FROM_WHERE", 1);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        } else {
                            String errorMsg = "";
                            String shortMsg = "";
                            if (signInWithSMS.getErrorMessages() != null) {
                                if (signInWithSMS.getErrorMessages().size() > 0) {
                                    // For each error, code "549" also opens the code-entry screen.
                                    // Any other error adds its message plus a newline to errorMsg,
                                    // and code "527" also stores its message in shortMsg. For
                                    // example, errors with codes "100" and "527" and messages A
                                    // and B give errorMsg "A\nB\n" and shortMsg "B".
                                    for (int a = 0; a < signInWithSMS.getErrorMessages().size(); a++) {
                                        if (signInWithSMS.getErrorMessages().get(a).getErrorCode().equals("549")) {
                                            Intent intent = new Intent(context, Login_2_EnterCodeFromServer.class);
                                            intent.putExtra("FROM_WHERE", 1);
                                            context.startActivity(intent);
                                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                            finish();
                                        } else {
                                            errorMsg += signInWithSMS.getErrorMessages().get(a).getErrorMsg() + "\n";
                                            if (signInWithSMS.getErrorMessages().get(a).getErrorCode().equals("527")) {
                                                shortMsg = signInWithSMS.getErrorMessages().get(a).getErrorMsg();
                                            }
                                        }
                                    }
                                }
                            }
                            // Warning texts are added after the error texts, one per line, into
                            // the same errorMsg.
                            if (signInWithSMS.getWarningMessages() != null) {
                                if (signInWithSMS.getWarningMessages().size() > 0) {
                                    for (int a = 0; a < signInWithSMS.getWarningMessages().size(); a++) {
                                        errorMsg += signInWithSMS.getWarningMessages().get(a).getWarningMsg() + "\n";
                                    }
                                }
                            }
                            // A "527" message takes priority and opens the logout dialog instead
                            // of the combined text. Otherwise the trimmed errorMsg is shown if
                            // there is one, and if both are empty nothing is shown.
                            if (!shortMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }
                        }
                    } else {
                        // When the request failed but a body was still parsed, its errors and
                        // warnings are handled exactly as above. When no model came back, a
                        // no-response snackbar is shown instead.
                        if (signInWithSMS != null) {
                            String errorMsg = "";
                            String shortMsg = "";
                            if (signInWithSMS.getErrorMessages() != null) {
                                if (signInWithSMS.getErrorMessages().size() > 0) {
                                    for (int a = 0; a < signInWithSMS.getErrorMessages().size(); a++) {
                                        if (signInWithSMS.getErrorMessages().get(a).getErrorCode().equals("549")) {
                                            Intent intent = new Intent(context, Login_2_EnterCodeFromServer.class);
                                            intent.putExtra("FROM_WHERE", 1);
                                            context.startActivity(intent);
                                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                            finish();
                                        } else {
                                            errorMsg += signInWithSMS.getErrorMessages().get(a).getErrorMsg() + "\n";
                                            if (signInWithSMS.getErrorMessages().get(a).getErrorCode().equals("527")) {
                                                shortMsg = signInWithSMS.getErrorMessages().get(a).getErrorMsg();
                                            }
                                        }
                                    }
                                }
                            }
                            if (signInWithSMS.getWarningMessages() != null) {
                                if (signInWithSMS.getWarningMessages().size() > 0) {
                                    for (int a = 0; a < signInWithSMS.getWarningMessages().size(); a++) {
                                        errorMsg += signInWithSMS.getWarningMessages().get(a).getWarningMsg() + "\n";
                                    }
                                }
                            }
                            if (!shortMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }

                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }
            });
        } else {
            // While offline, a snackbar is shown and polling starts with flag 1, so this same
            // request is sent again when the network returns.
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
    }

    //-----------------------------------------------
    //------------Login with password----------------
    //-----------------------------------------------
    private void signInWithSms() {
        // The loading row is visible while a request is in flight.
        if (context == null || linearLayoutLoading.getVisibility() == View.VISIBLE) {
            // Also returns after onDestroy, when context is null.
            return;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            if (snackbar != null)
                snackbar.dismiss();
            // Shows the loading row, so any further click is ignored by the check above until
            // changeNextLoading runs again in the callback.
            flagNextLoading = false;
            changeNextLoading();
            final String cellPhoneNum = MyVari.getUserCellPhoneNum(context);
            // The password is sent exactly as typed, without trimming, and no length check is made
            // on this screen.
            String password = editTextPassword.getText().toString();
            SignInWithMobileReq.SignInWithMobile(context, cellPhoneNum, password, new SignInWithMobileReq.CallbackForSignInWithMobile() {
                @Override
                public void onHttpResponse(Boolean response, SignInModel signIn) {
                    if (context == null)
                        return;
                    // The Next row comes back on every response, so the user can try again after
                    // any outcome.
                    flagNextLoading = true;
                    changeNextLoading();
                    if (response) {
                        // A verification flag of 1 with the "user" role is the only path that
                        // completes login on this screen.
                        if (signIn.getVerification_flag() == 1) {
                            if (signIn.getUserData().getUser_role().equals("user")) {
                                // Marks the user as signed up, verified and logged in, with no
                                // existing order. It then stores the mobile number, token and role
                                // from the response, so later screens act for this account.
                                MyVari.setFlagSignup(context, "yes");
                                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Login));
                                MyVari.setFlagSignupVerify(context, "yes");
                                MyVari.setOrderExist(context, 0);
                                MyVari.setUserCellPhoneNum(Login_3_LoginWithPassword.this, signIn.getUserData().getMobileNo());
                                MyVari.setUserToken(Login_3_LoginWithPassword.this, signIn.getUserData().getToken());
                                MyVari.setUserRole(Login_3_LoginWithPassword.this, signIn.getUserData().getUser_role());
                                MyVari.setFlagSignupVerify(context, MyVari.getFlagSignupVerify(context));

                                // Opens the orders screen and finishes this one, so back does not
                                // return to password entry.
                                context.startActivity(new Intent(context, Order_ViewOrders.class));
                                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                finish();
                            } else {
                                // For any other role, the warnings are searched for code "1023".
                                // If found, that warning's own text is shown; if there are
                                // several, the last one wins. In every other case a generic
                                // not-allowed message is shown and the stored password is cleared.
                                if (signIn.getWarningMessages() != null && signIn.getWarningMessages().size() > 0) {
                                    String errorMsg = "";
                                    boolean hasDriverRole = false;
                                    for (int i1 = 0; i1 < signIn.getWarningMessages().size(); i1++) {
                                        if (signIn.getWarningMessages().get(i1).getWarningCode().equals("1023")) {
                                            hasDriverRole = true;
                                            errorMsg = signIn.getWarningMessages().get(i1).getWarningMsg();
                                        }
                                    }
                                    if (hasDriverRole) {
                                        // 50000 ms replaces the snackbar's long duration, so the
                                        // message stays on screen much longer than usual.
                                        showSnackBarDialog(context, activity, errorMsg, 50000);
                                    } else {
                                        showSnackBarDialog(context, activity, getResources().getString(R.string.Toast_NotAllowForDriver), 50000);
                                        MyVari.setUserPassword(context, "");
                                    }
                                } else {
                                    showSnackBarDialog(context, activity, getResources().getString(R.string.Toast_NotAllowForDriver), 50000);
                                    MyVari.setUserPassword(context, "");
                                }
                            }
                        } else if (signIn.getVerification_flag() == -1) {
                            // A flag of -1 leaves the user signed up but logged out and
                            // unverified, then opens the deactivated-account screen.
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");
                            context.startActivity(new Intent(context, DeactiveAccount.class));
                            finish();
                        } else if (signIn.getVerification_flag() == -5) {
                            // A flag of -5 sets the same logged-out state, then opens the sign-up
                            // finish screen instead.
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");
                            context.startActivity(new Intent(context, SignUpFinish.class));
                            finish();
                        } else if (signIn.getVerification_flag() == 0) {
                            // A flag of 0 only shows the wrong-password snackbar; the user stays
                            // here to try again.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                        } else {
                            // Any other flag gathers errors and warnings as the SMS request does,
                            // with code "527" opening the logout dialog. Here code "549" gets no
                            // special handling.
                            String errorMsg = "";
                            String shortMsg = "";
                            if (signIn.getErrorMessages() != null) {
                                if (signIn.getErrorMessages().size() > 0) {
                                    for (int a = 0; a < signIn.getErrorMessages().size(); a++) {
                                        errorMsg += signIn.getErrorMessages().get(a).getErrorMsg() + "\n";
                                        if (signIn.getErrorMessages().get(a).getErrorCode().equals("527")) {
                                            shortMsg = signIn.getErrorMessages().get(a).getErrorMsg();
                                        }
                                    }
                                }
                            }
                            if (signIn.getWarningMessages() != null) {
                                if (signIn.getWarningMessages().size() > 0) {
                                    for (int a = 0; a < signIn.getWarningMessages().size(); a++) {
                                        errorMsg += signIn.getWarningMessages().get(a).getWarningMsg() + "\n";
                                    }
                                }
                            }
                            if (!shortMsg.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMsg.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                            }
                        }

                    } else {
                        // On a failed request with a parsed body, -1 opens the deactivated-account
                        // screen without changing stored flags, and 0 shows wrong password. Any
                        // other value goes through the same error and warning handling.
                        if (signIn != null) {
                            String errorMsg = "";
                            String shortMsg = "";
                            if (signIn.getVerification_flag() == -1) {
                                context.startActivity(new Intent(context, DeactiveAccount.class));
                                finish();
                            } else if (signIn.getVerification_flag() == 0) {
                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                            } else {
                                if (signIn.getErrorMessages() != null) {
                                    if (signIn.getErrorMessages().size() > 0) {
                                        for (int a = 0; a < signIn.getErrorMessages().size(); a++) {
                                            errorMsg += signIn.getErrorMessages().get(a).getErrorMsg() + "\n";
                                            if (signIn.getErrorMessages().get(a).getErrorCode().equals("527")) {
                                                shortMsg = signIn.getErrorMessages().get(a).getErrorMsg();
                                            }
                                        }
                                    }
                                }
                                if (signIn.getWarningMessages() != null) {
                                    if (signIn.getWarningMessages().size() > 0) {
                                        for (int a = 0; a < signIn.getWarningMessages().size(); a++) {
                                            errorMsg += signIn.getWarningMessages().get(a).getWarningMsg() + "\n";
                                        }
                                    }
                                }
                                if (!shortMsg.isEmpty()) {
                                    ShowAlertDialogForLogout();
                                } else if (!errorMsg.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMsg.trim());
                                }
                            }
                        } else {
                            // A null model means nothing usable came back, so only the generic
                            // no-response snackbar is shown.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }

            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // While offline, polling starts with flag 2, so password sign-in is tried again
            // automatically once connected.
            checkNetwork(2);
        }
    }


    //------------------------------
    //-----------Check Network------
    //-------------------------------
    private void checkNetwork(final int flag) {
        // Polls on a worker thread. Each round sleeps Constants.DELAY_CHECK_NETWORK first, then
        // posts displayData to the main thread through mHandler, so views and requests are touched
        // only on the UI thread. The loop ends when displayData or onDestroy sets flagNetwork.
        flagNetwork = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after the sleep, so a loop stopped during the wait posts
                        // no more rounds.
                        if (flagNetwork) break;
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
     * Runs on the UI thread for each polling round. flag 1 repeats forgetPass1_loginWithSMS and
     * flag 2 repeats signInWithSms; any other value only stops polling once connected.
     */
    private void displayData(int flag) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, which the next check treats
        // as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // The !flagNetwork check drops rounds that were already queued once a retry has been sent
        // or onDestroy has run.
        if (isConnected && !flagNetwork) {
            // flagNetwork is set before the retry, so other polling threads stop and only one
            // retry is sent. checkNetwork clears it when a new poll starts.
            flagNetwork = true;
            if (flag == 1)
                forgetPass1_loginWithSMS();
            else if (flag == 2)
                signInWithSms();
        }
    }


    //-----------------------------------------------
    //--------Changes For Loading--------------------
    //-----------------------------------------------
    void startLoading() {
        // Made visible before show so the animation is drawn at once.
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading() {
        // Hidden as well as stopped, matching the invisible state set in initalization.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Swaps the Next row and the loading row according to flagNextLoading, then flips the flag.
     * The loading row's visibility is what signInWithSms checks for a request in flight. For
     * example, a caller sets the flag to false, the loading row and spinner appear, and the flag
     * becomes true.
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


    //-----------------------------------------------
    //---------------onResume------------------------
    //-----------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Focus and keyboard are set again each time the screen comes back to the foreground, not
        // only on first creation.
        editTextPassword.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
        MyFunctions.openKeyboard(editTextPassword, activity);
    }


    //-----------------------------------------------
    //---------------onPause-------------------------
    //-----------------------------------------------
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, so it does not stay
        // over the next screen.
        MyFunctions.hideKeyboard(activity);
    }

    //-----------------------------------------------
    //---------------onDestroy-----------------------
    //-----------------------------------------------
    @Override
    protected void onDestroy() {
        // Pending requests for both tags are cancelled, so their callbacks are not delivered for
        // this destroyed screen.
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithSMSReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithMobileReq.TAG);
        MyFunctions.hideKeyboard(activity);
        if (snackbar != null)
            snackbar.dismiss();
        // Stops the polling thread at its next check and makes any round already posted do
        // nothing.
        flagNetwork = true;
        // Cleared last, so any callback still delivered returns at its null check.
        context = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyFunctions.hideKeyboard(activity);
    }

    private void updatePushIdIfNecessary() {
        // Reads the current Firebase messaging token; with no token yet, nothing is sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || token.isEmpty())
            return;

        // The last token the server accepted is kept under "pushid". A request is sent only when
        // the current token differs from it.
        String localToken = App.sharedPreferences.getString("pushid", "");
        if (localToken.equals(token))
            return;

        UpdatePushIdReq.GetActiveOrders(this, token, new UpdatePushIdReq.CallbackForPushId() {
            @Override
            public void onHttpResponse(Boolean response, UpdatePushIdModel updatePushId) {
                // On success, the id the server returns is stored, so the same token is not sent
                // again.
                if (response)
                    App.sharedPreferences.edit().putString("pushid", updatePushId.getUpdatePushId().getFcmId()).apply();
            }
        });
    }

    //-------------------------------------
    //------------SnackBarDialog-----------
    //--------------------------------------

    public static void showSnackBarDialog(Context context, Activity activity, String errorMsg, int duration) {
        // Anchored to the activity's content root. Its text is white and centred in the app
        // typeface on a red background. The duration argument replaces the long duration given to
        // make, for example the 50000 ms passed by signInWithSms.
        snackbar = TSnackbar.make(activity.findViewById(android.R.id.content), errorMsg, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.TitleRed));
        // The snackbar's text view is looked up by its snackbar_text id so its colour, font and
        // alignment can be set.
        TextView textView = (TextView) snackbarView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(MyFunctions.getTypeface(context));
        textView.setGravity(Gravity.CENTER);
        snackbar.setDuration(duration);
        snackbar.show();
    }


    //-----------------------------------------------
    //------------ShowAlertDialog--------------------
    //-----------------------------------------------
    private void ShowAlertDialogForLogout() {
        // Shown when a response carries error code "527". The dialog has a single yes button and
        // no title bar.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The yes button clears the login flag, verification, order marker, phone number,
                // token and role, then restarts at phone-number entry. The next sign-in therefore
                // starts with no saved account data.
                dialog.cancel();
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context,"");
                MyVari.setUserToken(context,"");
                MyVari.setUserRole(context, "");
                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();

            }
        });

        // The dialog's own attributes are copied, then set to full width and content height with a
        // 0.7 dim behind it. The transparent window background lets the layout's own background
        // show.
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

}
