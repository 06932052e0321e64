/*
 * A password-reset screen where the user types a new password, toggles whether it is shown, and
 * submits it through ResetPasswordReq.PUT. A text watcher enables the Next controls once the
 * trimmed text has six characters, and each of them routes through linearLayoutNext's click into
 * resetPassword. resetPassword swaps Next for a loading indicator, blocks repeat submits with
 * flagResetPending, and on success picks the next screen from the stored verification flag. When
 * offline it starts a background poll that posts displayData to the main thread until a connection
 * appears, then retries. onDestroy stops the poll, cancels the request and clears context so late
 * callbacks return early.
 */
package signin;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerNymeric;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import intro.MainActivity;

import welnetec.Order_ViewOrders;

import models.SignIn.SignInWithSmsModel;

import requests.ResetPasswordReq;
import requests.SignInWithSMSReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;

import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

public class Login_5_ResetPassword extends Activity {
    /**
     * Tells changeNextLoading which state to show, true for Next and false for loading; that call
     * then flips it, so callers set it just before each call.
     */
    private boolean flagNextLoading = true;
    /**
     * Set while a reset request is in flight so repeated taps or a network retry cannot send a
     * second PUT; cleared when the response arrives.
     */
    private boolean flagResetPending = false;
    private LinearLayout linearLayoutNext, linearLayoutLoading;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private Button btnNext;
    private Context context;
    private Activity activity;
    private MainEditTextDrawableListenerNymeric editTextPassword;
    /**
     * True while the password is shown as plain text; starts false, matching the masked field and
     * the ic_eye icon set up in initalization.
     */
    private boolean flagVisiblePassword;
    /**
     * Mirrors the six-character check in the text watcher; being static, it is shared by every
     * instance and keeps its value after the activity is gone.
     */
    public static boolean flagPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_level3_forgetpass_lavel4);
        context = this;
        // Same object as context, cast once for the helpers that need an Activity; onDestroy
        // clears only context.
        activity = (Activity) context;
        initalization();
    }

    private void initalization() {
        LinearLayout linearLayoutPassword = findViewById(R.id.LoginLevel3_LinearLayoutPassword);
        final AppCompatImageView imageViewValidation = findViewById(R.id.LoginLevel3_ImageViewValidation);
        editTextPassword = findViewById(R.id.LoginLevel3_EditTextPassword);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        linearLayoutLoading = findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        aVLoadingIndicatorView = findViewById(R.id.AVLoadingIndicatorView);
        // 4 is View.INVISIBLE, so the indicator is hidden but still takes up its layout space.
        aVLoadingIndicatorView.setVisibility(4);
        btnNext = findViewById(R.id.BtnNext);
        // Every Next control starts disabled and grey, because the field is empty and below the
        // six-character minimum.
        btnNext.setEnabled(false);
        linearLayoutLoading.setEnabled(false);
        linearLayoutLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
        linearLayoutNext.setEnabled(false);
        linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
        editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_eye), null, null, null);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        editTextPassword.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(this);
        flagVisiblePassword = false;


        // The on-screen back arrow opens MainActivity, while the system back button goes to the
        // phone-number screen instead.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        });

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The larger back area delegates to the arrow so both share one navigation path.
                imageViewBack.callOnClick();
            }
        });

        editTextPassword.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only a tap on the left drawable, the eye icon, toggles visibility; taps on any
                // other position are ignored.
                switch (target) {
                    case LEFT:
                        if (flagVisiblePassword) {
                            editTextPassword.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_eye), null, null, null);
                            editTextPassword.setTransformationMethod(new PasswordTransformationMethod());
                            // Moves the cursor back to the end of the text after the
                            // transformation method is replaced.
                            editTextPassword.setSelection(editTextPassword.getText().length());
                            flagVisiblePassword = false;
                        } else {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters enable every Next control and show the check mark; fewer
                // disable them. Leading and trailing spaces are not counted, matching the text
                // that is sent.
                String str = editTextPassword.getText().toString().trim();
                if (str.length() >= 6) {
                    flagPassword = true;
                    btnNext.setEnabled(true);
                    linearLayoutLoading.setEnabled(true);
                    linearLayoutLoading.setBackgroundResource(R.drawable.ripple);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                    imageViewValidation.setImageResource(R.drawable.ic_check_on);
                } else {
                    flagPassword = false;
                    btnNext.setEnabled(false);
                    linearLayoutLoading.setEnabled(false);
                    linearLayoutLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    imageViewValidation.setImageResource(R.drawable.ic_check_off);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    linearLayoutPassword.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Each Next-style view below forwards its click here, so resetPassword has a single entry
        // point.
        linearLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        aVLoadingIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutNext.callOnClick();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutNext.callOnClick();
            }
        });
        linearLayoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutNext.callOnClick();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyFunctions.hideKeyboard_Maryam(this);
        Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
    }

    private void resetPassword() {
        // A null context means onDestroy has run; flagResetPending stops a second request while
        // one is in flight, including one triggered by displayData.
        if (context == null || flagResetPending) {
            return;
        }
        if (MyFunctions.isNetworkConnected(context)) {
            // Setting the flag to false makes changeNextLoading show the loading view; that call
            // leaves the flag true.
            flagNextLoading = false;
            changeNextLoading();
            flagResetPending = true;

            // The password is trimmed before sending, so it matches the length the text watcher
            // counted.
            ResetPasswordReq.PUT(context, editTextPassword.getText().toString().trim(), new ResetPasswordReq.CallbackForSignUp() {
                @Override
                public void onResponse(Boolean result, String errorMsg) {
                    // The activity may be destroyed before the response arrives; its views must
                    // not be touched then.
                    if (context == null) {
                        return;
                    }
                    // Restores Next: the flag set here makes changeNextLoading show Next and
                    // leaves the flag false.
                    flagNextLoading = true;
                    changeNextLoading();
                    flagResetPending = false;

                    if (result) {
                        // A stored flag of "-1" opens DeactiveAccount and "1" opens
                        // Order_ViewOrders; any other value leaves the user here with Next enabled
                        // again.
                        if (MyVari.getVerificationFlag(context).equals("-1")) {
                            context.startActivity(new Intent(context, DeactiveAccount.class));
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        } else if (MyVari.getVerificationFlag(context).equals("1")) {
                            context.startActivity(new Intent(context, Order_ViewOrders.class));
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        }
                    } else {
                        // A server message is shown in a dialog; with none, a generic no-response
                        // snackbar is shown instead.
                        if (errorMsg != null && !errorMsg.isEmpty()) {
                            MyFunctions.showErrorMessageAlertDialog(activity, errorMsg);
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }

                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Starts polling so the reset is retried automatically once a connection is back.
            checkNetwork();
        }
    }

    /**
     * Asks the server to send an SMS sign-in code to the stored phone number and, on success_flag
     * 1, opens the code-entry screen with FROM_WHERE set to 1.
     */
    private void forgetPass1_loginWithSMS() {
        if (MyFunctions.isNetworkConnected(context)) {
            // A modal dialog that cannot be cancelled blocks input until the SMS request answers.
            final ProgressDialog progress = new ProgressDialog(context);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setMessage(MyFunctions.getSpannableString(context, "در حال پردازش ..."));
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(false);
            progress.show();
            SignInWithSMSReq.SignIn(context, MyVari.getUserCellPhoneNum(context), new SignInWithSMSReq.CallbackForSignInWithSMSReq() {

                @Override
                public void onHttpResponse(Boolean success, SignInWithSmsModel model) {
                    progress.dismiss();
                    if (success) {
                        if (model.getSuccess_flag() == 1) {
                            Intent intent = new Intent(context, Login_2_EnterCodeFromServer.class);
                            intent.putExtra("FROM_WHERE", 1);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();

                        } else {
                            // Error messages and then warning messages are joined, each followed
                            // by a newline; the trim drops the last newline, and nothing is shown
                            // if both lists are empty or null.
                            String error = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int j = 0; j < model.getErrorMessages().size(); j++) {
                                    error += model.getErrorMessages().get(j).getErrorMsg() + "\n";
                                    model.getErrorMessages().get(j).getErrorCode().equals("569");
                                }
                            }
                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0) {
                                for (int j = 0; j < model.getWarningMessages().size(); j++) {
                                    error += model.getWarningMessages().get(j).getWarningMsg() + "\n";
                                }
                            }
                            if (!error.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog((Activity) context, error.trim());
                            }
                        }
                    } else if (!success) {
                        // A failed call with no model means nothing usable came back, so the
                        // generic no-response message is shown.
                        if (model != null) {
                            String error = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int j = 0; j < model.getErrorMessages().size(); j++) {
                                    error += model.getErrorMessages().get(j).getErrorMsg() + "\n";
                                }
                            }
                            if (model.getWarningMessages() != null && model.getWarningMessages().size() > 0) {
                                for (int j = 0; j < model.getWarningMessages().size(); j++) {
                                    error += model.getWarningMessages().get(j).getWarningMsg() + "\n";
                                }
                            }
                            if (!error.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog((Activity) context, error.trim());
                            }
                        } else {

                            MyFunctions.showErrorMessageAlertDialog((Activity) context, getResources().getString(R.string.no_response_from_server));
                        }

                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
        }
    }

    private void checkNetwork() {
        // Clearing the flag lets this new poll run; displayData or onDestroy set it again to stop
        // the loop.
        flagNetwork = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread so sleeping never blocks the UI; each pass posts a
                // connectivity check to the main thread through mHandler.
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after the sleep so no extra check is posted once the poll
                        // has been stopped.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData();
                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Created with no arguments on the main thread at construction, so it is bound to the main
     * looper and runs displayData on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Once a connection appears, this stops the polling loop and retries the password reset
     * without another tap. Only the first check to see a connection retries; checkNetwork clears
     * flagNetwork when a new poll starts.
     */
    private void displayData() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getActiveNetworkInfo();
        if (ni != null && ni.isConnected() && !flagNetwork) {
            flagNetwork = true;
            resetPassword();
        }
    }

    /**
     * Volatile because the main thread writes it and the polling thread reads it, so the loop sees
     * a stop without delay.
     */
    private volatile boolean flagNetwork = false;

    void startLoading() {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading() {
        // Hides the indicator with View.INVISIBLE, keeping its space, as in the initial setup.
        aVLoadingIndicatorView.setVisibility(4);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Swaps which of Next and loading is visible and starts or stops the indicator to match.
     * Example: resetPassword sets the flag false, so loading is shown and the flag becomes true;
     * the response sets it true, so Next is shown and the flag ends false.
     */
    private void changeNextLoading() {
        if (flagNextLoading) {
            linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(4);
            flagNextLoading = false;
            stopLoading();
        } else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNext.setVisibility(4);
            flagNextLoading = true;
            startLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and the keyboard are restored each time the screen returns to the front, not just
        // when it is created.
        editTextPassword.requestFocus();
        MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
        MyFunctions.openKeyboard(editTextPassword, activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyFunctions.hideKeyboard(activity);
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight reset request by its tag; this must run before context is set to
        // null, since the call needs it.
        VolleySingleton.getInstance(context).cancelPendingRequests(ResetPasswordReq.TAG);
        // Ends the polling loop at its next check, and the handler purge below drops any
        // displayData already posted.
        flagNetwork = true;
        mHandler.removeCallbacksAndMessages(null);
        MyFunctions.hideKeyboard(activity);
        // Clearing context makes resetPassword and its response callback return at their null
        // checks.
        context = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard again when the screen is no longer visible, as onPause also does.
        MyFunctions.hideKeyboard(activity);
    }
}
