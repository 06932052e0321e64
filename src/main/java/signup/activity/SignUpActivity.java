/*
 * Runs a four-step sign-up wizard in the rootLayout container, where the public static
 * fragmentPosition (1 to 4) selects SignUpFragment2, SignUpFragment3, SignUpFragment4 or
 * EmailFragment. A self-rescheduling Handler steps the progress bar's pixel width,
 * progressBarValue, toward the target width forward while isStart is set, growing or shrinking it
 * as flagForward says. Back, from the toolbar or the system, moves one step down and lowers
 * forward by a fifth of the screen width; from step 1 it resets everything and opens
 * Login_1_EnterPhoneNumber. Entered data lives in static signUpModel and userSignUpData, which are
 * saved as Gson JSON in onSaveInstanceState and read back in initViews.
 */
package signup.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import models.OrderUBaar;
import models.SignUp.SignUpModel;
import models.SignUp.UserSignUpData;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.SignUpFragment2;
import signup.SignUpFragment3;
import signup.SignUpFragment4;
import signup.fragments.email_fragment.EmailFragment;

import util.MyFunctions;

public class SignUpActivity extends AppCompatActivity
{
    /**
     * Replaced in initViews by the handler that drives the progress bar loop; onDestroy clears its
     * queue.
     */
    private static Handler handler = new Handler();
    /**
     * Target width of the progress bar in pixels; each step is a fifth of the screen width.
     */
    public static int forward;
    /**
     * While true, the loop moves progressBarValue toward forward; the loop clears it once the
     * target is reached.
     */
    public static boolean isStart;
    private static String PROGRESS_IS_START = "is_start";
    /**
     * Direction of the animation: true grows the bar, false shrinks it.
     */
    public static boolean flagForward;
    private static String FORWARD = "forward";
    private static String FALG_PROGRESSBAR = "progress_bar_value";
    private static String FALG_FORWARD = "flag_forward";
    private static String SIGNUP_MODEL = "signup_model";
    private static String USER_SIGNUP_DATA = "user_signup_data";
    private static String SCREEN_WIDTH = "screen_width";
    /**
     * Current drawn width of the progress bar in pixels, changed in steps of 5.
     */
    int progressBarValue = 0;
    private Handler seekHandler = new Handler();
    private TextView bottomSheetHeading;
    private Activity activity;
    /**
     * Current wizard step, 1 to 4 while a step fragment is shown; 0 means not started.
     */
    public static int fragmentPosition;
    ProgressBar Progressbar;
    private Fragment fragment;
    private Context context;
    public static TextView textViewLevelView;
    /**
     * False after onPause or onSaveInstanceState and true again from onStart; this class only
     * writes it.
     */
    public static boolean shouldCommit = true;
    public static SignUpFragment2 loginFragment2;
    public static SignUpFragment3 loginFragment3;
    public static SignUpFragment4 loginFragment4;
    public static EmailFragment loginFragment5;
    public static ImageView viewStatusBar;
    public static SignUpModel signUpModel;
    public static UserSignUpData userSignUpData;
    public static OrderUBaar order;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        shouldCommit = false;
        if (signUpModel != null)
        {
            // Models are stored as JSON strings. A null model leaves its key out, and initViews
            // then keeps a fresh default.
            String signUpModelString = new Gson().toJson(signUpModel);
            outState.putString(SIGNUP_MODEL, signUpModelString);
        }
        if (userSignUpData != null)
        {
            String userSignUpDataString = new Gson().toJson(userSignUpData);
            outState.putString(USER_SIGNUP_DATA, userSignUpDataString);
        }
        outState.putBoolean(FALG_FORWARD, flagForward);
        outState.putInt(FALG_PROGRESSBAR, progressBarValue);
        outState.putInt(FORWARD, forward);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Storing the width at save time lets initViews rescale forward and progressBarValue when
        // the new screen is wider or narrower, as after rotation.
        outState.putInt(SCREEN_WIDTH, metrics.widthPixels);
        super.onSaveInstanceState(outState);
    }

    /**
     * On create
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_lavelmain);
        context = this;
        activity = (Activity) context;
        initViews(savedInstanceState);
        // After recreation the fragment manager restores the shown fragment itself, so a fragment
        // is pushed from the unchanged static position only when the container is empty.
        if (savedInstanceState != null) {
            if (getFragmentManager().findFragmentById(R.id.rootLayout) == null)
                selectFragment(fragmentPosition);
        } else {
            // A fresh start moves the counter from 0 to 1, so the first fragment shown is
            // SignUpFragment2.
            fragmentPosition += 1;
            selectFragment(fragmentPosition);
        }

    }

    protected void selectFragment(int i)
    {
        // Values outside 1 to 4 match no case and push nothing.
        switch (i) {
            case 1:
                if (flagForward)
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                pushFragment(new SignUpFragment2());
                break;
            case 2:
                if (flagForward)
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                pushFragment(new SignUpFragment3());
                break;
            case 3:
                if (flagForward)
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                pushFragment(new SignUpFragment4());
                break;
            case 4:
                if (flagForward)
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                pushFragment(new EmailFragment());
                break;
        }
    }

    /**
     * Replaces whatever is in rootLayout and records the change on the back stack. A null fragment
     * is ignored, and any exception, such as one from committing after state was saved, is only
     * printed.
     */
    protected void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;

        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (ft != null) {
                    ft.setCustomAnimations(R.animator.anim1, R.animator.anim2);
                    ft.replace(R.id.rootLayout, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialization variables
     */
    private void initViews(Bundle savedInstanceState)
    {
        // Defaults are created first, so both models are non-null even when the bundle lacks a
        // key.
        signUpModel = new SignUpModel(new UserSignUpData());
        userSignUpData = new UserSignUpData();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SIGNUP_MODEL)) {
                String SignUpModelString = savedInstanceState.getString(SIGNUP_MODEL);
                signUpModel = new Gson().fromJson(SignUpModelString, SignUpModel.class);
            }
            if (savedInstanceState.containsKey(USER_SIGNUP_DATA)) {
                String SignUpDataString = savedInstanceState.getString(USER_SIGNUP_DATA);

                userSignUpData = new Gson().fromJson(SignUpDataString, UserSignUpData.class);

            }
        }

        textViewLevelView = (TextView) findViewById(R.id.AddOrder_LevelView);
        final ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        final LinearLayout LinearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);

        flagForward = true;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // A fresh start targets two fifths of the width using integer division; for example, width
        // 1080 gives 2 * 216 = 432 pixels.
        forward = 2 * (width / 5);

        Progressbar = (ProgressBar) findViewById(R.id.AddOrder_ViewLevel);
        Progressbar.setMax(width);
        if (savedInstanceState != null) {
            flagForward = savedInstanceState.getBoolean(FALG_FORWARD);
            progressBarValue = savedInstanceState.getInt(FALG_PROGRESSBAR);
            forward = savedInstanceState.getInt(FORWARD);
            // Falls back to the current width, so a bundle without the key skips rescaling.
            int savedWidth = savedInstanceState.getInt(SCREEN_WIDTH, width);
            if (savedWidth != width) {
                // Converts the saved target into whole fifths of the old width, then into pixels
                // of the new one. Saved width 1080 and forward 432 give 432 / 216 = 2 steps, so
                // width 1920 gives 2 * 384 = 768. The long cast keeps the product from overflowing
                // int: 432 * 1920 / 1080 = 768.
                int steps = Math.round((float) forward / (savedWidth / 5));
                forward = steps * (width / 5);
                progressBarValue = (int) ((long) progressBarValue * width / savedWidth);
            }
        }

        // Each message moves the bar 5 pixels toward forward while isStart holds, and clears
        // isStart once the target is met or passed, so the bar can overshoot by up to 4 pixels;
        // for forward 432 starting from 0 it stops at 435.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isStart) {
                    if (flagForward) {
                        if (progressBarValue < forward) {
                            progressBarValue += 5;
                        } else {
                            isStart = false;
                        }
                    } else {
                        if (progressBarValue > forward) {
                            progressBarValue -= 5;
                        } else {
                            isStart = false;
                        }
                    }
                }


                // The width is applied on every message, even when idle, and the message reposts
                // itself after 1 ms, so the loop runs until onDestroy removes it.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) Progressbar.getLayoutParams();
                params.width = progressBarValue;
                Progressbar.setLayoutParams(params);
                handler.sendEmptyMessageDelayed(0, 1);
            }

        };
        handler.sendEmptyMessage(0);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard_Maryam(activity);


                // Going back lowers the target by one fifth of the current width, and sets
                // flagForward false with isStart true so the loop shrinks the bar; for example,
                // 864 becomes 648 on a 1080-pixel screen.
                if (fragmentPosition > 1) {
                    fragmentPosition -= 1;
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    int f = width / 5;
                    forward -= f;
                    flagForward = false;
                    isStart = true;

                    // A new instance is created for the lowered position and replaces the current
                    // one with the reverse animator pair.
                    if (fragmentPosition == 1) {
                        fragment = new SignUpFragment2();
                    } else if (fragmentPosition == 2) {
                        fragment = new SignUpFragment3();
                    } else if (fragmentPosition == 3) {
                        fragment = new SignUpFragment4();
                    } else if (fragmentPosition == 4) {
                        fragment = new EmailFragment();
                    }
                    FragmentTransaction ft3 = getFragmentManager().beginTransaction();
                    ft3.setCustomAnimations(R.animator.anim4, R.animator.anim3);
                    ft3.replace(R.id.rootLayout, fragment, "");
                    ft3.addToBackStack(null);
                    ft3.commit();

                } else {


                    // From step 1 or below, the counters are zeroed so the next SignUpActivity
                    // starts again at step 1, and the phone-number screen opens with the
                    // right-to-left transition.
                    progressBarValue = 0;
                    fragmentPosition = 0;
                    forward = 0;
                    Intent Login_1_EnterPhoneNumber = new Intent(context, Login_1_EnterPhoneNumber.class);
                    context.startActivity(Login_1_EnterPhoneNumber);
                    overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                    finish();

                }
            }
        });
        LinearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the arrow's listener so both views share one back path.
                imageViewBack.callOnClick();
            }
        });
    }

    /**
     * On back pressed
     */
    @Override
    public void onBackPressed()
    {
        // Repeats the toolbar back logic and never calls super, so the system does not pop the
        // fragment back stack here; each back press commits a new replace instead.
        MyFunctions.hideKeyboard_Maryam(this);
        if (fragmentPosition > 1) {
            fragmentPosition -= 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int f = width / 5;
            forward -= f;
            flagForward = false;
            isStart = true;

            if (fragmentPosition == 1) {
                fragment = new SignUpFragment2();
            } else if (fragmentPosition == 2) {
                fragment = new SignUpFragment3();
            } else if (fragmentPosition == 3) {
                fragment = new SignUpFragment4();
            } else if (fragmentPosition == 4) {
                fragment = new EmailFragment();
            }
            FragmentTransaction ft3 = getFragmentManager().beginTransaction();
            ft3.setCustomAnimations(R.animator.anim4, R.animator.anim3);
            ft3.replace(R.id.rootLayout, fragment, "");
            ft3.addToBackStack(null);
            ft3.commit();

        } else {


            progressBarValue = 0;
            fragmentPosition = 0;
            forward = 0;
            Intent Login_1_EnterPhoneNumber = new Intent(context, Login_1_EnterPhoneNumber.class);
            context.startActivity(Login_1_EnterPhoneNumber);
            overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
            finish();

        }
    }

    @Override
    protected void onPause()
    {
        shouldCommit= false;
        MyFunctions.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onStart()
    {
        shouldCommit = true;
        super.onStart();

    }

    /**
     * On destroy
     */
    @Override
    protected void onDestroy()
    {
        MyFunctions.hideKeyboard(activity);
        // Removes every pending message, ending the 1 ms progress loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * Shows loginFragment2, adding it with tag A if it is not yet added, and hides whichever of
     * the other three static fragments are added, all in one commit; all four static fields must
     * be non-null.
     */
    protected void displayFragmentA() {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (loginFragment2.isAdded()) {
            transaction.show(loginFragment2);
        } else {

            transaction.add(R.id.rootLayout, loginFragment2, "A");
        }
        if (loginFragment3.isAdded()) {
            transaction.hide(loginFragment3);
        }
        if (loginFragment4.isAdded()) {
            transaction.hide(loginFragment4);
        }
        if (loginFragment5.isAdded()) {
            transaction.hide(loginFragment5);
        }
        transaction.commit();
    }

}
