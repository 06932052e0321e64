/*
 * Runs the first address step. The user types part of a region name, each non-empty edit queries
 * the server through RegionListReq, the matches fill a RecyclerView, and tapping one locks that
 * region into the search field and flips the ViewSwitcher to the address form. The address must be
 * non-blank and longer than ten characters, Next is enabled only while both flagRegion and
 * flagAddress hold, and Next forwards regionBody as JSON under "region" to Address_AddAddress2.
 * The small MapView opens MapFullscreenActivity with request code 100, and the "loc" it returns
 * becomes the pin and regionBody's lat and lng. regionBody is the shared state: it arrives as JSON
 * in the intent, survives recreation through onSaveInstanceState, and row clicks, address edits
 * and map results all write into it, while a search or map tap that finds no network starts
 * checkNetwork polling, which replays that action once a connection appears.
 */
package welnetec;

import CustomView.DrawableClickListener;
import CustomView.MainEditTextDrawableListenerAlphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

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

import java.util.ArrayList;

import models.Fault.ErrorMessages;
import models.Fault.WarningMessages;
import models.MyAddress.MyAddressModel;
import models.RegionList.RegionBody;
import models.RegionList.RegionList;
import models.RegionList.RegionListModel;
import models.RegionListModelForResultSearch;

import requests.RegionListReq;

import util.Constants;
import util.MyFunctions;

import volley.VolleySingleton;

/**
 * Every lifecycle callback below forwards to mapView, as MapView requires of its host. getMapAsync
 * is requested only 500 ms after onCreate, so googleMap stays null until onMapReady runs, and the
 * map-related handlers have to cope with that.
 */
public class Address_AddAddress1_recycler extends Activity implements OnMapReadyCallback {

    /**
     * Parallel arrays rebuilt from each search response that has regions. Index i in all three
     * matches index i of publicModel's region list, and arrCityName[i] joins city and region, so
     * city "A" and region "B" give "A , B".
     */
    private String[] arrRegionName, arrRegionCity, arrCityName;
    private ViewSwitcher viewSwitcher;
    /**
     * flagRegion is true while a region is locked in, and flagAddress while the address passes its
     * length check; flagRegion starts false by Java default. Every place that changes either one
     * re-derives the Next button state from both.
     */
    private boolean flagRegion, flagAddress = false;
    private TextView textViewStatusMap, textViewResult;
    private RegionListModel regionListModel;
    /**
     * True once a pin for a concrete chosen location is drawn, by onMapReady or onActivityResult;
     * row clicks reset it. The map-area click reuses the existing pin only while it is true.
     */
    boolean flagSelectLocation = false;
    /**
     * Set while a row click or the delete handler writes the region text, so the region watcher
     * starts no search for that programmatic change; only the delete handler sets it false again.
     */
    boolean flagClickItemListView = false;

    private EditText editTextAddress;
    private Button btnNext;

    private ImageView imageViewDelete;
    private LinearLayout linearLayoutDelete;

    private Context context;
    private Activity activity;

    // Progress Loading Search Region
    private ProgressBar progressBarSearch;

    /**
     * Holds the region list the current rows were built from; row click handlers index into it by
     * adapter position and look entries up by id, so it must stay in step with the arrays and the
     * adapter's list.
     */
    private RegionListModel publicModel, publicModelBaseAddress;
    private MyAddressModel myAddressModel;

    // List of regions
    private RecyclerView recyclerViewRegion;

    // Variables for Search Engine
    private String[] arrAddress, arrForLenght, arrAfterSearchId, arrAfterSearchName, arrTitle,
            arrCityNameAddress;
    private int[] arrDefaultAddress;
    private Toast showToastMessage;
    private MainEditTextDrawableListenerAlphabet editTextRegion;

    // Get Data From Intent
    private RegionBody regionBody;
    private String regionIdForGetRegionInfo, cityNameForGetRegionInfo;

    private LinearLayout linearLayoutMap;
    Marker marker;

    // Progress Loading
    private LinearLayout linearLayoutLoading, linearLayoutNext;
    /**
     * Records which state the next changeNextLoading call will produce, not the state currently
     * shown.
     */
    private boolean flagNextLoading = true;
    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private RelativeLayout relativeLayoutNextLoading;

    /**
     * True while a region selection has flipped viewSwitcher to the address form; the delete
     * handler calls showNext again only then, so the switcher is flipped back only when a
     * selection flipped it.
     */
    private boolean flagViewSwitcher = false;

    private boolean flagGetDataFromServer = false;
    /**
     * True after a search produced rows; row clicks then take the id-lookup branch, which stores
     * the region center and clears any concrete lat and lng.
     */
    private boolean flagAfterSearch = false;
    // Check Flag Adapter
    private boolean flagAddressSaved = false;

    /**
     * Static, so it outlives this activity instance; onDestroy clears it only when it was created
     * with this activity's context, leaving one made by a newer instance in place.
     */
    static public RecyclerAdapterRegionList adapterRecycler;
    /**
     * Rows of the current search, rebuilt by prepareDataRegionList; static like the adapter that
     * holds it.
     */
    public static ArrayList<RegionListModelForResultSearch> arrayRegionList;
    /**
     * Distance in meters between the chosen region's north-east and south-west corners, computed
     * by radius() and sent to the fullscreen map as "radius"; 0 until a region is picked.
     */
    private float radius = 0;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Created while the activity is constructed on the main thread, so runnables that the
     * checkNetwork worker posts through it run on the main thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Written on the main thread and read by the polling thread, hence volatile; flagNetwork ends
     * polling once a connection is seen.
     */
    private volatile boolean flagNetwork = false;
    /**
     * Each checkNetwork call and onDestroy increment this; a polling loop keeps running only while
     * the id it captured is still the latest.
     */
    private volatile int networkCheckId = 0;
    /**
     * Bundle key for the JSON copy of regionBody kept across recreation.
     */
    private static String REGION_BODY = "region_body";
    /**
     * True when regionBody has no concrete lat yet, or a row click in search mode has just cleared
     * it; the map-area click then places its pin from region_lat and region_lng instead of lat and
     * lng. A map result sets it false.
     */
    private boolean flagChangeRegion = false;
    /**
     * Zoom level shared by every camera move on the small map.
     */
    private float zoomCameraForMap = 14.0f;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null regionBody is stored; onCreate prefers this copy over the intent extra,
        // so a region and address chosen on this screen survive recreation.
        if (regionBody != null) {
            String jsonString = new Gson().toJson(regionBody);
            outState.putString(REGION_BODY, jsonString);
        }
        // MapView keeps its own state in the same bundle and must receive this call from the host.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_address1_address_info);

        context = Address_AddAddress1_recycler.this;
        activity = (Activity) context;

