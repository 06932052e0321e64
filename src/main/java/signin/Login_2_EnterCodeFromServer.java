/*
 * Shows the screen where a five-digit SMS code is typed, mirroring a hidden EditText into five box
 * TextViews and sending the code for checking once the fifth digit arrives. fromWhere, read from
 * the launching Intent, picks the flow: 0 verifies through SmsReq and resends through
 * SignupCheckReq, and 1 verifies through SmsVerifyForgetPassReq and resends through
 * SignInWithSMSReq. A MyCountDown drives a numbered circle in textViewTimer. When it ends, the
 * circle grows into a wide button whose click requests a new code, and a successful resend shrinks
 * it back and starts a fresh countdown. Shared flags coordinate the text watcher, the request
 * callbacks, the resize animations and the lifecycle methods, and a polling thread retries the
 * cut-off request once the network returns.
 */
package signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

import models.SignIn.SignInWithSmsModel;
import models.SignIn.SmsModel;
import models.SignUp.SignupCheckModel;

import requests.SignInWithSMSReq;
import requests.SignupCheckReq;
import requests.SmsReq;
import requests.SmsVerifyForgetPassReq;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import signup.activity.SignUpActivity;

import util.Constants;
import util.MyFunctions;
import util.MyVari;
import util.ToPersion;

import volley.VolleySingleton;

/**
 * Holds all screen state in fields that the text watcher, the request callbacks, the countdown and
 * the inner animation classes read and write on the main thread; only flagNetwork and counter are
 * also touched by background threads.
 */
public class Login_2_EnterCodeFromServer extends Activity {

    /**
     * Swapped by changeNextLoading: the timer row shows while idle and the loading row while a
     * verify request is running.
     */
    private LinearLayout linearLayoutTimer,linearLayoutLoading;

    /**
     * Bundle keys written in onSaveInstanceState and read back in initialization, one for the
     * digit count and one for each of the five boxes.
     */
    private static String NUMBER_OF_CODE="number_of_code";
    private static String CODE_NUMBER_ONE="code_number_one";
    private static String CODE_NUMBER_TWO="code_number_two";
    private static String CODE_NUMBER_THREE="code_number_three";
    private static String CODE_NUMBER_FORE="code_number_fore";
    private static String CODE_NUMBER_FIVE="code_number_five";

    /**
     * Flow selector from the Intent extra FROM_WHERE, default 0. Each branch tests only 0 and 1,
     * so with any other value the back image, the fifth-digit check, the Next button and the
     * resend click do nothing.
     */
    private int fromWhere;


    /**
     * The field that actually receives keystrokes; the five TextViews only mirror its digits, and
     * its full text is what gets sent as the code.
     */
    private EditText editTextInvisble;
    private TextView textViewCode1,textViewCode2,textViewCode3,textViewCode4,textViewCode5,textViewTimer;
    private Button btnNext;
    private Activity activity;
    LinearLayout linearLayout;
    /**
     * Starts at 1 and rises by one for each error entry with code 517, across all verify responses
     * on this screen; once it passes 3, on the third such entry, the screen returns to phone
     * entry.
     */
    int countCode=1;
    /**
     * Used only by startTimer, whose Timer thread decrements it while the main thread reads it for
     * display.
     */
    private int counter;


    private boolean flagNext;
    /**
     * Read and then inverted by changeNextLoading; callers set it explicitly before each call,
     * false to show the loading row and true to hide it.
     */
    private boolean flagNextLoading = true;
    /**
     * flagFinish is set by finishCountDown and afterwards stops onFinish and most error handlers
     * from clearing the boxes; flagSendAgain is set after a successful resend and consumed once in
     * the animation's fill-after step to start a new countdown.
     */
    boolean flagFinish,flagSendAgain;
    /**
     * True while the countdown ticks and false once onFinish has run; textViewTimer's click
     * requests a new code only while it is false.
     */
    private boolean flagTextViewTimer = true;


    private AVLoadingIndicatorView aVLoadingIndicatorView;

    private boolean animate;
    private Context context;
    /**
     * Number of filled boxes, 0 to 5, kept in step with editTextInvisble by the text watcher and
     * zeroed by resetCodeTextViews.
     */
    private int numberOfCode=0;
    /**
     * Sign flipped on every 500 ms tick so the shown number drops on every second tick, one step
     * per second. It is never reset, so a new countdown continues from whatever parity the last
     * one left.
     */
    int flag=1;//for change
    private String[] arraySavedCodes;
    String codeNumberEnglish;
    InputMethodManager imm;
    /**
     * Full text of the hidden field when the last digit was typed; both verify calls and the
     * reconnect retry in displayData send this value.
     */
    private String codeForCheck;

    ToPersion toPersion;


    /**
     * Carries startTimer's display updates from its Timer thread onto the main thread.
     */
    private Handler myHandler = new Handler();

    /**
     * volatile because the polling thread in checkNetwork reads it while displayData and onDestroy
     * set it on the main thread.
     */
    private volatile boolean flagNetwork = false;
    /**
     * Main-thread handler that the polling thread posts displayData to.
     */
    private Handler mHandler = new Handler();

    private CountDownTimer countDownTimer;
    /**
     * 35 000 ms with a 500 ms interval gives about 70 ticks; MyCountDown turns the 35 000 ms into
     * a starting display value of 35.
     */
    private int countDownMiliSecont=35*1000;
    private int countDownInterval=500;

