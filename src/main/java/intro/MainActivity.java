/*
 * Shows a four-page intro slider and routes the user to the next screen from stored sign-up and
 * login flags when the bottom button is tapped. When only stored credentials exist, it signs in
 * again through SignInWithMobileReq and branches on the returned verification flag. If the device
 * is offline, a background thread polls connectivity and retries the sign-in on the main thread
 * once a network appears. In non-production builds, a popup menu switches the shared static server
 * address between two saved choices. onDestroy stops the poller and nulls the context, which every
 * late callback checks before touching the UI.
 */
package intro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import welnetec.Order_ViewOrders;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.ForceUpdate.UpdatePushIdModel;
import models.SignIn.SignInModel;

import requests.SignInWithMobileReq;
import requests.UpdatePushIdReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.DeactiveAccount;
import signup.activity.SignUpFinish;

import term.DriverTermsActivity;

import util.Constants;
import util.CustomTypeFaceSpan;
import util.MyFunctions;
import util.MyVari;
import util.MyVariables;

import volley.VolleySingleton;

public class MainActivity extends AppCompatActivity {
    /**
     * Created in initialization and holds the four intro pages; the pages are created lazily by
     * the pager through getItem.
     */
    FragmentPagerAdapter adapterViewPager;

    private ImageView imageViewMenu;
    private LinearLayout linearLayoutLoading, linearLayoutNext, linearLayoutNextLoading,linearLayoutBack;
    private RelativeLayout relativeLayoutNextLoading;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    /**
     * Read by changeNextLoading to pick which state to show, and flipped by it on each call, so
     * checkUserVerify and its callback set it first to force the state they want.
     */
    private boolean flagNextLoading = true;
    /**
     * Written on the main thread by displayData and read by the polling thread; volatile so the
     * poller sees the change and leaves its loop.
     */
    private volatile boolean flagNetwork=false;
    /**
     * Holds the one polling thread that may keep running; a poller exits as soon as this field no
     * longer points to itself, which lets onDestroy stop it by setting null.
     */
    private volatile Thread networkThread;
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper
     * where views may be touched.
     */
    private Handler mHandler = new Handler();
    private Activity activity;
    /**
     * Set from getItem, which the pager calls only when it has to create a fragment, so it holds
     * the last page created rather than the page on screen.
     */
    private int viewPagerPosition = 0;
    private Context context;
    /**
     * True unless the static server address contains the production marker; only then is the
     * server menu visible.
     */
    private boolean isDev = true;

    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_viewpager);
        context = (Context) this;
        activity = (Activity) context;
        // MyVariables.BASEIP is static and shared, so restoring the saved choice here changes the
        // server for every later request in the app. A saved value other than "dev" or "prePro"
        // leaves the address unchanged.
        if (MyVariables.BASEIP.contains("ubaar"))
            isDev = false;
        else {
            isDev = true;
            String baseip = MyVari.getBaseipSelective(context);

            if (baseip.equals("dev"))
                MyVariables.BASEIP = MyVariables.BaseIpDev;
            else if (baseip.equals("prePro"))
                MyVariables.BASEIP = MyVariables.BaseIpPrePro;
        }
        initialization();
    }

    private void initialization() {
        imageViewMenu = (ImageView) findViewById(R.id.imageViewMenu);
        relativeLayoutNextLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutNextLoading);
        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNextLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        TextView textViewTerms = (TextView) findViewById(R.id.textViewTerms);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        // Hidden until a sign-in request starts; startLoading and stopLoading toggle it
        // afterwards.
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // Adds the parallax shift of image and text while pages scroll.
        vpPager.setPageTransformer(false, new MyPageTransformer());
        InkPageIndicator pageIndicator = (InkPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(vpPager);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearLayoutNext = (LinearLayout) findViewById(R.id.LinearLayoutNext);
        // Page 0 shows first, so Next starts visible and Back keeps its layout state until a page
        // change.
        linearLayoutNext.setVisibility(View.VISIBLE);
        textViewTerms.setText(Html.fromHtml("<u>قوانین و مقررات استفاده از اوبار</u>"));
        if (!isDev) {
            imageViewMenu.setVisibility(View.INVISIBLE);
        }

        // Pages run from 0 to 3: Back is hidden only on page 0 and Next only on page 3, so page 1
        // shows both and page 3 shows only Back.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                linearLayoutBack.setVisibility(View.INVISIBLE);
                linearLayoutNext.setVisibility(View.INVISIBLE);
                if (position != 0)
                    linearLayoutBack.setVisibility(View.VISIBLE);
                if (position != 3)
                    linearLayoutNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clears the phone number kept before final save each time the intro opens, so no
        // half-finished entry carries over.
        MyVari.setUserCellphoneBeforeFinalsaved(context, "");

        // Routing: no sign-up flag goes to phone entry; verified and logged in goes to the orders
        // list; verified but logged out goes to phone entry; unverified with both a stored phone
        // and password retries sign-in; anything else goes to phone entry. Each navigating branch
        // finishes this activity so Back does not return to the intro.
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyVari.getFlagSignup(context).equals("yes")) {
                    Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
                    context.startActivity(next);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                } else if (MyVari.getFlagSignupVerify(context).equals("yes")) {

                    if (MyVari.getFlagLogin(context).equals(getResources().getString(R.string.KEY_FlagLogin_Login))) {
                        Intent next = new Intent(context, Order_ViewOrders.class);
                        context.startActivity(next);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();
                    } else {
                        Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
                        context.startActivity(next);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();
                    }
                } else {
                    if (MyVari.getUserCellPhoneNum(context) != null && !MyVari.getUserCellPhoneNum(context).isEmpty()) {

                        // signed up but not verified: retry sign-in with the stored credentials
                        if (MyVari.getUserPassword(context) != null && !MyVari.getUserPassword(context).isEmpty()) {

                            checkUserVerify();

                        } else {
                            Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
                            context.startActivity(next);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            finish();
                        }

                    } else {
                        Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
                        context.startActivity(next);
                        overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                        finish();
                    }
                }
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu();
            }
        });
        // The pager moves first, so the check afterwards reads the new page; from page 1 it lands
        // on 0 and Back hides.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                linearLayoutBack.startAnimation(animation);
                vpPager.setCurrentItem(vpPager.getCurrentItem() - 1, true);
                if (vpPager.getCurrentItem() == 0)
                    linearLayoutBack.setVisibility(View.INVISIBLE);

            }
        });
        linearLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                linearLayoutNext.startAnimation(animation);
                // Checked before moving: from page 2 the move lands on page 3, the last page, so
                // Next hides ahead of the scroll.
                if (vpPager.getCurrentItem() == 2)
                    linearLayoutNext.setVisibility(View.INVISIBLE);
                vpPager.setCurrentItem(vpPager.getCurrentItem() + 1, true);


            }
        });

       textViewTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(activity, DriverTermsActivity.class);
                startActivity(intent2);
            }
        });

    }
    /**
     * Fixed at four pages; any other position yields null from getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {

            // Records the position whose fragment is being built; see the field for why this is
            // not the visible page.
            setViewPagerPosition(position);
            switch (position) {
                case 0: // Fragment # 0 - This will show FirstFragment
                    return FirstFragment.newInstance(0, "Page # 0");
                case 1: // Fragment # 1 - This will show SecondFragment
                    return SecondFragment.newInstance(1, "Page # 1");
                case 2: // Fragment # 2 - This will show ForthFragment
                    return ForthFragment.newInstance(2, "Page # 2");
                // Page 3 comes from ThirdFragment while page 2 comes from ForthFragment, so class
                // names do not follow page order.
                case 3: // Fragment # 3 - This will show ThirdFragment
                    return ThirdFragment.newInstance(3, "Page # 3");
                default:
                    return null;
            }

        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns "Page 0" to "Page 3"; the dot indicator does not show these titles.
            return "Page " + position;
        }

    }

    /**
     * Signs in again with the stored phone and password, shows the loading state while the request
     * runs, and routes on the result. When offline it shows a message and starts the connectivity
     * poller, which calls this method again once connected.
     */
    private void checkUserVerify() {
        // context is null once onDestroy has run, so a late call from the poller does nothing.
        if (context == null) return;

        if (MyFunctions.isNetworkConnected(context)) {
            // Forcing the flag false makes the next call take the loading branch, which then sets
            // it true again.
            flagNextLoading = false;
            changeNextLoading();
            String mobile = MyVari.getUserCellPhoneNum(context);
            String password = MyVari.getUserPassword(context);


            SignInWithMobileReq.SignInWithMobile(context, mobile, password, new SignInWithMobileReq.CallbackForSignInWithMobile() {
                @Override
                public void onHttpResponse(Boolean state, SignInModel responseModel) {
                    // The response can arrive after onDestroy has nulled context; returning here
                    // avoids touching a destroyed activity.
                    if (context == null)
                        return;

                    // Forcing true makes changeNextLoading restore the Next button and stop the
                    // spinner, whatever the flag held before.
                    flagNextLoading = true;
                    changeNextLoading();
                    if (state) {

                        // Flag 1 means verified: stores signed-up, logged-in and verified flags
                        // plus phone, token and role from the response, then opens the orders
                        // list.
                        if (responseModel.getVerification_flag() == 1) {
                            // verified user: mark as signed up and logged in
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Login));
                            MyVari.setFlagSignupVerify(context, "yes");
                            // Resets the stored order count to 0 for the fresh session.
                            MyVari.setOrderExist(context, 0);


                            //********************* Save user info *********************
                            MyVari.setUserCellPhoneNum(activity, responseModel.getUserData().getMobileNo());
                            MyVari.setUserToken(activity, responseModel.getUserData().getToken());
                            MyVari.setUserRole(activity, responseModel.getUserData().getUser_role());
                            //***********************************************************************

                            Intent i = new Intent(context, Order_ViewOrders.class);
                            context.startActivity(i);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            activity.finish();

                        } else if (responseModel.getVerification_flag() == -1) {

                            // Flag -1 opens the deactivated-account screen and finishes this one.
                            Intent i = new Intent(context, DeactiveAccount.class);
                            context.startActivity(i);
                            activity.finish();

                        } else if (responseModel.getVerification_flag() == -5) {
                            // signed up but not yet verified: mark as logged out
                            MyVari.setFlagSignup(context, "yes");
                            MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                            MyVari.setFlagSignupVerify(context, "no");


                            Intent i = new Intent(context, SignUpFinish.class);
                            context.startActivity(i);
                            activity.finish();

                        } else if (responseModel.getVerification_flag() == 0) {
                            // Flag 0 stays on this screen and only shows the wrong-password
                            // snackbar, so the user can tap again.
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                        } else {
                            // Any other flag joins all error and warning texts, each followed by a
                            // newline, in that order. An error with code 527 wins: for errors A
                            // (527) and B and warning W, the text is "A\nB\nW\n" but only the
                            // logout dialog shows.
                            String errorMessages = "";
                            String errorMsg527="";
                            if (responseModel.getErrorMessages() != null && responseModel.getErrorMessages().size() > 0) {
                                for (int i = 0; i < responseModel.getErrorMessages().size(); i++) {
                                    errorMessages += responseModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                    // getErrorCode is compared with equals on its result, so each
                                    // error message is expected to carry a non-null code.
                                    if(responseModel.getErrorMessages().get(i).getErrorCode().equals("527"))
                                        errorMsg527=responseModel.getErrorMessages().get(i).getErrorMsg();
                                }
                            }
                            if (responseModel.getWarningMessages() != null && responseModel.getWarningMessages().size() > 0) {
                                for (int i = 0; i < responseModel.getWarningMessages().size(); i++)
                                    errorMessages += responseModel.getWarningMessages().get(i).getWarningMsg() + "\n";
                            }
                            if (!errorMsg527.isEmpty()) {
                                ShowAlertDialogForLogout();
                                return;
                            }
                            // trim drops the trailing newline; with no messages at all, nothing is
                            // shown.
                            if (!errorMessages.isEmpty())
                                MyFunctions.showErrorMessageAlertDialog(activity, errorMessages.trim());
                        }

                    } else {
                        // A failed request can still carry a parsed body; this branch handles it
                        // like success minus the 1 and -5 cases, and a null body shows the
                        // no-response snackbar.
                        if (responseModel != null) {
                            if (responseModel.getVerification_flag() == -1) {

                                Intent i = new Intent(context, DeactiveAccount.class);
                                context.startActivity(i);
                                activity.finish();

                            } else if (responseModel.getVerification_flag() == 0) {
                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.WrongPassword));
                            } else {
                                String errorMessages = "";
                                String errorMsg527="";
                                if (responseModel.getErrorMessages() != null && responseModel.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < responseModel.getErrorMessages().size(); i++) {
                                        errorMessages += responseModel.getErrorMessages().get(i).getErrorMsg() + "\n";
                                        if(responseModel.getErrorMessages().get(i).getErrorCode().equals("527"))
                                            errorMsg527=responseModel.getErrorMessages().get(i).getErrorMsg();
                                    }
                                }
                                if (responseModel.getWarningMessages() != null && responseModel.getWarningMessages().size() > 0) {
                                    for (int i = 0; i < responseModel.getWarningMessages().size(); i++)
                                        errorMessages += responseModel.getWarningMessages().get(i).getWarningMsg() + "\n";
                                }
                                if (!errorMsg527.isEmpty()) {
                                    ShowAlertDialogForLogout();
                                    return;
                                }
                                if (!errorMessages.isEmpty())
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorMessages.trim());
                            }
                        } else
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                    }
                }
            });

        } else {
            // Starts the poller so the sign-in is retried without another tap once a network
            // appears.
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork();
        }
    }

    /**
     * Paired with stopLoading; visibility and the indicator's own show or hide are set together.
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
     * Toggles between the Next button and the loading row, flipping flagNextLoading, so two calls
     * in a row undo each other.
     */
    private void changeNextLoading() {
        if (flagNextLoading) {
            linearLayoutNextLoading.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();


        } else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNextLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = true;
            startLoading();
        }
    }

    /**
     * Starts a thread that sleeps for Constants.DELAY_CHECK_NETWORK, then posts displayData to the
     * main thread, repeating until a network is seen or the thread is replaced or cleared.
     */
    private void checkNetwork(){
        // An alive poller that has not yet seen a network is already doing the job, so a second
        // one is not started.
        if (networkThread != null && networkThread.isAlive() && !flagNetwork) return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The identity check lets a newer poller or onDestroy end this loop without
                // touching flagNetwork.
                while (!flagNetwork && networkThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Rechecked after the sleep so a poller stopped during the wait posts no
                        // extra check.
                        if (flagNetwork || networkThread != Thread.currentThread()) break;
                        // Posted because displayData and checkUserVerify update views, which is
                        // only allowed on the main thread.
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
        });
        // Assigned before start so the new thread's first loop check already finds itself in the
        // field; any older poller then ends.
        networkThread = thread;
        flagNetwork = false;
        thread.start();
    }

    /**
     * Runs on the main thread via the poller; when a connected network is active it ends polling
     * and retries the sign-in.
     */
    private void displayData() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = activeNetwork != null && activeNetwork.isConnected();

        if (connected) {
            // Setting this first ends the poller loop; if checkUserVerify still finds no network,
            // checkNetwork passes its guard and starts a fresh poller.
            flagNetwork=true;
            checkUserVerify();
        }
    }

    /**
     * Each item saves its choice and switches the static server address at once, so requests made
     * afterwards go to the new server.
     */
    private void popupMenu(){
        PopupMenu popup = new PopupMenu(activity, imageViewMenu);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.server_menu, popup.getMenu());
        // PopupMenu.setGravity needs API level 23, so older devices keep the default placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            popup.setGravity(Gravity.END);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_Development:
                        MyVari.setBaseipSelective(context, "dev");
                        MyVariables.BASEIP = MyVariables.BaseIpDev;
                        return true;

                    case R.id.navigation_PreProdution:
                        MyVari.setBaseipSelective(context, "prePro");
                        MyVariables.BASEIP = MyVariables.BaseIpPrePro;
                        return true;

                }
                // Unknown items are still reported as handled and change nothing.
                return true;
            }
        });

        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++)
            applyFontToMenuItem(menu.getItem(i));
        popup.show();
    }

    /**
     * Wraps the whole title in one span with the app typeface, the blue button color and 14dp
     * turned into pixels for this screen's density.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = MyFunctions.getTypeface(context);
        int textSize = MyFunctions.convertDpToPixel(context, 14);

        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypeFaceSpan("", font, getResources().getColor(R.color.ButtonBlue), textSize), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Same routing as the Next button, except the unverified case calls checkUserVerify without
     * first checking for a stored phone and password.
     */
    private void checkSignUpLogin() {

        if (!MyVari.getFlagSignup(context).equals("yes")) {
            Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
            context.startActivity(next);
            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            finish();
        } else if (MyVari.getFlagSignupVerify(context).equals("yes")) {

            if (MyVari.getFlagLogin(context).equals(getResources().getString(R.string.KEY_FlagLogin_Login))) {
                Intent next = new Intent(context, Order_ViewOrders.class);
                context.startActivity(next);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            } else {
                Intent next = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(next);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        } else {
            checkUserVerify();
        }
    }

    /**
     * Cancels pending Volley requests tagged for sign-in, stops the poller, and nulls context so
     * callbacks that still arrive return at their guards.
     */
    @Override
    protected void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithMobileReq.TAG);
        MyFunctions.hideKeyboard(activity);
        Thread polling = networkThread;
        // Clearing the field before the interrupt makes the poller's loop condition fail once the
        // interrupt breaks its sleep.
        networkThread = null;
        if (polling != null) polling.interrupt();
        context=null;
        super.onDestroy();
    }

    /**
     * Sends the current Firebase token only when it differs from the stored one, and stores the ID
     * returned by the server on success; a null or empty token sends nothing.
     */
    private void updatePushIdIfNecessary(){
        String pushIdCurrent = FirebaseInstanceId.getInstance().getToken();
        if (pushIdCurrent == null || pushIdCurrent.isEmpty())
            return;

        if (!MyVari.getPushId(context).equals(pushIdCurrent)) {
            UpdatePushIdReq.GetActiveOrders(this, pushIdCurrent, new UpdatePushIdReq.CallbackForPushId() {
                @Override
                public void onHttpResponse(Boolean state, UpdatePushIdModel responseModel) {

                    if (state)
                        MyVari.setPushId(context, responseModel.getUpdatePushId().getFcmId());
                }
            });
        }
    }

    /**
     * Modal dialog whose Yes button logs out: clears login, verification, order count, phone,
     * token and role, then opens phone entry and finishes.
     */
    private void ShowAlertDialogForLogout() {
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);
        final TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                MyVari.setFlagLogin(context, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(context, "no");
                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context, "");
                Intent i = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(i);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }
        });

        // Copies the window's current attributes and widens the dialog to full width with a 0.7
        // dim behind it on a transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