        // The caller passes the region as JSON under "region"; Gson yields null for a missing
        // extra, and initialization replaces null with an empty RegionBody.
        String jsonString = getIntent().getStringExtra("region");
        regionBody = new Gson().fromJson(jsonString, RegionBody.class);
        // A saved copy wins over the intent because it carries the selections made on this screen
        // before recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(REGION_BODY)) {
                jsonString = savedInstanceState.getString(REGION_BODY);
                regionBody = new Gson().fromJson(jsonString, RegionBody.class);
            }
        }
        // The bundle is passed on because mapView.onCreate needs it.
        initialization(savedInstanceState);
    }

    /**
     * Binds views, restores the UI from regionBody and only then registers listeners. The order
     * matters: the setText calls on the restore path run before any TextWatcher exists, so they
     * fire no search and no address validation, and the flags are set by hand instead.
     */
    private void initialization(Bundle savedInstanceState) {


        // Covers both a missing intent extra and a missing saved copy, so later code can call
        // regionBody getters without a null check.
        if (regionBody == null) {
            regionBody = new RegionBody();
        }

        ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        LinearLayout linearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);
        relativeLayoutNextLoading = (RelativeLayout) findViewById(R.id.RelativeLayoutBtnNext);
        btnNext = (Button) findViewById(R.id.BtnNext);
        editTextAddress = (EditText) findViewById(R.id.AddressInfo_EditTextAddress);
        editTextRegion = (MainEditTextDrawableListenerAlphabet) findViewById(R.id.SearchRegion_EditTextRegion);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.RowMyOrders_ViewSwitcher);
        recyclerViewRegion = (RecyclerView) findViewById(R.id.recyclerViewRegion);
        textViewStatusMap = (TextView) findViewById(R.id.textViewStatusMap);
        textViewResult = (TextView) findViewById(R.id.Address1_TextViewResult);
        linearLayoutMap = (LinearLayout) findViewById(R.id.AddressInfo_LinearLayoutMap);
        linearLayoutDelete = (LinearLayout) findViewById(R.id.LinearLayoutDelete);
        imageViewDelete = (ImageView) findViewById(R.id.imageViewDelete);

        // The delete control stays disabled and hidden until the region field has text or a saved
        // region is restored.
        linearLayoutDelete.setEnabled(false);
        imageViewDelete.setVisibility(View.INVISIBLE);

        progressBarSearch = (ProgressBar) findViewById(R.id.AddOrder_ViewLevel);
        // Determinate until a search is in flight; getRegionList switches it to indeterminate and
        // the response switches it back. The Y scale makes the thin bar three times taller.
        progressBarSearch.setIndeterminate(false);
        progressBarSearch.setScaleY(3f);

        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_out);


        // Initialization Loading
        linearLayoutLoading = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = (LinearLayout) findViewById(R.id.LoginEnterNum_LinearLayoutNext);
        aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE); // default status is disappear

        // The list stays hidden until the first non-empty region text.
        recyclerViewRegion.setVisibility(View.INVISIBLE);

        // The Next area stays hidden until a region is chosen or restored.
        relativeLayoutNextLoading.setVisibility(View.INVISIBLE);

        mapView = (MapView) findViewById(R.id.mapView);
        // Gets to GoogleMap from the MapView and does initialization stuff
        mapView.onCreate(savedInstanceState);
        // Because the map is requested 500 ms later, onMapReady runs after this whole method, when
        // any restored regionBody values are already in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.getMapAsync(Address_AddAddress1_recycler.this);
            }
        }, 500);

        // Hidden until a concrete location exists; onMapReady and onActivityResult make it
        // visible.
        mapView.setVisibility(View.INVISIBLE);

        // Get Info From Intent
        String region_address_address = regionBody.getAddress();
        // A restored address is taken as valid without the length check that the address watcher
        // applies.
        if (region_address_address != null) {
            flagAddress = true;
            editTextAddress.setText(region_address_address);
            editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            // flagRegion is still false at this point because the region block below has not run
            // yet, so this takes the disabled branch; the region block evaluates the button again.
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
        String region_selected = regionBody.getRegion_selected();
        // A restored region puts the screen in the selected state: delete visible, switcher
        // flipped to the address form, Next area shown. flagViewSwitcher lets delete flip the
        // switcher back.
        if (region_selected != null) {
            flagViewSwitcher = true;
            linearLayoutDelete.setEnabled(true);
            imageViewDelete.setVisibility(View.VISIBLE);
            flagRegion = true;
            editTextRegion.setText(region_selected);
            editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
            viewSwitcher.showNext();
            relativeLayoutNextLoading.setVisibility(View.VISIBLE);

            MyFunctions.hideKeyboard(activity);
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
        } else {
            // Use to easing show keyboard when screen is opened
            MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
        }
        // No location chosen yet, so the map uses the region's coordinates
        if (regionBody.getLat() == null) {
            flagChangeRegion = true;
        }

        MyFunctions.hideKeyboard(activity);
        // Whatever was restored, the results area starts with the type-characters prompt and the
        // list hidden.
        textViewResult.setVisibility(View.VISIBLE);
        recyclerViewRegion.setVisibility(View.INVISIBLE);
        textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));