    /**
     * Set just before a deliberate move to another screen; onPause and onStop finish the countdown
     * only in that case, so a brief trip to the background leaves it running.
     */
    private boolean flagForSaveDataInHome=false;//بررسی می کند برای عملکردی کهداریم نیار هست که اطلاعات ذخیره شود یانه.


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved count is one less than the number of filled boxes, because the hidden field's
        // restored text passes through its watcher and counts one digit more. With 3 digits
        // entered, 2 is stored. With 0 or 1 digit nothing is stored. The live count stays as it
        // is, for a screen that is not recreated.
        int savedCount = numberOfCode - 1;
        if (savedCount > 0) {
            outState.putInt(NUMBER_OF_CODE,(savedCount));
            // Box texts are stored trimmed; an empty string later restores that box as a dot.
            outState.putString(CODE_NUMBER_ONE,(textViewCode1.getText().toString().trim()));
            outState.putString(CODE_NUMBER_TWO,(textViewCode2.getText().toString().trim()));
            outState.putString(CODE_NUMBER_THREE,(textViewCode3.getText().toString().trim()));
             outState.putString(CODE_NUMBER_FORE,(textViewCode4.getText().toString().trim()));
            outState.putString(CODE_NUMBER_FIVE,(textViewCode5.getText().toString().trim()));

        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_login_2_enter_code_from_server);
        context=this;
        // activity is the same object as context; callbacks pass it to the snackbar and dialog
        // helpers.
        activity= (Activity) context;


        // getExtras() is dereferenced directly, so the launching Intent has to carry at least one
        // extra.
        fromWhere=getIntent().getExtras().getInt("FROM_WHERE",0);

        // All view lookup, state restore and listener wiring happen here, with savedInstanceState
        // passed through for the box restore.
        initialization(savedInstanceState);


    }

    private void initialization(Bundle savedInstanceState) {



    // Row holding the five boxes; a tap refocuses the hidden field, and resetCodeTextViews shakes
    // it on errors.
    linearLayout = (LinearLayout) findViewById(R.id.EnterCode_LinearLayoutCode);
    ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
    LinearLayout linearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);
    linearLayoutLoading = (LinearLayout) findViewById(R.id.LinearLayoutLoading);
    linearLayoutTimer = (LinearLayout) findViewById(R.id.LinearLayoutTimer);


    TextView textViewTitle = (TextView) findViewById(R.id.LoginEnterNum_TextViewTitle);
    textViewCode1 = (TextView) findViewById(R.id.EnterCode_TextViewCode1);
    textViewCode2 = (TextView) findViewById(R.id.EnterCode_TextViewCode2);
    textViewCode4 = (TextView) findViewById(R.id.EnterCode_TextViewCode4);
    textViewCode5 = (TextView) findViewById(R.id.EnterCode_TextViewCode5);
    textViewCode3 = (TextView) findViewById(R.id.EnterCode_TextViewCode3);

    editTextInvisble = (EditText) findViewById(R.id.EditTextInvisible);
    btnNext = (Button) findViewById(R.id.BtnNext);
    textViewTimer = (TextView) findViewById(R.id.EnterCode_TextViewTimer);
    // Hidden and disabled until the countdown below makes it visible; MyCountDown.onTick keeps it
    // disabled while it ticks.
    textViewTimer.setVisibility(View.INVISIBLE);
    textViewTimer.setEnabled(false);

    aVLoadingIndicatorView= (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
    aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

    // The 517 counter starts again for every new instance of the screen.
    countCode=1;

    toPersion= new ToPersion();
    // Focus goes to the hidden field and the window asks for an always-visible keyboard, so typing
    // can start without a tap.
    editTextInvisble.requestFocus();
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The stored phone number passes through ToPersion.toPersianNumber before it is placed
        // between the two title strings.
        String number=ToPersion.toPersianNumber(MyVari.getUserCellPhoneNum(context));
        textViewTitle.setText(getResources().getString(R.string.LoginEnterCode_Title1)+" "+number+" "+getResources().getString((R.string.LoginEnterCode_Title2)));



    // Back image: flow 0 returns to phone entry and flow 1 to the password login screen.
    // flagForSaveDataInHome is set first so the onPause and onStop that follow finish the
    // countdown.
    imageViewBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                flagForSaveDataInHome=true;
            if (fromWhere==0) {
                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }else if (fromWhere==1){
                Intent intent = new Intent(context, Login_3_LoginWithPassword.class);
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        }
    });
    // The larger back area forwards to the image's listener so both behave the same.
    linearLayoutBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            imageViewBack.callOnClick();
        }
    });


        // Every box starts as an 8 dp dot and numberOfCode starts at 0 before any restored values
        // are applied.
        resetCodeTextViews(false);
        // The key is present only when two or more digits had been typed before the state was
        // saved. Each box string is either empty, which gives a dot, or converted and shown in a
        // 30 dp box.
        if (savedInstanceState != null && savedInstanceState.containsKey(NUMBER_OF_CODE)) {
            numberOfCode = savedInstanceState.getInt(NUMBER_OF_CODE);

            String codeNumberOne = savedInstanceState.getString(CODE_NUMBER_ONE);
            if (codeNumberOne.equals("")) {
                setDefaultCircle(textViewCode1, 8);
            } else {
                String number1 = ToPersion.toPersianNumber(codeNumberOne);
                setCodeNumber(textViewCode1, number1);
            }
            String codeNumberTwo = savedInstanceState.getString(CODE_NUMBER_TWO);
            if (codeNumberTwo.equals("")) {
                setDefaultCircle(textViewCode2, 8);
            } else {
                String number2 = ToPersion.toPersianNumber(codeNumberTwo);
                setCodeNumber(textViewCode2, number2);
            }
            String codeNumberThree = savedInstanceState.getString(CODE_NUMBER_THREE);
            if (codeNumberThree.equals("")) {
                setDefaultCircle(textViewCode3, 8);
            } else {
                String number3 = ToPersion.toPersianNumber(codeNumberThree);
                setCodeNumber(textViewCode3, number3);
            }
            String codeNumberFore = savedInstanceState.getString(CODE_NUMBER_FORE);
            if (codeNumberFore.equals("")) {
                setDefaultCircle(textViewCode4, 8);
            } else {
                String number4 = ToPersion.toPersianNumber(codeNumberFore);
                setCodeNumber(textViewCode4, number4);
            }
            String codeNumberFive = savedInstanceState.getString(CODE_NUMBER_FIVE);
            if (codeNumberFive.equals("")) {
                setDefaultCircle(textViewCode5, 8);
            } else {
                String number5 = ToPersion.toPersianNumber(codeNumberFive);
                setCodeNumber(textViewCode5, number5);
            }

        }
        // Constructing MyCountDown also starts it, since its constructor calls start(), so a 35 s
        // countdown begins as soon as the screen is built, including after a recreation.
        countDownTimer=new MyCountDown(countDownMiliSecont,countDownInterval);
        textViewTimer.setVisibility(View.VISIBLE);



        // toggleSoftInput flips the keyboard's current state, so a tap on the boxes can also hide
        // a keyboard that is already showing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextInvisble.requestFocus();
                imm = ( InputMethodManager )Login_2_EnterCodeFromServer.this.getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );

            }
        });


     // Mirrors each change of the hidden field into the boxes. The box to fill or clear comes from
     // numberOfCode, not from the position of the change in the text.
     editTextInvisble.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so 0 means text was only removed.
                // Each such event lowers numberOfCode by one, however many characters went, and
                // turns the box that held the last digit back into a dot: with 3 filled, the count
                // becomes 2 and box 3 is cleared.
                if (count==0){
                    if (numberOfCode>0){
                        numberOfCode--;

                    }

                    if (numberOfCode==0){
                        setDefaultCircle(textViewCode1,8);
                    }
                    else if (numberOfCode==1){
                        setDefaultCircle(textViewCode2,8);
                    }
                    else if (numberOfCode==2){
                        setDefaultCircle(textViewCode3,8);
                    }
                    else if (numberOfCode==3){
                        setDefaultCircle(textViewCode4,8);
                    }
                    else if (numberOfCode==4){
                        setDefaultCircle(textViewCode5,8);
                    }
                }
                else {
                    // The first inserted character decides whether the event counts; a non-digit
                    // leaves the count, the boxes and codeForCheck unchanged.
                    char newChar= s.charAt(start);
                    if (newChar>='0' && newChar<='9'){
                        codeForCheck="";
                        codeForCheck=s.toString();
                        codeNumberEnglish=codeForCheck;
                        // Only the last character of the text is shown, in the box chosen by the
                        // new count: typing 4, 7 and 2 fills boxes 1 to 3 with 4, 7 and 2.
                        String codeTemp=codeForCheck.substring(codeForCheck.length()-1);

                        // A digit arriving when the count is already 5 sets it to 0, which matches
                        // no box, so nothing is shown or sent for it.
                        if (numberOfCode<5){
                            numberOfCode++;
                        }
                        else {
                            numberOfCode=0;
                        }


                        if (numberOfCode==1){
                            setCodeNumber(textViewCode1, ToPersion.toPersianNumber(codeTemp));
                        }
                        else if (numberOfCode==2){

                            setCodeNumber(textViewCode2, ToPersion.toPersianNumber(codeTemp));

                        }
                        else if (numberOfCode==3){
                            setCodeNumber(textViewCode3, ToPersion.toPersianNumber(codeTemp));

                        }
                        else if (numberOfCode==4){
                            setCodeNumber(textViewCode4, ToPersion.toPersianNumber(codeTemp));

                        }
                        else if (numberOfCode==5){
                            setCodeNumber(textViewCode5, ToPersion.toPersianNumber(codeTemp));

                            // The fifth digit triggers verification with the whole field text;
                            // fromWhere decides which request is used.
                            if (fromWhere==0) {
                                smsVerify(codeForCheck);
                            }else if (fromWhere==1){
                                forgetPass2_SMSVerification(codeForCheck);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


     textViewTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fade plays on every tap, but a request goes out only after the countdown has
                // finished and flagTextViewTimer is false.
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_btn_fade_forclick);
                textViewTimer.startAnimation(anim);


                if (!flagTextViewTimer) {

                    if (fromWhere==0) {
                        sendAgainCode();
                    }else if (fromWhere==1){
                        sendAgainCodeForgetPassword();
                    }
                }

            }
        });


