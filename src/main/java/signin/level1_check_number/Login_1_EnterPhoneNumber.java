/*
 * An Android screen that takes a phone number and sends it to a signup-check request when the user
 * taps Next. While typing, Next is enabled only for an 11-character number that starts with "09".
 * The reply decides the next screen: signup_flag "1" goes to password login and "0" goes to code
 * entry. Errors are shown as snack bars. When the device is offline, a background thread polls
 * every Constants.DELAY_CHECK_NETWORK and posts connectivity checks through mHandler, and these
 * checks retry the submit once a connection appears. onDestroy cancels tagged requests, stops the
 * poller and clears context; every callback tests context before touching the UI.
 */
package signin.level1_check_number;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import intro.MainActivity;

import models.SignUp.SignupCheckModel;

import requests.SignupCheckReq;

import signin.Login_2_EnterCodeFromServer;
import signin.Login_3_LoginWithPassword;

import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

public class Login_1_EnterPhoneNumber extends Activity {

  private TextWatcher textWatcher = null;
  /**
   * Set to this in onCreate and cleared in onDestroy. The request callback and checkNumberSignup
   * treat a null value as "screen gone" and return.
   */
  private Context context;
  private Activity activity;

  private EditText editTextPhoneNumber;
  private RelativeLayout relativeLayoutNextLoading;
  private LinearLayout linearLayoutLoading, linearLayoutNext;
  /**
   * Callers set this just before changeNextLoading. False makes that call show the loading row,
   * and true makes it show the Next row. The method then flips the value.
   */
  private boolean flagNextLoading = true ;

  private AVLoadingIndicatorView aVLoadingIndicatorView;

  /**
   * Created on the activity's thread, so runnables posted from the poller thread run where views
   * may be touched.
   */
  private Handler mHandler = new Handler();
  /**
   * Loop condition for the poller. displayData sets it on connection, onDestroy sets it on
   * teardown, and checkNetwork clears it.
   */
  private boolean flagNetwork = false ;
  /**
   * Kept so that checkNetwork never starts a second poller while one is still alive.
   */
  private Thread networkThread;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initialization, because initialization looks up views by id.
    setContentView(R.layout.new_login_1_enter_phonenumber);

    context = this;
    activity = (Activity) context;

    // This call assigns editTextPhoneNumber, so it must run before the focus and keyboard calls
    // below.
    initialization();


