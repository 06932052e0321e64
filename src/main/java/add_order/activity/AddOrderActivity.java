/*
 * Runs a five-step order wizard. The order being built and the lookup models (address, allowed
 * dates, default values) live in public static fields, so the step fragments can read the same
 * instances. onCreate fills them from JSON intent extras, prefills the order from an existing
 * order when FROM_WHERE is 3, then lets saved bundle values override. selectFragment and
 * pushFragment put a new step fragment into rootLayout, and onBackPressed steps back or leaves the
 * wizard. A Handler loop grows or shrinks a progress bar's pixel width toward a target that moves
 * by one fifth of the screen width per step.
 */
package add_order.activity;

import add_order.AddOrder_Fragment1;
import add_order.AddOrder_Fragment2;
import add_order.AddOrder_Fragment3;
import add_order.AddOrder_Fragment4;
import add_order.AddOrder_Fragment5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;

import welnetec.Order_ViewOrders;

import models.AllowedDatesModel;
import models.DefaultValues.DefaultValueModel;
import models.MyAddress.MyAddressModel;
import models.MyOrders.OrderList;
import models.OrderUBaar;

import util.MyFunctions;
import util.ToPersion;

public class AddOrderActivity extends AppCompatActivity {

    private ProgressBar Progressbar;
    /**
     * Assigned in initViews from AddOrder_LevelView. Being static, it keeps pointing at the latest
     * activity's view.
     */
    public static TextView textViewLevelView;
    /**
     * Current pixel width of the progress bar, not a progress value. The handler moves it 5 px per
     * tick toward forward, and it is saved and rescaled across restarts.
     */
    private int progressBarValue = 0;

    /**
     * While true, the handler tick moves the bar width. The tick sets it false once the target is
     * reached, and onBackPressed sets it true.
     */
    public static boolean isStart;
    /**
     * Replaced by a new anonymous Handler on every initViews call. onDestroy clears its pending
     * messages.
     */
    private static Handler handler = new Handler();
    private Context context;
    /**
     * Direction of the bar animation: true grows toward forward, false shrinks toward it.
     * selectFragment also uses it to decide whether to apply a transition.
     */
    public static boolean flagForward ;
    /**
     * Target bar width in pixels, in multiples of widthPixels / 5. On a 1080 px wide screen each
     * step is 216 px.
     */
    public static int forward ;
    /**
     * Current wizard step, 1 to 5. It is set to 0 after the user leaves from step 1.
     */
    public static int fragmentPosition ;

    /**
     * Recreated on every onCreate, then prefilled or replaced from the bundle. Fragments see
     * whichever instance is current.
     */
    public static OrderUBaar order ;
    /**
     * Taken from the FROM_WHERE extra. Value 3 turns on prefilling from orderList, and back from
     * step 1 then just finishes instead of opening Order_ViewOrders.
     */
    public static int fromWhere = -1;
    /**
     * Parsed from the "order" extra and read only by fillOrderModel.
     */
    private static OrderList orderList;
    public static DefaultValueModel defaultValueModel;
    public static MyAddressModel myAddressModel;
    public static AllowedDatesModel allowedDatesModel;

    /**
     * False from onPause or onSaveInstanceState until the next onStart. Nothing in this class
     * reads it.
     */
    public static boolean shouldCommit = true;
    /**
     * Bundle keys. Models are stored as Gson JSON strings and the rest as primitives.
     */
    private static String ORDER_MODEL = "order_model";
    private static String PROGRESS_IS_START = "is_start";
    private static String FORWARD = "forward";
    private static String FALG_FORWARD = "flag_forward";
    private static String FALG_PROGRESSBAR = "progress_bar_value";
    private static String DEFAULT_VEHICLE_MOCEL = "default_vehicle_model";
    private static String MY_ADDRESS_MODEL = "my_address_model";
    private static String ALLOW_DATES_MODEL = "allowedDatesModel";
    private static String REGION_LIST_MODEL = "region_list_model";
    /**
     * Width at save time, so initViews can rescale pixel values when the activity is restored at a
     * different width.
     */
    private static String SCREEN_WIDTH = "screen_width";
    private TextView bottomSheetHeading;
    private Button hideBottomSheetButton;
    private Button expandBottomSheetButton;
    private Button collapseBottomSheetButton;
    private Button showBottomSheetDialogButton;
    private Fragment fragment;
    private Activity activity;

