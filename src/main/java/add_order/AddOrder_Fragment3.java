/*
 * Runs step three of the add-order flow: the user picks a vehicle type from a two-column grid,
 * sets the suspension switch and chooses vehicle options in a bottom dialog, and every choice is
 * written into the shared AddOrderActivity.order. Most state sits in public static fields, so it
 * outlives a single view; onDestroyView nulls the view references and cancels pending requests.
 * onCreateView first restores the order, the suitable-vehicle model and the option list from the
 * saved bundle, then initalization binds the views and suitableVehicleFromLastStep rebuilds the
 * type lists and restores an earlier selection. The network paths, suitableVehicle and getPrice,
 * swap the next button for a loading indicator while a request runs; when there is no connection
 * or no response they start checkNetwork, which polls until the device is online and then calls
 * the same path again.
 */
package add_order;

import CustomView.SlidingButton;

import adapters.RecyclerAdapterVahicleType;
import adapters.RecyclerAdapterVehicleOption;

import add_order.activity.AddOrderActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import models.DefaultValues.DefaultValueModel;
import models.OrderUBaar;
import models.PriceEnquiryModel;
import models.SuitableVehicle.SuitableVehicleModel;
import models.VehicleOptionModel;
import models.VehicleOptionRow;

import requests.PriceEnquiryReq;
import requests.SuitabeVehicleReg;

import signin.level1_check_number.Login_1_EnterPhoneNumber;

import util.Constants;
import util.MyFunctions;
import util.MyVari;

import volley.VolleySingleton;

/**
 * View references are static here, so onDestroyView has to clear them; otherwise they would keep
 * pointing into a view tree that has already been destroyed.
 */
public class AddOrder_Fragment3 extends Fragment
{

    /**
     * Grid adapter for the vehicle types. It is replaced, never updated in place, each time the
     * rows are rebuilt.
     */
    public static RecyclerAdapterVahicleType adapter;
    public static int[] prgmImages = {R.drawable.ic_check_on, R.drawable.ic_check_on,
                                      R.drawable.ic_check_on, R.drawable.ic_check_on,
                                      R.drawable.ic_check_on, R.drawable.ic_check_on};

    public static String [] prgmNameList;

    /**
     * Holds 2 after "baloni" is chosen and 1 after "fanari". The switch listener maps selected
     * index 1 to "baloni" and stores flagSwitch 2, so the value is not the selected index itself.
     */
    public static int flagSwitch=1;

    public static SlidingButton slidingButtonSwitch;

    public static RecyclerView recyclerView;
    public static Dialog dialog;

    /**
     * Parallel to arrayVehicleTypeEnglish: entry i in one list and entry i in the other describe
     * the same type. Both lists are replaced with new instances by suitableVehicle and
     * suitableVehicleFromLastStep.
     */
    public static List<String> arrayVehicleType=new ArrayList<>();
    public static List<String> arrayVehicleTypeEnglish=new ArrayList<>();

    /**
     * Read by index together with arrayVehicleOptionEnglish in prepareDataVehicleOption, so the
     * English list must be at least as long as this one.
     */
    public static List<String> arrayVehicleOption=new ArrayList<>();
    public static List<String> arrayVehicleOptionEnglish=new ArrayList<>();


    public static LinearLayout linearLayoutNext;
    private AVLoadingIndicatorView aVLoadingIndicatorView;

    public static LinearLayout linearLayoutBaloni;

    /**
     * Supplies the truck types for the grid. onSaveInstanceState stores it as JSON under
     * SUITABLE_VEHICLE_MOCEL.
     */
    public static SuitableVehicleModel suitableVehicleModel;


    public static TextView btnNext;

    /**
     * The dialog's OK button reads these texts. When the English text contains a comma, the OK
     * button drops the last character of both texts, so in that case each is expected to end with
     * a separator.
     */
    public static String resultVehicleOption="";
    public static String resultVehicleOptionEnglish="";

    /**
     * Both flags are set to true when a type chosen earlier is restored onto the grid and the
     * option field.
     */
    public static boolean flagVehicleOption=false;
    public static boolean flagVehicleType=false;

    public static LinearLayout linearLayoutLoading;

    /**
     * Rows behind the vehicle-type grid. The restore paths clear this list before they build it
     * again.
     */
    public static ArrayList<VehicleOptionRow> vehicleOptionRows;

    final String[] android_version_names = {
            "Donut",
            "Eclair",
            "Froyo",
            "Gingerbread",
            "Honeycomb"
    };

    final String[] android_image_urls = {
            "http://api.learn2crack.com/android/images/donut.png",
            "http://api.learn2crack.com/android/images/eclair.png",
            "http://api.learn2crack.com/android/images/froyo.png",
            "http://api.learn2crack.com/android/images/ginger.png",
            "http://api.learn2crack.com/android/images/honey.png"
    };

    public static TextView editTextVehicleOption;

    /**
     * Bundle keys used by onSaveInstanceState, and read back by onCreateView and initalization.
     */
    private static String ORDER_MODEL = "order_model";
    private static String SUITABLE_VEHICLE_MOCEL = "suitableVehicleModel";
    private static String VEHICLE_OPTION="vehicle_option";
    /**
     * Works as a toggle for changeNextLoading. true means the next call shows the next button and
     * stops the indicator; false means it shows the loading indicator. Each call flips the flag.
     * Callers set it to the opposite of the state they want, then call changeNextLoading.
     */
    private boolean flagNextLoading=true;

    public static RelativeLayout relativeLayoutNextLoading;


    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. checkNetwork uses it to run displayData on that thread.
     */
    private Handler mHandler=new Handler();

    /**
     * Ends the polling loop in checkNetwork. displayData sets it once it finds an active
     * connection.
     */
    private boolean flagNetwork=false;

