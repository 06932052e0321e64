/*
 * Collects the optional email step of a multi-step sign-up, then registers the account and signs
 * in with the new credentials. The form data lives in static fields of SignUpActivity; this
 * fragment reads and writes those fields and carries them through its saved state as Gson JSON.
 * Text edits validate the address and toggle the Next controls. Tapping btnNext runs signUp, which
 * on success stores the phone and password through MyVari and calls signInWithSms; that method
 * reads them back and picks the next screen from the returned verification flag. When the device
 * is offline, checkNetwork polls on a background thread and retries the pending call once a
 * connection appears, and onDestroyView nulls context so that late callbacks do nothing.
 */
package signup.fragments.email_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import welnetec.Order_ViewOrders;

import models.ForceUpdate.UpdatePushIdModel;
import models.SignIn.SignInModel;
import models.SignUp.SignUpModel;
import models.SignUp.UserSignUpData;

import requests.SignInWithMobileReq;
import requests.SignUpReq;
import requests.UpdatePushIdReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;
import signup.activity.SignUpActivity;
import signup.activity.SignUpFinish;

import util.App;
import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

public class EmailFragment extends Fragment {

    /**
     * Bundle keys under which onSaveInstanceState writes the two SignUpActivity models as JSON and
     * onCreateView looks them up.
     */
    private static String SIGNUP_MODEL = "signup_model";
    private static String USER_SIGNUP_DATA = "user_signup_data";
    private EditText editTextEmail;
    private Button btnNext;
    private Activity activity;
    private Context context;
    private LinearLayout linearLayoutNext;
    private LinearLayout linearLayoutLoading;
    /**
     * Tells changeNextLoading which state to show: callers set it false to show the spinner or
     * true to restore Next, and the call then inverts it, so its value between calls is not the
     * current display state.
     */
    private boolean flagNextLoading = true;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment; checkNetwork posts its connectivity checks through it and
     * onDestroyView clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Stop signal shared by every checkNetwork polling thread; it becomes true when displayData
     * sees a connection or when the view is destroyed.
     */
    private boolean flagNetwork = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The sign-up data is held in static fields, so both models are written into the bundle as
        // JSON; a null model is simply left out.
        if (SignUpActivity.signUpModel != null) {
            outState.putString(SIGNUP_MODEL, new Gson().toJson(SignUpActivity.signUpModel));
        }
        if (SignUpActivity.userSignUpData != null) {
            outState.putString(USER_SIGNUP_DATA, new Gson().toJson(SignUpActivity.userSignUpData));
        }

        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.new_login_level5, container, false);
        context = getActivity();
        activity = (Activity) context;


        // Restores the models before initalization, which calls getEmail() on
        // SignUpActivity.userSignUpData and would throw a NullPointerException if that field were
        // still null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SIGNUP_MODEL)) {
                SignUpActivity.signUpModel = new Gson().fromJson(savedInstanceState.getString(SIGNUP_MODEL), SignUpModel.class);
            }
            if (savedInstanceState.containsKey(USER_SIGNUP_DATA)) {
                SignUpActivity.userSignUpData = new Gson().fromJson(savedInstanceState.getString(USER_SIGNUP_DATA), UserSignUpData.class);
            }
        }

        initalization(rootView);

        return rootView;
    }

    private void initalization(View rootView) {

        // Tells the host activity which step is showing and updates its step label.
        SignUpActivity.fragmentPosition = 4;
        SignUpActivity.textViewLevelView.setText("۵");
        SignUpActivity.isStart = true;

        LinearLayout linearLayoutEmail = rootView.findViewById(R.id.LoginLevel5_LinearLayoutEmail);
        linearLayoutLoading = rootView.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = rootView.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        editTextEmail = rootView.findViewById(R.id.LoginLevel5_EditTextEmail);
        btnNext = rootView.findViewById(R.id.BtnNext);
        btnNext.setEnabled(true);
        btnNext.setBackgroundResource(R.drawable.ripple);
        aVLoadingIndicatorView = rootView.findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        editTextEmail.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextEmail.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextEmail, getActivity());

        // Prefills an email entered earlier and marks it with the check-on icon; the text is set
        // before the TextWatcher is added, so this setText does not run the validation below.
        String email = SignUpActivity.userSignUpData.getEmail();
        if (email != null) {
            editTextEmail.setText(email);
            editTextEmail.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
        }
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; the text is trimmed so that surrounding spaces
                // never fail the pattern.
                String emailStr = editTextEmail.getText().toString().trim();

                // An empty field is accepted: the stored email becomes "" and every Next control
                // is enabled, so the step can be passed without an email.
                if (emailStr.trim().isEmpty() && emailStr.equals("")) {
                    SignUpActivity.userSignUpData.setEmail("");

                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutLoading.setBackgroundResource(R.drawable.ripple);

                } else if (!emailStr.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.+)+[a-zA-Z]+")) {

                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutLoading.setBackgroundResource(R.color.BackgroundGrayLight2);

                    editTextEmail.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                } else {
                    // Stores the trimmed field text, the same text the pattern check above runs
                    // on.
                    SignUpActivity.userSignUpData.setEmail(emailStr);

                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutLoading.setBackgroundResource(R.drawable.ripple);

                    editTextEmail.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after onTextChanged for the same edit and resets the stored email to ""
                // again whenever the trimmed text is empty.
                if (editTextEmail.getText().toString().trim().isEmpty()) {
                    SignUpActivity.userSignUpData.setEmail("");
                }
            }
        });
        editTextEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping a field that already has focus fires no focus change, so this listener
                // reopens the keyboard and moves the cursor to the end itself.
                editTextEmail.requestFocus();
                MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                MyFunctions.openKeyboard(editTextEmail, getActivity());
                editTextEmail.setSelection(editTextEmail.getText().length());
            }
        });
        editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    editTextEmail.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
                    MyFunctions.openKeyboard(editTextEmail, getActivity());
                    editTextEmail.setSelection(editTextEmail.getText().length());
                    // Swaps the container background between the framed focused style and the
                    // plain unfocused one.
                    linearLayoutEmail.setBackgroundResource(R.drawable.edittext_background_cadr);

                } else {
                    linearLayoutEmail.setBackgroundResource(R.drawable.edittext_background);
                }

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and makes sure a whitespace-only field is stored as "" before
                // signUp reads getEmail().
                MyFunctions.hideKeyboard_Maryam(getActivity());

                if (editTextEmail.getText().toString().trim().isEmpty()) {
                    SignUpActivity.userSignUpData.setEmail("");
                }

                signUp();
            }
        });

        linearLayoutNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps on the Next container are forwarded to the loading container, whose
                // listener does nothing, so the container itself starts no request; only btnNext
                // calls signUp from this screen.
                linearLayoutLoading.callOnClick();
            }
        });

        linearLayoutLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // consumes taps while loading
            }
        });

    }

    /**
     * Sends the registration request with everything gathered across the sign-up steps, then hands
     * off to signInWithSms on success.
     */
    private void signUp() {
        // context is null once onDestroyView has run, so a retry posted by checkNetwork after the
        // view is gone stops here.
        if (context == null) {
            return;
        }
        if (MyFunctions.isNetworkConnected(context)) {

            final String pushId;
            // When no Firebase token is available, the literal "dummyToken" is sent so the request
            // always carries a non-empty push id.
            String tempToken = FirebaseInstanceId.getInstance().getToken();
            if (tempToken == null || tempToken.equals("")) {
                pushId = "dummyToken";
            } else
                pushId = tempToken;

            String firstName = SignUpActivity.userSignUpData.getFirst_name();
            String lastName = SignUpActivity.userSignUpData.getLast_name();
            // The phone number comes from MyVari storage, not from userSignUpData.
            final String cellPhoneNum = MyVari.getUserCellPhoneNum(context);
            String email = SignUpActivity.userSignUpData.getEmail();
            final String password = SignUpActivity.userSignUpData.getPassword();
            // The repeat-password argument is filled from the same getPassword() value as
            // password, so the two always match.
            String repeatedPassword = SignUpActivity.userSignUpData.getPassword();
            String companyName = SignUpActivity.userSignUpData.getCompany_name();
            String companyRole = SignUpActivity.userSignUpData.getCompany_role();
            String companyPhone = SignUpActivity.userSignUpData.getCompany_phone();
            String referenceId = "";


            // Setting the flag false before changeNextLoading makes it show the spinner and hide
            // Next; the call leaves the flag true.
            flagNextLoading = false;
            changeNextLoading();

            // A null company phone is sent as "", and the sixth argument is always "".
            SignUpReq.SignUp(context, firstName, lastName, cellPhoneNum, companyPhone != null ? companyPhone : "", "",
                    email, password, repeatedPassword, companyName, companyRole, referenceId, pushId, new SignUpReq.CallbackForSignUp() {
                        @Override
                        public void onHttpResponse(Boolean success, SignUpModel signUpModel) {

                            // A null context means the view was destroyed while the request was in
                            // flight, so the response is ignored and no view is touched.
                            if (context == null) {
                                return;
                            }

                            // When SignUpActivity.shouldCommit is false, the response is dropped
                            // after the Next button is restored. Nothing is stored and no error is
                            // shown.
                            if (!SignUpActivity.shouldCommit) {
                                flagNextLoading = true;
                                changeNextLoading();
                                return;
                            }

                            // Restores the Next controls whatever the outcome.
                            flagNextLoading = true;
                            changeNextLoading();

                            if (success) {
                                // Phone and password are saved before signInWithSms because that
                                // method reads both back from MyVari rather than taking them as
                                // arguments.
                                if (signUpModel.getSuccessFlag() == 1) {
                                    MyVari.setUserCellPhoneNum(getActivity(), cellPhoneNum);
                                    MyVari.setUserPassword(getActivity(), password);
                                    Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));

                                    signInWithSms();

                                } else {
                                    // Joins every server error message with a newline; for
                                    // example, messages "A" and "B" give "A\nB\n", which is
                                    // trimmed to "A\nB". With no messages, nothing is shown beyond
                                    // the restored button.
                                    String errorMessageList = "";

                                    if (signUpModel.getErrorMessages() != null && signUpModel.getErrorMessages().size() > 0) {
                                        for (int errorIndex = 0; errorIndex < signUpModel.getErrorMessages().size(); errorIndex++) {
                                            errorMessageList += signUpModel.getErrorMessages().get(errorIndex).getErrorMsg() + "\n";
                                        }
                                    }
                                    if (!errorMessageList.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessageList.trim());
                                    }
                                }
                            } else {
                                // A failed request that still produced a model has its server
                                // errors shown; only a null model is reported as no response. This
                                // path does not start checkNetwork.
                                if (signUpModel != null) {

                                    String errorMessageList = "";

                                    if (signUpModel.getErrorMessages() != null && signUpModel.getErrorMessages().size() > 0) {
                                        for (int errorIndex = 0; errorIndex < signUpModel.getErrorMessages().size(); errorIndex++) {
                                            errorMessageList += signUpModel.getErrorMessages().get(errorIndex).getErrorMsg() + "\n";
                                        }
                                    }
                                    if (!errorMessageList.isEmpty()) {
                                        MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessageList.trim());
                                    }
                                } else {
                                    MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });
        } else {
            // Offline: checkNetwork(1) keeps polling and calls signUp again once a connection is
            // found, without another tap.
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
    }

    void startLoading() {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading() {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Switches between the Next container and the spinner container and inverts flagNextLoading.
     * For example, with the flag false it shows the spinner and leaves the flag true, so the next
     * call, with the flag preset to true, restores Next.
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
     * Polls connectivity on a new background thread: every Constants.DELAY_CHECK_NETWORK
     * milliseconds it posts displayData(flag) to mHandler, so the actual check and any retry run
     * on the handler's thread. Each call starts its own thread and resets flagNetwork to false;
     * all the threads share that flag, so one connection found or onDestroyView stops them all.
     */
    private void checkNetwork(final int flag) {
        flagNetwork = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checks again after sleeping so that no further check is posted once the
                        // flag has been set in the meantime.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData(flag);
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }
        });
        t.start();
    }

    /**
     * flag selects the retry: 1 reruns signUp, 2 reruns signInWithSms, and any other value only
     * stops polling. The method returns early when the fragment is detached or when an earlier
     * queued check already handled the connection, so queued posts never retry twice.
     */
    private void displayData(int flag) {
        if (activity == null || getActivity() == null || flagNetwork) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Set before the retry so the polling thread stops.
            flagNetwork = true;
            if (flag == 1) {
                signUp();
            } else if (flag == 2) {
                signInWithSms();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refocuses the field and reopens the keyboard each time the fragment resumes.
        editTextEmail.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(getActivity());
        MyFunctions.openKeyboard(editTextEmail, getActivity());
    }

    /**
     * Signs in with the phone number and password saved by signUp and routes by the returned
     * verification flag; checkNetwork(2) also reruns it.
     */
    private void signInWithSms() {

        if (context == null) {
            return;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            flagNextLoading = false;
            changeNextLoading();

            final String cellPhoneNum = MyVari.getUserCellPhoneNum(context);
            String password = MyVari.getUserPassword(context);

            SignInWithMobileReq.SignInWithMobile(context, cellPhoneNum, password, new SignInWithMobileReq.CallbackForSignInWithMobile() {
                @Override
                public void onHttpResponse(Boolean success, SignInModel signInModel) {

                    if (context == null) {
                        return;
                    }

                    // The button is restored once, before the shouldCommit check, so both a
                    // dropped and a handled response end the loading state.
                    flagNextLoading = true;
                    changeNextLoading();

                    if (!SignUpActivity.shouldCommit)
                        return;

                    if (success) {
                        // Flag 1: marks the user as signed up, logged in and verified, stores the
                        // mobile number, token and role returned by the server, resets the order
                        // count to 0 and replaces the host activity with Order_ViewOrders.
                        if (signInModel.getVerification_flag() == 1) {
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Login));
                            MyVari.setFlagSignupVerify(context, "yes");

                            MyVari.setVerificationFlag(context, "" + signInModel.getVerification_flag());
                            MyVari.setOrderExist(context, 0);

                            MyVari.setUserCellPhoneNum(context, signInModel.getUserData().getMobileNo());
                            MyVari.setUserToken(context, signInModel.getUserData().getToken());
                            MyVari.setUserRole(context, signInModel.getUserData().getUser_role());
                            MyVari.setFlagSignupVerify(context, MyVari.getFlagSignupVerify(context));

                            context.startActivity(new Intent(context, Order_ViewOrders.class));
                            getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            getActivity().finish();

                        } else if (signInModel.getVerification_flag() == -1) {
                            // Flag -1: stores logged-out and unverified state plus the flag
                            // itself, then replaces the host activity with DeactiveAccount.
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");

                            MyVari.setVerificationFlag(context, "" + signInModel.getVerification_flag());

                            Intent inteDeactive = new Intent(context, DeactiveAccount.class);
                            context.startActivity(inteDeactive);
                            getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            getActivity().finish();

                        } else if (signInModel.getVerification_flag() == -5) {
                            // Flag -5: sets the same logged-out marks without storing the flag,
                            // then opens SignUpFinish and finishes through the cached activity
                            // field with no transition.
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");

                            context.startActivity(new Intent(context, SignUpFinish.class));
                            activity.finish();

                        } else if (signInModel.getVerification_flag() == 0) {

                            // Flag 0 shows the wrong-password message and leaves the user on this
                            // step.
                            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.WrongPassword));
                        } else {

                            // Any other flag: errors and warnings are joined into one
                            // newline-separated message. If any error has code "527", that message
                            // is not shown and the logout dialog opens instead.
                            String errorMessageList = "";
                            String changePassMessageList = "";

                            if (signInModel.getErrorMessages() != null && signInModel.getErrorMessages().size() > 0) {
                                for (int errorIndex = 0; errorIndex < signInModel.getErrorMessages().size(); errorIndex++) {
                                    errorMessageList += signInModel.getErrorMessages().get(errorIndex).getErrorMsg() + "\n";
                                    if (signInModel.getErrorMessages().get(errorIndex).getErrorCode().equals("527")) {
                                        changePassMessageList = signInModel.getErrorMessages().get(errorIndex).getErrorMsg();
                                    }
                                }
                            }
                            if (signInModel.getWarningMessages() != null && signInModel.getWarningMessages().size() > 0) {
                                for (int warningIndex = 0; warningIndex < signInModel.getWarningMessages().size(); warningIndex++) {
                                    errorMessageList += signInModel.getWarningMessages().get(warningIndex).getWarningMsg() + "\n";
                                }
                            }

                            if (!changePassMessageList.isEmpty()) {
                                ShowAlertDialogForLogout();
                            } else if (!errorMessageList.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessageList.trim());
                            }
                        }
                    } else {

                        // A failed request that still returned a model is routed like a successful
                        // one, except that flags 1 and -5 have no branch here and fall through to
                        // the message handling.
                        if (signInModel != null) {

                            if (signInModel.getVerification_flag() == -1) {

                                MyVari.setFlagSignup(context, "yes");
                                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                                MyVari.setFlagSignupVerify(context, "no");

                                MyVari.setVerificationFlag(context, "" + signInModel.getVerification_flag());

                                Intent inteDeactive = new Intent(context, DeactiveAccount.class);
                                context.startActivity(inteDeactive);
                                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                getActivity().finish();

                            } else if (signInModel.getVerification_flag() == 0) {

                                MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.WrongPassword));
                            } else {

                                String errorMessageList = "";
                                String changePassMessageList = "";

                                if (signInModel.getErrorMessages() != null && signInModel.getErrorMessages().size() > 0) {
                                    for (int errorIndex = 0; errorIndex < signInModel.getErrorMessages().size(); errorIndex++) {
                                        errorMessageList += signInModel.getErrorMessages().get(errorIndex).getErrorMsg() + "\n";
                                        if (signInModel.getErrorMessages().get(errorIndex).getErrorCode().equals("527")) {
                                            changePassMessageList = signInModel.getErrorMessages().get(errorIndex).getErrorMsg();
                                        }
                                    }
                                }
                                if (signInModel.getWarningMessages() != null && signInModel.getWarningMessages().size() > 0) {
                                    for (int warningIndex = 0; warningIndex < signInModel.getWarningMessages().size(); warningIndex++) {
                                        errorMessageList += signInModel.getWarningMessages().get(warningIndex).getWarningMsg() + "\n";
                                    }
                                }

                                if (!changePassMessageList.isEmpty()) {
                                    ShowAlertDialogForLogout();
                                } else if (!errorMessageList.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMessageList.trim());
                                }
                            }
                        } else {
                            // No model at all: checkNetwork(2) retries sign-in. If the device is
                            // still connected, the first check after one delay already calls
                            // signInWithSms again, so repeated null responses keep retrying once
                            // per delay.
                            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.no_response_from_server));
                            checkNetwork(2);
                        }
                    }
                }
            });
        } else {
            // Offline: polls until a connection appears, then retries sign-in.
            MyFunctions.showSnackBar(context, getActivity(), getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before context is nulled because the cancellation needs it. Setting flagNetwork
        // stops every polling thread after its current sleep, removing callbacks drops any
        // displayData already posted, and the null context makes late request callbacks return
        // early.
        VolleySingleton.getInstance(context).cancelPendingRequests(SignUpReq.TAG);
        MyFunctions.hideKeyboard(activity);
        flagNetwork = true;
        mHandler.removeCallbacksAndMessages(null);
        context = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels SignUpReq requests and hides the keyboard again as the fragment itself is
        // destroyed.
        VolleySingleton.getInstance(context).cancelPendingRequests(SignUpReq.TAG);
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }

    /**
     * Sends the current Firebase token to the server only when it differs from the value stored
     * under "pushid" in App.sharedPreferences; an absent or empty token sends nothing.
     */
    private void updatePushIdIfNecessary() {
        String pushId = FirebaseInstanceId.getInstance().getToken();
        if (pushId == null || pushId.isEmpty()) {
            return;
        }
        if (!App.sharedPreferences.getString("pushid", "").equals(pushId)) {
            UpdatePushIdReq.GetActiveOrders(activity, pushId, new UpdatePushIdReq.CallbackForPushId() {
                @Override
                public void onHttpResponse(Boolean success, UpdatePushIdModel updatePushIdModel) {
                    if (success) {
                        // Stores the FCM id returned in the response, not the local token, so the
                        // next comparison uses the server's value. A failed request stores
                        // nothing, so the update is attempted again on the next call.
                        App.sharedPreferences.edit().putString("pushid", updatePushIdModel.getUpdatePushId().getFcmId()).apply();
                    }
                }
            });
        }
    }

    /**
     * Shows a logout prompt whose yes button clears the stored login state and user data and sends
     * the user back to the phone-number entry screen.
     */
    private void ShowAlertDialogForLogout() {
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        TextView tvYes = dialog.findViewById(R.id.btnYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();


                // Resets the login flag, verification mark and order count, and blanks the stored
                // phone, token and role before leaving this flow.
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);

                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");

                Intent inteLogin = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(inteLogin);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                getActivity().finish();

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starts from the dialog's current attributes so that only width, height, dim and
        // animation are overridden: the dialog spans the screen width, wraps its height and dims
        // what lies behind it by 70 percent.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background lets the layout's own background define the dialog's
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
}
