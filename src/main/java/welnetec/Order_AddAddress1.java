/*
 * Lets the user choose the address for one side of an existing order, sender or receiver as given
 * by the "type" extra. The user can either pick one of their saved addresses, which is written
 * into the order on the server, or type a new address and go on to Order_AddAddress2. onCreate
 * takes the region, order and address models from the intent, overridden by saved state, and
 * initialization wires the views. It then requests the region data for the order's city and the
 * saved addresses for that region. A confirmed saved-address row runs modifyOrder, which edits the
 * order and then chains fillSourceAddress and fillDestinationAddress before returning to
 * Order_ViewDetails_Full. A small map previews the chosen point and opens MapFullscreenActivity
 * for result; any step that finds no network is retried by a checkNetwork poll through
 * displayData.
 */
package welnetec;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerAlphabet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import models.MyAddress.AddressDetailsModel;
import models.MyAddress.MyAddressModel;
import models.MyOrders.OrderList;
import models.RegionList.RegionBody;
import models.RegionList.RegionListModel;

import requests.AddressDetailsReq;
import requests.MyAddressReq;
import requests.Order_EditReq;
import requests.RegionListReq;

import util.Constants;
import util.MyFunctions;

import volley.VolleySingleton;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnMapReadyCallback so the map requested with getMapAsync arrives in onMapReady, which
 * is the only place googleMap is assigned.
 */
public class Order_AddAddress1 extends Activity implements OnMapReadyCallback {

    /**
     * context and activity both refer to this activity; onDestroy sets context to null, and every
     * network callback and the checkNetwork loop test it for null so they stop touching a
     * destroyed screen.
     */
    private Context context;
    private Activity activity;
    /**
     * Null until onMapReady runs, which is at least 500 ms after initialization; onActivityResult
     * and the map row check it before use.
     */
    private GoogleMap googleMap;
    /**
     * The single pin on the preview map; wherever a new pin is added while one exists, the old one
     * is removed first so only one is drawn.
     */
    Marker marker;
    private MapView mapView;

    private EditText editTextAddress;
    private MainEditTextDrawableListenerAlphabet editTextRegion;
    private ImageView imageViewDelete;
    /**
     * linearLayoutNext and linearLayoutLoading occupy the same slot and changeNextLoading shows
     * exactly one of them; LinearLayoutLoadingAddress is shown only while the saved-address
     * request runs.
     */
    private LinearLayout linearLayoutDelete, linearLayoutMap, linearLayoutNext, linearLayoutLoading, LinearLayoutLoadingAddress;
    private RelativeLayout relativeLayoutNextLoading;
    /**
     * Child 0 is where region and saved-address choices appear; showNext moves to the
     * address-entry child, and myAddress only calls it when child 0 is still shown.
     */
    private ViewSwitcher viewSwitcher;

    private Button btnNext;
    private AVLoadingIndicatorView aVLoadingIndicatorView, aVLoadingIndicatorViewAddress;
    private TextView textViewStatusMap, textViewTitle;
    private ListView listViewRegion;
    /**
     * One adapter slot shared by the region list and the saved-address list; whichever is assigned
     * last decides what listViewRegion shows.
     */
    private ArrayAdapter<String> adapter;
    String arrCompanyAddress[] = {"تهران , خیابان ظفر شرقی", "تهران , میدان ونک", "تهران , پاساژ امام رضا",
            "اهواز , نیویسایت", "اصفهان , بیست کیلومتری جاده مخصوص",
            "تهران , میدان تجریش", "اصفهان , بالاتر از فولاد مبارکه", "شیراز , خیابان چهارباغ",
            "تهران , شهرک صنعتی", "اهواز , خیابان طالقانی"};

    /**
     * flagSelectLocation means the preview pin is a point the user chose or one restored from
     * regionBody, so the map row passes it on unchanged. flagClickItemListView is set by a region
     * row tap so the setText it makes does not start a new search.
     */
    boolean flagSelectLocation = false, flagClickItemListView = false;
    /**
     * Next is enabled only while flagRegion and flagAddress are both true. flagAddressSaved
     * records that the user has saved addresses for this region, so an emptied region field lists
     * them again.
     */
    private boolean flagRegion, flagAddress, flagAddressSaved = false;
    /**
     * flagNextLoading names the state changeNextLoading should show next (true for the Next
     * button, false for the spinner); flagGetDataFromServer becomes true once a region list has
     * loaded and gates the region field's watcher.
     */
    private boolean flagNextLoading = true, flagNextLoadingAddress = true, flagViewSwitcher = false, flagGetDataFromServer = false, flagAfterSearch = false;

    private Gson gson = new Gson();
    /**
     * Carries the region id, region center, region bounds, the picked latitude and longitude and
     * the typed address. This object is sent to MapFullscreenActivity and Order_AddAddress2, and
     * it is kept across recreation.
     */
    private RegionBody regionBody;
    /**
     * The fields ending in 2 hold the address details that came with the intent and are handed
     * back on Back; the others are filled by fillSourceAddress and fillDestinationAddress after an
     * order edit succeeds.
     */
    private AddressDetailsModel addressDetailsModelSource, addressDetailsModelDestination, addressDetailsModelSource2, addressDetailsModelDestination2;
    /**
     * The last successful region list; search2, the region rows and getDataFromModelBaseID all
     * index into it.
     */
    private RegionListModel publicModel;
    /**
     * arrTitle, arrAddress and arrCityNameAddress are parallel arrays filled by myAddress, with
     * index i describing the i-th saved address. arrAfterSearchId and arrAfterSearchName hold
     * search2 matches packed from index 0, and arrForLenght is sized to the match count so an
     * adapter built on it shows only the matches.
     */
    private String arrTitle[], arrAddress[], arrAfterSearchId[], arrAfterSearchName[], arrRegionName[], arrRegionCity[], arrCityName[], arrCityNameAddress[], arrRegionId[], arrForLenght[];
    /**
     * Parallel to arrTitle; arrIdAddress[position] is the id the confirmation dialog sends to
     * modifyOrder.
     */
    private int arrDefaultAddress[], arrIdAddress[];
    private MyAddressModel myAddressModel;
    private OrderList orderList;

    /**
     * Zoom level used for every camera move on the preview map.
     */
    private float zoomCameraForMap = 14;

    /**
     * Built during construction on the main thread, so runnables posted from the checkNetwork
     * thread run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * typeAddress is compared against "receiver" and "sender" throughout; idSelected is the
     * address id that a retry after lost connectivity reuses.
     */
    private String typeAddress, idSelected;

    private Toast showToastMessage;
    /**
     * Mode passed to fillSourceAddress on retry: 2 finishes after loading the source, and 4 goes
     * on to load the destination; modifyOrder also sets 3 when it loads only the destination.
     */
    private int flagSelected;
    /**
     * flagNetwork is set by displayData when a connection is found, which ends the polling loop.
     * flagChangeRegion is true while regionBody has no picked latitude, so the map row places the
     * pin at the region center.
     */
    private boolean flagNetwork = false, flagChangeRegion = false;
    /**
     * Distance in meters between the region's north-east and south-west corners, sent to
     * MapFullscreenActivity; it stays 0 until region data arrive.
     */
    private float radius = 0;