    /**
     * Captured in onCreateView and set to null in onDestroyView. Request callbacks return early
     * when it is null, so a late response does not touch a view that is gone.
     */
    private Activity activity;

    public static float slidingPart_GetX;
    public static float slidingPart_GetWidth;

    public static float relativeLayoutSlidingPart_GetX;
    public static float relativeLayoutSlidingPart_GetWidth;

    /**
     * lastSelectedPosition copies the order's vehicle type position when a type was already
     * chosen; -1 means no selection has been restored.
     */
    public static boolean lastSelectedPositionSaved2=false;
    public static boolean lastSelectedPositionSaved=false;
    public static int lastSelectedPosition=-1;

    public static int positionClicked=-1;

    /**
     * Option rows for the dialog. They are built on the first dialog open and reused afterwards,
     * so selections survive reopening; the list is also saved in the bundle as JSON.
     */
    public static List<VehicleOptionModel> vehicleOption;

    public static DefaultValueModel defaultValueModel;

    /**
     * Set to true once a price response arrives while AddOrderActivity.shouldCommit holds.
     */
    private boolean flagPrice=false;


    /**
     * Saves each of the three objects as a Gson JSON string, and only when it is non-null. A
     * missing key therefore means there is nothing to restore, and onCreateView checks containsKey
     * before it parses.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (suitableVehicleModel != null)
        {
            Gson g = new Gson();
            String listModelJson = g.toJson(suitableVehicleModel);
            outState.putString(SUITABLE_VEHICLE_MOCEL, listModelJson);
        }
        if (AddOrderActivity.order!=null)
        {
            Gson g = new Gson();
            String listModelJson = g.toJson(AddOrderActivity.order);
            outState.putString(ORDER_MODEL, listModelJson);
        }

        if (vehicleOption!=null)
        {
            Gson g = new Gson();
            String listModelJson = g.toJson(vehicleOption);
            outState.putString(VEHICLE_OPTION, listModelJson);
        }
        super.onSaveInstanceState(outState);

    }

    /**
     * Restores from the bundle before it inflates, so initalization and
     * suitableVehicleFromLastStep already see the recovered order and models.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);

        if (savedInstanceState!=null)
        {
            if (savedInstanceState.containsKey(SUITABLE_VEHICLE_MOCEL))
            {
                Gson g = new Gson();
                suitableVehicleModel=g.fromJson(savedInstanceState.getString(SUITABLE_VEHICLE_MOCEL),SuitableVehicleModel.class);
            }

            if (savedInstanceState.containsKey(ORDER_MODEL))
            {
                Gson g = new Gson();
                // Replaces the activity-wide order with the saved copy. Later reads in
                // initalization therefore work on the restored values.
                AddOrderActivity.order=g.fromJson(savedInstanceState.getString(ORDER_MODEL),OrderUBaar.class);
            }

            if (savedInstanceState.containsKey(VEHICLE_OPTION))
            {
                Gson g = new Gson();
                // A TypeToken keeps the generic element type. Without it, Gson would build its own
                // map objects instead of VehicleOptionModel entries.
                Type type = new TypeToken<List<VehicleOptionModel>>() {}.getType();
                vehicleOption=g.fromJson(savedInstanceState.getString(VEHICLE_OPTION), type);
                // The static view field may be null here because onDestroyView clears it.
                // initalization repeats this enable on the new view.
                if (editTextVehicleOption != null)
                {
                    editTextVehicleOption.setEnabled(true);
                }
            }
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.new_makup_level3, container, false);

        // Must be assigned before initalization runs, because that method loads drawables and
        // converts vehicle types through activity.
        activity=getActivity();

        // Binds views, listeners and the restored selection; see the method for the order these
        // steps depend on.
        initalization(rootView,savedInstanceState);



        return rootView;
    }


    /**
     * The order of steps matters. All views are looked up before suitableVehicleFromLastStep runs,
     * because that method sets the recycler adapter, the option text and the next button state.
     */
    private void initalization(View v,Bundle savedInstanceState)
    {
        // Tells the host activity that step three is showing; textViewLevelView gets the digit for
        // this step.
        AddOrderActivity.fragmentPosition=3;
        AddOrderActivity.textViewLevelView.setText("۳");
        AddOrderActivity.isStart=true;

        editTextVehicleOption=v.findViewById(R.id.Level3_EditTextVehicleOption);
        btnNext=v.findViewById(R.id.BtnNext);

        linearLayoutLoading=v.findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext=v.findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        relativeLayoutNextLoading=v.findViewById(R.id.RelativeLayoutNextLoading);
        // The next control starts disabled. suitableVehicleFromLastStep or suitableVehicle enable
        // it only after a saved type has been restored.
        relativeLayoutNextLoading.setEnabled(false);

        linearLayoutBaloni=v.findViewById(R.id.linearLayoutBaloni);
        linearLayoutBaloni.setVisibility(View.GONE);

        // The option field starts disabled with the unchecked icon. It is enabled when options
        // were restored from the bundle or when the order already has a vehicle type.
        editTextVehicleOption.setEnabled(false);

        editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity,R.drawable.ic_check_off), null, null, null);

        aVLoadingIndicatorView=v.findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        AdjustEvent adjustEvent=new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);

        if (savedInstanceState!=null)
        {
            if (savedInstanceState.containsKey(VEHICLE_OPTION))
            {
                editTextVehicleOption.setEnabled(true);
            }
        }

        LinearLayout relativeLayout= v.findViewById(R.id.linearLayoutSwitch);

        slidingButtonSwitch = v.findViewById(R.id.slidingButtonSwitchBaloni);

        linearLayoutBaloni.setVisibility(View.GONE);
        // A click anywhere on the switch row is forwarded to the sliding button, so the whole row
        // acts as the switch.
        relativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                slidingButtonSwitch.callOnClick();
            }
        });

        slidingButtonSwitch.setOnSelectionChangedListener(new SlidingButton.OnSelectedButtonChangedListener()
        {
            @Override
            public void onSelectedChanged(int selected)
            {
                // Selected 1 stores "baloni" and selected 2 stores "fanari", each with its label
                // through the persian setter. Any other value leaves the order and flagSwitch
                // unchanged.
                if (selected == 1)
                {
                    AddOrderActivity.order.setVehicle_suspension_type("baloni");
                    AddOrderActivity.order.setVehicle_suspension_type_persian("بالنی");

                    flagSwitch = 2;
                } else if (selected == 2)
                {
                    AddOrderActivity.order.setVehicle_suspension_type("fanari");
                    AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");

                    flagSwitch = 1;
                }
            }
        });


        /////////////////////Hide Keyboard
        MyFunctions.hideKeyboard(getActivity());


        // Fixed size is declared because item changes do not resize the recycler itself.
        recyclerView = (RecyclerView) v.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(mLayoutManager);
        /////////////////////اگر قبلا اینکارو کرده بود
        String vehicleType="";
        // Both null and an empty string count as no vehicle type chosen yet.
        vehicleType=AddOrderActivity.order.getVehicle_type();
        if (vehicleType!=null && !vehicleType.equals(""))
        {
            editTextVehicleOption.setEnabled(true);
            lastSelectedPositionSaved=true;
            // Taken from the order so the grid can mark the same row again.
            lastSelectedPosition=AddOrderActivity.order.getVehicleTypePosition();

            linearLayoutBaloni.setVisibility(View.GONE);
        }

        // Runs after the views are bound and before the suspension switch is restored.
        suitableVehicleFromLastStep();

        String suspensionType=AddOrderActivity.order.getVehicle_suspension_type();

        // A null suspension type resets the switch to 1 and clears both order fields to empty
        // strings. A value other than "baloni" or "fanari" leaves the switch and the order as they
        // are.
        if (suspensionType!=null)
        {
            if (suspensionType.equals("baloni"))
            {
                flagSwitch = 2;
                // For "baloni" the switch receives 2, the same value the listener stores in
                // flagSwitch when that option is picked.
                slidingButtonSwitch.setSelectionChanged2(flagSwitch);

                AddOrderActivity.order.setVehicle_suspension_type("baloni");
                AddOrderActivity.order.setVehicle_suspension_type_persian("بالنی");

            } else if (suspensionType.equals("fanari"))
            {
                flagSwitch = 1;
                slidingButtonSwitch.setSelectionChanged2(flagSwitch);

                AddOrderActivity.order.setVehicle_suspension_type("fanari");
                AddOrderActivity.order.setVehicle_suspension_type_persian("فنری");
            }
        } else
        {
            flagSwitch = 1;
            slidingButtonSwitch.setSelectionChanged2(flagSwitch);

            AddOrderActivity.order.setVehicle_suspension_type("");
            AddOrderActivity.order.setVehicle_suspension_type_persian("");
        }

        editTextVehicleOption.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialogVehicleOption();
            }
        });

        /////////////////////////بعدی
        relativeLayoutNextLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This click does not call getPrice, so the price passed on to step four is "0".
                AddOrderActivity.order.setPrice("0");

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthWindowSize = displayMetrics.widthPixels;
                // widthPixels / 5 is integer division done before widening to double. For example,
                // 1080 gives 216.0 and 1083 also gives 216.0, because the remainder is dropped.
                double forwardSize=widthWindowSize/5;

                // forward adds up across steps; flagForward records that the last move went
                // forward.
                AddOrderActivity.forward=AddOrderActivity.forward+(int)forwardSize;
                AddOrderActivity.flagForward = true;

                // The transaction replaces the content of rootLayout with step four, using the
                // pop_enter and pop_exit animations. It is not added to the back stack here.
                FragmentTransaction fragmentTransactionAct = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransactionAct.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                fragmentTransactionAct.replace(R.id.rootLayout, new AddOrder_Fragment4());

                fragmentTransactionAct.commit();
            }
        });

    }

    /**
     * Builds one unchecked row per vehicle type, pairing titles by index. For example, two types
     * give two rows, both with ic_check_off and the plain background. An empty type list gives no
     * rows.
     */
    public static ArrayList<VehicleOptionRow> prepareData()
    {
        ArrayList<VehicleOptionRow> rows = new ArrayList<>();

        for(int i=0;i<arrayVehicleType.size();i++)
        {
            VehicleOptionRow row = new VehicleOptionRow();
            row.setVehicleTypeTitle(arrayVehicleType.get(i));
            row.setVehicleTypeTitleEnglish(arrayVehicleTypeEnglish.get(i));

            row.setAndroid_image(R.drawable.ic_check_off);
            row.setAndroid_background_image(R.drawable.edittext_background);
            rows.add(row);
        }

        return rows;
    }

    /**
     * Like prepareData, but the row at the order's vehicle type position gets ic_check_on and the
     * highlighted background. For example, position 1 of three types checks the middle row. A
     * position of -1 or one past the end matches no row, so every row stays unchecked.
     */
    public static ArrayList<VehicleOptionRow> prepareDataVehicleType()
    {
        ArrayList<VehicleOptionRow> rows = new ArrayList<>();

        for(int i=0;i<arrayVehicleType.size();i++)
        {
            VehicleOptionRow row = new VehicleOptionRow();

            if (i!=AddOrderActivity.order.getVehicleTypePosition())
            {
                row.setVehicleTypeTitle(arrayVehicleType.get(i));
                row.setVehicleTypeTitleEnglish(arrayVehicleTypeEnglish.get(i));

                row.setAndroid_image(R.drawable.ic_check_off);
                row.setAndroid_background_image(R.drawable.edittext_background);
                rows.add(row);
            }
            else
            {
                row.setVehicleTypeTitle(arrayVehicleType.get(i));
                row.setVehicleTypeTitleEnglish(arrayVehicleTypeEnglish.get(i));

                row.setAndroid_image(R.drawable.ic_check_on);
                row.setAndroid_background_image(R.drawable.edittext_background_cadr_vehicle_type);
                rows.add(row);
            }
        }

        return rows;
    }

    /**
     * Turns the option title lists into dialog rows, with the first row preselected and checked.
     * An empty title list gives an empty list with nothing selected.
     */
    private ArrayList<VehicleOptionModel> prepareDataVehicleOption()
    {
        ArrayList<VehicleOptionModel> listVehicleOption = new ArrayList<>();

        for(int i = 0; i<arrayVehicleOption.size(); i++)
        {
            VehicleOptionModel dataVehicleOption = new VehicleOptionModel();

            dataVehicleOption.setVahicleOptionTitle(arrayVehicleOption.get(i));
            dataVehicleOption.setVahicleOptionTitleEnglish(arrayVehicleOptionEnglish.get(i));

            dataVehicleOption.setVahicleOptionTitleImage(R.drawable.ic_check_off);
            dataVehicleOption.setFlagSelected(false);

            if (i==0)
            {
                dataVehicleOption.setVahicleOptionTitleImage(R.drawable.ic_check_on);
                dataVehicleOption.setFlagSelected(true);
            }

            listVehicleOption.add(dataVehicleOption);
        }
        return listVehicleOption;
    }


    /**
     * Builds a full-width bottom dialog listing the vehicle options. The layout and the pixel
     * offset given to the adapter depend on whether the order's vehicle type is "treili".
     */
    private void dialogVehicleOption()
    {
        dialog = new Dialog(getActivity(), R.style.FullScreenDialog2);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two setContentView calls below replace this one, so the layout that ends up showing
        // is the one chosen by the vehicle-type check.
        dialog.setContentView(R.layout.new_makup_level3_vehicle_option);


        final int[] px = new int[1];

        if (AddOrderActivity.order.getVehicle_type().equals("treili"))
        {
            dialog.setContentView(R.layout.new_makup_level3_vehicle_option_treili);

            // Converts 130 dp to pixels for the "treili" layout and 12 dp otherwise. At a density
            // of 2.0 that gives 260 px and 24 px, truncated by the int cast.
            px[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, activity.getResources().getDisplayMetrics());
        }
        else
        {
            px[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());

            dialog.setContentView(R.layout.new_makup_level3_vehicle_option);

        }

        final RecyclerView recyclerViewVehicleOption = (RecyclerView)dialog.findViewById(R.id.Level3_RecyclerViewVehicleOption);
        final Button button = (Button)dialog.findViewById(R.id.BtnOK);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayoutMore);
        ImageView imageButtonMore=(ImageView)dialog.findViewById(R.id.imageButtonMore);

        // The "more" row is disabled and its arrow hidden unless the vehicle type is "treili".
        // That row scrolls the list to its end.
        linearLayout.setEnabled(false);

        imageButtonMore.setVisibility(View.INVISIBLE);

        if (AddOrderActivity.order.getVehicle_type().equals("treili"))
        {//کامیون تریلی

            linearLayout.setEnabled(true);
            imageButtonMore.setVisibility(View.VISIBLE);
        }

        recyclerViewVehicleOption.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerViewVehicleOption.setLayoutManager(mLayoutManager);

        // The list is built only once. Reopening the dialog reuses the same objects, so choices
        // made earlier are still shown.
        if(vehicleOption==null)
        {
            vehicleOption=prepareDataVehicleOption();
        }
        final RecyclerAdapterVehicleOption adapter2 = new RecyclerAdapterVehicleOption(getActivity(),vehicleOption,px[0]);

        recyclerViewVehicleOption.setAdapter(adapter2);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Scrolls to the last adapter position, itemCount minus one.
                recyclerViewVehicleOption.smoothScrollToPosition(recyclerViewVehicleOption.getAdapter().getItemCount()-1);
            }
        });

        // Writes the chosen options into the order as "<type>:<english list>", unless the English
        // text already holds a colon. For example, with type "treili" and English text "a,b,", the
        // comma branch strips the last character and stores "treili:a,b". A single "a" becomes
        // "treili:a". An empty Persian result only clears the field.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!resultVehicleOption.equals(""))
                {
                    getResources().getStringArray(R.array.FragmentLoad_vehicle_options);

                    if (resultVehicleOptionEnglish.contains(","))
                    {
                        String b=resultVehicleOptionEnglish;
                        resultVehicleOptionEnglish="";
                        if(b.contains(":"))
                        {
                            resultVehicleOptionEnglish=b;
                        }
                        else {
                            String res=b.substring(0,b.length()-1);

                            resultVehicleOptionEnglish=AddOrderActivity.order.getVehicle_type()+":"+res;
                        }

                        AddOrderActivity.order.setVehicle_options(resultVehicleOptionEnglish);
                        // The Persian text loses its last character only in this comma branch,
                        // matching the trailing separator removed from the English text.
                        AddOrderActivity.order.setVehicle_options_persian(resultVehicleOption.substring(0,resultVehicleOption.length()-1));

                        editTextVehicleOption.setText(resultVehicleOption.substring(0,resultVehicleOption.length()-1));
                    }
                    else
                    {
                        String b=resultVehicleOptionEnglish;
                        resultVehicleOptionEnglish="";

                        if(b.contains(":"))
                        {
                            resultVehicleOptionEnglish=b;
                        }
                        else
                        {
                            resultVehicleOptionEnglish=AddOrderActivity.order.getVehicle_type()+":"+b;
                        }

                        AddOrderActivity.order.setVehicle_options(resultVehicleOptionEnglish);
                        AddOrderActivity.order.setVehicle_options_persian(resultVehicleOption);

                        if (resultVehicleOption.substring(0,resultVehicleOption.length()).equals(","))
                        {
                            editTextVehicleOption.setText(resultVehicleOption.substring(0,resultVehicleOption.length()-1));
                        }
                        else
                        {
                            editTextVehicleOption.setText(resultVehicleOption);

                        }
                    }
                }
                else
                {
                    editTextVehicleOption.setText("");
                }

                // The dialog is closed in every branch once the order and the field have been
                // updated.
                dialog.cancel();
            }
        });

        // Returning true consumes every key the dialog receives. Back dismisses it; other keys do
        // nothing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dialog.dismiss();
                }
                return true;
            }
        });

        // The window is sized full width and wrap height, anchored to the bottom, dims the screen
        // behind it to 0.7 and slides with DialogAnimationUpBottom.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimationUpBottom;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * startLoading and stopLoading set both visibility and the animation state, so the indicator
     * never stays visible while stopped, or the reverse.
     */
    void startLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading()
    {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Flips between the next button and the loading indicator. For example, getPrice sets the flag
     * to false and calls this method, so the loading view shows and the flag becomes true. The
     * response handler then sets it to true and calls again, so the next button returns and the
     * flag becomes false.
     */
    private void changeNextLoading()
	{
        if (flagNextLoading)
		    {
			linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);

            flagNextLoading = false;

            stopLoading();
		    }
		else
            {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutNext.setVisibility(View.INVISIBLE);

            flagNextLoading = true;

            startLoading();
            }
	}

    /**
     * Starts a new background thread on each call. Each round it sleeps DELAY_CHECK_NETWORK, then
     * posts displayData to mHandler's thread, until flagNetwork turns true. flag 1 retries
     * suitableVehicle and flag 2 retries getPrice.
     */
    private void checkNetwork(final int flag)
    {
		final Thread thread = new Thread(new Runnable()
		{
            @Override
            public void run()
            {
				while(!flagNetwork)
				{
					try
					{
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // This check after the sleep stops the thread from posting one more retry
                        // once an earlier displayData has already found the connection.
                        if (flagNetwork) break;
					}
					catch(Exception ex) {}

					// Posted instead of called directly, because displayData and the request paths
					// it starts touch views and must run on the handler's thread.
					mHandler.post(new Runnable()
                    {
						@Override
						public void run()
                        {
							displayData(flag);
						}
					});
				}
			}
		});
		thread.start();
	}

    /**
     * Does nothing when the fragment has lost its activity or there is no connected active
     * network. A poll that returns silently here leaves flagNetwork false, so checkNetwork
     * schedules another round.
     */
    private void displayData(int flag)
    {
        if(activity==null)
        {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if(cm != null)
        {
            networkInfo = cm.getActiveNetworkInfo();
        }

        if(networkInfo != null && networkInfo.isConnected())
        {
            flagNetwork = true;

            if (flag==1)
            {
                suitableVehicle();
            }
            else if (flag==2)
            {
                getPrice();
            }
        }
    }

    /**
     * Sends a price enquiry built from the order's fields. On success it stores the predicted
     * price and moves to step four. On errors it shows the messages or the logout dialog, and with
     * no response or no connection it starts polling through checkNetwork(2).
     */
    private void getPrice()
    {
        if(activity==null)
        {
            return;
        }

        if (MyFunctions.isNetworkConnected(activity))
        {
            // Disables the next control and shows the loader while the request runs; the response
            // handler restores them.
            relativeLayoutNextLoading.setEnabled(false);
            flagNextLoading = false;
            changeNextLoading();


            String weight = AddOrderActivity.order.getWeight();
            String passenger_weight = "";
            String source_city = AddOrderActivity.order.getSource_city();
            String destination_city  = AddOrderActivity.order.getDestination_city();
            String dispatch_date  = AddOrderActivity.order.getDispatch_date();
            String vehicle_type   = AddOrderActivity.order.getVehicle_type();
            String load_type  = AddOrderActivity.order.getLoad_type();
            String vehicle_options = AddOrderActivity.order.getVehicle_options();
            // Makes sure vehicle_options starts with the current vehicle type. ":hichkodam" gets
            // the type added in front, and a different type before the colon is replaced. For
            // example, "khavar:x" with type "treili" is sent as "treili:x".
            if (vehicle_options.equals(":hichkodam"))
            {
                vehicle_options=vehicle_type+vehicle_options;
            }
            else
            {
                String[] av=vehicle_options.split(":");
                if (!av[0].equals(vehicle_type))
                {
                    av[0]=vehicle_type;

                    vehicle_options=av[0]+":"+av[1];
                }
            }
            String dispatch_hour  = AddOrderActivity.order.getDispatch_hour();
            String load_value = AddOrderActivity.order.getLoad_value();
            String description = AddOrderActivity.order.getDescription();
            String package_options    = AddOrderActivity.order.getPackage_options();
            String length = AddOrderActivity.order.getLength();
            String width = AddOrderActivity.order.getWidth();
            String height = AddOrderActivity.order.getHeight();
            // passenger_weight and ref_code are sent as empty strings, and
            // need_for_civilian_driver is always "yes".
            String need_for_civilian_driver   ="yes";
            String baarnameh_options  = AddOrderActivity.order.getBaarnameh_options();
            String unload_option  = AddOrderActivity.order.getUnload_option();
            String source_region_id   = AddOrderActivity.order.getSource_region_id();
            String destination_region_id  = AddOrderActivity.order.getDestination_region_id();
            String ref_code   =   "";

            PriceEnquiryReq.PriceEnquiry(activity, weight, passenger_weight, source_city,
                                        destination_city, dispatch_date, vehicle_type, load_type, vehicle_options, dispatch_hour, load_value, description,
                                        package_options, length, width, height, need_for_civilian_driver, baarnameh_options,
                                        unload_option, source_region_id, destination_region_id, ref_code, new PriceEnquiryReq.CallbackForPriceEnquiry()
                    {
                        @Override
                        public void onHttpResponse(boolean flagSuccess, PriceEnquiryModel priceEnquiryModel)
                        {
                            if(activity==null)
                            {
                                return;
                            }

                            // The loader is cleared before any other check, so the next button
                            // comes back even when the response is ignored.
                            flagNextLoading = true;
                            changeNextLoading();

                            // When the host activity says not to commit, the response is dropped
                            // with no navigation and no dialogs.
                            if (!AddOrderActivity.shouldCommit)
                            {
                                return;
                            }


                            flagPrice=true;

                            if (flagSuccess)
                            {
                                String errorCode = "";
                                String errorMessage = "";

                                // A success_flag of 1 stores the predicted price as a string and
                                // then moves to step four in the same way as the next button.
                                if (priceEnquiryModel.getSuccess_flag() == 1)
                                {
                                    AddOrderActivity.order.setPrice(""+priceEnquiryModel.getOrderDataPrice().getPredicted_price());

                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    int widthWindowSize = displayMetrics.widthPixels;
                                    double forwardSize=widthWindowSize/5;

                                    AddOrderActivity.forward=AddOrderActivity.forward+(int)forwardSize;
                                    AddOrderActivity.flagForward = true;

                                    FragmentTransaction fragmentTransactionAct = getActivity().getSupportFragmentManager().beginTransaction();
                                    fragmentTransactionAct.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                                    fragmentTransactionAct.replace(R.id.rootLayout, new AddOrder_Fragment4());

                                    fragmentTransactionAct.commit();

                                } else
                                {//خطا 0
                                    relativeLayoutNextLoading.setEnabled(true);

                                    // All error texts are joined, one per line. If any entry has
                                    // code "527", the logout dialog is shown instead of the
                                    // message dialog. For example, two errors where one has code
                                    // 527 show only the logout dialog.
                                    if (priceEnquiryModel.getErrorMessages() != null && priceEnquiryModel.getErrorMessages().size() > 0)
                                    {
                                        for (int i = 0; i < priceEnquiryModel.getErrorMessages().size(); i++)
                                        {
                                            errorMessage = errorMessage + priceEnquiryModel.getErrorMessages().get(i).getErrorMsg() + '\n';

                                            if (priceEnquiryModel.getErrorMessages().get(i).getErrorCode().equals("527"))
                                            {
                                                errorCode = priceEnquiryModel.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }
                                    if (!errorCode.isEmpty())
                                    {
                                        ShowAlertDialogForLogout();
                                    }
                                    else
                                    {
                                        if (!errorMessage.isEmpty())
                                        {
                                            MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());

                                            /////خطا
                                            AddOrderActivity.order.setPrice("0");
                                        }
                                    }
                                }
                            }
                            else//خطا 0
                            {
                                relativeLayoutNextLoading.setEnabled(true);
                                // A failed call that still parsed a model is handled like an error
                                // reply. A null model means no response, which leads to a snackbar
                                // and a poll that retries the enquiry.
                                if (priceEnquiryModel!=null) {
                                    String errorCode = "";
                                    String errorMessage = "";

                                    if (priceEnquiryModel.getErrorMessages() != null && priceEnquiryModel.getErrorMessages().size() > 0) {
                                        for (int i = 0; i < priceEnquiryModel.getErrorMessages().size(); i++) {
                                            errorMessage = errorMessage + priceEnquiryModel.getErrorMessages().get(i).getErrorMsg() + '\n';

                                            if (priceEnquiryModel.getErrorMessages().get(i).getErrorCode().equals("527")) {
                                                errorCode = priceEnquiryModel.getErrorMessages().get(i).getErrorMsg();
                                            }
                                        }
                                    }

                                    if (!errorCode.isEmpty()) {
                                        ShowAlertDialogForLogout();
                                    }
                                    else {
                                        if (!errorMessage.isEmpty()) {
                                            MyFunctions.showErrorMessageAlertDialog(activity, errorMessage.trim());

                                            /////خطا
                                            AddOrderActivity.order.setPrice("0");
                                        }
                                    }
                                } else {
                                    MyFunctions.showSnackBar(activity,activity, getResources().getString(R.string.no_response_from_server));
                                    checkNetwork(2);
                                }
                            }
                        }
                    });
        }
        else
        {
            // With no connection the control is enabled again, a snackbar asks for internet, and
            // polling starts to retry once the device is online.
            relativeLayoutNextLoading.setEnabled(true);
            MyFunctions.showSnackBar(activity,activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(2);
        }
    }

    /**
     * Requests the vehicle types that fit the order's weight and dimensions, then rebuilds the
     * type lists and the grid. With no connection or no response it shows a snackbar and starts
     * polling through checkNetwork(1).
     */
    private void suitableVehicle()
    {
        if(activity==null)
        {
            return;
        }

        if (MyFunctions.isNetworkConnected(activity))
        {

            flagNextLoading = false;
            changeNextLoading();

            String weight = AddOrderActivity.order.getWeight();
            String length = AddOrderActivity.order.getLength();
            String width = AddOrderActivity.order.getWidth();
            String height = AddOrderActivity.order.getHeight();

            SuitabeVehicleReg.GetSuitabeVehicle(activity, weight, length, width, height, new SuitabeVehicleReg.CallbackForSuitabeVehicle()
            {
                @Override
                public void onHttpResponse(Boolean flagSuccess, SuitableVehicleModel suitableVehicleModelTemp)
                {
                    if(activity==null)
                    {
                        return;
                    }

                    flagNextLoading = true;
                    changeNextLoading();

                    String errorMessage = "";

                    if (flagSuccess)
                    {
                        if (suitableVehicleModelTemp.getSuccess_flag() == 1)
                        {
                            // New list objects replace the static ones; code still holding the old
                            // lists keeps their previous contents.
                            arrayVehicleType=new ArrayList<>();
                            arrayVehicleTypeEnglish=new ArrayList<>();


                            suitableVehicleModel=suitableVehicleModelTemp;

                            // Types are added in the fixed order joft, khavar, tak, treili, and
                            // null entries are skipped. A reply with only khavar and treili
                            // therefore gives two entries at indexes 0 and 1.
                            if (suitableVehicleModel.getTruck_types().getJoft()!=null)
                            {
                                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getJoft());
                            }

                            if (suitableVehicleModel.getTruck_types().getKhavar()!=null)
                            {
                                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getKhavar());
                            }

                            if (suitableVehicleModel.getTruck_types().getTak()!=null)
                            {
                                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getTak());
                            }

                            if (suitableVehicleModel.getTruck_types().getTreili()!=null)
                            {
                                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getTreili());
                            }

                            for (int i=0;i<arrayVehicleType.size();i++)
                            {
                                if (arrayVehicleType.get(i)!=null)
                                {
                                    arrayVehicleTypeEnglish.add(MyFunctions.vehicleTypeToEnglish(activity,arrayVehicleType.get(i)));
                                }
                            }

                            // Without an earlier selection the grid is filled with unchecked rows.
                            // With one, the saved row is marked, the option text is restored, and
                            // the next control is enabled.
                            if(!AddOrderActivity.order.isVehicle_type_selected())
                            {
                                vehicleOptionRows=prepareData();
                                adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                                recyclerView.setAdapter(adapter);
                            }
                            else
                            {
                                vehicleOptionRows.clear();
                                adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                                recyclerView.setAdapter(adapter);

                                vehicleOptionRows=prepareDataVehicleType();
                                adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                                recyclerView.setAdapter(adapter);

                                flagVehicleType=true;

                                editTextVehicleOption.setText(AddOrderActivity.order.getVehicle_options_persian());
                                editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity,R.drawable.ic_check_on), null, null, null);
                                editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                                flagVehicleOption=true;

                                btnNext.setEnabled(true);

                                linearLayoutNext.setEnabled(true);
                                linearLayoutLoading.setEnabled(true);

                                relativeLayoutNextLoading.setEnabled(true);
                                relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
                            }
                        } else
                        {
                            if (!errorMessage.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessage.trim());
                            }
                        }
                    }
                    else
                    {
                        if (suitableVehicleModelTemp != null)
                        {
                            if (!errorMessage.isEmpty())
                            {
                                MyFunctions.showErrorMessageAlertDialog(getActivity(), errorMessage.trim());
                            }
                        }
                        else
                            {
                            MyFunctions.showSnackBar(activity,getActivity(), getResources().getString(R.string.no_response_from_server));
                            // A null model means no response, so the request is retried through
                            // polling.
                            checkNetwork(1);
                        }
                    }
                }
            });
        }
        else
            {
                MyFunctions.showSnackBar(activity,getActivity(), getResources().getString(R.string.msg_connect_to_internet));
                checkNetwork(1);
            }
    }

    ///////////////اگر فرگمنت ویو قبلی برگشتی به قبل باشد این جا باید یه داده بزارم
    private void suitableVehicleFromLastStep()
    {
        // Fills the type grid from the model held by step two, without a network call, and
        // restores an earlier selection. If no truck types are available it only shows a snackbar
        // asking the user to go back.
        arrayVehicleType=new ArrayList<>();
        arrayVehicleTypeEnglish=new ArrayList<>();

        // Keeps the field non-null. A model with no truck types still falls to the snackbar branch
        // below.
        if (suitableVehicleModel==null) suitableVehicleModel=new SuitableVehicleModel();

        // Whatever onCreateView restored into suitableVehicleModel from the bundle is replaced
        // here by the previous step's static model when that one is present.
        if (AddOrder_Fragment2.suitableVehicleModel!=null) suitableVehicleModel=AddOrder_Fragment2.suitableVehicleModel;

        if (suitableVehicleModel!=null && suitableVehicleModel.getTruck_types()!=null)
        {
            if (suitableVehicleModel.getTruck_types().getJoft()!=null)
            {
                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getJoft());
            }

            if (suitableVehicleModel.getTruck_types().getKhavar()!=null)
            {
                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getKhavar());
            }

            if (suitableVehicleModel.getTruck_types().getTak()!=null)
            {
                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getTak());
            }

            if (suitableVehicleModel.getTruck_types().getTreili()!=null)
            {
                arrayVehicleType.add(suitableVehicleModel.getTruck_types().getTreili());
            }

            // The null check never skips anything, because nulls were already left out above. This
            // keeps arrayVehicleTypeEnglish the same length as arrayVehicleType, which prepareData
            // and prepareDataVehicleType index in step.
            for (int i=0;i<arrayVehicleType.size();i++)
            {
                if (arrayVehicleType.get(i)!=null)
                {
                    arrayVehicleTypeEnglish.add(MyFunctions.vehicleTypeToEnglish(activity,arrayVehicleType.get(i)));
                }
            }

            // This follows the same branching as suitableVehicle; the selected branch also enables
            // the option field's saved text and the next control.
            if(!AddOrderActivity.order.isVehicle_type_selected())
            {
                vehicleOptionRows=prepareData();
                adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                recyclerView.setAdapter(adapter);
            }
            else
            {
                // This null guard is needed because on a first visit no rows have been built yet.
                if (vehicleOptionRows!=null)
                {
                    vehicleOptionRows.clear();
                    adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                    recyclerView.setAdapter(adapter);
                }

                // An order opened for editing knows its type but not its row in this list.
                if (AddOrderActivity.fromWhere == 3) AddOrderActivity.order.setVehicleTypePosition(arrayVehicleTypeEnglish.indexOf(AddOrderActivity.order.getVehicle_type()));
                // The marked row comes from the order's vehicle type position, so that position
                // must be set before this call.
                vehicleOptionRows=prepareDataVehicleType();
                adapter=new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
                recyclerView.setAdapter(adapter);

                flagVehicleType=true;

                editTextVehicleOption.setText(AddOrderActivity.order.getVehicle_options_persian());
                editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity,R.drawable.ic_check_on), null, null, null);
                editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
                flagVehicleOption=true;

                btnNext.setEnabled(true);

                linearLayoutNext.setEnabled(true);
                linearLayoutLoading.setEnabled(true);

                relativeLayoutNextLoading.setEnabled(true);
                relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
            }
        }
        else
        {
            // This message is shown when the previous step left no usable truck types; the grid
            // stays empty.
            MyFunctions.showSnackBar(activity, activity, "خطایی رخ داده است.لطفا به مرحله قبل بازگردید");
        }
    }

    private void fillDataTest(SuitableVehicleModel suitableVehicleModel2)
    {
        arrayVehicleType=new ArrayList<>();

        for (int i=0;i<arrayVehicleType.size();i++)
        {
            if (arrayVehicleType.get(i)!=null)
            {
                arrayVehicleTypeEnglish.add(MyFunctions.vehicleTypeToEnglish(activity,arrayVehicleType.get(i)));
            }
        }

        if (!AddOrderActivity.order.isVehicle_type_selected())
        {
            vehicleOptionRows = prepareData();
            adapter = new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            vehicleOptionRows.clear();
            adapter = new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
            recyclerView.setAdapter(adapter);

            vehicleOptionRows = prepareDataVehicleType();
            adapter = new RecyclerAdapterVahicleType(getActivity(), vehicleOptionRows);
            recyclerView.setAdapter(adapter);

            flagVehicleType = true;

            editTextVehicleOption.setText(AddOrderActivity.order.getVehicle_options_persian());
            editTextVehicleOption.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity, R.drawable.ic_check_on), null, null, null);
            editTextVehicleOption.setBackgroundResource(R.drawable.edittext_background_cadr_validate);
            flagVehicleOption = true;

            btnNext.setEnabled(true);

            linearLayoutNext.setEnabled(true);
            linearLayoutLoading.setEnabled(true);

            relativeLayoutNextLoading.setEnabled(true);

            relativeLayoutNextLoading.setBackgroundResource(R.drawable.ripple);
        }
    }

    /**
     * Cancels both request tags so their callbacks do not run after the fragment is gone, and
     * hides the keyboard.
     */
    @Override
    public void onDestroy()
    {
        VolleySingleton.getInstance(activity).cancelPendingRequests(PriceEnquiryReq.TAG);
        VolleySingleton.getInstance(activity).cancelPendingRequests(SuitabeVehicleReg.TAG);

        MyFunctions.hideKeyboard(activity);

        super.onDestroy();
    }

    /**
     * Runs before onDestroy. Setting activity to null makes any late callback return early. The
     * open options dialog is dismissed, and every static view reference is cleared so it does not
     * keep the destroyed views alive.
     */
    @Override
    public void onDestroyView()
    {
        VolleySingleton.getInstance(activity).cancelPendingRequests(PriceEnquiryReq.TAG);
        VolleySingleton.getInstance(activity).cancelPendingRequests(SuitabeVehicleReg.TAG);

        MyFunctions.hideKeyboard(activity);

        activity=null;

        if (dialog!=null && dialog.isShowing()) dialog.dismiss();
        dialog=null;
        recyclerView=null;
        adapter=null;
        slidingButtonSwitch=null;
        linearLayoutNext=null;
        linearLayoutBaloni=null;
        linearLayoutLoading=null;
        btnNext=null;
        editTextVehicleOption=null;
        relativeLayoutNextLoading=null;

        super.onDestroyView();
    }

    /**
     * Shows a confirmation dialog. Its yes button clears the stored login flag, verification flag,
     * order marker, phone number, token and role, opens the phone number screen and finishes the
     * host activity.
     */
    private void ShowAlertDialogForLogout()
    {
        // This dialog is a local variable, not the static field, so onDestroyView does not dismiss
        // it.
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_logout);

        final TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();

                MyVari.setFlagLogin(activity, getResources().getString(R.string.KEY_FlagLogin_Logout));
                MyVari.setFlagSignupVerify(activity, "no");
                MyVari.setOrderExist(activity, 0);

                MyVari.setUserCellPhoneNum(activity, "");

                MyVari.setUserToken(activity, "");
                MyVari.setUserRole(activity, "");

                Intent intent = new Intent(activity, Login_1_EnterPhoneNumber.class);
                activity.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);

                // Finishing the host activity ends the add-order flow after the login screen has
                // been started.
                getActivity().finish();
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.7f;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window background is made transparent so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