/***************************************************** Runtime *****************************************************/

        // Back Click
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the same navigation as the system back key.
                onBackPressed();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the layout so both back targets share one handler.
                linearLayoutBack.callOnClick();
            }
        });

        // Undoes a region selection. It re-enables the region field that row clicks disable, hides
        // the Next area and reattaches the shared adapter; whether the list or the prompt shows
        // depends on flagAddressSaved.
        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextRegion.setEnabled(true);
                relativeLayoutNextLoading.setVisibility(View.INVISIBLE);
                recyclerViewRegion.setAdapter(adapterRecycler);
                if (flagAddressSaved)
                {
                    recyclerViewRegion.setVisibility(View.VISIBLE);
                    textViewResult.setVisibility(View.INVISIBLE);
                }
                else
                {
                    recyclerViewRegion.setVisibility(View.INVISIBLE);
                    textViewResult.setVisibility(View.VISIBLE);
                    textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
                }
                if (flagViewSwitcher) {
                    // Held true while the text is cleared and reset at the end of the handler.
                    // setText("") goes through the watcher's empty branch, which cancels pending
                    // searches and detaches the list.
                    flagClickItemListView = true;
                    viewSwitcher.showNext();
                    editTextRegion.setText("");
                    linearLayoutDelete.setEnabled(false);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    flagViewSwitcher = false;
                    // The selected region and the typed address are both dropped from regionBody,
                    // so the address has to be entered again after a new region is picked.
                    regionBody.setRegion_selected(null);
                    regionBody.setAddress(null);
                    editTextRegion.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextRegion, activity);
                    editTextRegion.setSelection(editTextRegion.getText().length());
                    flagAddress = false;
                    // Clearing the field fires the address watcher, which keeps flagAddress false
                    // and disables Next.
                    editTextAddress.setText(null);
                    editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    if (flagAddressSaved)
                    {
                        recyclerViewRegion.setVisibility(View.VISIBLE);
                        textViewResult.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        recyclerViewRegion.setVisibility(View.INVISIBLE);
                        textViewResult.setVisibility(View.VISIBLE);
                        textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
                    }
                } else {
                    // No selection was made, so there is no switcher flip to undo and the address
                    // is kept; only the region text and its delete control are cleared.
                    editTextRegion.setText("");
                    linearLayoutDelete.setEnabled(false);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    if (flagAddressSaved)
                    {
                        recyclerViewRegion.setVisibility(View.VISIBLE);
                        textViewResult.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        recyclerViewRegion.setVisibility(View.INVISIBLE);
                        textViewResult.setVisibility(View.VISIBLE);
                        textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
                    }
                }
                // Reset after all programmatic text changes, so typing searches again.
                flagClickItemListView = false;
            }
        });
        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the layout so the icon and the row share one handler.
                linearLayoutDelete.callOnClick();
            }
        });

        editTextRegion.setDrawableClickListener(new DrawableClickListener() {
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case LEFT: {
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        editTextRegion.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // A non-empty edit first cancels search requests still pending under
            // RegionListReq.TAG, so an older prefix's request cannot answer after the newer text;
            // typing "a" then "ab" quickly drops the pending "a" request. The search itself is
            // skipped while a row click is writing the text.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!editTextRegion.getText().toString().equals("")) {
                    VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    recyclerViewRegion.setVisibility(View.VISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);
                    // The query is trimmed, so "  ab " searches for "ab".
                    if (!flagClickItemListView)
                        getRegionList(editTextRegion.getText().toString().trim());
                } else {
                    VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    adapterRecycler = new RecyclerAdapterRegionList(activity,arrayRegionList);
                    recyclerViewRegion.setAdapter(null);
                    textViewResult.setVisibility(View.VISIBLE);
                    recyclerViewRegion.setVisibility(View.INVISIBLE);
                    textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
                }
            }
        });
        editTextRegion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
            }
        });

        editTextAddress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Valid means non-blank after trimming and longer than ten characters counting spaces:
            // "  abc" fails, while an 11-character line passes. Only valid text is copied into
            // regionBody, so a shorter edit leaves the last valid address there while Next is
            // disabled.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String strAddress = editTextAddress.getText().toString();
                if (!strAddress.trim().isEmpty()) {
                    if (strAddress.length() > 10) {
                        flagAddress = true;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
                        regionBody.setAddress(strAddress);
                    } else {
                        flagAddress = false;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    flagAddress = false;
                    editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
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

            public void afterTextChanged(Editable editable) {
            }
        });

        // Swaps the field background to show focus.
        editTextAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editTextAddress.setBackgroundResource(R.drawable.edittext_background_cadr);
                } else {
                    editTextAddress.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });
        // Serializes regionBody as it stands, with region, coordinates and address, under the same
        // "region" key this screen reads, then finishes this screen.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);
                Intent intent = new Intent(context, Address_AddAddress2.class);
                intent.putExtra("region", new Gson().toJson(regionBody));
                context.startActivity(intent);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();

            }
        });
        // Without a connection it shows a snackbar and starts polling with flag 2, which replays
        // this click later. With one, it sends the pin position, regionBody and radius to
        // MapFullscreenActivity under request code 100.
        linearLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFunctions.hideKeyboard(activity);
                if (MyFunctions.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, MapFullscreenActivity.class);
                    if (marker != null) {
                        // A concrete location was chosen, so the current pin is sent as it is.
                        if (flagSelectLocation) {
                            intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            intent.putExtra("region_body", new Gson().toJson(regionBody));
                            intent.putExtra("radius", radius);
                        } else {
                            // Otherwise the pin is rebuilt, at the region center when
                            // flagChangeRegion is set or at regionBody's lat and lng.
                            // Double.parseDouble throws on a null or non-numeric string, so the
                            // pair used has to be filled.
                            marker.remove();
                            if (flagChangeRegion) {
                                LatLng latLng = new LatLng(Double.parseDouble(regionBody.getRegion_lat()), Double.parseDouble(regionBody.getRegion_lng()));
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                marker = googleMap.addMarker(markerOptions);
                                intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                                intent.putExtra("region_body", new Gson().toJson(regionBody));
                                intent.putExtra("radius", radius);
                            } else {
                                LatLng latLng = new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng()));
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                marker = googleMap.addMarker(markerOptions);
                                intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                                intent.putExtra("region_body", new Gson().toJson(regionBody));
                                intent.putExtra("radius", radius);
                            }
                        }
                    } else {
                        // googleMap is null until onMapReady, at least 500 ms after creation; a
                        // tap before then and without a pin does nothing.
                        if (googleMap == null) return;
                        if (flagChangeRegion) {
                            LatLng latLng = new LatLng(Double.parseDouble(regionBody.getRegion_lat()), Double.parseDouble(regionBody.getRegion_lng()));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            marker = googleMap.addMarker(markerOptions);
                            intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            intent.putExtra("region_body", new Gson().toJson(regionBody));
                            intent.putExtra("radius", radius);
                        } else {
                            LatLng latLng = new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng()));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            marker = googleMap.addMarker(markerOptions);
                            intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            intent.putExtra("region_body", new Gson().toJson(regionBody));
                            intent.putExtra("radius", radius);
                        }
                    }
                    ((Activity) context).startActivityForResult(intent, 100);
                } else {
                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
                    // Flag 2 makes displayData replay this click once the network is back.
                    checkNetwork(2);
                }
            }
        });

        // Any touch on the list hides the keyboard. Returning false lets the list handle the touch.
        recyclerViewRegion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard so the full list can be scrolled.
                MyFunctions.hideKeyboard(activity);
                return false;
            }
        });

    }

    // This method is used to fill list
    private int fillRegionList() {

        // Fills the parallel arrays from regionListModel the same way getRegionList does from a
        // response, marks data as fetched and returns the region count.
        int sizeOfData = 0;

        flagGetDataFromServer = true;

        // Use this model through project
        publicModel = regionListModel;

        // Initialization Array
        int sizeArr = regionListModel.getRegion_list().size();
        sizeOfData = sizeArr;
        arrRegionCity = new String[sizeArr];
        arrRegionName = new String[sizeArr];
        arrCityName = new String[sizeArr];

        for (int i = 0; i < sizeArr; i++) {
            arrRegionName[i] = regionListModel.getRegion_list().get(i).getRegion_name();
            arrRegionCity[i] = regionListModel.getRegion_list().get(i).getRegion_city();
            // Same "city , region" join as in getRegionList.
            arrCityName[i] = arrRegionCity[i] + " , " + arrRegionName[i];
        }

        // Only Apply searchList if Flagstate is False
        if (!flagAddressSaved) {

            // The adapter is built on arrayRegionList, not on the arrays filled above, so its rows
            // are whatever that list currently holds.
            adapterRecycler = new RecyclerAdapterRegionList(activity,arrayRegionList); // make instance of my adapter.
            recyclerViewRegion.setAdapter(adapterRecycler); // recyclerview is widget that hold list.

            // Pick cursor on edittext
            editTextRegion.requestFocus();
            MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
            MyFunctions.openKeyboard(editTextRegion, activity);
            editTextRegion.setSelection(editTextRegion.getText().length());

        }
        return sizeOfData;
    }

    /**
     * Requests the region list with empty filter arguments and swaps Next for a loading indicator
     * while waiting. sizeOfData is a one-element array so the anonymous callback can assign it;
     * the method returns whatever it holds at return time, and the callback may write it later.
     */
    private int getRegionList_Old() {

        final int[] sizeOfData = {0};

        if (MyFunctions.isNetworkConnected(context)) {
            // Setting the flag false makes changeNextLoading show the loading row and flip the
            // flag to true; the callback then sets it true again and calls changeNextLoading,
            // which restores Next and leaves the flag false.
            flagNextLoading = false;
            changeNextLoading();
            RegionListReq.RegionList(context, "", "", "", new RegionListReq.CallbackForRegionList() {
                @Override
                public void onHttpResponse(Boolean result, RegionListModel myModel) {
                    // 1. Show Next button again
                    flagNextLoading = true;
                    changeNextLoading();
                    // 2. Check result true connect to server/ false no response from server problem
                    if (result) {
                        // Success means the server answered and the response carries no warnings;
                        // an empty list then only reports a zero count.
                        if (myModel.getWarning_messages() == null || myModel.getWarning_messages().size() == 0) {
                            if (myModel.getRegion_list().size() > 0) {
                                flagGetDataFromServer = true;

                                // Use this model through project
                                publicModel = myModel;

                                // Initialization Array
                                int sizeArr = myModel.getRegion_list().size();
                                sizeOfData[0] = sizeArr;
                                arrRegionCity = new String[sizeArr];
                                arrRegionName = new String[sizeArr];
                                arrCityName = new String[sizeArr];

                                for (int i = 0; i < sizeArr; i++) {
                                    arrRegionName[i] = myModel.getRegion_list().get(i).getRegion_name();
                                    arrRegionCity[i] = myModel.getRegion_list().get(i).getRegion_city();
                                    arrCityName[i] = arrRegionCity[i] + " , " + arrRegionName[i];
                                }

                                // Only Apply searchList if Flagstate is False
                                if (!flagAddressSaved) {
                                    adapterRecycler = new RecyclerAdapterRegionList(activity,arrayRegionList); // make instance of my adapter.
                                    recyclerViewRegion.setAdapter(adapterRecycler); // recyclerview is widget that hold list.

                                    // Pick cursor on edittext
                                    editTextRegion.requestFocus();
                                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                                    MyFunctions.openKeyboard(editTextRegion, activity);
                                    editTextRegion.setSelection(editTextRegion.getText().length());

                                }

                            } else {
                                // Could not find any region
                                sizeOfData[0] = 0;
                            }
                        } else {
                            // Could not find any region
                            sizeOfData[0] = 0;
                            // Get Error Messages
                            String strMessage = "";
                            // Errors come first, then warnings, one per line, with the whole text
                            // trimmed; for error "x" and warning "y" the dialog shows x, a line
                            // break, then y. No dialog appears when both lists are missing or
                            // empty.
                            if (myModel.getError_messages() != null && myModel.getError_messages().size() > 0) {
                                for (int i = 0; i < myModel.getError_messages().size(); i++) {
                                    strMessage += myModel.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (myModel.getWarning_messages() != null && myModel.getWarning_messages().size() > 0) {
                                for (int i = 0; i < myModel.getWarning_messages().size(); i++) {
                                    strMessage += myModel.getWarning_messages().get(i).getWarningMsg() + "\n";
                                }
                            }
                            if (!strMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, strMessage.trim());
                            }
                        }
                    } else {
                        // Could not find any region
                        sizeOfData[0] = 0;
                        // no response from server problem
                        if (myModel == null) {
                            // Snackbar Network Error
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                        } else {
                            // Get Error Messages
                            String strMessage = "";
                            if (myModel.getError_messages() != null && myModel.getError_messages().size() > 0) {
                                for (int i = 0; i < myModel.getError_messages().size(); i++) {
                                    strMessage += myModel.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (myModel.getWarning_messages() != null && myModel.getWarning_messages().size() > 0) {
                                for (int i = 0; i < myModel.getWarning_messages().size(); i++) {
                                    strMessage += myModel.getWarning_messages().get(i).getWarningMsg() + "\n";
                                }
                            }
                            if (!strMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, strMessage.trim());
                            }
                        }
                    }


                }
            });
        } else {
            // Snackbar Disable Internet
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // The polling retry with flag 1 calls getRegionList with the current region text, not
            // this method.
            checkNetwork(1);
        }
        return sizeOfData[0];
    }

    /**
     * Searches regions for the typed text, passing it as all three request arguments, and cancels
     * requests pending under the same tag first. On a non-empty result the arrays, the row list
     * and a new adapter are rebuilt together, so row position, array index and publicModel index
     * agree. The returned count works the same way as in getRegionList_Old.
     */
    private int getRegionList(final String region_name) {

        final int[] sizeOfData = {0};
        if (MyFunctions.isNetworkConnected(context)) {
            // The bar runs indeterminate until the callback stops it.
            progressBarSearch.setVisibility(View.VISIBLE);
            progressBarSearch.setIndeterminate(true);
            VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);

            RegionListReq.RegionList(context, region_name, region_name, region_name, new RegionListReq.CallbackForRegionList() {
                @Override
                public void onHttpResponse(Boolean result, RegionListModel myModel) {
                    // 1. Hide search progress
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    progressBarSearch.setIndeterminate(false);
                    // 2. Check result true connect to server/ false no response from server problem
                    // A response counts as results only when the request succeeded, has no
                    // warnings and a non-empty region list. Otherwise the messages are shown
                    // and the list is left as it was; with no answer at all the search is retried.
                    if (result && (myModel.getWarning_messages() == null || myModel.getWarning_messages().size() == 0)) {
                        if (myModel.getRegion_list().size() > 0) {
                            flagGetDataFromServer = true;

                            // Use this model through project
                            publicModel = myModel;

                            // Initialization Array
                            int sizeArr = myModel.getRegion_list().size();
                            sizeOfData[0] = sizeArr;
                            // Reallocated rather than resized, so each array has exactly this
                            // response's length.
                            arrRegionCity = new String[sizeArr];
                            arrRegionName = new String[sizeArr];
                            arrCityName = new String[sizeArr];

                            for (int i = 0; i < sizeArr; i++) {
                                arrRegionName[i] = myModel.getRegion_list().get(i).getRegion_name();
                                arrRegionCity[i] = myModel.getRegion_list().get(i).getRegion_city();
                                arrCityName[i] = arrRegionCity[i] + " , " + arrRegionName[i];
                            }


                            // Only Apply searchList if Flagstate is False
                            if (!flagAddressSaved) {
                                // A new vertical layout manager is installed on every successful
                                // search.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerViewRegion.setLayoutManager(layoutManager);

                                recyclerViewRegion.setHasFixedSize(true); // item changes do not change the recyclerview size

                                recyclerViewRegion.setVisibility(View.VISIBLE);


                                // Clearing the old list object also empties it for any adapter
                                // still holding it, such as one made by the watcher's empty
                                // branch; a new list and adapter then replace both.
                                if (arrayRegionList != null)
                                {
                                    arrayRegionList.clear();
                                }
                                // Built from the arrays just filled, so row i matches publicModel
                                // index i.
                                arrayRegionList = prepareDataRegionList();

                                adapterRecycler = new RecyclerAdapterRegionList(activity, arrayRegionList); // make instance of my adapter.
                                recyclerViewRegion.setAdapter(adapterRecycler); // recyclerview is widget that hold list.

                                // Pick cursor on edittext
                                editTextRegion.requestFocus();
                                // Focus and the keyboard go back to the region field so typing can
                                // continue after the list refreshes.
                                MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                                MyFunctions.openKeyboard(editTextRegion, activity);
                                editTextRegion.setSelection(editTextRegion.getText().length());
                            }

                            // Rows built by this search take the id-lookup branch when clicked.
                            flagAfterSearch = true;
                        } else {
                            // Could not find any region
                            sizeOfData[0] = 0;
                            // An empty list shows the no-result text and detaches the list; any
                            // error or warning messages in the response still appear in a dialog.
                            flagAfterSearch = false;
                            textViewResult.setVisibility(View.VISIBLE);
                            textViewResult.setText(getResources().getString(R.string.Address_Result));
                            recyclerViewRegion.setAdapter(null);
                            recyclerViewRegion.setVisibility(View.INVISIBLE);

                            // Get Error Messages
                            String strMessage = "";
                            if (myModel.getError_messages() != null && myModel.getError_messages().size() > 0) {
                                for (int i = 0; i < myModel.getError_messages().size(); i++) {
                                    strMessage += myModel.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (myModel.getWarning_messages() != null && myModel.getWarning_messages().size() > 0) {
                                for (int i = 0; i < myModel.getWarning_messages().size(); i++) {
                                    strMessage += myModel.getWarning_messages().get(i).getWarningMsg() + "\n";
                                }
                            }
                            if (!strMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, strMessage.trim());
                            }
                        }
                    } else {
                        sizeOfData[0] = 0;
                        // A non-null model means the server answered with a problem, which is
                        // shown but not retried. A null model means no answer, so polling with
                        // flag 1 repeats the search once a connection is seen.
                        if (myModel != null) {
                            String strMessage = "";
                            if (myModel.getError_messages() != null && myModel.getError_messages().size() > 0) {
                                for (int i = 0; i < myModel.getError_messages().size(); i++) {
                                    strMessage += myModel.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (myModel.getWarning_messages() != null && myModel.getWarning_messages().size() > 0) {
                                for (int i = 0; i < myModel.getWarning_messages().size(); i++) {
                                    strMessage += myModel.getWarning_messages().get(i).getWarningMsg() + "\n";
                                }
                            }
                            if (!strMessage.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, strMessage.trim());
                            }
                        } else {
                            // Snackbar Network Error
                            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                            checkNetwork(1);
                        }
                    }
                }
            });
        } else {
            // Snackbar Disable Internet
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }
        return sizeOfData[0];
    }

    /**
     * Sets the small map up as a static preview: the toolbar and every gesture are off, and a tap
     * opens the fullscreen map under request code 100. It then draws the pin from regionBody's lat
     * and lng when both are set, which covers a restored location and a map result that arrived
     * before the map was ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        // Extras are added only when a pin exists; otherwise the fullscreen map starts without a
        // position, region or radius.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(context, MapFullscreenActivity.class);

                if (marker != null) {
                    intent.putExtra("loc", new Gson().toJson(marker.getPosition()));
                    intent.putExtra("region_body", new Gson().toJson(regionBody));
                    intent.putExtra("radius", radius);
                }
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);

        // Starting camera used before any location is known; the map stays hidden in that case.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target((new LatLng(35.7667636, 51.42626903))) // Sets the default center of the map
                .zoom(zoomCameraForMap) // Sets the zoom
                .bearing(0) // Sets the orientation of the camera to north
                .tilt(0) // No tilt
                .build(); // Creates a CameraPosition from the builder
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // Map from other activity
        String lat = regionBody.getLat();
        String lng = regionBody.getLng();
        // A concrete location from the intent, the saved state or an earlier map result: show the
        // map, mark the location as chosen and replace any old pin.
        if (lat != null && lng != null) {
            if (marker != null) {
                marker.remove();
            }
            mapView.setVisibility(View.VISIBLE);
            flagSelectLocation = true;
            LatLng latLng = new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng()));
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            // The pin bitmap is looked up by resource name in mipmap at run time.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName()))));
            marker = googleMap.addMarker(markerOptions);
            CameraPosition cameraPosition1 = new CameraPosition.Builder()
                    .target(latLng) // Sets the center of the map to the selected location
                    .zoom(zoomCameraForMap) // Sets the zoom
                    .bearing(0) // Sets the orientation of the camera to north
                    .tilt(0) // No tilt
                    .build(); // Creates a CameraPosition from the builder
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
            // The status text switches to the change-location wording once a location is shown.
            textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));
        }

    }

    /**
     * Accepts only a successful result for request code 100. The returned "loc" is a LatLng in
     * JSON; it replaces the pin, recenters the camera and is written into regionBody as strings,
     * so latitude 35.5 becomes "35.5". flagChangeRegion becomes false, so later map taps start
     * from this location rather than from the region center.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));
                if (marker != null)
                {
                    marker.remove();
                }
                mapView.setVisibility(View.VISIBLE);
                flagSelectLocation = true;

                String pos = data.getStringExtra("loc");
                LatLng latLng = new Gson().fromJson(pos, LatLng.class);

                MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(),
                        getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName()))));
                // The result may arrive before onMapReady; then no pin is drawn here, but
                // regionBody holds the location by the time onMapReady runs, and it draws the pin
                // then.
                if (googleMap != null) {
                    marker = googleMap.addMarker(markerOptions);
                }
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng) // Sets the center of the map to the selected location
                        .zoom(zoomCameraForMap) // Sets the zoom
                        .bearing(0) // Sets the orientation of the camera to north
                        .tilt(0) // No tilt
                        .build(); // Creates a CameraPosition from the builder
                if (googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                regionBody.setLat(latLng.latitude + "");
                regionBody.setLng(latLng.longitude + "");
                flagChangeRegion = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override forwards to mapView; onPause and onDestroy also do their own
        // work.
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

    @Override
    public void onPause() {
        mapView.onPause();
        // Hides the keyboard whenever this screen leaves the foreground.
        MyFunctions.hideKeyboard(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling the region requests keeps their callbacks from reaching the views of a
        // destroyed screen.
        VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
        // Bumping the id makes any polling loop see a mismatch and stop, and removing queued
        // callbacks drops checks already posted to mHandler.
        networkCheckId++;
        mHandler.removeCallbacksAndMessages(null);
        // The static adapter is cleared only if it belongs to this instance, because it holds this
        // activity's context.
        if (adapterRecycler != null && adapterRecycler.context == context) {
            adapterRecycler = null;
        }
        mapView.onDestroy();
        MyFunctions.hideKeyboard(this);
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // Back returns to Address_MyAddress: its static is_changed and whatChanged are first reset
        // to false and an empty string, then this screen finishes.
        Intent intent = new Intent(context, Address_MyAddress.class);
        Address_MyAddress.is_changed = false;
        Address_MyAddress.whatChanged = "";
        context.startActivity(intent);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
        super.onBackPressed();
    }

    // Method start and stop loading
    void startLoading() {
        // Shows the indicator and starts its animation.
        aVLoadingIndicatorView.setVisibility(View.VISIBLE);
        aVLoadingIndicatorView.show();
    }

    void stopLoading() {
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);
        aVLoadingIndicatorView.hide();
    }

    /**
     * Toggles between the Next row and the loading row. The flag says what the next call does:
     * true shows Next, stops the indicator and flips to false; false shows loading, starts the
     * indicator and flips to true.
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

    // Filter the loaded regions by the typed text
    private void search2(String strSearch) {
        // Filters the loaded names locally: each trimmed arrCityName entry that contains
        // strSearch, case-sensitively, is copied with its id into the next free slot of arrays
        // sized for all entries. For names "A , B" and "C , D" and the search "B", one match lands
        // at index 0, counter ends at 1 and the other slot stays null. With no match the no-result
        // text replaces the list.
        if (showToastMessage != null) {
            showToastMessage.cancel();
        }
        // The list is detached before filtering.
        adapterRecycler = null;
        recyclerViewRegion.setAdapter(adapterRecycler);
        arrAfterSearchName = new String[arrCityName.length];
        arrAfterSearchId = new String[arrCityName.length];
        int counter = 0;
        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (arrCityName[i].trim().contains(strSearch)) {
                arrAfterSearchId[counter] = publicModel.getRegion_list().get(i).getId();
                arrAfterSearchName[counter] = arrCityName[i];
                counter++;
            }
        }
        // One slot per match, so its length equals the match count.
        arrForLenght = new String[counter];
        if (counter > 0) {
            flagAfterSearch = true;
        } else {
            flagAfterSearch = false;
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(getResources().getString(R.string.Address_Result));
            recyclerViewRegion.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ArrayAdapter variant of a region row: the text comes from arrCompanyAddress by position, and
     * a tap locks that text in as the selected region and copies id, coordinates and corners from
     * publicModel at the same position, so both must share one order.
     */
    class arrayAdaptor3 extends ArrayAdapter<String> {

        String[] arrCompanyAddress;

        /**
         * The row count comes from myArr while getView reads arr, so arr needs at least as many
         * entries.
         */
        private arrayAdaptor3(String[] arr, String[] myArr) {
            super(Address_AddAddress1_recycler.this.context, R.layout.new_makup_row_neibourhood2, myArr);
            arrCompanyAddress = arr;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = getLayoutInflater();
            // A fresh row is inflated on every call; convertView is not reused.
            View rowView = layoutInflater.inflate(R.layout.new_makup_row_neibourhood2, parent, false);

            TextView textViewNeibourhood = (TextView) rowView.findViewById(R.id.RowNeibourhood_TextViewCompanyName);

            textViewNeibourhood.setText(arrCompanyAddress[position]);

            textViewNeibourhood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTextRegion.setText(arrCompanyAddress[position]);
                    flagRegion = true;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);
                    viewSwitcher.showNext();
                    flagViewSwitcher = true;
                    regionBody.setRegion_selected(arrCompanyAddress[position]);
                    // Pick Cursor on Address Edit text
                    editTextAddress.requestFocus();
                    // Moves the cursor and keyboard to the address field, the next thing to fill.
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextAddress, activity);
                    editTextAddress.setSelection(editTextAddress.getText().length());
                    flagSelectLocation = false;

                    // set Region_ID for all situation
                    regionBody.setRegion_id(publicModel.getRegion_list().get(position).getId());
                    // Unlike the search branch of the other row handlers, lat and lng are set to
                    // the region's own coordinates, so the map gets a concrete position at once.
                    regionBody.setLat(publicModel.getRegion_list().get(position).getLat());
                    regionBody.setLng(publicModel.getRegion_list().get(position).getLng());
                    regionBody.setLat_base_region(publicModel.getRegion_list().get(position).getLat());
                    regionBody.setLng_base_region(publicModel.getRegion_list().get(position).getLng());
                    regionBody.setNorth_east_lat(publicModel.getRegion_list().get(position).getNorth_east_lat());
                    regionBody.setNorth_east_lng(publicModel.getRegion_list().get(position).getNorth_east_lng());
                    regionBody.setSouth_west_lat(publicModel.getRegion_list().get(position).getSouth_west_lat());
                    regionBody.setSouth_west_lng(publicModel.getRegion_list().get(position).getSouth_west_lng());
                    // Diagonal span of the region in meters; see radius().
                    radius = radius(publicModel.getRegion_list().get(position).getNorth_east_lat(),
                            publicModel.getRegion_list().get(position).getNorth_east_lng(),
                            publicModel.getRegion_list().get(position).getSouth_west_lat(),
                            publicModel.getRegion_list().get(position).getSouth_west_lng());

                    // Next is re-derived from both flags after the selection.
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

            return rowView;
        }
    }

    /**
     * Same selection flow as the RecyclerAdapterRegionList row click, on an ArrayAdapter. With a
     * null text array the row text stays unset and the prompt replaces the list.
     */
    class arrayAdaptorMain extends ArrayAdapter<String> {

        String[] arrCompanyAddress;
        String regionId;

        private arrayAdaptorMain(String[] arr, String[] myArr) {
            super(context, R.layout.new_makup_row_neibourhood2, myArr);
            arrCompanyAddress = arr;

        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.new_makup_row_neibourhood2, parent, false);

            LinearLayout linearLayoutRow = (LinearLayout) rowView.findViewById(R.id.LinearLayoutRow);
            TextView textViewNeibourhood = (TextView) rowView.findViewById(R.id.RowNeibourhood_TextViewCompanyName);

            if (arrCompanyAddress != null) {
                textViewNeibourhood.setText(arrCompanyAddress[position]);
            } else {
                textViewResult.setVisibility(View.VISIBLE);
                recyclerViewRegion.setVisibility(View.INVISIBLE);
                textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
            }

            linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Show Next button
                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);


                    // Keeps the region text watcher from starting a new search
                    flagClickItemListView = true;

                    editTextRegion.setEnabled(false);
                    // Disabling the field and setting the flag before setText keep the watcher
                    // from searching for the chosen name.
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

                    // In the search branch the entry is found again by id, the region center goes
                    // into region_lat and region_lng, and lat and lng are cleared, so the map is
                    // hidden with the set-location text until the user picks a point. The corners
                    // and radius still come from the entry.
                    if (flagAfterSearch) {
                        regionId = publicModel.getRegion_list().get(position).getId();

                        regionBody.setRegion_id(getDataFromModelBaseID(publicModel, regionId, 7));
                        regionBody.setRegion_lat(getDataFromModelBaseID(publicModel, regionId, 1));
                        regionBody.setRegion_lng(getDataFromModelBaseID(publicModel, regionId, 2));
                        flagChangeRegion = true;
                        regionBody.setLat(null);
                        regionBody.setLng(null);
                        textViewStatusMap.setText(getResources().getString(R.string.Address_MapSet));
                        mapView.setVisibility(View.INVISIBLE);

                        regionBody.setLat_base_region(getDataFromModelBaseID(publicModel, regionId, 1));
                        regionBody.setLng_base_region(getDataFromModelBaseID(publicModel, regionId, 2));
                        regionBody.setNorth_east_lat(getDataFromModelBaseID(publicModel, regionId, 3));
                        regionBody.setNorth_east_lng(getDataFromModelBaseID(publicModel, regionId, 4));
                        regionBody.setSouth_west_lat(getDataFromModelBaseID(publicModel, regionId, 5));
                        regionBody.setSouth_west_lng(getDataFromModelBaseID(publicModel, regionId, 6));
                        radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(), regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());

                    } else {
                        // set Region_ID for all situation
                        regionBody.setRegion_id(publicModel.getRegion_list().get(position).getId());
                        regionBody.setLat(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setLat_base_region(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng_base_region(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setNorth_east_lat(publicModel.getRegion_list().get(position).getNorth_east_lat());
                        regionBody.setNorth_east_lng(publicModel.getRegion_list().get(position).getNorth_east_lng());
                        regionBody.setSouth_west_lat(publicModel.getRegion_list().get(position).getSouth_west_lat());
                        regionBody.setSouth_west_lng(publicModel.getRegion_list().get(position).getSouth_west_lng());
                        radius = radius(publicModel.getRegion_list().get(position).getNorth_east_lat(),
                                publicModel.getRegion_list().get(position).getNorth_east_lng(),
                                publicModel.getRegion_list().get(position).getSouth_west_lat(),
                                publicModel.getRegion_list().get(position).getSouth_west_lng());
                    }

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
            return rowView;
        }
    }

    /**
     * Row variant whose text is built from the city and region arrays by position; a tap stores
     * only the region id and its coordinates, without corners or radius.
     */
    class arrayAdaptor extends ArrayAdapter<String> {

        String[] arrCompanyAddress;

        private arrayAdaptor(String[] myArr) {
            super(context, R.layout.new_makup_row_neibourhood2, myArr);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.new_makup_row_neibourhood2, parent, false);

            TextView textViewNeibourhood = (TextView) rowView.findViewById(R.id.RowNeibourhood_TextViewCompanyName);

            // Same "city , region" format as arrCityName.
            textViewNeibourhood.setText(arrRegionCity[position] + " , " + arrRegionName[position]);

            textViewNeibourhood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editTextRegion.setEnabled(false);
                    editTextRegion.setText(arrRegionCity[position] + " , " + arrRegionName[position]);
                    flagRegion = true;
                    // Puts a delete icon on the left and the location icon on the right of the
                    // region field.
                    editTextRegion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_delete_button), null,
                            AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
                    viewSwitcher.showNext();

                    // Make Clear variable that set lat and lng of neibourhood
                    flagSelectLocation = false;


                    // set Region_ID for all situation
                    regionBody.setRegion_id(publicModel.getRegion_list().get(position).getId());
                    regionBody.setLat(publicModel.getRegion_list().get(position).getLat());
                    regionBody.setLng(publicModel.getRegion_list().get(position).getLng());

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


            return rowView;
        }
    }

    // This method used to get data from model base on region id
    private String getDataFromModelBaseID(RegionListModel model, String selectedRegionID, int type) {
        // Returns one field of the region whose id equals selectedRegionID: 1 lat, 2 lng, 3
        // north-east lat, 4 north-east lng, 5 south-west lat, 6 south-west lng, 7 id. The scan
        // covers the whole list, so with duplicate ids the last match wins, and no match or an
        // unknown type returns an empty string. Each entry's id must be non-null because equals is
        // called on it.
        String resultBack = "";
        for (int j = 0; j < model.getRegion_list().size(); j++) {
            // Check model is equal to regionId
            if (model.getRegion_list().get(j).getId().equals(selectedRegionID)) {
                if (type == 1) {
                    resultBack = model.getRegion_list().get(j).getLat();
                } else if (type == 2) {
                    resultBack = model.getRegion_list().get(j).getLng();
                } else if (type == 3) {
                    resultBack = model.getRegion_list().get(j).getNorth_east_lat();
                } else if (type == 4) {
                    resultBack = model.getRegion_list().get(j).getNorth_east_lng();
                } else if (type == 5) {
                    resultBack = model.getRegion_list().get(j).getSouth_west_lat();
                } else if (type == 6) {
                    resultBack = model.getRegion_list().get(j).getSouth_west_lng();
                } else if (type == 7) {
                    resultBack = model.getRegion_list().get(j).getId();

                }
            }
        }
        return resultBack;
    }

    // Method for getDistance between two points in meters
    private float radius(String lat1, String lon1, String lat2, String lon2) {
        // Location.distanceBetween writes the distance in meters into distance[0], and each string
        // must parse as a double or parseDouble throws. One degree of latitude is about 111 km, so
        // corners 0.01 degrees apart north to south give about 1,110 m.
        float[] distance = new float[1];
        Location.distanceBetween(Double.parseDouble(lat1), Double.parseDouble(lon1), Double.parseDouble(lat2), Double.parseDouble(lon2), distance);
        return distance[0];
    }

    public class Recycler extends RecyclerView.Adapter<RecyclerAdapterRegionList.ViewHolder> {
        @Override
        public RecyclerAdapterRegionList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerAdapterRegionList.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }


    /**
     * Shows each search row's cityName; taps write the chosen region into the activity's fields
     * and regionBody. Its own context field is the one onDestroy compares before clearing the
     * static adapter.
     */
    public class RecyclerAdapterRegionList extends RecyclerView.Adapter<RecyclerAdapterRegionList.ViewHolder> {

        private ArrayList<RegionListModelForResultSearch> regionList;
        private Context context;
        String regionId;


        public RecyclerAdapterRegionList(Context context, ArrayList<RegionListModelForResultSearch> regionList) {
            this.regionList = regionList;
            this.context = context;

        }


        /**
         * Caches the row layout and its text view, so binding needs no further lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {

            private TextView textViewRegion;
            private LinearLayout linearLayoutRow;


            public ViewHolder(View item) {

                super(item);

                linearLayoutRow = (LinearLayout)item.findViewById(R.id.LinearLayoutRow);
                textViewRegion = (TextView)item.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            }
        }


        @Override
        public RecyclerAdapterRegionList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent's context and not attached; RecyclerView attaches it.
            View myNewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_makup_row_neibourhood2,parent,false);
            ViewHolder myOwnViewHolder= new ViewHolder(myNewView);
            return  myOwnViewHolder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // The row shows the model's cityName, joined with "،", while the click below writes
            // arrCityName, joined with ",", into the region field.
            viewHolder.textViewRegion.setText(regionList.get(position).getCityName());
            viewHolder.linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the row is clicked, not from the
                    // value captured at bind time. It indexes both arrCityName and publicModel's
                    // region list. That works only while both come from the same search response
                    // as this adapter's list, which prepareDataRegionList builds in the same
                    // order.
                    final int position = viewHolder.getAdapterPosition();
                    // Show Next button
                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);


                    // Keeps the region text watcher from starting a new search
                    flagClickItemListView = true;

                    // The field is disabled so the locked region cannot be edited until delete
                    // re-enables it; because the flag is already set, the watcher run by setText
                    // shows the list but starts no search.
                    editTextRegion.setEnabled(false);
                    editTextRegion.setText(arrCityName[position]);
                    flagRegion = true;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);
                    // Flips to the address form; flagViewSwitcher lets delete flip it back.
                    viewSwitcher.showNext();
                    flagViewSwitcher = true;
                    regionBody.setRegion_selected(arrCityName[position]);

                    editTextAddress.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextAddress, activity);
                    editTextAddress.setSelection(editTextAddress.getText().length());
                    flagSelectLocation = false;

                    // Search branch: the id at this position is looked up again in publicModel,
                    // the region center goes into region_lat and region_lng and lat and lng are
                    // cleared, so the map is hidden and flagChangeRegion makes the next map tap
                    // start from the center.
                    if (flagAfterSearch) {
                        regionId = publicModel.getRegion_list().get(position).getId();
                        regionBody.setRegion_id(getDataFromModelBaseID(publicModel, regionId, 7));
                        regionBody.setRegion_lat(getDataFromModelBaseID(publicModel, regionId, 1));
                        regionBody.setRegion_lng(getDataFromModelBaseID(publicModel, regionId, 2));
                        flagChangeRegion = true;
                        regionBody.setLat(null);
                        regionBody.setLng(null);
                        textViewStatusMap.setText(getResources().getString(R.string.Address_MapSet));
                        mapView.setVisibility(View.INVISIBLE);

                        regionBody.setLat_base_region(getDataFromModelBaseID(publicModel, regionId, 1));
                        regionBody.setLng_base_region(getDataFromModelBaseID(publicModel, regionId, 2));
                        regionBody.setNorth_east_lat(getDataFromModelBaseID(publicModel, regionId, 3));
                        regionBody.setNorth_east_lng(getDataFromModelBaseID(publicModel, regionId, 4));
                        regionBody.setSouth_west_lat(getDataFromModelBaseID(publicModel, regionId, 5));
                        regionBody.setSouth_west_lng(getDataFromModelBaseID(publicModel, regionId, 6));
                        // The radius uses the corner strings just stored.
                        radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(), regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());

                    } else {
                        // set Region_ID for all situation
                        regionBody.setRegion_id(publicModel.getRegion_list().get(position).getId());
                        regionBody.setLat(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setLat_base_region(publicModel.getRegion_list().get(position).getLat());
                        regionBody.setLng_base_region(publicModel.getRegion_list().get(position).getLng());
                        regionBody.setNorth_east_lat(publicModel.getRegion_list().get(position).getNorth_east_lat());
                        regionBody.setNorth_east_lng(publicModel.getRegion_list().get(position).getNorth_east_lng());
                        regionBody.setSouth_west_lat(publicModel.getRegion_list().get(position).getSouth_west_lat());
                        regionBody.setSouth_west_lng(publicModel.getRegion_list().get(position).getSouth_west_lng());
                        radius = radius(publicModel.getRegion_list().get(position).getNorth_east_lat(),
                                publicModel.getRegion_list().get(position).getNorth_east_lng(),
                                publicModel.getRegion_list().get(position).getSouth_west_lat(),
                                publicModel.getRegion_list().get(position).getSouth_west_lng());
                    }

                    // Next is re-derived from both flags after the selection.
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
        }

        @Override
        public int getItemCount() {
            // One row per prepared model.
            return regionList.size();
        }
        /**
         * Rebinds one row, which also reattaches its click handler.
         */
        public void  refreshBlockOverlay(int posotion)
        {
            notifyItemChanged(posotion);
        }

    }

    /**
     * Turns the parallel arrays into row models; all three have the same length because they are
     * allocated together. City "X" and region "Y" give cityName "X ،Y".
     */
    private ArrayList<RegionListModelForResultSearch> prepareDataRegionList() {
        ArrayList<RegionListModelForResultSearch> arrList = new ArrayList<>();
        for (int i = 0; i < arrCityName.length; i++) {
            RegionListModelForResultSearch model = new RegionListModelForResultSearch();
            model.setRegionName(arrRegionName[i]);
            model.setRegionCity(arrRegionCity[i]);
            model.setCityName(arrRegionCity[i] + " ،" + arrRegionName[i]);
            arrList.add(model);
        }
        return arrList;
    }


    /**
     * Polls on a background thread, sleeping Constants.DELAY_CHECK_NETWORK between checks. Each
     * check is posted through mHandler, which was created on the main thread, so displayData can
     * touch views. The loop ends once displayData sets flagNetwork, a newer check starts, or the
     * screen is destroyed. Interruptions are ignored and polling continues.
     */
    private void checkNetwork(final int flag) {
        // The first call gets id 1; a second call makes it 2, so the first loop's check fails and
        // that loop exits. Resetting flagNetwork lets a new loop run even after an earlier one
        // succeeded.
        final int checkId = ++networkCheckId;
        flagNetwork = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork && checkId == networkCheckId) {
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Rechecked after the sleep so a loop stopped meanwhile posts nothing.
                        if (flagNetwork || checkId != networkCheckId) break;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked on the main thread, because a check posted earlier may
                                // run after another one has already found the network.
                                if (!flagNetwork && checkId == networkCheckId) displayData(flag);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread. Only when the active network is connected does it set flagNetwork,
     * which stops the poll, and replay the action: flag 1 repeats the region search with the
     * untrimmed text, flag 2 replays the map-area click. With no connection it does nothing and
     * polling continues.
     */
    private void displayData(int flag) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            flagNetwork = true;
            if (flag == 1) {
                getRegionList(editTextRegion.getText().toString());
            } else if (flag == 2) {
                linearLayoutMap.callOnClick();
            }
        }
    }


}