    editTextPhoneNumber.requestFocus();
    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
    MyFunctions.openKeyboard(editTextPhoneNumber,activity);
    // Below API 21 the field is refocused and the soft keyboard is toggled directly through
    // InputMethodManager, on top of the helper calls above.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
      editTextPhoneNumber.clearFocus();
      editTextPhoneNumber.requestFocus();
      InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
  }

  private void initialization(){

    final ImageView imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
    LinearLayout linearLayoutBack = (LinearLayout)findViewById(R.id.LinearLayoutBack);

    editTextPhoneNumber = (EditText)findViewById(R.id.LoginEnterNum_EditTextPhoneNumber);
    // The left icon tracks validity: ic_check_off while the input is not acceptable, ic_check_on
    // when it is.
    editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
    final TextView btnNext = (TextView)findViewById(R.id.LoginEnterNum_BtnNext);

    relativeLayoutNextLoading = (RelativeLayout)findViewById(R.id.RelativeLayoutNextLoading);
    linearLayoutLoading = (LinearLayout)findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
    linearLayoutNext = (LinearLayout)findViewById(R.id.LoginEnterNum_LinearLayoutNext);

    aVLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.AVLoadingIndicatorView);
    // Hidden until startLoading runs.
    aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

    // Every Next-related control starts disabled. Only a saved number or the text watcher enables
    // them.
    linearLayoutLoading.setEnabled(false);
    linearLayoutNext.setEnabled(false);
    btnNext.setEnabled(false);
    relativeLayoutNextLoading.setEnabled(false);

    // Restores the number that checkNumberSignup stored before the last attempt. This runs before
    // the TextWatcher is registered, so the restored text is not re-validated, and the controls
    // are enabled whatever its length.
    if (!MyVari.getUserCellphoneBeforeFinalsaved(context).equals("")){
      String strPhone = MyVari.getUserCellphoneBeforeFinalsaved(context);
      editTextPhoneNumber.setText(strPhone);
      btnNext.setEnabled(true);
      relativeLayoutNextLoading.setEnabled(true);
      relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
      linearLayoutLoading.setEnabled(true);
      linearLayoutNext.setEnabled(true);
      editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on), null, null, null);
      // Puts the cursor after the restored digits.
      editTextPhoneNumber.setSelection(editTextPhoneNumber.getText().length());
    }

    // Returns to MainActivity with a right-to-left animation and finishes this screen.
    imageViewBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyFunctions.hideKeyboard_Maryam(activity);
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        Login_1_EnterPhoneNumber.this.finish();
      }
    });

    linearLayoutBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Delegates to the icon so that both back targets share one behaviour.
        imageViewBack.callOnClick();
      }
    });

    editTextPhoneNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        String strPhone = editTextPhoneNumber.getText().toString();
        // A blank field disables the controls.
        if (!strPhone.trim().isEmpty()) {
          // substring(0) is the whole text, so this branch runs only when the field holds exactly
          // ".". The length filter is then cut to 1.
          if (strPhone.substring(0).equals(".")) {
            editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
          }
          else {
            // Any other non-blank text gets an 11-character cap before it is validated.
            editTextPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            // Examples: "09123456789" is 11 long and starts with "09", so it enables Next with the
            // check-on icon. "19123456789" is also 11 long but disables Next. "0912" falls to the
            // shorter-than-11 branch and disables Next. Text longer than 11 matches neither branch
            // and leaves the controls as they were.
            if (strPhone.length() == 11) {
              if (strPhone.trim().isEmpty() ||
                      (strPhone.startsWith("09") && strPhone.length() == 11)) {
                btnNext.setEnabled(true);
                relativeLayoutNextLoading.setEnabled(true);
                relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                linearLayoutLoading.setEnabled(true);
                linearLayoutNext.setEnabled(true);
                editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_on), null, null, null);
              } else {
                btnNext.setEnabled(false);
                relativeLayoutNextLoading.setEnabled(false);
                relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
                linearLayoutLoading.setEnabled(false);
                linearLayoutNext.setEnabled(false);
                editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
              }
            } else if (strPhone.length() < 11) {
              btnNext.setEnabled(false);
              relativeLayoutNextLoading.setEnabled(false);
              relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
              linearLayoutLoading.setEnabled(false);
              linearLayoutNext.setEnabled(false);
              editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
            }
          }
        } else {
          btnNext.setEnabled(false);
          relativeLayoutNextLoading.setEnabled(false);
          relativeLayoutNextLoading.setBackgroundResource(R.color.BackgroundGrayLight2);
          linearLayoutLoading.setEnabled(false);
          linearLayoutNext.setEnabled(false);
          editTextPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context,R.drawable.ic_check_off), null, null, null);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The container, not btnNext, carries the submit listener. A disabled view does not perform
    // clicks, so the enable state set above gates submission.
    relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkNumberSignup();
      }
    });


  }


  @Override
  protected void onResume() {
    super.onResume();
    // Focus and the keyboard are restored each time the screen returns to the foreground.
    editTextPhoneNumber.requestFocus();
    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
    MyFunctions.openKeyboard(editTextPhoneNumber,activity);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MyFunctions.hideKeyboard(activity);
  }

  @Override
  protected void onDestroy() {
    // Pending checks are cancelled while context is still set. Setting flagNetwork ends the poller
    // loop at its next check, and removing the handler callbacks drops any queued displayData
    // runs. Clearing context last makes any late callback return early.
    VolleySingleton.getInstance(context).cancelPendingRequests(SignupCheckReq.TAG);
    flagNetwork = true;
    mHandler.removeCallbacksAndMessages(null);
    MyFunctions.hideKeyboard(activity);
    this.context = null;
    super.onDestroy();
  }

  @Override
  protected void onStop() {
    super.onStop();
    MyFunctions.hideKeyboard(activity);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed() finishes by default. The screen then also opens MainActivity with the
    // same animation as the back icon.
    super.onBackPressed();
    Intent intent = new Intent(context, MainActivity.class);
    context.startActivity(intent);
    overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
    MyFunctions.hideKeyboard(activity);
    Login_1_EnterPhoneNumber.this.finish();
  }


  void startLoading(){
    aVLoadingIndicatorView.setVisibility(View.VISIBLE);
    aVLoadingIndicatorView.show();
  }

  void stopLoading(){
    aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
    aVLoadingIndicatorView.hide();
  }

  /**
   * Swaps the Next row and the loading row, driven by flagNextLoading. For example,
   * checkNumberSignup sets the flag false and then calls here: the loading row shows, the spinner
   * starts and the flag becomes true. The response handler sets it true and calls again: the Next
   * row returns, the spinner stops and the flag becomes false.
   */
  private void changeNextLoading(){

    if (flagNextLoading){
      linearLayoutNext.setVisibility(View.VISIBLE);
      linearLayoutLoading.setVisibility(View.INVISIBLE);
      flagNextLoading = false;
      stopLoading();

    }else {
      linearLayoutLoading.setVisibility(View.VISIBLE);
      linearLayoutNext.setVisibility(View.INVISIBLE);
      flagNextLoading = true;
      startLoading();
    }
  }

  /**
   * Shared entry point for Next taps and poller retries. It normalizes the digits, saves the
   * number, shows the loading row and sends the check. When offline, it starts the poller instead.
   */
  private void checkNumberSignup(){
    // context is null after onDestroy, including when the network poller retries late. The
    // loading row is visible while a check is in flight.
    if (context == null || linearLayoutLoading.getVisibility() == View.VISIBLE) {
      return;
    }

    if (MyFunctions.isNetworkConnected(context)) {
      // Convert Arabic/Persian digits to ASCII digits
      String inputText = editTextPhoneNumber.getText().toString().trim()
              .replaceAll("\u0661", "1").replaceAll("\u0662", "2")
              .replaceAll("\u0663", "3").replaceAll("\u06f4", "4")
              .replaceAll("\u06f5", "5").replaceAll("\u06f6", "6")
              .replaceAll("\u06f7", "7").replaceAll("\u06f8", "8")
              .replaceAll("\u06f9", "9").replaceAll("\u06f0", "0")
              .replaceAll("\u06f1", "1").replaceAll("\u06f2", "2")
              .replaceAll("\u06f3", "3").replaceAll("\u0664", "4")
              .replaceAll("\u0665", "5").replaceAll("\u0666", "6")
              .replaceAll("\u0667", "7").replaceAll("\u0668", "8")
              .replaceAll("\u0669", "9").replaceAll("\u0660", "0");
      final String userPhoneNum = inputText;
      // Saved before the request so that a later visit pre-fills the field at startup.
      MyVari.setUserCellphoneBeforeFinalsaved(context,userPhoneNum);
      // Showing the loading row also makes the guard above reject repeat taps until the response
      // arrives.
      flagNextLoading = false;
      changeNextLoading();

      SignupCheckReq.Check(context, userPhoneNum, new SignupCheckReq.CallbackForSignupCheck() {
        @Override
        public void onHttpResponse(Boolean isSuccess, SignupCheckModel signupCheckModel) {

          // The response can arrive after onDestroy, when the screen has already been torn down.
          if (context == null) {
            return;
          }
          // The Next row comes back before any routing, so a failed or unrecognised reply leaves
          // the screen ready to submit again.
          flagNextLoading = true;
          changeNextLoading();

          if (isSuccess) {
            if (signupCheckModel.getSuccess_flag()==1){
              // Stores the number as the server returned it, trimmed, not the typed text.
              MyVari.setUserCellPhoneNum(Login_1_EnterPhoneNumber.this, signupCheckModel.getUserData().getMobile_no().trim());
              // "1" opens password login and "0" opens code entry. Any other value navigates
              // nowhere and the screen stays.
              if (signupCheckModel.getUserData().getSignup_flag().equals("1")) {
                MyVari.setVerificationFlag(context,signupCheckModel.getUserData().getVerification_flag());

                Intent intent = new Intent(context, Login_3_LoginWithPassword.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                Login_1_EnterPhoneNumber.this.finish();

              }
              if (signupCheckModel.getUserData().getSignup_flag().equals("0")) {


                Intent goToNextActivity = new Intent(context, Login_2_EnterCodeFromServer.class);
                // The code-entry screen receives FROM_WHERE set to 0.
                goToNextActivity.putExtra("FROM_WHERE", 0);
                context.startActivity(goToNextActivity);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                Login_1_EnterPhoneNumber.this.finish();
              }
            }else {
              // The joined text only tests whether errors exist; code "549" shows a wait
              // message, other errors show their own text.
              String strErrorMessages = "";
              if (signupCheckModel.getErrorMessages() != null) {
                if (signupCheckModel.getErrorMessages().size() > 0) {
                  for (int i = 0; i < signupCheckModel.getErrorMessages().size(); i++) {
                    strErrorMessages += signupCheckModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                  }
                }
              }
              if (signupCheckModel.getWarningMessages() != null) {
                signupCheckModel.getWarningMessages().size();
              }
              // Each error gets its own snack bar, in list order.
              if (!strErrorMessages.isEmpty()) {
                for (int i = 0; i < signupCheckModel.getErrorMessages().size(); i++) {
                  if (signupCheckModel.getErrorMessages().get(i).getErrorCode().equals("549")){
                    MyFunctions.showSnackBar(context, activity, "چند لحظه صبر کنید و مجددا تلاش کنید");
                  } else {
                    MyFunctions.showSnackBar(context, activity, signupCheckModel.getErrorMessages().get(i).getErrorMsg());
                  }
                }
              }
            }
          }
          else {
            // A failed request may still carry a model with errors. These are handled the same way
            // as an unsuccessful success_flag.
            if (signupCheckModel != null) {
              String strErrorMessages = "";
              if (signupCheckModel.getErrorMessages() != null) {
                if (signupCheckModel.getErrorMessages().size() > 0) {
                  for (int i = 0; i < signupCheckModel.getErrorMessages().size(); i++) {
                    strErrorMessages += signupCheckModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                  }
                }
              }
              if (signupCheckModel.getWarningMessages() != null) {
                signupCheckModel.getWarningMessages().size();
              }
              if (!strErrorMessages.isEmpty()) {
                for (int i = 0; i < signupCheckModel.getErrorMessages().size(); i++) {
                  if (signupCheckModel.getErrorMessages().get(i).getErrorCode().equals("549")){
                    MyFunctions.showSnackBar(context, activity, "چند لحظه صبر کنید و مجددا تلاش کنید");
                  } else {
                    MyFunctions.showSnackBar(context, activity, signupCheckModel.getErrorMessages().get(i).getErrorMsg());
                  }
                }
              }



            }
            else {
              // No model at all, so a generic no-response message is shown.
              MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
            }
          }
        }

      });
    }
    else {
      // After the message, the poller is started so that the check retries itself once a
      // connection appears.
      MyFunctions.showSnackBar(context, activity,
              getResources().getString(R.string.msg_connect_to_internet));
      checkNetwork();
    }

  }

  // Polls until a network connection is available, then retries the check
  private void checkNetwork(){
    // Cleared before the alive check, so a poller that is still running keeps looping instead of
    // ending on an earlier stop.
    flagNetwork = false;
    if (networkThread != null && networkThread.isAlive()) {
      return;
    }
    Thread thread = new Thread(new Runnable(){
      @Override
      public void run() {
        while(!flagNetwork){
          try {
            // Sleeps first, so the first connectivity check comes one delay after the poller
            // starts.
            Thread.sleep(Constants.DELAY_CHECK_NETWORK);
            // Rechecked after waking so that nothing is posted once a connection was found or the
            // screen was destroyed.
            if (flagNetwork) break;
            // displayData touches the activity and may start a request, so it is posted to the
            // handler's thread.
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                displayData();

              }
            });
          }catch (Exception e){}

        }
      }
    });
    networkThread = thread;
    thread.start();
  }

  /**
   * Runs on the handler's thread. When a connected network is active, it stops the poller and
   * retries the submit. That retry returns at once if context is null or a check is already
   * loading.
   */
  private void displayData() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, so this condition is false
    // then.
    if(networkInfo!=null && networkInfo.isConnected()) {
      flagNetwork = true;
      checkNumberSignup();
    }
  }

}
