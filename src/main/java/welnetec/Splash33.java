/*
 * Splash screen activity that sets the server base address, opens intro.MainActivity from its next
 * button, and can sign the stored user back in and route them by account state. onCreate loads the
 * saved base address into MyVariables.BASEIP and wires the views, and the menu icon lets the user
 * switch that address through a popup. checkSignUpLogin routes on the stored sign-up, verify and
 * login flags, and otherwise falls through to checkUserVerify. checkUserVerify sends the stored
 * mobile number and password, then opens the order list, opens the deactivated-account screen or
 * shows a message, depending on the returned verification flag. With no connection, checkNetwork
 * polls on a background thread and posts displayData to the main thread, which calls
 * checkUserVerify again once connected.
 */
package welnetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import intro.MainActivity;

import models.ForceUpdate.UpdatePushIdModel;
import models.SignIn.SignInModel;

import requests.SignInWithMobileReq;
import requests.UpdatePushIdReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;

import util.Constants;
import util.CustomTypeFaceSpan;
import util.MyFunctions;
import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class Splash33 extends Activity {

    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private RelativeLayout relativeLayoutNextLoading;
    private LinearLayout linearLayoutLoading, linearLayoutNext;
    private Context context;
    private Activity activity;
    /**
     * Read by changeNextLoading to choose which panel to show, and inverted by it afterwards, so
     * each caller sets it explicitly right before calling.
     */
    private boolean flagNextLoading = true;


    /**
     * Ends the polling loop in checkNetwork. It is set only in displayData, once a connected
     * network is seen.
     */
    private boolean flagNetwork = false;
    private ImageView imageViewMenu;

    /**
     * Created with the activity, so posted runnables run on the main thread, where views may be
     * touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_splash);

        context = this;
        activity = Splash33.this;

        // Loaded before any request is built, so requests use the server chosen earlier through
        // the popup menu, which persists its choice with setBaseipSelective.
        MyVariables.BASEIP = MyVari.getBaseipSelective(context);

        initialization();

    }

    private void initialization() {

        imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        relativeLayoutNextLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutNextLoading);
        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);

        // Hidden until changeNextLoading switches to the loading panel.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        // Resets the stored pre-final cellphone value to an empty string each time the splash
        // opens.
        MyVari.setUserCellphoneBeforeFinalsaved(context, "");


        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);

            }
        });


        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu();
            }
        });

    }

    /**
     * Only one request is sent per call. Without a connection it starts the network poll, which
     * calls back into this method once connected.
     */
    private void checkUserVerify() {
        if (MyFunctions.isNetworkConnected(context)) {

            // displays loading button
            flagNextLoading = false;
            changeNextLoading();
            // loading button displayed


            String mobile = MyVari.getUserCellPhoneNum(context);
            String pass = MyVari.getUserPassword(context);
            // The callback runs after the activity may have changed state. onDestroy cancels
            // requests with SignInWithMobileReq.TAG so a response is not delivered after the
            // screen is gone.
            SignInWithMobileReq.SignInWithMobile(context, mobile, pass, new SignInWithMobileReq.CallbackForSignInWithMobile() {
                @Override
                public void onHttpResponse(Boolean resultCode, SignInModel result) {

                    // displays next button
                    flagNextLoading = true;
                    changeNextLoading();
                    // next button displayed


                    if (resultCode) {

                        // Flag 1 is a verified account: mark signed up, logged in and verified,
                        // store the returned mobile, token and role, then go to the order list.
                        if (result.getVerification_flag() == 1) {
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Login));
                            MyVari.setFlagSignupVerify(context, "yes");

                            MyVari.setUserCellPhoneNum(activity, result.getUserData().getMobileNo());
                            MyVari.setUserToken(activity, result.getUserData().getToken());
                            MyVari.setUserRole(activity, result.getUserData().getUser_role());


                            Intent intent = new Intent(context, Order_ViewOrders.class);
                            context.startActivity(intent);

                            // Must follow startActivity so the slide animation replaces the
                            // default transition.
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);

                            activity.finish();

                        } else if (result.getVerification_flag() == (-1)) {
                            Intent intent = new Intent(context, DeactiveAccount.class);
                            context.startActivity(intent);
                            activity.finish();
                        } else if (result.getVerification_flag() == 0) {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                        } else {
                            // Collects errors first, then warnings, one per line. For example,
                            // error "A" and warning "B" give "A\nB\n", which trim reduces to
                            // "A\nB". No dialog is shown when both lists are null or empty.
                            String text = "";

                            if (result.getErrorMessages() != null && result.getErrorMessages().size() > 0) {
                                for (int i = 0; i < result.getErrorMessages().size(); i++) {
                                    text += result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (result.getWarningMessages() != null && result.getWarningMessages().size() > 0) {
                                for (int i = 0; i < result.getWarningMessages().size(); i++) {
                                    text += result.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                            }
                            if (!text.isEmpty()) {
                                // The cast holds because context was set to this activity in
                                // onCreate.
                                MyFunctions.showErrorMessageAlertDialog((Activity) context, text.trim());
                            }
                        }

                    } else {

                        // On a failed call the body may still be parsed. Flags -1 and 0 are
                        // handled as on success, but a value of 1 here goes to the message branch.
                        if (result != null) {
                            String text = "";

                            if (result.getVerification_flag() == (-1)) {
                                Intent intent = new Intent(context, DeactiveAccount.class);
                                context.startActivity(intent);
                                activity.finish();
                            } else if (result.getVerification_flag() == 0) {
                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                            } else {
                                if (result.getErrorMessages() != null && result.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < result.getErrorMessages().size(); i++) {
                                        text += result.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                                if (result.getWarningMessages() != null && result.getWarningMessages().size() > 0) {
                                    for (int i = 0; i < result.getWarningMessages().size(); i++) {
                                        text += result.getWarningMessages().get(i).getWarningMsg() + "\n";
                                    }
                                }
                                if (!text.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog((Activity) context, text.trim());
                                }
                            }

                        } else {
                            // A null result on failure means nothing was parsed from the server.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }

                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Starts a new polling thread on each call made while offline.
            checkNetwork();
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
     * Toggles between the next button and the loading panel. With the flag true it shows next and
     * stops the spinner. With it false it shows loading and starts the spinner. The flag is then
     * flipped in either case.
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

    // polls until a network connection is available, then retries verification
    private void checkNetwork() {

        new Thread(new Runnable() {
            public void run() {
                // Sleeps first, so the first check happens one DELAY_CHECK_NETWORK interval after
                // the call.
                while (!flagNetwork) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Re-checked after the sleep so no further displayData is posted once a
                        // connection has already been found.
                        if (flagNetwork) break;
                        // The connectivity check and the retry are posted to the main thread
                        // because checkUserVerify updates views.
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

    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts as connected only when an active network exists and reports isConnected. A null
        // active network means offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            // Set before retrying so the polling thread stops on its next check.
            flagNetwork = true;

            checkUserVerify();
        }
    }

    private void popupMenu() {


        // Anchored to the menu icon.
        PopupMenu popupMenu = new PopupMenu(activity, imageViewMenu);
        popupMenu.getMenuInflater().inflate(R.menu.server_menu, popupMenu.getMenu());

        // setGravity is available only from API 23, so older devices keep the default placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.setGravity(Gravity.END);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Each server choice writes both the persisted value, read on the next launch,
                    // and the in-memory BASEIP used by requests from now on.
                    case R.id.navigation_Development:
                        MyVari.setBaseipSelective(context, "http://203.0.113.10");
                        MyVariables.BASEIP = "http://203.0.113.10";
                        return true;

                    case R.id.navigation_PreProdution:
                        MyVari.setBaseipSelective(context, "http://203.0.113.20");
                        MyVariables.BASEIP = "http://203.0.113.20";
                        return true;

                    // Other items close the menu as handled without changing the address.
                    default:
                        return true;
                }
            }
        });
        // Restyles every inflated item before showing the menu.
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            applyFontToMenuItem(mi);
        }

        popupMenu.show();


    }

    /**
     * Replaces the item title with a span covering its full length that carries the app typeface,
     * the TitleBlue colour and a size of 14 dp converted to pixels.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = MyFunctions.getTypeface(context);
        int size = MyFunctions.convertDpToPixel(context, 14);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypeFaceSpan("", font, getResources().getColor(R.color.TitleBlue), size), 0,
                mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    private void checkSignUpLogin() {

        // Not signed up goes straight to phone entry. If signed up and verified, the login flag
        // picks the order list or phone entry. If signed up but not verified, the server is asked
        // through checkUserVerify.
        if (!MyVari.getFlagSignup(context).equals("yes")) {
            Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
            context.startActivity(intent);
            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            finish();
        } else {
            if (MyVari.getFlagSignupVerify(context).equals("yes")) {

                if (MyVari.getFlagLogin(context).equals(getResources().getString(R.string.KEY_FlagLogin_Login))) {
                    Intent intent = new Intent(context, Order_ViewOrders.class);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                } else {
                    Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                }

            } else {
                checkUserVerify();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels sign-in requests still queued under the sign-in tag so their callbacks do not
        // run after destruction.
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithMobileReq.TAG);
        MyFunctions.hideKeyboard(activity);
        super.onDestroy();
    }


    /**
     * Sends the current messaging token only when it is non-empty and differs from the stored push
     * id.
     */
    private void updatePushIdIfNecessary() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            String pushId = MyVari.getPushId(context);
            if (!pushId.equals(token)) {
                UpdatePushIdReq.GetActiveOrders(this, token, new UpdatePushIdReq.CallbackForPushId() {
                    @Override
                    public void onHttpResponse(Boolean resultCode, UpdatePushIdModel result) {
                        if (resultCode) {
                            // Stores the id echoed back by the server, not the local token, and
                            // only on success. After a failure the ids still differ, so the next
                            // call sends the token again.
                            MyVari.setPushId(context, result.getUpdatePushId().getFcmId());
                        }
                    }
                });
            }
        }
    }


}