    /**
     * Bundle keys for onSaveInstanceState; onCreate reads the same keys back.
     */
    private static String REGION_BODY = "region_body";
    private static String ORDER_LIST = "order_list";
    private static String TYPE_ADDRESS = "type_address";
    private static String ADDRESS_DETAILS_MODEL_SOURCE = "address_details_model_source";
    private static String ADDRESS_DETAILS_MODEL_DESTINATION = "address_details_model_destination";

    /**
     * Stores each non-null model as JSON under its key; onCreate restores only keys that are
     * present, so a model that was null here keeps its intent value after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(regionBody != null) {
            outState.putString(REGION_BODY, new Gson().toJson(regionBody));
        }

        if(orderList != null) {
            outState.putString(ORDER_LIST, new Gson().toJson(orderList));
        }

        if(addressDetailsModelSource2 != null) {
            outState.putString(ADDRESS_DETAILS_MODEL_SOURCE, new Gson().toJson(addressDetailsModelSource2));
        }

        if(addressDetailsModelDestination2 != null) {
            outState.putString(ADDRESS_DETAILS_MODEL_DESTINATION, new Gson().toJson(addressDetailsModelDestination2));
        }

        if(typeAddress != null) {
            outState.putString(TYPE_ADDRESS, typeAddress);
        }

        // MapView must receive the host's saved-state call for the map to restore itself.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * When true, tapping Next opens the address-entry view instead of leaving the screen;
     * myAddress sets it when saved addresses exist and no address has been typed yet.
     */
    private boolean flagSelectNewAddress = false;