btnNext.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The countdown is cancelled and then its onFinish is called directly, so the button
        // reaches its finished state and, unless flagFinish is set, the boxes are cleared with a
        // shake before leaving. flagForSaveDataInHome is not set on this path.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer.onFinish();
        if (fromWhere==0) {
            // Flow 0 opens SignUpActivity at fragment 0 and flow 1 opens Login_4_ForgetPassLevel1;
            // in both cases this screen finishes.
            SignUpActivity.fragmentPosition=0;
            Intent intent = new Intent(context, SignUpActivity.class);
            context.startActivity(intent);
            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            finish();
        }else if (fromWhere==1){
            Intent intent = new Intent(context, Login_4_ForgetPassLevel1.class);
            context.startActivity(intent);
            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
            finish();
        }
    }
});


    }


    /**
     * Turns a box back into an empty dot textSize dp square; every caller passes 8.
     */
    private void setDefaultCircle(TextView textView, int textSize) {
        int sizePx = MyFunctions.convertDpToPixel(textSize);
        textView.setWidth(sizePx);
        textView.setHeight(sizePx);
        textView.setBackgroundResource(R.drawable.circle_green_pin);
        textView.setText("");
    }

    /**
     * Shows one digit in a 30 dp square on a white background; the string is used as given, so
     * callers convert it first.
     */
    private void setCodeNumber(TextView textView, String firstEditMobile) {
        int sizePx = MyFunctions.convertDpToPixel(30);
        textView.setWidth(sizePx);
        textView.setHeight(sizePx);
        textView.setBackgroundResource(R.color.white);
        textView.setText(firstEditMobile);
        textView.setTextColor(getResources().getColor(R.color.EditTextCadr));
    }






    /**
     * Counts down once per second on a java.util.Timer thread, starting immediately. Each run
     * decrements counter and posts the new value to the main thread; at zero it cancels the Timer
     * without showing 0, so startTimer(3) shows 2, then 1, then stops.
     */
    private void startTimer( int counter) {

        final Timer myTimer=new Timer();
        this.counter=counter;

        final Runnable myRunnable=new Runnable() {
        @Override
        public void run() {

        // Runs on the main thread through myHandler, since views may only be changed there.
        textViewTimer.setVisibility(View.VISIBLE);
        textViewTimer.setText(String.valueOf(Login_2_EnterCodeFromServer.this.counter));
        textViewTimer.setVisibility(View.VISIBLE);

        }
    };

        myTimer.schedule(new TimerTask() {
        @Override
        public void run() {

        // The decrement comes before the zero check, which is why the last value shown is 1.
        Login_2_EnterCodeFromServer.this.counter=Login_2_EnterCodeFromServer.this.counter-1;
        if (Login_2_EnterCodeFromServer.this.counter==0){
        myTimer.cancel();
        }
        else {
        myHandler.post(myRunnable);
        }

        }
        },0,1000);
        }


    /**
     * Resizes mView from its current size to width by height; it morphs textViewTimer between the
     * 42 dp circle and the 128 by 42 dp button. Its fill-after query also carries the state
     * changes that follow the resize.
     */
    public class ResizeWidthAnimation extends Animation {
        private int mWidth;
        private int mHeight;
        private int mStartWidth;
        private int mStartHeight;
        private View mView;
        private String mTextForDisplay="";

        public ResizeWidthAnimation(View view, int width,int height,String textForDisplay) {
            mView = view;
            mWidth = width;
            mHeight = height;
            // The start size is read when the animation is built, so a view that has not been laid
            // out yet starts from 0 by 0.
            mStartWidth = view.getWidth();
            mStartHeight = view.getHeight();
            mTextForDisplay=textForDisplay;
            // Clears textViewTimer itself, not mView, so the countdown number disappears while the
            // shape changes.
            textViewTimer.setText("");

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation per frame: growing from 42 to 128 px, interpolatedTime 0.5
            // gives 42 + (86 × 0.5) = 85 px. Layout params are rewritten and a layout requested on
            // every frame.
            int newWidth = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
            int newHeight=mStartHeight+(int) ((mHeight - mStartHeight) * interpolatedTime);
            mView.getLayoutParams().width = newWidth;
            mView.getLayoutParams().height=newHeight;
            mView.requestLayout();

           // Applied on each frame; every construction in this class passes an empty string, so
           // the view stays blank while it changes shape.
           textViewTimer.setText(mTextForDisplay);

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework that the view's bounds change, since the animation alters layout
         * size rather than only drawing.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }


        /**
         * Runs whenever the drawing code asks for fill-after, so these effects happen outside the
         * frame updates. Once the countdown has finished it shows the resend label and enables the
         * view, or blanks it if all five digits are in.
         */
        @Override
        public boolean getFillAfter() {

            if (!flagTextViewTimer){

                if (numberOfCode==5){
                    textViewTimer.setText("");
                }
                else {
                    textViewTimer.setText("ارسال مجدد کد");
                    textViewTimer.setEnabled(true);
                }
            }

            // After a successful resend this starts a fresh MyCountDown; clearing the flag
            // straight away means repeated queries create only one timer.
            if (flagSendAgain){
                textViewTimer.setText("");
                countDownTimer=new MyCountDown(countDownMiliSecont,countDownInterval);
                flagSendAgain=false;

            }
            return super.getFillAfter();
        }

        @Override
        public void setFillAfter(boolean fillAfter) {
            super.setFillAfter(fillAfter);
        }
    }
    /**
     * Same resize and fill-after behaviour as ResizeWidthAnimation, except that after the
     * countdown it sets the resend label without enabling textViewTimer.
     */
    public class ResizeWidthAnimation2 extends Animation {
        private int mWidth;
        private int mHeight;
        private int mStartWidth;
        private int mStartHeight;
        private View mView;
        private String mTextForDisplay="";

        public ResizeWidthAnimation2(View view, int width,int height,String textForDisplay) {
            mView = view;
            mWidth = width;
            mHeight = height;
            mStartWidth = view.getWidth();
            mStartHeight = view.getHeight();
            mTextForDisplay=textForDisplay;
            textViewTimer.setText("");

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newWidth = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
            int newHeight=mStartHeight+(int) ((mHeight - mStartHeight) * interpolatedTime);
            mView.getLayoutParams().width = newWidth;
            mView.getLayoutParams().height=newHeight;
            mView.requestLayout();

            textViewTimer.setText(mTextForDisplay);

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }


        @Override
        public boolean getFillAfter() {

            if (!flagTextViewTimer){

                if (numberOfCode==5){
                    textViewTimer.setText("");
                }
                else {
                    textViewTimer.setText("ارسال مجدد کد");
                }
            }

            if (flagSendAgain){
                textViewTimer.setText("");
                countDownTimer=new MyCountDown(countDownMiliSecont,countDownInterval);
                flagSendAgain=false;

            }
            return super.getFillAfter();
        }

        @Override
        public void setFillAfter(boolean fillAfter) {
            super.setFillAfter(fillAfter);
        }
    }


    /**
     * Sends the flow-0 code check. The loading row shows while the request runs and is hidden
     * first thing in the callback, before any branching.
     */
    private void smsVerify(String code) {

        // context is nulled in onDestroy, so this check and the one in the callback stop work on a
        // destroyed screen.
        if (context==null)
            return;

        if (MyFunctions.isNetworkConnected(context)){
            flagNextLoading=false;
            changeNextLoading();
            SmsReq.Verify(context, code, new SmsReq.CallbackForSms() {
                @Override
                public void onHttpResponse(Boolean bool, SmsModel model) {
                    if (context==null)
                        return;

                    flagNextLoading = true;
                    changeNextLoading();

                    // bool marks an HTTP success. Even then, a non-empty warning list sends the
                    // response down the failure path, which reads the model's error list; only an
                    // empty or absent warning list counts as accepted.
                    if (bool){
                        if (model.getWarningMessages()!=null && model.getWarningMessages().size()!=0){
                            StringBuilder stringBuilderErrorMsg = new StringBuilder();
                            String messageForCount = "";
                            // count is the number of error entries and picks the display: one goes
                            // to a snackbar, more to an error dialog.
                            int count = 0;
                            if (model.getErrorMessages() != null) {

                                if (model.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                        stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                        stringBuilderErrorMsg.append("\n");
                                        count++;

                                        // A 527 entry makes the screen show the logout dialog
                                        // instead of the error text.
                                        if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                            messageForCount = model.getErrorMessages().get(i).getErrorMsg();
                                        }

                                        if (model.getErrorMessages().get(i).getErrorCode().equals("517")) {
                                            countCode++;
                                        }

                                        // Checked after each entry, so the return to phone entry
                                        // happens as soon as countCode passes 3, for example when
                                        // a 517 entry takes it from 3 to 4.
                                        if (countCode > 3){

                                            flagForSaveDataInHome=true;
                                            finishCountDown();
                                            Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                                            context.startActivity(intent);
                                            overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                                            finish();
                                        }

                                    }
                                }
                            }

                            // The logout dialog takes precedence over the error text when both
                            // apply.
                            if (!messageForCount.isEmpty()){
                                ShowAlertDialogForLogout();

                            }
                            else {
                                if (stringBuilderErrorMsg.length() > 0) {
                                    if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                        // Clearing the field runs the watcher's removal branch
                                        // once; resetCodeTextViews then zeroes the count, redraws
                                        // the dots and shakes the row. When finishCountDown has
                                        // already run, the boxes are left as they are.
                                        editTextInvisble.setText("");
                                        if (!flagFinish) {
                                            resetCodeTextViews(true);
                                        }

                                        if (count == 1) {
                                            MyFunctions.showSnackBar(context, activity, stringBuilderErrorMsg.toString().trim());

                                        } else {
                                            MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                        }
                                    }
                                }
                            }

                        }
                        else {
                            // Accepted: a non-empty mobile number in the user data moves on to
                            // SignUpActivity at fragment 0; an empty one only shows a toast and
                            // keeps the screen.
                            flagForSaveDataInHome=true;
                            if (!model.getUserData().getMobileNo().isEmpty()) {
                                SignUpActivity.fragmentPosition=0;
                                finishCountDown();
                                context.startActivity(new Intent(context, SignUpActivity.class));
                                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                                finish();
                            }
                            else {
                                MyFunctions.showToast(context, "لطفا برنامه را بسته و مجدد تلاش کنید");
                            }
                        }

                    }
                    else {
                        // HTTP failure with a parsed body goes through the same error handling as
                        // above; without a body, the timer grows into the wide button and a
                        // no-response snackbar appears.
                        if (model!=null) {


                            StringBuilder stringBuilderErrorMsg = new StringBuilder();
                            String messageForCount = "";
                            int count = 0;
                            if (model.getErrorMessages() != null) {

                                if (model.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                        stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                        stringBuilderErrorMsg.append("\n");
                                        count++;

                                        if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                            messageForCount = model.getErrorMessages().get(i).getErrorMsg();
                                        }

                                        if (model.getErrorMessages().get(i).getErrorCode().equals("517")) {
                                            countCode++;
                                        }

                                        if (countCode > 3){

                                            flagForSaveDataInHome=true;
                                            finishCountDown();
                                            Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                                            context.startActivity(intent);
                                            overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                                            finish();
                                        }

                                    }
                                }
                            }

                            if (!messageForCount.isEmpty()){
                                ShowAlertDialogForLogout();

                            }
                            else {
                                if (stringBuilderErrorMsg.length() > 0) {
                                    if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                        editTextInvisble.setText("");
                                        if (!flagFinish) {
                                            resetCodeTextViews(true);
                                        }

                                        if (count == 1) {
                                            MyFunctions.showSnackBar(context, activity, stringBuilderErrorMsg.toString().trim());

                                        } else {
                                            MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                        }
                                    }
                                }
                            }

                        }
                        else {


                            // The button shape appears without changing flagTextViewTimer, so
                            // tapping it resends only if the countdown had already finished.
                            int widthPx = MyFunctions.convertDpToPixel(128);
                            int heightPx = MyFunctions.convertDpToPixel(42);
                            Animation anim = new ResizeWidthAnimation(textViewTimer, widthPx, heightPx, "");
                            anim.setDuration(500);
                            textViewTimer.startAnimation(anim);
                            textViewTimer.setVisibility(View.VISIBLE);

                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                        }

                }
            });

        }
        else {
            // Offline: a snackbar, then polling that retries smsVerify with codeForCheck once a
            // connection is back.
            MyFunctions.showSnackBar(context,activity,getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
    }


    /**
     * Sends the flow-1 code check. Unlike smsVerify, an HTTP success is judged by successFlag
     * rather than by the warning list.
     */
    private void forgetPass2_SMSVerification(String code) {


        if (context==null)
            return;


        if (MyFunctions.isNetworkConnected(context)){
            flagNextLoading=false;
            changeNextLoading();

            SmsVerifyForgetPassReq.Verify(context, code, new SmsVerifyForgetPassReq.CallbackForSms() {
                @Override
                public void onHttpResponse(Boolean bool, SmsModel model) {
                    if (context==null)
                        return;


                    flagNextLoading = true;
                    changeNextLoading();
                    if (bool){

                        if (model.getSuccessFlag() == 1) {

                            flagForSaveDataInHome=true;

                            // The token from the response is stored before the reset-password
                            // screen opens.
                            MyVari.setUserToken(context, model.getUserData().getToken());

                            Intent intent = new Intent(context, Login_5_ResetPassword.class);
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                            // Cancelling the countdown here keeps its onFinish from clearing boxes
                            // or animating after the move.
                            finishCountDown();
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.PasswordChanged));
                            finish();
                            }
                        else {



                        // Rejected code: the same error walk as smsVerify, where 527 leads to the
                        // logout dialog and each 517 raises countCode.
                        StringBuilder stringBuilderErrorMsg = new StringBuilder();
                        String messageForCount = "";
                            int count = 0;
                        if (model.getErrorMessages() != null) {

                            if (model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                    stringBuilderErrorMsg.append("\n");
                                    count++;

                                    if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        messageForCount = model.getErrorMessages().get(i).getErrorMsg();
                                    }

                                    if (model.getErrorMessages().get(i).getErrorCode().equals("517")) {
                                        countCode++;
                                    }

                                    if (countCode > 3){

                                        flagForSaveDataInHome=true;
                                        finishCountDown();
                                        Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                                        context.startActivity(intent);
                                        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                                        finish();
                                    }

                                }
                            }
                        }

                        if (!messageForCount.isEmpty()){
                            ShowAlertDialogForLogout();
                        }
                        else {
                            if (stringBuilderErrorMsg.length() > 0) {
                                if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                    editTextInvisble.setText("");
                                    if (!flagFinish) {
                                        resetCodeTextViews(true);
                                    }

                                    if (count == 1) {
                                        MyFunctions.showSnackBar(context, activity, stringBuilderErrorMsg.toString().trim());

                                    } else {
                                        MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                    }
                                }
                            }
                        }

                    }
                    }
                    else {
                        // In this HTTP-failure path the boxes are reset with a shake whether or
                        // not flagFinish is set; a missing body only shows a snackbar, with no
                        // button animation.
                        if (model!=null) {
                        StringBuilder stringBuilderErrorMsg = new StringBuilder();
                        String messageForCount = "";
                        int count = 0;
                        if (model.getErrorMessages() != null) {

                            if (model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                    stringBuilderErrorMsg.append("\n");
                                    count++;

                                    if (model.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                        messageForCount = model.getErrorMessages().get(i).getErrorMsg();
                                    }

                                    if (model.getErrorMessages().get(i).getErrorCode().equals("517")) {
                                        countCode++;
                                    }

                                    if (countCode > 3){

                                        flagForSaveDataInHome=true;
                                        finishCountDown();
                                        Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                                        context.startActivity(intent);
                                        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                                        finish();
                                    }

                                }
                            }
                        }

                        if (!messageForCount.isEmpty()){
                            ShowAlertDialogForLogout();
                        }
                        else {
                            if (stringBuilderErrorMsg.length() > 0) {
                                if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                    editTextInvisble.setText("");

                                    resetCodeTextViews(true);


                                    if (count == 1) {
                                        MyFunctions.showSnackBar(context, activity, stringBuilderErrorMsg.toString().trim());

                                    } else {
                                        MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                    }
                                }
                            }
                        }


                        }

                        else {
                            // اگر از سمت سرور پاسخی بر نگردد
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }
            });

        }
        else {
            MyFunctions.showSnackBar(context,activity,getResources().getString(R.string.msg_connect_to_internet));
            // Polling with flag 2 lands in displayData's last branch, which repeats this
            // verification.
            checkNetwork(2);
        }
    }

    /**
     * The hardware back always returns to phone entry, whatever fromWhere is, unlike the back
     * image. super.onBackPressed runs first, then the flag is set and the countdown finished
     * before the new screen starts.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        flagForSaveDataInHome=true;
        finishCountDown();
        Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();

    }

    /**
     * Asks for a new code in flow 0 through SignupCheckReq, using the number from
     * getUserCellphoneBeforeFinalsaved rather than the one shown in the title.
     */
    private void sendAgainCode() {

        final String numPhone= MyVari.getUserCellphoneBeforeFinalsaved(context);


        if (MyFunctions.isNetworkConnected(context)){

            /* در صورتی که کاربر مجددا کد را ارسال ئکرده است */
            SignupCheckReq.Check(context, numPhone, new SignupCheckReq.CallbackForSignupCheck() {
                @Override
                public void onHttpResponse(Boolean bool, SignupCheckModel model) {

                    if (bool) {

                        /* بررسی موفقیت آمیز بودن عملیات در سمت سرور */
                        if (model.getSuccess_flag() == 1) {

                            // On success the mobile number from the response replaces the stored
                            // one, which the title and the flow-1 resend read.
                            MyVari.setUserCellPhoneNum(Login_2_EnterCodeFromServer.this, model.getUserData().getMobile_no().trim());

                            // Only a signup flag of "0" restarts code entry; any other value
                            // leaves the screen unchanged.
                            if (model.getUserData().getSignup_flag().equals("0")) {



                                // Clearing the field runs the watcher once, so numberOfCode is
                                // zeroed after it. resetCodeTextViews is not called; onFinish has
                                // already reset the boxes unless flagFinish was set.
                                editTextInvisble.setText("");
                                numberOfCode = 0;
                                editTextInvisble.requestFocus();
                                MyFunctions.showKeyboard_ADJUST_RESIZE(Login_2_EnterCodeFromServer.this);
                                // flagSendAgain lets the animation's fill-after step start a new
                                // countdown once the button has shrunk back to the 42 dp circle.
                                flagSendAgain=true;
                                ResizeWidthAnimation anim;
                                anim = new ResizeWidthAnimation(textViewTimer, MyFunctions.convertDpToPixel(42), MyFunctions.convertDpToPixel(42), "");

                                anim.setDuration(500);
                                textViewTimer.startAnimation(anim);
                            }


                        } else {

                            // A rejected resend lists every error in a dialog, even when there is
                            // only one.
                            StringBuilder stringBuilderErrorMsg = new StringBuilder();

                            if (model.getErrorMessages() != null) {

                                if (model.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                        stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                        stringBuilderErrorMsg.append("\n");

                                    }
                                }
                            }

                            if (stringBuilderErrorMsg.length() > 0) {
                                if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                    MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                }
                            }
                        }
                    }
                    else {

                        // On HTTP failure, a parsed body with success flag 1 still restarts code
                        // entry, here without the signup-flag check.
                        if (model!=null) {
                            StringBuilder stringBuilderErrorMsg = new StringBuilder();

                            if (model.getSuccess_flag() == 1) {



                                editTextInvisble.setText("");
                                numberOfCode = 0;
                                editTextInvisble.requestFocus();
                                MyFunctions.showKeyboard_ADJUST_RESIZE(Login_2_EnterCodeFromServer.this);
                                flagSendAgain=true;
                                ResizeWidthAnimation anim;
                                anim = new ResizeWidthAnimation(textViewTimer, MyFunctions.convertDpToPixel(42), MyFunctions.convertDpToPixel(42), "");

                                anim.setDuration(500);
                                textViewTimer.startAnimation(anim);

                            } else {
                                if (model.getErrorMessages() != null) {

                                    if (model.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                            stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                            stringBuilderErrorMsg.append("\n");

                                        }
                                    }
                                }

                                if (stringBuilderErrorMsg.length() > 0) {
                                    if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                        MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                    }
                                }
                            }

                        }

                        else {

                            // در صورت عدم دریافت نتیجه از سرور
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }

                }
            });
        }
        else {
            // Offline: only a snackbar; unlike the other requests on this screen, no polling retry
            // is started.
            MyFunctions.showSnackBar(context,activity,getResources().getString(R.string.msg_connect_to_internet));
        }

    }

    /**
     * Asks for a new code in flow 1 through SignInWithSMSReq with the stored cell number; success
     * restarts code entry the same way as sendAgainCode.
     */
    private void sendAgainCodeForgetPassword() {


        if (MyFunctions.isNetworkConnected(context)){

            /* در صورتی که کاربر مجددا کد را ارسال ئکرده است */
            SignInWithSMSReq.SignIn(context, MyVari.getUserCellPhoneNum(context), new SignInWithSMSReq.CallbackForSignInWithSMSReq() {

                @Override
                public void onHttpResponse(Boolean bool, SignInWithSmsModel model) {

                    if (bool) {

                            /* بررسی موفقیت آمیز بودن عملیات در سمت سرور */
                        if (model.getSuccess_flag() == 1) {



                            editTextInvisble.setText("");
                            numberOfCode = 0;
                            editTextInvisble.requestFocus();
                            MyFunctions.showKeyboard_ADJUST_RESIZE(Login_2_EnterCodeFromServer.this);
                            flagSendAgain=true;
                            ResizeWidthAnimation anim;
                            anim = new ResizeWidthAnimation(textViewTimer, MyFunctions.convertDpToPixel(42), MyFunctions.convertDpToPixel(42), "");

                            anim.setDuration(500);
                            textViewTimer.startAnimation(anim);

                        } else {

                            StringBuilder stringBuilderErrorMsg = new StringBuilder();

                            if (model.getErrorMessages() != null) {

                                if (model.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                        // Entries with error code 549 are left out of the text, so
                                        // if every entry is 549 nothing is shown.
                                        if (!model.getErrorMessages().get(i).getErrorCode().equals("549"))
                                        {
                                            stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                            stringBuilderErrorMsg.append("\n");

                                        }


                                    }
                                }
                            }

                            if (stringBuilderErrorMsg.length() > 0) {
                                if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                    MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                }
                            }
                        }
                    }
                    else {

                        if (model!=null) {
                            StringBuilder stringBuilderErrorMsg = new StringBuilder();


                            if (model.getErrorMessages() != null) {

                                if (model.getErrorMessages().size() > 0) {
                                    for (int i = 0; i < model.getErrorMessages().size(); i++) {

                                        if (!model.getErrorMessages().get(i).getErrorCode().equals("549"))
                                        {
                                            stringBuilderErrorMsg.append(String.valueOf(model.getErrorMessages().get(i).getErrorMsg()));
                                            stringBuilderErrorMsg.append("\n");

                                        }

                                    }
                                }
                            }

                            if (stringBuilderErrorMsg.length() > 0) {
                                if (stringBuilderErrorMsg != null && stringBuilderErrorMsg.length() > 0) {

                                    MyFunctions.showErrorMessageAlertDialog(((Activity) context), stringBuilderErrorMsg.toString().trim());
                                }
                            }



                        }

                        else {

                            // در صورت عدم دریافت نتیجه از سرور
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }

                }
            });
        }
        else {
            MyFunctions.showSnackBar(context,activity,getResources().getString(R.string.msg_connect_to_internet));
            // Polling with flag 3 repeats this resend once a connection is back.
            checkNetwork(3);
        }

    }


    /**
     * Zeroes numberOfCode and turns all five boxes into dots; with withVibrate the device vibrates
     * and the box row shakes, as the error paths and onFinish request.
     */
    private void resetCodeTextViews(boolean withVibrate) {
        numberOfCode = 0;
        setDefaultCircle(textViewCode1,8);
        setDefaultCircle(textViewCode2,8);
        setDefaultCircle(textViewCode3,8);
        setDefaultCircle(textViewCode4,8);
        setDefaultCircle(textViewCode5,8);

        if (withVibrate){
            MyFunctions.vibrate(context);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            linearLayout.startAnimation(shake); // starts the animation
        }
    }






    /**
     * Show and hide the spinner that sits in the loading row.
     */
    void startLoading(){
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }
    void stopLoading(){
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }
    /**
     * Acts on the current flagNextLoading and then inverts it: true shows the timer row and stops
     * the spinner, false shows the spinner. A second call with no change in between therefore
     * undoes the first.
     */
    private void changeNextLoading() {


        if (flagNextLoading) {
            linearLayoutTimer.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);
            flagNextLoading = false;
            stopLoading();

        }
        else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutTimer.setVisibility(View.INVISIBLE);
            flagNextLoading = true;
            startLoading();

        }
    }







    //class my count down
    private class MyCountDown extends CountDownTimer {
        long duration;
        long interval;
        /**
         * The number on the circle; it starts at millisInFuture / 1000, 35 for the default, and
         * drops on every second tick.
         */
        long counter;


        /**
         * Sizes textViewTimer to a 42 dp circle and starts itself, so callers only construct it;
         * each construction is a separate running timer.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textViewTimer.setWidth(MyFunctions.convertDpToPixel(42));
            textViewTimer.setHeight(MyFunctions.convertDpToPixel(42));
            counter= millisInFuture/1000;
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the circle disabled and marks the countdown as running. With 500 ms
            // ticks, flag goes -1, 1, -1 and so on, and only positive ticks lower counter, so 35
            // becomes 34 after two ticks.
            textViewTimer.setEnabled(false);
            flagTextViewTimer = true;
            flag = flag * -1;

            if (flag>0) {
                // counter stops at 0, so ticks left over near the end never take it negative.
                if (counter>0) {
                    counter = counter - 1;
                    textViewTimer.setVisibility(View.VISIBLE);
                    textViewTimer.setBackgroundResource(R.drawable.circle_green_cadr);

                    textViewTimer.setText(ToPersion.toPersianNumber(String.valueOf(counter)));
                }

            }

        }

        /**
         * Turns the circle green, marks the countdown done so a tap can resend, clears the entry
         * with a shake unless flagFinish is set, and grows the circle into the 128 by 42 dp
         * button; the label itself appears in the animation's fill-after step.
         */
        @Override
        public void onFinish() {

            textViewTimer.setVisibility(View.VISIBLE);
            textViewTimer.setBackgroundResource(R.drawable.oval_green);

            flagTextViewTimer=false;
            if (!flagFinish){
                editTextInvisble.setText("");
                resetCodeTextViews(true);
            }

            int widthPx = MyFunctions.convertDpToPixel(128);
            int heightPx = MyFunctions.convertDpToPixel(42);
            Animation anim = new ResizeWidthAnimation(textViewTimer, widthPx, heightPx, "");
            anim.setDuration(500);
            textViewTimer.startAnimation(anim);




        }
    }

    /**
     * Cancels the countdown, lowers numberOfCode by one on each call and sets flagFinish, which
     * afterwards keeps onFinish and most error paths from clearing the boxes.
     */
    private void finishCountDown() {
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        numberOfCode=numberOfCode-1;
        flagFinish=true;
    }


    /**
     * Starts a new background thread on each call; all such threads share flagNetwork, so one
     * successful retry or onDestroy stops every running poller.
     */
    private void checkNetwork(final int flag) {
        flagNetwork = false;
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {

                // Polls in a background thread every Constants.DELAY_CHECK_NETWORK ms. displayData
                // is posted to the main thread because it touches views. The loop ends when
                // displayData or onDestroy sets flagNetwork.
                while (!flagNetwork){
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after the sleep so that no retry is posted once another
                        // path has stopped polling.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData(flag);
                            }
                        });

                    }catch (Exception ex){

                    }
                }
            }
        });
        t.start();
    }

    /**
     * On reconnection it retries what was cut off. flag 1 means SMS verify with the last code typed,
     * 3 means a resend of the reset code, and any other value means forgotten-password verify.
     */
    private void displayData(int flag) {

        ConnectivityManager cm=
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // Several posts can be queued before one runs; the first that finds a connection sets
        // flagNetwork, and later ones see it and skip, so the retry happens once.
        if (activeNetwork!=null && activeNetwork.isConnected() && !flagNetwork){
            flagNetwork=true;

            if (flag==3){
                sendAgainCodeForgetPassword();
            }
            else if (flag==1){
                smsVerify(codeForCheck);
            }
            else {
                forgetPass2_SMSVerification(codeForCheck);
            }

        }
    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a deliberate move away finishes the countdown here; otherwise it keeps running
        // while the screen is in the background.
        if (flagForSaveDataInHome) {
            finishCountDown();
        }

        // The keyboard is hidden through a MyFunctions helper every time the screen stops.
        MyFunctions.hideKeyboard_Maryam(this);

    }

    @Override
    protected void onDestroy() {
        // Cancel any ongoing requests
        VolleySingleton.getInstance(context).cancelPendingRequests(SignupCheckReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(SmsReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(SmsVerifyForgetPassReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(SignInWithSMSReq.TAG);

        MyFunctions.hideKeyboard(activity);
        // finishCountDown cancels the timer so no tick or onFinish touches views after
        // destruction.
        finishCountDown();
        // Stops any checkNetwork poller; nulling context then makes callbacks that still arrive
        // return at their context check.
        flagNetwork = true;
        context=null;
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();

        // Same rule as onStop: the countdown is finished only when leaving on purpose.
        if(flagForSaveDataInHome){
            finishCountDown();
        }

        MyFunctions.hideKeyboard_Maryam(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the keyboard again on every return, since onPause and onStop hide it.
        MyFunctions.showKeyboard_ADJUST_RESIZE(this);
    }


    /**
     * Shown when a verify response carries a 527 entry. Its yes button clears the stored login
     * state and returns to phone entry.
     */
    private void ShowAlertDialogForLogout() {

        final Dialog dialog=new Dialog(activity,R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);
        TextView textViewYes= (TextView) dialog.findViewById(R.id.btnYes);



        textViewYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();


                // Writes the logout value for the login flag and "no" for signup verify, then sets
                // order-exists to 0 and empties phone, token and role, so the next screen starts
                // without a session.
                MyVari.setFlagLogin(context,(getResources().getString(R.string.KEY_FlagLogin_Logout)));

                MyVari.setFlagSignupVerify(context,"no");

                //--Reset All data--//

                MyVari.setOrderExist(context, 0);
                MyVari.setUserCellPhoneNum(context, "");
                MyVari.setUserToken(context, "");
                MyVari.setUserRole(context,"");

                Intent intent = new Intent(context, Login_1_EnterPhoneNumber.class);
                context.startActivity(intent);

                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();

            }
        });


        // Full-width, content-height window dimmed behind at 0.7 with a transparent background, so
        // only the layout's own shape shows.
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount=0.7f; //0.0 - 1.0 dim
        lp.windowAnimations=R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }




}