    @Override
    protected void onPause() {
        shouldCommit = false;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Once state is saved, FragmentTransaction.commit() throws IllegalStateException, so the
        // flag is cleared before saving.
        shouldCommit = false;
        // A null model writes no key, so onCreate's containsKey checks keep the intent-derived
        // value for it.
        if (order != null){
            outState.putString(ORDER_MODEL , new Gson().toJson(order));
        }
        if (myAddressModel != null){
            outState.putString(MY_ADDRESS_MODEL , new Gson().toJson(myAddressModel));
        }
        if (allowedDatesModel != null){
            outState.putString(ALLOW_DATES_MODEL , new Gson().toJson(allowedDatesModel));
        }
        if (defaultValueModel != null){
            outState.putString(DEFAULT_VEHICLE_MOCEL , new Gson().toJson(defaultValueModel));
        }

        outState.putBoolean(PROGRESS_IS_START , isStart);
        outState.putBoolean(FALG_FORWARD , flagForward);
        outState.putBoolean(PROGRESS_IS_START , isStart);
        outState.putInt(FALG_PROGRESSBAR , progressBarValue);
        outState.putInt(FORWARD , forward);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Lets the restore path detect a width change, such as after rotation.
        outState.putInt(SCREEN_WIDTH , dm.widthPixels);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onStart() {
        shouldCommit = true;
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_makup_addorder_mainlayout2);
        context = this;
        activity = (Activity) context;


        // Order of sources matters: intent extras first, then the prefill, then bundle values,
        // each overwriting the previous one. Gson.fromJson returns null for a null string, so a
        // missing extra leaves that model null.
        order = new OrderUBaar();
        orderList = new Gson().fromJson(getIntent().getStringExtra("order") , OrderList.class);
        fromWhere = getIntent().getIntExtra("FROM_WHERE" , -1);
        myAddressModel = new Gson().fromJson(getIntent().getStringExtra("address") , MyAddressModel.class);
        allowedDatesModel = new Gson().fromJson(getIntent().getStringExtra("allow_dates") , AllowedDatesModel.class);
        defaultValueModel = new Gson().fromJson(getIntent().getStringExtra("allow_vehicle") , DefaultValueModel.class);

        // Runs before the bundle check, so a saved order replaces the prefilled one on restore.
        if (fromWhere ==3) fillOrderModel();

        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(ORDER_MODEL)){
                order = new Gson().fromJson(savedInstanceState.getString(ORDER_MODEL) , OrderUBaar.class);
            }
            if (savedInstanceState.containsKey(MY_ADDRESS_MODEL)){
                myAddressModel = new Gson().fromJson(savedInstanceState.getString(MY_ADDRESS_MODEL) , MyAddressModel.class);
            }
            if (savedInstanceState.containsKey(ALLOW_DATES_MODEL)){
                allowedDatesModel = new Gson().fromJson(savedInstanceState.getString(ALLOW_DATES_MODEL) , AllowedDatesModel.class);
            }
            if (savedInstanceState.containsKey(DEFAULT_VEHICLE_MOCEL)){
                defaultValueModel = new Gson().fromJson(savedInstanceState.getString(DEFAULT_VEHICLE_MOCEL) , DefaultValueModel.class);
            }
        }

        // fragmentPosition is not in the bundle; a restore reuses the static value, and a fresh
        // start always opens step 1.
        initViews(savedInstanceState);
        if (savedInstanceState != null){
            selectFragment(fragmentPosition);
        }
        else {
            fragmentPosition = 1;
            selectFragment(fragmentPosition);
        }
    }

    /**
     * Copies an existing order's fields into order and builds the display string date_time. It
     * needs orderList to be non-null, dispatch_date to have at least three dash-separated parts,
     * dispatch_hour to contain a colon, and unload_option to be non-null. Otherwise it throws.
     */
    private void fillOrderModel() {
        order.setWeight(orderList.getWeight());
        order.setPrice(orderList.getPrice());
        order.setSource_city(orderList.getSource_city());
        order.setSource_region_name(orderList.getSource_region_name());
        order.setSource_address(orderList.getSource_address());
        order.setDestination_city(orderList.getDestination_city());
        order.setDestination_region_name(orderList.getDestination_region_name());
        order.setDestination_address(orderList.getDestination_address());
        String dispatch_date = orderList.getDispatch_date();
        order.setDispatch_date(dispatch_date);
        // The third part becomes the day text and the second part is turned into a month name.
        String[] split = dispatch_date.split("-");
        String time = ToPersion.toPersianNumber(split[2]);
        String nameOfMonth = MyFunctions.getNameOfMonth(split[1]);
        String dispatch_hour = orderList.getDispatch_hour();
        String persianDispatchHour = ToPersion.toPersianNumber(orderList.getDispatch_hour());
        String stringDispatchHour = "";
        order.setDispatch_hour(dispatch_hour);
        String fromServerDispatchHour[] = dispatch_hour.split(":");
        String persianFromServerDispatchHour[] = persianDispatchHour.split(":");
        // Picks the hour label. Below 12 it appends the AM resource, exactly 12 appends a fixed
        // label, and 13 to 23 subtract 12, zero-pad and append the PM resource. Anything else is
        // handled by the last branch.
        if (Integer.parseInt(fromServerDispatchHour[0]) <= 12) {
            if (Integer.parseInt(fromServerDispatchHour[0]) < 12) {
                stringDispatchHour =  dispatch_hour + " " + getResources().getString(R.string.AM);
            } else if (Integer.parseInt(fromServerDispatchHour[0]) == 12) {
                stringDispatchHour  =  dispatch_hour + " \u0638\u0647\u0631";
            }
        } else if (Integer.parseInt(fromServerDispatchHour[0]) > 12 && Integer.parseInt(fromServerDispatchHour[0]) < 24) {
            // Integer.parseInt accepts any Unicode decimal digits, so the converted hour still
            // parses. For example, "15:30" gives 15 - 12 = 3, padded to "03", producing "03:30"
            // plus the PM text, with the minutes kept as given.
            int hours = (Integer.parseInt((persianFromServerDispatchHour[0])) - Integer.parseInt((ToPersion.toPersianNumber("12"))));
            String result = "";
            if (hours < 10) result = ToPersion.toPersianNumber("0"+hours); else result = ToPersion.toPersianNumber(hours+"");
            stringDispatchHour =  result
                    + ":" + fromServerDispatchHour[1]
                    + " " + getResources().getString(R.string.PM);
        } else {
            // Hours of 24 or more subtract 12 without padding, so "24:00" gives 12 with a
            // different fixed label. Negative hours also land here.
            stringDispatchHour = ToPersion.toPersianNumber((Integer.parseInt((persianFromServerDispatchHour[0])) - Integer.parseInt((ToPersion.toPersianNumber("12")))) + "")
                    + ":" + fromServerDispatchHour[1]
                    + " \u0634\u0628";
        }
        // Day, month name, three spaces, then the hour label.
        order.setDate_time(time + " " + nameOfMonth + "   " + stringDispatchHour);
        order.setVehicle_type_selected(true);
        order.setVehicle_type( orderList.getVehicle_type() );
        order.setVehicle_type_persian( orderList.getVehicle_type_farsi()  );
        order.setLoad_type(orderList.getLoad_type());
        order.setVehicle_options(orderList.getVehicle_options());
        order.setVehicle_options_persian(orderList.getVehicle_options_farsi());
        // The English options field gets the same raw value as vehicle_options.
        order.setVehicle_options_english(orderList.getVehicle_options());
        order.setLoad_value(orderList.getLoad_value());
        order.setDescription(orderList.getDescription());
        order.setPackage_options( orderList.getPackaging_type() );
        order.setPackage_options_persian( orderList.getPackaging_type_farsi() );
        order.setLength(orderList.getLength());
        order.setWidth(orderList.getWidth());
        order.setHeight(orderList.getHeight());
        order.setBaarnameh_options(orderList.getBaarnameh_options());
        order.setBaarnameh_options_persian(MyFunctions.baarnamehToPersian(context, orderList.getBaarnameh_options()));
        order.setUnload_option(orderList.getUnload_option());
        // "night" maps to one fixed label and any other value to the other.
        order.setUnload_option_persian(orderList.getUnload_option().equals("night") ? "شب" : "روز");
        order.setSource_region_id(orderList.getSource_region_id());
        order.setDestination_region_id(orderList.getDestination_region_id());
        order.setAddress_id_source(orderList.getAddress_id_source());
        order.setAddress_id_destination(orderList.getAddress_id_destination());
        order.setOrder_code(orderList.getOrder_code());

    }

    /**
     * Positions 1 to 5 each get a new fragment instance. Any other value does nothing, leaving the
     * current content in place.
     */
    protected void selectFragment(int position) {
        switch (position) {
            case 1:
                if (flagForward) overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                pushFragment(new AddOrder_Fragment1());
                break;
            case 2:
                if (flagForward) overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                pushFragment(new AddOrder_Fragment2());
                break;
            case 3:
                if (flagForward) overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                pushFragment(new AddOrder_Fragment3());
                break;
            case 4:
                if (flagForward) overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                pushFragment(new AddOrder_Fragment4());
                break;
            case 5:
                if (flagForward) overridePendingTransition(R.anim.anim_left_to_right_in,R.anim.anim_left_to_right_out);
                pushFragment(new AddOrder_Fragment5());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the content of rootLayout without adding to the back stack, so backward navigation
     * depends on onBackPressed rebuilding the previous step. Failures such as a commit after state
     * save are caught and printed.
     */
    protected void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                if (ft != null) {
                    ft.replace(R.id.rootLayout, fragment);
                    ft.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(Bundle savedInstanceState) {
        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutParent);
        textViewLevelView = (TextView) findViewById(R.id.AddOrder_LevelView);
        final LinearLayout linearLayoutBack = (LinearLayout)findViewById(R.id.LinearLayoutBack);
        ImageView imageViewBack = (ImageView)findViewById(R.id.imageViewBack);
        flagForward = true;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        // Integer division, so the double cast changes nothing. A 1080 px screen gives 216, making
        // the first step's target one fifth of the width.
        forward = (int) (double) (w / 5);

        //---------------------------------PROGRESS BAR INITION ---------------------------------------------------------
        Progressbar = (ProgressBar) findViewById(R.id.AddOrder_ViewLevel);
        // The bar's visible length comes from its layout width, not its progress value.
        Progressbar.setMax(w);
        if (savedInstanceState != null){
            flagForward = savedInstanceState.getBoolean(FALG_FORWARD);
            progressBarValue = savedInstanceState.getInt(FALG_PROGRESSBAR);
            forward = savedInstanceState.getInt(FORWARD);
            // Defaults to the current width when the key is absent, which skips rescaling.
            int savedWidth = savedInstanceState.getInt(SCREEN_WIDTH , w);
            if (savedWidth != w) {
                // Rounds to a whole step count, then rebuilds the target and current width for the
                // new screen. For example, saved 1080, forward 648, new width 1920 gives steps =
                // 3, forward = 1152 and progressBarValue = 648 * 1920 / 1080 = 1152. The long cast
                // keeps the multiplication from overflowing.
                int steps = Math.round((float) forward / (savedWidth / 5));
                forward = steps * (w / 5);
                progressBarValue = (int) ((long) progressBarValue * w / savedWidth);
            }
        }
        // Runs every 1 ms until the activity finishes or is destroyed, moving the width by 5 px toward forward
        // while isStart is true.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick moves the width 5 px and stops when it reaches or passes the target.
                // Because the step is 5, it can overshoot forward by up to 4 px.
                if (isStart) {
                    if (flagForward) {
                        if (progressBarValue < forward) {
                            progressBarValue = progressBarValue + 5;
                        } else {
                            isStart = false;
                        }
                    } else {
                        if (progressBarValue > forward) {
                            progressBarValue = progressBarValue - 5;
                        } else {
                            isStart = false;
                        }
                    }
                }
                // Applied on every tick, even while idle, so a restored progressBarValue shows
                // immediately.
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) Progressbar.getLayoutParams();
                layoutParams1.width = progressBarValue;
                Progressbar.setLayoutParams(layoutParams1);
                // Reschedules about every millisecond until finishing. onDestroy drops anything
                // still queued.
                if (!isFinishing()) handler.sendEmptyMessageDelayed(0, 1);
            }
        };
        // Starts the loop.
        handler.sendEmptyMessage(0);
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes image taps through the same listener as the back row.
                linearLayoutBack.callOnClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back one position, or leaves the wizard when already at step 1.
        MyFunctions.hideKeyboard( this );
        if (fragmentPosition > 1){
            fragmentPosition--;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;
            int stepWidth = w / 5;
            // Moves the target back by one step. For example, with w = 1080 and forward = 648 it
            // becomes 432, and flagForward = false makes the bar shrink to it.
            forward = forward - stepWidth;
            flagForward = false;
            isStart = true;
            if (fragmentPosition == 1) fragment = new AddOrder_Fragment1();
            else if (fragmentPosition == 2) fragment = new AddOrder_Fragment2();
            else if (fragmentPosition == 3) fragment = new AddOrder_Fragment3();
            else if (fragmentPosition == 4) fragment = new AddOrder_Fragment4();
            else if (fragmentPosition == 5) fragment = new AddOrder_Fragment5();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Unlike pushFragment, this commit uses enter and exit animations and is not wrapped
            // in a try/catch.
            ft.setCustomAnimations(R.anim.enter, R.anim.exit);
            ft.replace(R.id.rootLayout, fragment);
            ft.commit();
        }
        else {
            // Resets the static progress state so the next wizard run starts from an empty bar.
            progressBarValue = 0;
            fragmentPosition = 0;
            forward = 0;
            if ( fromWhere == 3 ) finish();
            else {
                Intent intent = new Intent(context, Order_ViewOrders.class);
                // Cleared before Order_ViewOrders is shown.
                Order_ViewOrders.whatChanged = "";
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        MyFunctions.hideKeyboard( activity );
        // Stops the self-rescheduling tick so it no longer runs for this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