    /**
     * Values from the intent are read first and then replaced by any saved-state values, so a
     * recreated screen resumes with the models as they were last saved.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_add_address1_address_info_for_order);
        context = Order_AddAddress1.this;
        activity = (Activity) context;

        // Gson returns null for a null string, so a missing extra leaves its field null;
        // regionBody is replaced with an empty object in initialization, but orderList and
        // typeAddress are dereferenced there and must be present.
        regionBody = gson.fromJson(getIntent().getStringExtra("region"), RegionBody.class);
        orderList = gson.fromJson(getIntent().getStringExtra("order"), OrderList.class);
        addressDetailsModelSource2 = gson.fromJson(getIntent().getStringExtra("source_address"), AddressDetailsModel.class);
        addressDetailsModelDestination2 = gson.fromJson(getIntent().getStringExtra("destination_address"), AddressDetailsModel.class);
        typeAddress = getIntent().getStringExtra("type");

        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(REGION_BODY)) {
                regionBody = gson.fromJson(savedInstanceState.getString(REGION_BODY), RegionBody.class);
            }

            if(savedInstanceState.containsKey(ORDER_LIST)) {
                orderList = gson.fromJson(savedInstanceState.getString(ORDER_LIST), OrderList.class);
            }

            if(savedInstanceState.containsKey(ADDRESS_DETAILS_MODEL_SOURCE)) {
                addressDetailsModelSource2 = gson.fromJson(savedInstanceState.getString(ADDRESS_DETAILS_MODEL_SOURCE), AddressDetailsModel.class);
            }

            if(savedInstanceState.containsKey(ADDRESS_DETAILS_MODEL_DESTINATION)) {
                addressDetailsModelDestination2 = gson.fromJson(savedInstanceState.getString(ADDRESS_DETAILS_MODEL_DESTINATION), AddressDetailsModel.class);
            }

            if(savedInstanceState.containsKey(TYPE_ADDRESS)) {
                typeAddress = savedInstanceState.getString(TYPE_ADDRESS);
            }
        }

        initialization(savedInstanceState);
    }

    /**
     * Wires all views, seeds regionBody from the order side being edited, starts the region and
     * saved-address requests, restores a previously typed address and installs every listener; the
     * map itself is requested asynchronously.
     */
    private void initialization(Bundle savedInstanceState) {

        if(regionBody == null) {
            regionBody = new RegionBody();
        }

        ImageView imageView = findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        relativeLayoutNextLoading = findViewById(R.id.RelativeLayoutBtnNext);

        btnNext = (Button) findViewById(R.id.BtnNext);
        editTextAddress = findViewById(R.id.AddressInfo_EditTextAddress);
        editTextRegion = findViewById(R.id.SearchRegion_EditTextRegion);
        viewSwitcher = findViewById(R.id.RowMyOrders_ViewSwitcher);
        listViewRegion = findViewById(R.id.ListViewRegion);
        textViewStatusMap = findViewById(R.id.textViewStatusMap);
        linearLayoutMap = findViewById(R.id.AddressInfo_LinearLayoutMap);
        linearLayoutDelete = findViewById(R.id.LinearLayoutDelete);
        imageViewDelete = findViewById(R.id.imageViewDelete);
        // The delete control starts disabled and hidden; the region watcher turns it on once
        // region data are loaded.
        linearLayoutDelete.setEnabled(false);
        imageViewDelete.setVisibility(View.INVISIBLE);
        textViewTitle = findViewById(R.id.TextViewTitle);

        // The address field starts with the unchecked icon; the address watcher switches it once
        // the text is long enough.
        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

        if(typeAddress.equals("receiver")) {
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Receiver1));
        } else if(typeAddress.equals("sender")) {
            textViewTitle.setText(getResources().getString(R.string.Order_AddressTitle_Sender1));
        }

        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_out);

        linearLayoutLoading = findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = findViewById(R.id.LoginEnterNum_LinearLayoutNext);

        aVLoadingIndicatorView = findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        LinearLayoutLoadingAddress = findViewById(R.id.LinearLayoutLoadingAddress);
        aVLoadingIndicatorViewAddress = findViewById(R.id.AVLoadingIndicatorViewAddress);
        aVLoadingIndicatorViewAddress.setVisibility(View.INVISIBLE);

        listViewRegion.setVisibility(View.INVISIBLE);
        relativeLayoutNextLoading.setVisibility(View.INVISIBLE);

        // MapView.onCreate must receive the same bundle, and it must run before getMapAsync.
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // The map is requested 500 ms later, so onMapReady and googleMap arrive only after that
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.getMapAsync(Order_AddAddress1.this);
            }
        }, 500);

        // Hidden until a pin exists; onMapReady or a map result makes it visible.
        mapView.setVisibility(View.INVISIBLE);

        // Copies the region id and region center of the edited side from the order, shows that
        // side's city and requests the region list by city name; no text watcher is attached yet,
        // so this setText triggers no search.
        if(typeAddress.equals("receiver")) {
            regionBody.setRegion_id(orderList.getDestination_region_id());
            regionBody.setRegion_lat(orderList.getDestination_lat());
            regionBody.setRegion_lng(orderList.getDestination_lng());
            editTextRegion.setText(orderList.getDestination_city());
            getRegionList_Old(orderList.getDestination_city());
        } else if(typeAddress.equals("sender")) {
            regionBody.setRegion_id(orderList.getSource_region_id());
            regionBody.setRegion_lat(orderList.getSource_lat());
            regionBody.setRegion_lng(orderList.getSource_lng());
            editTextRegion.setText(orderList.getSource_city());
            getRegionList_Old(orderList.getSource_city());
        }

        // Receives the region id just copied from the order.
        fillRadiusRegion(regionBody.getRegion_id());

        // The region is fixed by the order, so the field is disabled and its watcher runs only for
        // programmatic text changes.
        editTextRegion.setEnabled(false);
        linearLayoutDelete.setEnabled(false);
        MyFunctions.hideKeyboard(activity);

        // myAddress requests the saved addresses for regionBody's region id, which must already be
        // set above.
        if(!flagSelectNewAddress) {
            myAddress();
        }

        // A non-empty address carried in regionBody, for example one passed back in the "region"
        // extra, is shown as valid: the screen jumps to the entry view and Next is enabled at
        // once.
        String tmpAddress = regionBody.getAddress();
        if(tmpAddress != null) {
            if (!tmpAddress.equals("")) {
                flagAddress = true;
                editTextAddress.setText(tmpAddress);
                editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                if (flagAddress) {
                    editTextRegion.setEnabled(false);
                    flagRegion = true;
                    editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                    viewSwitcher.showNext();

                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);
                    flagSelectNewAddress = false;

                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                    btnNext.setText(getResources().getString(R.string.BtnNext));
                    linearLayoutNext.setEnabled(true);
                    linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }
        }

        // A picked latitude in regionBody means the user already placed a point, so the map row
        // keeps it; without one, the pin falls back to the region center.
        if(regionBody.getLat() != null) {
            flagChangeRegion = false;
        } else {
            flagChangeRegion = true;
        }

        // Returns to the order details with the order and the address models that came with the
        // intent, then finishes this screen.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);

                Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                intent.putExtra("order", gson.toJson(orderList));
                intent.putExtra("source_address", gson.toJson(addressDetailsModelSource2));
                intent.putExtra("destination_address", gson.toJson(addressDetailsModelDestination2));
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                activity.finish();
            }
        });

        // The back arrow shares the row's handler.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutBack.callOnClick();
            }
        });

        editTextRegion.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case LEFT:
                        break;
                    default:
                        break;
                }
            }
        });

        // Runs on every change of the region field. Before region data load it warns about
        // connectivity, starts polling with flag 1 and caps the field at one character. After
        // that, non-empty text is searched unless the change came from a row tap, and empty text
        // shows saved addresses if any exist, otherwise the city list.
        editTextRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                String tmpStr = editTextRegion.getText().toString();
                if (flagGetDataFromServer) {
                    editTextRegion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

                    if (!tmpStr.equals("")) {
                        listViewRegion.setVisibility(View.VISIBLE);

                        linearLayoutDelete.setEnabled(true);
                        imageViewDelete.setVisibility(View.VISIBLE);
                        listViewRegion.setVisibility(View.INVISIBLE);

                        if (!flagClickItemListView) {
                            search2(tmpStr);

                            // The ArrayAdapter takes its row count from arrForLenght, whose length
                            // equals the match count, so only the first noOfRegion entries of
                            // arrAfterSearchName are displayed.
                            if (arrForLenght.length > 0) {
                                adapter = new arrayAdaptorMain(arrAfterSearchName, arrForLenght);
                                listViewRegion.setAdapter(adapter);
                                listViewRegion.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        listViewRegion.setVisibility(View.INVISIBLE);

                        linearLayoutDelete.setEnabled(true);
                        imageViewDelete.setVisibility(View.VISIBLE);

                        if(flagAddressSaved) {
                            adapter = new arrayAdaptorAdderss();
                            listViewRegion.setAdapter(adapter);
                            listViewRegion.setVisibility(View.VISIBLE);
                        } else {
                            // A one-element array makes the adapter show a single row.
                            adapter = new arrayAdaptorMain(arrCityName, new String[1]);
                            listViewRegion.setAdapter(adapter);
                        }
                    }
                } else {
                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
                    checkNetwork(1);
                    editTextRegion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextRegion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // The address is valid only when it is not blank and longer than 10 characters: a
        // 10-character text stays unchecked and an 11-character one is checked. Only valid text is
        // copied into regionBody, so shorter text leaves the last valid value there.
        editTextAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tmpStr = editTextAddress.getText().toString();
                if (!tmpStr.trim().isEmpty()) {
                    if (tmpStr.length() > 10) {
                        flagAddress = true;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        regionBody.setAddress(tmpStr);
                    } else {
                        flagAddress = false;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    flagAddress = false;
                    editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }

                // Next becomes clickable only when a region is chosen and the address is valid;
                // the same check is made after a region row tap.
                if (flagRegion && flagAddress) {
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.ripple);
                    linearLayoutNext.setEnabled(true);
                    linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                } else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    linearLayoutNext.setEnabled(false);
                    linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Swaps the background to mark which field has focus.
        editTextAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextAddress.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    editTextAddress.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        // Next has two modes, chosen by flagSelectNewAddress: open the address-entry view, or
        // carry the typed address forward.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry mode: shows the entry view, disables Next until the address watcher
                // accepts the text, focuses the field and opens the keyboard, then clears the mode
                // so the next tap moves forward.
                if(flagSelectNewAddress) {
                    editTextRegion.setEnabled(false);
                    flagRegion = true;
                    editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                    viewSwitcher.showNext();

                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    btnNext.setText(getResources().getString(R.string.BtnNext));
                    linearLayoutNext.setEnabled(false);
                    linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);

                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);

                    editTextAddress.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextAddress, activity);

                    flagSelectNewAddress = false;
                } else {
                    MyFunctions.hideKeyboard(activity);

                    // Forward mode: regionBody carries the region, the typed address and any
                    // picked coordinates to Order_AddAddress2 with the order and side, and this
                    // screen finishes.
                    Intent intent = new Intent(context, Order_AddAddress2.class);
                    intent.putExtra("region", gson.toJson(regionBody));
                    intent.putExtra("order", gson.toJson(orderList));
                    intent.putExtra("type", typeAddress);
                    context.startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                    finish();
                }
            }
        });

        // Opens the full-screen map with the pin position, regionBody and radius, using request
        // code 100; the pin is rebuilt first unless the user already chose it. Offline, a poll
        // with flag 2 replays this click once the connection returns.
        linearLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);

                if(MyFunctions.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, MapFullscreenActivity.class);

                    if(marker!= null) {
                        // A user-chosen or restored pin is sent as it is.
                        if (flagSelectLocation) {
                            intent.putExtra("loc", gson.toJson(marker.getPosition()));
                            intent.putExtra("region_body", gson.toJson(regionBody));
                            intent.putExtra("radius", radius);
                        } else {
                            // Otherwise the old pin is discarded and a new one is placed at either
                            // the region center or the picked coordinates.
                            marker.remove();

                            if(flagChangeRegion) {
                                // Double.parseDouble throws on null or non-numeric text, so the
                                // region center strings must hold numbers; initialization copies
                                // them from the order.
                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getRegion_lat()), Double.parseDouble(regionBody.getRegion_lng())));
                                marker = googleMap.addMarker(markerOptions);

                                intent.putExtra("loc", gson.toJson(marker.getPosition()));
                                intent.putExtra("region_body", gson.toJson(regionBody));
                                intent.putExtra("radius", radius);
                            } else {
                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng())));
                                marker = googleMap.addMarker(markerOptions);

                                intent.putExtra("loc", gson.toJson(marker.getPosition()));
                                intent.putExtra("region_body", gson.toJson(regionBody));
                                intent.putExtra("radius", radius);
                            }
                        }
                    } else {
                        // googleMap is assigned only in onMapReady, so with no marker this path
                        // does nothing until the map is ready.
                        if(googleMap == null) return;
                        // With no pin yet, the same choice applies: region center while
                        // flagChangeRegion is set, otherwise regionBody's picked point.
                        if(flagChangeRegion) {
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getRegion_lat()), Double.parseDouble(regionBody.getRegion_lng())));
                            marker = googleMap.addMarker(markerOptions);

                            intent.putExtra("loc", gson.toJson(marker.getPosition()));
                            intent.putExtra("region_body", gson.toJson(regionBody));
                            intent.putExtra("radius", radius);
                        } else {
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng())));
                            marker = googleMap.addMarker(markerOptions);

                            intent.putExtra("loc", gson.toJson(marker.getPosition()));
                            intent.putExtra("region_body", gson.toJson(regionBody));
                            intent.putExtra("radius", radius);
                        }
                    }
                    ((Activity) context).startActivityForResult(intent, 100);
                } else {
                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
                    checkNetwork(2);
                }
            }
        });
    }

    /**
     * Requests the region list for a city name while the Next slot shows a spinner. On success
     * with no warnings and a non-empty list, it stores the list, copies the first region's center
     * and bounds into regionBody and derives radius. Otherwise it shows server error messages or a
     * no-response snackbar; offline it polls with flag 1.
     */
    private int getRegionList_Old(final String tmpLat) {
        final int arrCount[] = {0};
        if (context == null)
            return 0;
        if (MyFunctions.isNetworkConnected(context)) {
            flagNextLoading = false;
            changeNextLoading();

            // The city name is passed for all three string parameters of the request.
            RegionListReq.RegionList(context, tmpLat, tmpLat, tmpLat, new RegionListReq.CallbackForRegionList() {
                @Override
                public void onHttpResponse(Boolean success, RegionListModel model) {

                    // The response may arrive after onDestroy has cleared context, so the callback
                    // stops there.
                    if (context == null)
                        return;

                    // Setting the flag to true before changeNextLoading brings the Next button
                    // back.
                    flagNextLoading = true;
                    changeNextLoading();

                    if (success) {
                        // A non-empty warning list takes precedence over the region list; the
                        // dialog text is built from the error messages, joined by newlines and
                        // trimmed, and nothing is shown when there are none.
                        if (model.getWarning_messages() != null && model.getWarning_messages().size() != 0) {
                            arrCount[0] = 0;

                            String tmpMessage = "";
                            if (model.getError_messages() != null && model.getError_messages().size() > 0) {
                                for (int i = 0; i < model.getError_messages().size(); i++) {
                                    tmpMessage += model.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        } else if (model.getRegion_list().size() > 0) {
                            // Enables the region field's watcher, which tests this flag on every
                            // change.
                            flagGetDataFromServer = true;

                            publicModel = model;

                            // The first region in the response supplies the base center and the
                            // bounding corners.
                            regionBody.setLat_base_region(publicModel.getRegion_list().get(0).getLat());
                            regionBody.setLng_base_region(publicModel.getRegion_list().get(0).getLng());
                            regionBody.setNorth_east_lat(publicModel.getRegion_list().get(0).getNorth_east_lat());
                            regionBody.setNorth_east_lng(publicModel.getRegion_list().get(0).getNorth_east_lng());
                            regionBody.setSouth_west_lat(publicModel.getRegion_list().get(0).getSouth_west_lat());
                            regionBody.setSouth_west_lng(publicModel.getRegion_list().get(0).getSouth_west_lng());

                            radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(), regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());

                        } else {
                            arrCount[0] = 0;
                        }
                    } else {
                        arrCount[0] = 0;

                        if(model != null) {
                            String tmpMessage = "";
                            if (model.getError_messages() != null && model.getError_messages().size() > 0) {
                                for (int i = 0; i < model.getError_messages().size(); i++) {
                                    tmpMessage += model.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }

        return arrCount[0];
    }

    /**
     * Stores the map, makes any tap on it open the full-screen picker, locks it against gestures
     * and centers it on a fixed default point. If regionBody already holds picked coordinates, it
     * shows the map with a pin there and switches the status text.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {

                // Extras are added only when a pin exists; otherwise the picker opens with none.
                // The result also uses code 100.
                Intent intent = new Intent(context, MapFullscreenActivity.class);

                if(marker != null) {
                    intent.putExtra("loc", gson.toJson(marker.getPosition()));
                    intent.putExtra("region_body", gson.toJson(regionBody));
                    intent.putExtra("radius", radius);
                }

                ((Activity) context).startActivityForResult(intent, 100);
            }
        });

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Turning off all gestures makes the map a static preview; taps still reach the click
        // listener.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);

        // Fixed starting camera used until a pin is drawn.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(35.7667636, 51.42626903))
                .zoom(zoomCameraForMap).bearing(0).tilt(0).build();

        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Coordinates set by onActivityResult before the map was ready are drawn here, because
        // that method updates regionBody even when googleMap is null.
        String mLat = regionBody.getLat(), mLng = regionBody.getLng();
        if(mLat != null && mLng != null) {
            if(marker != null) {
                marker.remove();
            }

            mapView.setVisibility(View.VISIBLE);
            flagSelectLocation = true;

            LatLng latLng = new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng()));
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            // The pin bitmap is looked up by resource name in the mipmap folder at run time.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName()))));
            marker = googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoomCameraForMap).bearing(0).tilt(0).build()));

            textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));
        }
    }

    /**
     * Handles only RESULT_OK for request code 100. The returned "loc" JSON becomes the new pin and
     * camera target when the map exists. The coordinates are stored in regionBody as text
     * (latitude 35.5 becomes "35.5") whether or not the map exists, and flagChangeRegion is
     * cleared so later map clicks reuse this point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 100: {
                    textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));
                    if(marker != null) {
                        marker.remove();
                    }

                    mapView.setVisibility(View.VISIBLE);
                    flagSelectLocation = true;

                    LatLng latLng = gson.fromJson(data.getStringExtra("loc"), LatLng.class);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName()))));
                    if(googleMap != null) {
                        marker = googleMap.addMarker(markerOptions);
                    }

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng).zoom(zoomCameraForMap).bearing(0).tilt(0).build();

                    if(googleMap != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }

                    // String concatenation keeps the full double text that later
                    // Double.parseDouble calls read back.
                    regionBody.setLat(latLng.latitude + "");
                    regionBody.setLng(latLng.longitude + "");

                    flagChangeRegion = false;
                }
                break;
            }
        }
    }

    /**
     * MapView needs each lifecycle call of its host forwarded to it; onStart, onResume, onPause,
     * onStop, onDestroy, onLowMemory and onSaveInstanceState all do so.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * The keyboard is hidden whenever the screen pauses.
     */
    @Override
    public void onPause() {
        mapView.onPause();

        MyFunctions.hideKeyboard(this);
        super.onPause();
    }

    /**
     * Cancels pending Volley requests by tag so their callbacks are dropped, then clears context;
     * the cancel and hideKeyboard calls read context, so they must come before it is nulled.
     */
    @Override
    public void onDestroy() {
        VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(Order_EditReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(AddressDetailsReq.TAG);

        VolleySingleton.getInstance(context).cancelPendingRequests(MyAddressReq.TAG);
        VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

        MyFunctions.hideKeyboard(activity);
        mapView.onDestroy();

        // With context null, any callback still delivered returns early and every checkNetwork
        // loop exits.
        context = null;

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Mirrors the back row: rebuilds the order details screen from the order and the address
     * models received in the intent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyFunctions.hideKeyboard(activity);
        Intent intent = new Intent(context, Order_ViewDetails_Full.class);
        intent.putExtra("order", gson.toJson(orderList));
        intent.putExtra("source_address", gson.toJson(addressDetailsModelSource2));
        intent.putExtra("destination_address", gson.toJson(addressDetailsModelDestination2));
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        activity.finish();
    }

    /**
     * Shows and starts the spinner that sits in the Next slot.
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
     * Shows the state the flag currently names and then inverts the flag. Callers set the flag
     * first: false then call shows the spinner, true then call shows Next.
     */
    private void changeNextLoading() {
        if (flagNextLoading) {

            linearLayoutNext.setVisibility(View.VISIBLE);
            linearLayoutLoading.setVisibility(View.INVISIBLE);

            flagNextLoading = false;
            stopLoading();
        } else {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            linearLayoutLoading.setBackgroundResource(R.drawable.ripple);
            linearLayoutNext.setVisibility(View.INVISIBLE);

            flagNextLoading = true;
            startLoading();
        }
    }

    /**
     * Shows and starts the spinner for the saved-address request.
     */
    void startLoadingAddress() {
        aVLoadingIndicatorViewAddress.setVisibility(View.VISIBLE);
        aVLoadingIndicatorViewAddress.show();
    }

    void stopLoadingAddress() {
        aVLoadingIndicatorViewAddress.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorViewAddress.hide();
    }

    /**
     * Same toggle as changeNextLoading for the saved-address spinner, driven by
     * flagNextLoadingAddress.
     */
    private void changeNextLoadingAddress() {
        if (flagNextLoadingAddress) {
            LinearLayoutLoadingAddress.setVisibility(View.INVISIBLE);

            flagNextLoadingAddress = false;
            stopLoadingAddress();
        } else {
            LinearLayoutLoadingAddress.setVisibility(View.VISIBLE);

            flagNextLoadingAddress = true;
            startLoadingAddress();
        }
    }

    /**
     * Finds city names containing the query, after trimming each name but not the query; the match
     * is case-sensitive. Matching ids and names are packed from index 0 and arrForLenght gets the
     * match count. For example, names ["A1","B","A2"] and query "A" give two entries and a length
     * of 2. The loop runs over publicModel's region count and indexes arrCityName with it, so
     * arrCityName needs at least that many entries.
     */
    private void search2(String regionName) {
        if (showToastMessage != null) {
            showToastMessage.cancel();
        }

        // Clears the list before rebuilding so stale rows are not tapped against new arrays.
        adapter = null;
        listViewRegion.setAdapter(adapter);

        int noOfRegion = 0;
        arrAfterSearchName = new String[arrCityName.length];
        arrAfterSearchId = new String[arrCityName.length];

        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (arrCityName[i].trim().contains(regionName)) {
                arrAfterSearchId[noOfRegion] = publicModel.getRegion_list().get(i).getId();
                arrAfterSearchName[noOfRegion] = arrCityName[i];
                noOfRegion++;
            }
        }

        arrForLenght = new String[noOfRegion];

        if (noOfRegion > 0) {
            // Tells region rows that a row position indexes the filtered arrays and not
            // publicModel.
            flagAfterSearch = true;
        } else {
            flagAfterSearch = false;
            listViewRegion.setVisibility(View.INVISIBLE);
        }
    }

    private void fillRadiusRegion(String regionId) {

    }

    /**
     * Uses Location.distanceBetween on the WGS84 ellipsoid, which writes meters into distance[0].
     * For example, corners (35.80, 51.40) and (35.70, 51.40) are 0.1 degree of latitude apart,
     * about 11100 meters. Each argument must parse as a double.
     */
    private float radius(String lat1_region_add, String lng1_region_add, String lat2_region_add, String lng2_region_add) {

        float[] distance = new float[1];
        Location.distanceBetween(Double.parseDouble(lat1_region_add), Double.parseDouble(lng1_region_add),
                Double.parseDouble(lat2_region_add), Double.parseDouble(lng2_region_add), distance);

        return distance[0];
    }

    /**
     * Region rows: labels come from arrCompanyAddress and the row count from arrTmp. A tap chooses
     * that region, fills regionBody and moves to the address-entry view.
     */
    class arrayAdaptorMain extends ArrayAdapter<String> {

        String arrCompanyAddress[];
        String regionId;

        private arrayAdaptorMain(String arrCompanyAddress[], String arrTmp[]) {
            super(context, R.layout.new_makup_row_neibourhood2, arrTmp);
            this.arrCompanyAddress = arrCompanyAddress;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated on every call and the recycled view is not reused.
            view = getLayoutInflater().inflate(R.layout.new_makup_row_neibourhood2, parent, false);
            LinearLayout linearLayout = view.findViewById(R.id.LinearLayoutRow);
            TextView title = (TextView) view.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            title.setText(arrCompanyAddress[position]);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap handler shows the Next area, records the chosen region and opens the
                    // address field with the cursor at its end.
                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);

                    // Set before setText so the watcher skips its search for this change.
                    flagClickItemListView = true;
                    editTextRegion.setText(arrCompanyAddress[position]);
                    flagRegion = true;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);

                    viewSwitcher.showNext();
                    flagViewSwitcher = true;

                    regionBody.setRegion_selected(arrCompanyAddress[position]);
                    editTextAddress.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextAddress, activity);
                    editTextAddress.setSelection(editTextAddress.getText().length());

                    flagSelectLocation = false;
                    // After a search, position indexes the filtered id array, so region fields are
                    // fetched by id. Without a search, position maps straight to publicModel's
                    // list.
                    if (flagAfterSearch) {
                        regionId = arrAfterSearchId[position];
                        regionBody.setRegion_id(getDataFromModelBaseID(regionId, 7));
                        regionBody.setRegion_lat(getDataFromModelBaseID(regionId, 1));
                        regionBody.setRegion_lng(getDataFromModelBaseID(regionId, 2));
                        flagChangeRegion = true;
                        // Clearing the picked point hides the preview and sets flagChangeRegion,
                        // so the map row will start from the new region's center.
                        regionBody.setLat(null);
                        regionBody.setLng(null);
                        textViewStatusMap.setText(getResources().getString(R.string.Address_MapSet));
                        mapView.setVisibility(View.INVISIBLE);

                        regionBody.setLat_base_region(getDataFromModelBaseID(regionId, 1));
                        regionBody.setLng_base_region(getDataFromModelBaseID(regionId, 2));
                        regionBody.setNorth_east_lat(getDataFromModelBaseID(regionId, 3));
                        regionBody.setNorth_east_lng(getDataFromModelBaseID(regionId, 4));
                        regionBody.setSouth_west_lat(getDataFromModelBaseID(regionId, 5));
                        regionBody.setSouth_west_lng(getDataFromModelBaseID(regionId, 6));

                        radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(), regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());
                    } else {
                        regionBody.setRegion_id(publicModel.getRegion_list().get(position).getId());
                        regionBody.setRegion_lat(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setRegion_lng(publicModel.getRegion_list().get(position).getLng());
                        // The unfiltered path sets the picked point to the region center itself,
                        // so flagChangeRegion is left as it was.
                        regionBody.setLat(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setLat_base_region(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng_base_region(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setNorth_east_lat(publicModel.getRegion_list().get(position).getNorth_east_lat());
                        regionBody.setNorth_east_lng(publicModel.getRegion_list().get(position).getNorth_east_lng());
                        regionBody.setSouth_west_lat(publicModel.getRegion_list().get(position).getSouth_west_lat());
                        regionBody.setSouth_west_lng(publicModel.getRegion_list().get(position).getSouth_west_lng());

                        // The radius is derived from the same corners just copied into regionBody.
                        radius = radius(publicModel.getRegion_list().get(position).getNorth_east_lat(), publicModel.getRegion_list().get(position).getNorth_east_lng(),
                                publicModel.getRegion_list().get(position).getSouth_west_lat(), publicModel.getRegion_list().get(position).getSouth_west_lng());
                    }

                    // Re-evaluates Next, because a valid address may already have been typed
                    // before the region tap.
                    if (flagRegion && flagAddress) {
                        btnNext.setEnabled(true);
                        btnNext.setBackgroundResource(R.drawable.ripple);
                        linearLayoutNext.setEnabled(true);
                        linearLayoutNext.setBackgroundResource(R.drawable.ripple);
                    } else {
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                        linearLayoutNext.setEnabled(false);
                        linearLayoutNext.setBackgroundResource(R.color.BackgroundGrayLight2);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Scans publicModel for the region whose id equals regionId and returns one field by code: 1
     * lat, 2 lng, 3 north-east lat, 4 north-east lng, 5 south-west lat, 6 south-west lng, 7 id.
     * With duplicate ids the last match wins. An unknown id or a code outside 1–7 returns "".
     */
    private String getDataFromModelBaseID(String regionId, int choose) {
        String result = "";

        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (publicModel.getRegion_list().get(i).getId().equals(regionId)) {
                switch (choose) {
                    case 1:
                        result = publicModel.getRegion_list().get(i).getLat();
                        break;
                    case 2:
                        result = publicModel.getRegion_list().get(i).getLng();
                        break;
                    case 3:
                        result = publicModel.getRegion_list().get(i).getNorth_east_lat();
                        break;
                    case 4:
                        result = publicModel.getRegion_list().get(i).getNorth_east_lng();
                        break;
                    case 5:
                        result = publicModel.getRegion_list().get(i).getSouth_west_lat();
                        break;
                    case 6:
                        result = publicModel.getRegion_list().get(i).getSouth_west_lng();
                        break;
                    case 7:
                        result = publicModel.getRegion_list().get(i).getId();
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Fetches the saved addresses for regionBody's region behind the address spinner. A non-empty
     * list fills the parallel arrays, shows them and enables Next, which becomes an add-new button
     * if no address is typed. An empty list goes straight to address entry. Offline, it polls with
     * flag 3.
     */
    private int myAddress() {
        final int arrCount[] = {0};
        if (context == null)
            return 0;
        if (MyFunctions.isNetworkConnected(context)) {

            flagNextLoadingAddress = false;
            changeNextLoadingAddress();

            // Only the region id is sent; the other three string parameters are empty.
            MyAddressReq.GetMyAddress(context, "", "", regionBody.getRegion_id(), "", new MyAddressReq.CallbackForMyAddress() {
                @Override
                public void onHttpResponse(boolean success, MyAddressModel model) {
                    // Callbacks after onDestroy find context null and stop.
                    if (context == null)
                        return;

                    flagNextLoadingAddress = true;
                    changeNextLoadingAddress();

                    if (success) {
                        if (model.getSuccess_flag() == 1) {

                            myAddressModel = model;
                            if (myAddressModel.getAddress_list().size() > 0) {
                                // Entries in the array are read by arrayAdaptorAdderss at each row
                                // position, so all five arrays are built to the same length.
                                listViewRegion.setVisibility(View.VISIBLE);
                                int tmpSize = model.getAddress_list().size();

                                arrCount[0] = tmpSize;

                                arrTitle = new String[tmpSize];
                                arrAddress = new String[tmpSize];
                                arrCityNameAddress = new String[tmpSize];
                                arrDefaultAddress = new int[tmpSize];
                                arrIdAddress = new int[tmpSize];

                                for (int i = 0; i < tmpSize; i++) {
                                    arrTitle[i] = model.getAddress_list().get(i).getAddress_title();
                                    arrAddress[i] = model.getAddress_list().get(i).getAddress();
                                    arrCityNameAddress[i] = model.getAddress_list().get(i).getCity_name();
                                    arrDefaultAddress[i] = model.getAddress_list().get(i).getIs_default_address();
                                    arrIdAddress[i] = model.getAddress_list().get(i).getId();
                                }

                                adapter = new arrayAdaptorAdderss();
                                listViewRegion.setAdapter(adapter);

                                // The region counts as chosen once saved addresses for it are
                                // listed.
                                editTextRegion.setEnabled(false);
                                flagRegion = true;
                                editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

                                btnNext.setEnabled(true);
                                btnNext.setBackgroundResource(R.drawable.ripple);
                                linearLayoutNext.setEnabled(true);
                                linearLayoutNext.setBackgroundResource(R.drawable.ripple);

                                relativeLayoutNextLoading.setVisibility(View.VISIBLE);

                                // With no valid address typed, Next switches to add-new mode;
                                // tapping it opens the entry view.
                                if (!flagAddress) {
                                    btnNext.setText(getResources().getString(R.string.Address_AddNewAddress));
                                    flagSelectNewAddress = true;
                                } else {
                                    flagSelectNewAddress = false;
                                }

                                flagAddressSaved = true;
                            } else {
                                editTextRegion.setEnabled(false);
                                flagRegion = true;
                                editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                                // Checked so a second run, such as a network retry, does not move
                                // past the entry view.
                                if (viewSwitcher.getDisplayedChild() == 0) {
                                    viewSwitcher.showNext();
                                }

                                // Next follows the address state, since no saved address can be
                                // chosen.
                                btnNext.setEnabled(flagAddress);
                                btnNext.setBackgroundResource(flagAddress ? R.drawable.ripple : R.color.BackgroundGrayLight2);
                                btnNext.setText(getResources().getString(R.string.BtnNext));
                                linearLayoutNext.setEnabled(flagAddress);
                                linearLayoutNext.setBackgroundResource(flagAddress ? R.drawable.ripple : R.color.BackgroundGrayLight2);

                                relativeLayoutNextLoading.setVisibility(View.VISIBLE);

                                editTextAddress.requestFocus();
                                MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                                MyFunctions.openKeyboard(editTextAddress, activity);

                                flagSelectNewAddress = false;
                                flagAddressSaved = false;
                            }
                        } else {
                            String tmpMessage = "";

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        }
                    } else {
                        if (model != null) {
                            String tmpMessage = "";
                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(3);
            arrCount[0] = -1;
        }

        return arrCount[0];
    }

    /**
     * Resends the whole order with the edited side's address id replaced by AddressId; the other
     * side keeps its id from the order. Success updates the local order and loads the address
     * details needed for the details screen; failure shows the server message or a no-response
     * snackbar.
     */
    private void modifyOrder(final String AddressId) {
        if (MyFunctions.isNetworkConnected(context)) {

            flagNextLoading = false;
            changeNextLoading();

            String order_weight = orderList.getWeight(), order_offered_price = orderList.getPrice(), order_source_city = orderList.getSource_city(),
                    order_destination_city = orderList.getDestination_city(),
                    order_dispatchDate = orderList.getDispatch_date(),
                    order_vehicle_type = orderList.getVehicle_type(),
                    order_load_type = orderList.getLoad_type(),
                    order_vehicle_options = orderList.getVehicle_options(),
                    order_dispatch_hour = orderList.getDispatch_hour(),
                    order_loadValue = orderList.getLoad_value(),
                    order_description = orderList.getDescription(),
                    order_packing_type = orderList.getPackaging_type_farsi(),
                    order_length = orderList.getLength(), order_width = orderList.getWidth(), order_height = orderList.getHeight(),
                    order_baarnameh_options = orderList.getBaarnameh_options(),
                    order_unload_options = orderList.getUnload_option(),
                    order_sourceRegionId = orderList.getSource_region_id(),
                    order_destinationRegionId = orderList.getDestination_region_id(),
                    order_sourceAddressId = "",
                    order_destinationAddressId = "",
                    order_code = "";

            // Receiver edits the destination id and sender edits the source id; any other type
            // sends both ids empty.
            if (typeAddress.equals("receiver")) {
                order_sourceAddressId = orderList.getAddress_id_source();
                order_destinationAddressId = AddressId;
            } else if (typeAddress.equals("sender")) {
                order_sourceAddressId = AddressId;
                order_destinationAddressId = orderList.getAddress_id_destination();
            }

            order_code = orderList.getOrder_code();

            Order_EditReq.PUT(context, order_weight, order_offered_price, order_source_city,
                    order_destination_city, order_dispatchDate, order_vehicle_type,
                    order_load_type, order_vehicle_options, order_dispatch_hour, order_loadValue,
                    order_description, order_packing_type, order_length, order_width, order_height,
                    "yes", order_baarnameh_options, order_unload_options, "mydrivers"
                    , order_sourceRegionId, order_destinationRegionId, order_sourceAddressId,
                    order_destinationAddressId, order_code, new Order_EditReq.CallbackForEditOrder() {
                        @Override
                        public void onResponse(Boolean success, String message) {

                            // Restores Next when the response arrives, success or failure.
                            flagNextLoading = true;
                            changeNextLoading();

                            if (success) {
                                if (typeAddress.equals("receiver")) {
                                    orderList.setAddress_id_destination(AddressId);
                                } else if (typeAddress.equals("sender")) {
                                    orderList.setAddress_id_source(AddressId);
                                }

                                // Chooses the follow-up: receiver with no source id loads only the
                                // destination (mode 3); otherwise both are loaded through
                                // fillSourceAddress in mode 4. Sender with no destination id loads
                                // only the source (mode 2), which finishes the screen.
                                if (typeAddress.equals("receiver")) {
                                    if (orderList.getAddress_id_source().equals("")) {
                                        idSelected = orderList.getAddress_id_destination();
                                        flagSelected = 3;
                                        fillDestinationAddress(orderList.getAddress_id_destination(), 3);
                                    } else {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 4;
                                        fillSourceAddress(orderList.getAddress_id_source(), 4);
                                    }
                                } else if (typeAddress.equals("sender")) {
                                    if (orderList.getAddress_id_destination().equals("")) {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 2;
                                        fillSourceAddress(orderList.getAddress_id_source(), 2);
                                    } else {
                                        idSelected = orderList.getAddress_id_source();
                                        flagSelected = 4;
                                        fillSourceAddress(orderList.getAddress_id_source(), 4);
                                    }
                                }
                            } else {
                                if (message != null && !message.isEmpty()) {

                                    MyFunctions.showErrorMessageAlertDialog(activity, message);
                                } else {
                                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                                }
                            }
                        }
                    });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Keeps the id so the flag 6 retry can resend the edit once the connection returns.
            idSelected = AddressId;
            checkNetwork(6);
        }
    }

    /**
     * Loads the source address details. In mode 2 it goes straight to the details screen; in mode
     * 4 it goes on to load the destination. The destination step opens the details screen once
     * both models are filled.
     */
    private void fillSourceAddress(final String source_address_id, final int flag) {
        if (context == null)
            return;
        if (MyFunctions.isNetworkConnected(context)) {
            flagNextLoading = false;
            changeNextLoading();

            AddressDetailsReq.GetAddressDetails(context, source_address_id, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean success, AddressDetailsModel model) {
                    if (context == null)
                        return;

                    flagNextLoading = true;
                    changeNextLoading();

                    if (success) {
                        if (model.getSuccess_flag() == 1) {
                            addressDetailsModelSource = model;

                            if (flag == 2) {
                                flagNextLoading = true;
                                changeNextLoading();

                                // Reports a fixed analytics event before leaving.
                                Adjust.trackEvent(new AdjustEvent("dyjyj0"));

                                Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                                intent.putExtra("order", gson.toJson(orderList));
                                intent.putExtra("source_address", gson.toJson(addressDetailsModelSource));
                                intent.putExtra("destination_address", gson.toJson(addressDetailsModelDestination));

                                // A static field on the details screen, set before the screen
                                // starts so it can read it on creation.
                                Order_ViewDetails_Full.whatChanged = "add";

                                context.startActivity(intent);
                                overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                                activity.finish();
                            } else if (flag == 4) {
                                // idSelected now points at the destination, so a flag 5 retry
                                // fetches the destination id.
                                idSelected = orderList.getAddress_id_destination();
                                fillDestinationAddress(orderList.getAddress_id_destination(), 4);
                            }
                        } else {
                            String tmpMessage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    tmpMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        }
                    } else {
                        if (model != null) {
                            String tmpMessage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    tmpMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            // A response with no model also starts polling, which calls this
                            // method again with idSelected and flagSelected.
                            checkNetwork(4);
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(4);
        }
    }

    /**
     * Loads the destination address details; on success it opens the details screen with both
     * address models and the updated order, finishes, and shows a fixed confirmation toast.
     */
    private void fillDestinationAddress(final String destinatio_address_id, final int flag) {
        if (context == null)
            return;
        if (MyFunctions.isNetworkConnected(context)) {
            flagNextLoading = false;
            changeNextLoading();

            AddressDetailsReq.GetAddressDetails(context, destinatio_address_id, new AddressDetailsReq.CallbackForGetAddressDetails() {
                @Override
                public void onHttpResponse(Boolean success, AddressDetailsModel model) {
                    if (context == null)
                        return;

                    flagNextLoading = true;
                    changeNextLoading();

                    if (success) {
                        if (model.getSuccess_flag() == 1) {
                            addressDetailsModelDestination = model;

                            Adjust.trackEvent(new AdjustEvent("dyjyj0"));

                            Intent intent = new Intent(context, Order_ViewDetails_Full.class);
                            intent.putExtra("order", gson.toJson(orderList));
                            intent.putExtra("source_address", gson.toJson(addressDetailsModelSource));
                            intent.putExtra("destination_address", gson.toJson(addressDetailsModelDestination));
                            context.startActivity(intent);
                            overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
                            activity.finish();

                            MyFunctions.showToast(context, "تغییرات با موفقیت اعمال شد");
                        } else {
                            String tmpMessage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    tmpMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        }
                    } else {
                        if (model != null) {
                            String tmpMessage = "";
                            if (model.getErrorMessages() != null && model.getErrorMessages().size() > 0) {
                                for (int i = 0; i < model.getErrorMessages().size(); i++) {
                                    tmpMessage += model.getErrorMessages().get(i).getErrorMsg() + "\n";
                                }
                            }

                            if (!tmpMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, tmpMessage.trim());
                            }
                        } else {
                            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.no_response_from_server));
                            checkNetwork(5);
                        }
                    }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, context.getResources().getString(R.string.msg_connect_to_internet));
            // Offline, polling with flag 5 reruns this method with idSelected once connected.
            checkNetwork(5);
        }
    }

    /**
     * Saved-address rows; the row count comes from arrTitle and each row reads the other parallel
     * arrays at the same position, so all of them must be filled by myAddress first.
     */
    class arrayAdaptorAdderss extends ArrayAdapter<String> {

        private arrayAdaptorAdderss() {
            super(context, R.layout.my_address_row, arrTitle);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            view = getLayoutInflater().inflate(R.layout.my_address_row, parent, false);
            TextView title = view.findViewById(R.id.RowMyAddress_TextViewTitle);
            TextView address = view.findViewById(R.id.RowMyAddress_TextViewAddress);
            TextView status = view.findViewById(R.id.RowOrderList_TextViewStatus);
            LinearLayout linearLayout = view.findViewById(R.id.linearLayoutRow);

            status.setVisibility(View.INVISIBLE);

            // set Data
            title.setText(arrTitle[position]);
            // The second line shows the city and the street address joined by " , ".
            address.setText(arrCityNameAddress[position] + " , " + arrAddress[position]);

            if(arrDefaultAddress[position] == 1) {
                status.setVisibility(View.INVISIBLE);            }
            else {
                status.setVisibility(View.INVISIBLE);
            }

                // Tapping a row asks for confirmation before the order is edited.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowAlertDialog("انتخاب آدرس", "آیا از انتخاب این آدرس اطمینان دارید؟", 1, position);

                }
            });

            return view;
        }
    }

    /**
     * Shows a full-width confirmation dialog with the given title and question. For flag 1, Yes
     * sends the saved address at position to modifyOrder, with the int id turned into text (42
     * becomes "42"), and closes the dialog; No only closes it.
     */
    private void ShowAlertDialog(String title, String text, int flag, int position) {

        // Create custom dialog object
        final Dialog dialog = new Dialog(activity, R.style.DialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_alert);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.BtnNo);
        TextView textViewTitle = dialog.findViewById(R.id.TextViewTitle);
        TextView textViewQuestion = dialog.findViewById(R.id.textViewQuestion);

        textViewTitle.setText(title);
        textViewQuestion.setText(text);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag == 1) {
                    String tempBody = "" + arrIdAddress[position];
                    modifyOrder(tempBody);

                    dialog.cancel();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Layout params are copied from the window's own so only width, height, dim amount and
        // animation change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background lets the dialog layout's own drawable show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Polls for connectivity on a background thread. Each tick sleeps
     * Constants.DELAY_CHECK_NETWORK and then posts displayData to mHandler. mHandler was created
     * with the activity, so displayData runs on the main thread. The loop ends once its own
     * displayData call sets flagNetwork to true, or once the activity is destroyed. The flag says
     * which call to repeat: 1 region list, 2 map click, 3 saved addresses, 4 source details, 5
     * destination details, 6 order edit.
     */
    private void checkNetwork(final int flag) {
        // Each call gets its own flag, so several polling loops can run at once and each stops on
        // its own success; it is atomic because the loop thread reads it while the main thread
        // sets it.
        final AtomicBoolean done = new AtomicBoolean(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!done.get() && context != null) {
                    try {
                        // Any exception during the sleep, including an interrupt, is swallowed and
                        // the loop goes on.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (done.get() || context == null) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread, because the activity may have
                                // been destroyed or another tick may have succeeded after this
                                // runnable was posted.
                                if (done.get() || context == null) return;
                                flagNetwork = false;
                                displayData(flag);
                                // flagNetwork is cleared just before displayData, so this tests
                                // only what that call found.
                                if (flagNetwork) done.set(true);
                            }
                        });
                    } catch (final Exception ex) {
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the active network through ConnectivityManager. When it is connected, sets flagNetwork
     * and reruns the step named by flag with the current state. When offline it does nothing, and
     * the poll tries again on the next tick. A rerun that finds the network gone again may start a
     * new poll.
     */
    private void displayData(int flag) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            flagNetwork = true;
            if (flag == 1) {
                // Retries the region request with the city of the edited side, as initialization
                // does.
                if (typeAddress.equals("receiver")) {
                    getRegionList_Old(orderList.getDestination_city());
                } else if (typeAddress.equals("sender")) {
                    getRegionList_Old(orderList.getSource_city());
                }
            } else if (flag == 2) {
                // Replays the map row click, including its own network check.
                linearLayoutMap.callOnClick();
            } else if (flag == 3) {
                myAddress();
            } else if (flag == 4) {
                fillSourceAddress(idSelected, flagSelected);
            } else if (flag == 5) {
                fillDestinationAddress(idSelected, flagSelected);
            } else if (flag == 6) {
                modifyOrder(idSelected);
            }
        }
    }
}
