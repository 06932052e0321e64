/*
 * Runs the screen where the user builds an address in a `RegionBody`: a region picked from a
 * server search, a free-text address, and an optional map point. `onCreate` restores `regionBody`
 * from the "region" extra or saved state, then `initialization` redraws the views and attaches
 * listeners. Typing in the region field calls `getRegionList`, which fills `publicModel` and
 * parallel name arrays, and a row click copies that region's fields into `regionBody`. The map
 * preview opens `MapFullscreenActivity` and `onActivityResult` stores the chosen point.
 * `flagRegion` and `flagAddress` together enable Next, which passes `regionBody` on as JSON, and
 * network failures start `checkNetwork` polling, which retries the failed action.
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

import models.MyAddress.MyAddressModel;
import models.RegionList.RegionBody;
import models.RegionList.RegionListModel;
import models.RegionListModelForResultSearch;

import requests.RegionListReq;

import util.Constants;
import util.MyFunctions;

import volley.VolleySingleton;

/**
 * Implements OnMapReadyCallback so the small preview MapView can hand its GoogleMap to onMapReady.
 * All screen state lives in instance fields that the listeners and inner adapter classes read and
 * write directly, so a change to one flag can affect several handlers.
 */
public class Address_AddAddress1 extends Activity implements OnMapReadyCallback {
    /**
     * Static, so the list outlives this activity. The adapter is released when the activity that
     * created it is destroyed.
     */
    public static ArrayList<RegionListModelForResultSearch> arrayRegionList;
    /**
     * Static like the list above. It is rebuilt whenever a search returns rows or the region text
     * is cleared, and the delete handler reattaches it. onDestroy clears it only when its context
     * is the activity being destroyed.
     */
    public static RecyclerAdapterRegionList adapterRecycler;
    /**
     * True once the preview holds a point of the user's own, set in onMapReady from a saved
     * lat/lng or in onActivityResult. Every row click sets it back to false, so the next map-area
     * click rebuilds the marker from regionBody instead of reusing it.
     */
    boolean flagSelectLocation = false;
    /**
     * Set by row clicks and the delete handler. While it is true, onTextChanged does not start a
     * search for non-empty text, so filling the field with a chosen row's text does not query the
     * server again. Only the end of the delete handler clears it.
     */
    boolean flagClickItemListView = false;
    /**
     * The single marker on the preview map. Every place that adds a marker first removes the old
     * one when it exists, so at most one pin shows.
     */
    Marker marker;
    private Context context;
    private Activity activity;
    private MainEditTextDrawableListenerAlphabet editTextRegion;
    private EditText editTextAddress;
    private Button btnNext;
    private RelativeLayout relativeLayoutNextLoading;
    private ImageView imageViewDelete;
    private TextView textViewStatusMap, textViewResult;
    private RecyclerView recyclerViewRegion;
    private ProgressBar progressBarSearch;
    private ViewSwitcher viewSwitcher;
    private LinearLayout linearLayoutMap, linearLayoutDelete;
    /**
     * arrRegionName, arrRegionCity and arrCityName are filled together by getRegionList, so index
     * i in each matches entry i of publicModel's region list. arrCityName[i] is the text written
     * into the region field when row i is clicked.
     */
    private String arrRegionName[], arrRegionCity[], arrAddress[], arrCityName[], arrForLenght[], arrTitle[], arrAfterSearchName[], arrAfterSearchId[], arrRegionId[], arrCityNameAddress[];
    private Toast showToastMessage;
    /**
     * flagRegion and flagAddress are the two conditions for enabling Next. flagViewSwitcher
     * records whether viewSwitcher has been flipped to its second child. flagAfterSearch selects
     * the id-based lookup in row clicks.
     */
    private boolean flagRegion, flagAddress, flagAddressSaved = false, flagNextLoading = true, flagViewSwitcher = false, flagGetDataFromServer = false, flagAfterSearch = false;
    /**
     * publicModel holds the latest response that had regions. Row positions index into its region
     * list, so it must come from the same response as the adapter's rows.
     */
    private RegionListModel publicModel, publicModelBaseAddress;
    /**
     * Straight-line distance in metres between the chosen region's north-east and south-west
     * corners, computed by radius(). It is sent to the full-screen map under the "radius" extra.
     */
    private double radius = 0.0;
    private int arrDefaultAddress[];
    private Handler mHandler = new Handler();
    /**
     * Volatile because displayData writes it on the main thread while the polling thread reads it
     * in its loop condition.
     */
    private volatile boolean flagNetwork = false;
    /**
     * The current polling thread. checkNetwork replaces it, and posted callbacks compare
     * themselves against it so that only the newest poll can act.
     */
    private Thread networkThread;
    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * Zoom level used for every camera move on the preview map.
     */
    private float zoomCameraForMap = 14f;
    /**
     * The address being built. It is serialised with Gson both for rotation (under REGION_BODY)
     * and for the next screen (under "region").
     */
    private RegionBody regionBody;
    private static String REGION_BODY = "region_body";
    /**
     * When true, a map-area click places the marker at the region centre (region_lat/region_lng)
     * instead of the address point (lat/lng). It starts true when regionBody has no lat, becomes
     * true after a flagAfterSearch row click, and onActivityResult clears it.
     */
    private boolean flagChangeRegion = false;

    private AVLoadingIndicatorView aVLoadingIndicatorView;
    private LinearLayout linearLayoutLoading, linearLayoutNext;

    private String regionIdForGetRegionInfo, cityNameForGetRegionInfo;
    private MyAddressModel myAddressModel;
    private RegionListModel regionListModel;

    /**
     * Saves regionBody as JSON only when it exists, then forwards the bundle to mapView, which
     * must receive this lifecycle call to keep its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (regionBody != null) {
            outState.putString(REGION_BODY, new Gson().toJson(regionBody));
        }
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * A missing "region" extra gives a null string, and Gson returns null for it. initialization
     * then substitutes an empty RegionBody.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_add_address1_address_info);
        context = this;
        activity = (Activity) context;
        String intentString = getIntent().getStringExtra("region");
        regionBody = new Gson().fromJson(intentString, RegionBody.class);
        // The saved copy replaces the intent copy, so edits made before a rotation or process
        // restore win over the original extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(REGION_BODY)) {

            regionBody = new Gson().fromJson(savedInstanceState.getString(REGION_BODY), RegionBody.class);
        }
        initialization(savedInstanceState);
    }

    /**
     * Binds views, redraws them from regionBody, then attaches listeners. The text watchers are
     * attached only after the restore steps, so the restoring setText calls below do not start a
     * search or re-run the address length check.
     */
    private void initialization(Bundle savedInstanceState) {
        if (regionBody == null) {
            regionBody = new RegionBody();
        }

        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);

        relativeLayoutNextLoading = findViewById(R.id.RelativeLayoutBtnNext);
        btnNext = findViewById(R.id.BtnNext);
        editTextAddress = findViewById(R.id.AddressInfo_EditTextAddress);
        editTextRegion = findViewById(R.id.SearchRegion_EditTextRegion);
        viewSwitcher = findViewById(R.id.RowMyOrders_ViewSwitcher);
        recyclerViewRegion = findViewById(R.id.recyclerViewRegion);
        textViewStatusMap = findViewById(R.id.textViewStatusMap);
        textViewResult = findViewById(R.id.Address1_TextViewResult);
        linearLayoutMap = findViewById(R.id.AddressInfo_LinearLayoutMap);
        linearLayoutDelete = findViewById(R.id.LinearLayoutDelete);
        imageViewDelete = findViewById(R.id.imageViewDelete);
        // The delete control starts disabled and hidden. It appears once the region field has text
        // or a region is restored.
        linearLayoutDelete.setEnabled(false);
        imageViewDelete.setVisibility(View.INVISIBLE);
        progressBarSearch = findViewById(R.id.AddOrder_ViewLevel);
        // The bar is stretched to three times its height. getRegionList turns it indeterminate
        // only while a request is in flight.
        progressBarSearch.setIndeterminate(false);
        progressBarSearch.setScaleY(3f);


        // The unchecked icon sits at the start of the address field, and the location icon sits at
        // the end of the region field. The address watcher swaps the first icon as validity
        // changes.
        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
        editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_to_left_out);

        linearLayoutLoading = findViewById(R.id.LoginEnterNum_LinearLayoutLoading);
        linearLayoutNext = findViewById(R.id.LoginEnterNum_LinearLayoutNext);

        aVLoadingIndicatorView = findViewById(R.id.AVLoadingIndicatorView);
        aVLoadingIndicatorView.setVisibility(View.INVISIBLE);

        recyclerViewRegion.setVisibility(View.INVISIBLE);
        relativeLayoutNextLoading.setVisibility(View.INVISIBLE);

        // MapView must get onCreate with the saved bundle before getMapAsync. The map stays
        // invisible until onMapReady or onActivityResult has a point to show.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // getMapAsync is posted 500 ms later on a Handler created on the main thread. Until
        // onMapReady runs, googleMap is null and the map-area click returns early when there is no
        // marker.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.getMapAsync(Address_AddAddress1.this);
            }
        }, 500);
        mapView.setVisibility(View.INVISIBLE);


        // A restored address is trusted as valid without the longer-than-10 check the watcher
        // applies, and it gets the checked icon. No watcher is attached yet, so setText here does
        // not recompute flagAddress.
        String address = regionBody.getAddress();
        if (address != null) {
            flagAddress = true;
            editTextAddress.setText(address);
            editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);
            // flagRegion has not been restored yet at this point, so this check disables Next. The
            // region block below evaluates both flags again.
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


        // Restoring a selected region shows its text, flips viewSwitcher to the second child and
        // shows the Next area. flagViewSwitcher records the flip so the delete handler knows to
        // flip back.
        String region_selected = regionBody.getRegion_selected();
        if (region_selected != null) {
            flagViewSwitcher = true;
            linearLayoutDelete.setEnabled(true);
            imageViewDelete.setVisibility(View.VISIBLE);
            flagRegion = true;
            editTextRegion.setText(region_selected);
            editTextRegion.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);
            // ViewSwitcher cycles between its two children, so this flip is undone by the delete
            // handler's own showNext.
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
            MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
        }
        // Without its own lat, the address has no point yet, so map clicks start from the region
        // centre.
        if (regionBody.getLat() != null) {
            flagChangeRegion = false;

        } else {
            flagChangeRegion = true;
        }


        // Both restore paths end here: keyboard hidden, search list hidden and the hint text
        // shown.
        MyFunctions.hideKeyboard(activity);
        textViewResult.setVisibility(View.VISIBLE);
        recyclerViewRegion.setVisibility(View.INVISIBLE);

        final String RegionSearch_TypeCharacters = getResources().getString(R.string.Address_Result_TypeCharacters);
        textViewResult.setText(RegionSearch_TypeCharacters);
        // The back area and the back icon both lead to onBackPressed, which opens
        // Address_MyAddress instead of just closing.
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutBack.callOnClick();
            }
        });

        // Clears the region choice. If a region had been chosen, it flips back to the search side
        // and also wipes the address, in the views and in regionBody. Otherwise it only clears the
        // typed search text.
        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextRegion.setEnabled(true);
                relativeLayoutNextLoading.setVisibility(View.INVISIBLE);
                // Reattaches the last search adapter. The list becomes visible only when
                // flagAddressSaved is set; otherwise the hint text shows.
                recyclerViewRegion.setAdapter(adapterRecycler);
                if (flagAddressSaved) {
                    recyclerViewRegion.setVisibility(View.VISIBLE);
                    textViewResult.setVisibility(View.INVISIBLE);
                } else {
                    recyclerViewRegion.setVisibility(View.INVISIBLE);
                    textViewResult.setVisibility(View.VISIBLE);
                    textViewResult.setText(RegionSearch_TypeCharacters);
                }

                if (flagViewSwitcher) {
                    flagClickItemListView = true;
                    viewSwitcher.showNext();
                    // Clearing the text fires the region watcher's empty branch, which cancels
                    // pending requests, detaches the adapter and shows the hint.
                    editTextRegion.setText("");
                    linearLayoutDelete.setEnabled(false);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    flagViewSwitcher = false;
                    editTextRegion.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextRegion, activity);
                    editTextRegion.setSelection(editTextRegion.getText().length());
                    flagAddress = false;
                    // setText(null) fires the address watcher, which marks the address invalid and
                    // disables Next. The next two lines clear the matching values in regionBody so
                    // they are not passed on.
                    editTextAddress.setText(null);
                    regionBody.setRegion_selected(null);
                    regionBody.setAddress(null);

                    editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    if (flagAddressSaved) {
                        recyclerViewRegion.setVisibility(View.VISIBLE);
                        textViewResult.setVisibility(View.INVISIBLE);
                    } else {
                        recyclerViewRegion.setVisibility(View.INVISIBLE);
                        textViewResult.setVisibility(View.VISIBLE);
                        textViewResult.setText(RegionSearch_TypeCharacters);
                    }
                } else {
                    editTextRegion.setText("");
                    linearLayoutDelete.setEnabled(false);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);

                    if (flagAddressSaved) {
                        recyclerViewRegion.setVisibility(View.VISIBLE);
                        textViewResult.setVisibility(View.INVISIBLE);
                    } else {
                        recyclerViewRegion.setVisibility(View.INVISIBLE);
                        textViewResult.setVisibility(View.VISIBLE);
                        textViewResult.setText(RegionSearch_TypeCharacters);
                    }
                }
                // Cleared at the end so that typing after a delete starts searching again.
                flagClickItemListView = false;
            }
        });
        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutDelete.callOnClick();
            }
        });
        // Every drawable position is a no-op, so taps on the field's icons do nothing.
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

        // Each change cancels any in-flight region request by its tag, so a slower response to an
        // older query cannot overwrite newer results. Non-empty text starts a search unless
        // flagClickItemListView is set; empty text resets the list, the adapter and the hint.
        editTextRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!editTextRegion.getText().toString().equals("")) {
                    VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    recyclerViewRegion.setVisibility(View.VISIBLE);
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);
                    // For example, a row click sets the text to its arrCityName entry with the
                    // flag already true, so that text is not searched again. The query is trimmed
                    // before it is sent.
                    if (!flagClickItemListView)
                        getRegionList(editTextRegion.getText().toString().trim());
                } else {

                    VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
                    progressBarSearch.setIndeterminate(false);
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    flagRegion = false;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.INVISIBLE);
                    // A fresh adapter over the current shared list is kept in adapterRecycler, but
                    // the RecyclerView is given null. The delete handler is what puts
                    // adapterRecycler back on screen.
                    adapterRecycler = new RecyclerAdapterRegionList(activity, arrayRegionList);
                    recyclerViewRegion.setAdapter(null);
                    textViewResult.setVisibility(View.VISIBLE);
                    recyclerViewRegion.setVisibility(View.INVISIBLE);
                    textViewResult.setText(RegionSearch_TypeCharacters);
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

        // An address counts as valid when it is not blank and is longer than 10 characters. The
        // length is counted before trimming, so "12 Main St" (10) is invalid and "12 Main St."
        // (11) is valid. Only valid text is copied into regionBody, so shortening the field leaves
        // the last valid text in regionBody.
        editTextAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str_ = editTextAddress.getText().toString();
                if (!str_.trim().isEmpty()) {
                    if (str_.length() > 10) {
                        flagAddress = true;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_on), null, null, null);

                        regionBody.setAddress(str_);


                    } else {
                        flagAddress = false;
                        editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                    }
                } else {
                    flagAddress = false;
                    editTextAddress.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_check_off), null, null, null);
                }
                // The same two-flag check appears after every change to flagRegion or flagAddress.
                // Next and its container are enabled together with the ripple background, or
                // disabled together with a grey one.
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


        // Swaps the field background while it has focus and restores the normal one when focus
        // leaves.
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

        // Hands regionBody to Address_AddAddress2 under the same "region" key this screen reads,
        // then finishes. Back from the next screen therefore does not return to this instance.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);
                Intent addToContact = new Intent(context, Address_AddAddress2.class);
                addToContact.putExtra("region", new Gson().toJson(regionBody));
                context.startActivity(addToContact);
                overridePendingTransition(R.anim.anim_left_to_right_in, R.anim.anim_left_to_right_out);
                finish();
            }


        });

        // Opens the full-screen map with request code 100. A point the user already picked
        // (flagSelectLocation) is reused. Otherwise the marker is rebuilt from the region centre
        // when flagChangeRegion is set, or from the stored lat and lng. The chosen strings must
        // parse as doubles. Without a marker, nothing happens until googleMap is ready.
        linearLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunctions.hideKeyboard(activity);

                // Offline, a snackbar is shown and checkNetwork(2) polls; once a connection
                // appears, displayData clicks this view again.
                if (MyFunctions.isNetworkConnected(context)) {
                    Intent mapActivity = new Intent(context, MapFullscreenActivity.class);
                    if (marker != null) {
                        // An existing user-chosen point is sent unchanged, together with
                        // regionBody and radius.
                        if (flagSelectLocation) {
                            mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                            mapActivity.putExtra("radius", radius);
                        } else {
                            // A marker that came from region data is dropped and rebuilt, so the
                            // full-screen map starts from regionBody's current strings.
                            marker.remove();
                            if (flagChangeRegion) {
                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getRegion_lat())
                                        , Double.parseDouble(regionBody.getRegion_lng())));
                                marker = googleMap.addMarker(markerOptions);
                                mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                                mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                                mapActivity.putExtra("radius", radius);
                            } else {
                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getLat())
                                        , Double.parseDouble(regionBody.getLng())));
                                marker = googleMap.addMarker(markerOptions);
                                mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                                mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                                mapActivity.putExtra("radius", radius);
                            }

                        }

                    } else {

                        // With no marker and no map yet, the click is dropped and no activity
                        // starts.
                        if (googleMap == null) return;
                        if (flagChangeRegion) {
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getRegion_lat())
                                    , Double.parseDouble(regionBody.getRegion_lng())));
                            marker = googleMap.addMarker(markerOptions);
                            mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                            mapActivity.putExtra("radius", radius);
                        } else {
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(regionBody.getLat())
                                    , Double.parseDouble(regionBody.getLng())));
                            marker = googleMap.addMarker(markerOptions);
                            mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                            mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                            mapActivity.putExtra("radius", radius);
                        }
                    }

                    ((Activity) context).startActivityForResult(mapActivity, 100);
                } else {
                    String PleaseConnect = getResources().getString(R.string.msg_connect_to_internet);
                    MyFunctions.showSnackBar(context, activity, PleaseConnect);
                    checkNetwork(2);
                }

            }
        });

    }


    /**
     * Sends the same text for all three query arguments of RegionListReq. sizeOfData[0] is only
     * ever set to 0, so the method returns 0. The results reach the screen through fields and
     * views when the callback runs, which can be after this method has returned.
     */
    private int getRegionList(String text) {
        final int[] sizeOfData = {0};

        if (MyFunctions.isNetworkConnected(context)) {
            progressBarSearch.setVisibility(View.VISIBLE);
            progressBarSearch.setIndeterminate(true);
            // Cancelled again here so that a search started from displayData also drops any older
            // request with the same tag.
            VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
            RegionListReq.RegionList(context, text, text, text, new RegionListReq.CallbackForRegionList() {
                @Override
                public void onHttpResponse(Boolean isSuccess, RegionListModel regionListModel) {
                    // Every response, success or failure, stops the spinner before anything else.
                    progressBarSearch.setVisibility(View.INVISIBLE);
                    progressBarSearch.setIndeterminate(false);

                        // A failed request, or a non-empty warning list, is a failure: nothing is
                        // listed and only the error messages are shown (or, with no answer at all,
                        // a snackbar and a retry). Messages are joined one per line and trimmed,
                        // and no dialog appears if they are all absent.
                        if (!isSuccess || regionListModel.getWarning_messages() != null && regionListModel.getWarning_messages().size() != 0) {
                            sizeOfData[0] = 0;
                            if (regionListModel != null) {
                                String errorString = "";
                                if (regionListModel.getError_messages() != null && regionListModel.getError_messages().size() > 0) {
                                    for (int i = 0; i < regionListModel.getError_messages().size(); i++) {
                                        errorString += regionListModel.getError_messages().get(i).getErrorMsg() + "\n";
                                    }
                                }
                                if (!errorString.isEmpty()) {
                                    MyFunctions.showErrorMessageAlertDialog(activity, errorString.trim());
                                }
                            } else {
                                MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                                checkNetwork(1);
                            }
                        } else if (regionListModel.getRegion_list().size() > 0) {
                            int SIZE_REGION_LIST = regionListModel.getRegion_list().size();
                            flagGetDataFromServer = true;
                            publicModel = regionListModel;
                            arrRegionCity = new String[SIZE_REGION_LIST];
                            arrRegionName = new String[SIZE_REGION_LIST];
                            arrCityName = new String[SIZE_REGION_LIST];
                            for (int i = 0; i < SIZE_REGION_LIST; i++) {
                                arrRegionName[i] = regionListModel.getRegion_list().get(i).getRegion_name();
                                arrRegionCity[i] = regionListModel.getRegion_list().get(i).getRegion_city();
                                arrCityName[i] = arrRegionCity[i] + " , " + arrRegionName[i];
                            }

                            // The list and adapter are rebuilt only while flagAddressSaved is
                            // false. The arrays and publicModel are replaced either way.
                            if (!flagAddressSaved) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerViewRegion.setLayoutManager(layoutManager);
                                recyclerViewRegion.setHasFixedSize(true);
                                recyclerViewRegion.setVisibility(View.VISIBLE);

                                // The old list is cleared in place before being replaced. An older
                                // adapter still holding that list object therefore sees zero
                                // items.
                                if (arrayRegionList != null) {
                                    arrayRegionList.clear();
                                }

                                arrayRegionList = prepareDataRegionList();
                                adapterRecycler = new RecyclerAdapterRegionList(activity, arrayRegionList);
                                recyclerViewRegion.setAdapter(adapterRecycler);
                                // Focus and keyboard go back to the region field so the user can
                                // keep typing after the list refreshes.
                                editTextRegion.requestFocus();
                                MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                                MyFunctions.openKeyboard(editTextRegion, activity);
                                editTextRegion.setSelection(editTextRegion.getText().length());
                            }
                            // Makes row clicks read fields by region id through
                            // getDataFromModelBaseID.
                            flagAfterSearch = true;
                        } else {
                            sizeOfData[0] = 0;
                            flagAfterSearch = false;
                            final String RegionSearch_NoResult = getResources().getString(R.string.Address_Result);
                            textViewResult.setVisibility(View.VISIBLE);
                            textViewResult.setText(RegionSearch_NoResult);
                            recyclerViewRegion.setAdapter(null);
                            recyclerViewRegion.setVisibility(View.INVISIBLE);
                            String errorString = "";
                            if (regionListModel.getError_messages() != null && regionListModel.getError_messages().size() > 0) {
                                for (int i = 0; i < regionListModel.getError_messages().size(); i++) {
                                    errorString += regionListModel.getError_messages().get(i).getErrorMsg() + "\n";
                                }
                            }
                            if (!errorString.isEmpty()) {
                                MyFunctions.showErrorMessageAlertDialog(activity, errorString.trim());
                            }
                        }
                }
            });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            checkNetwork(1);
        }

        return sizeOfData[0];
    }


    /**
     * Stores the map, makes a tap open the full-screen map, and locks the preview so it cannot be
     * panned or zoomed. The camera first goes to a fixed default target. If regionBody already has
     * both lat and lng, a pin marker is placed there, the map is shown, the camera is centred on
     * the pin and the status text is changed.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Without a marker the intent carries no extras, and the full-screen map gets
                // neither a point nor a region.
                Intent mapActivity = new Intent(context, MapFullscreenActivity.class);
                if (marker != null) {
                    mapActivity.putExtra("loc", new Gson().toJson(marker.getPosition()));
                    mapActivity.putExtra("region_body", new Gson().toJson(regionBody));
                    mapActivity.putExtra("radius", radius);
                }
                ((Activity) context).startActivityForResult(mapActivity, 100);
            }
        });

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);


        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(35.7667636, 51.42626903))
                .zoom(zoomCameraForMap)
                .bearing(0)
                .tilt(0)
                .build()));

        String lat = regionBody.getLat();
        String lng = regionBody.getLng();
        if (lat != null && lng != null) {

            if (marker != null) {
                marker.remove();
            }
            mapView.setVisibility(View.VISIBLE);
            // A restored point counts as chosen, so a later map-area click reuses this marker as
            // it is.
            flagSelectLocation = true;
            LatLng latLng = new LatLng(Double.parseDouble(regionBody.getLat()), Double.parseDouble(regionBody.getLng()));
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            // The pin icon is looked up by resource name at runtime instead of through R. The same
            // lookup is repeated in onActivityResult.
            int resID = getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resID)));
            marker = googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(zoomCameraForMap)
                    .bearing(0)
                    .tilt(0)
                    .build()));
            textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));
        }
    }


    /**
     * Handles only RESULT_OK answers to request 100. The "loc" extra is JSON for a LatLng. The
     * marker is replaced and the camera moved only when googleMap already exists, but the point is
     * stored in regionBody either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                textViewStatusMap.setText(getResources().getString(R.string.Address_MapChange));

                if (marker != null) {
                    marker.remove();
                }
                // The map is made visible and the point marked as chosen even if googleMap is not
                // ready yet. A later onMapReady then redraws from regionBody's new lat and lng.
                mapView.setVisibility(View.VISIBLE);
                flagSelectLocation = true;
                LatLng latLng = new Gson().fromJson(data.getStringExtra("loc"), LatLng.class);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                int resID = getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName());
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resID)));
                if (googleMap != null) {
                    marker = googleMap.addMarker(markerOptions);
                }


                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(zoomCameraForMap)
                        .bearing(0)
                        .tilt(0)
                        .build();

                if (googleMap != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

                // Concatenating with "" stores each double in its Double.toString form; for
                // example, 35.5 becomes "35.5". map-area clicks and onMapReady parse these strings
                // back.
                regionBody.setLat(latLng.latitude + "");
                regionBody.setLng(latLng.longitude + "");
                // The user now has a point of their own, so later map clicks no longer fall back
                // to the region centre.
                flagChangeRegion = false;

            }
        }

    }

    /**
     * MapView needs every activity lifecycle call forwarded to it. onStart, onStop, onResume,
     * onPause, onDestroy, onLowMemory and onSaveInstanceState each pass theirs on.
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

    @Override
    public void onPause() {
        mapView.onPause();
        // Hides the keyboard when the screen loses the foreground, so it does not stay open over
        // the next screen.
        MyFunctions.hideKeyboard(this);
        super.onPause();

    }

    /**
     * Cancels pending region requests, stops the polling thread and removes posted callbacks, so
     * displayData cannot run on a destroyed screen.
     */
    @Override
    public void onDestroy() {

        VolleySingleton.getInstance(context).cancelPendingRequests(RegionListReq.TAG);
        mapView.onDestroy();
        if (networkThread != null) {
            networkThread.interrupt();
            networkThread = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        // The shared static adapter is cleared only when this activity created it. That way a
        // newer instance's adapter survives an older instance's late onDestroy.
        if (adapterRecycler != null && adapterRecycler.context == this) {
            adapterRecycler = null;
        }
        MyFunctions.hideKeyboard(this);
        // context is nulled only after the calls above that still need it, such as
        // VolleySingleton.getInstance(context).
        context = null;

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Back opens Address_MyAddress after resetting its static is_changed and whatChanged, then
     * finishes this screen with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        final Intent addToContact = new Intent(context, Address_MyAddress.class);
        Address_MyAddress.is_changed = false;
        Address_MyAddress.whatChanged = "";
        context.startActivity(addToContact);
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
        finish();
        super.onBackPressed();
    }

    /**
     * Shows the loading indicator; stopLoading below reverses it.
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
     * Toggles between the Next view and the loading view. flagNextLoading starts true, so the
     * first call shows Next and stops the indicator, and the second call shows loading.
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


    /**
     * ArrayAdapter over arrAddress. Each row shows arrCompanyAddress at the same position, so both
     * arrays need at least as many entries as the adapter has items. A row click works like a
     * RecyclerAdapterRegionList row click but takes its text from arrCompanyAddress.
     */
    class arrayAdaptorMain extends ArrayAdapter<String> {

        String[] arrCompanyAddress;
        String regionId;

        private arrayAdaptorMain(String arrCompanyAddress[], String arrAddress[]) {
            super(context, R.layout.new_makup_row_neibourhood2, arrAddress);

            this.arrCompanyAddress = arrCompanyAddress;
        }

        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated for every call and the recycled view is not reused.
            View row = getLayoutInflater().inflate(R.layout.new_makup_row_neibourhood2, parent, false);
            LinearLayout linearLayoutRow = row.findViewById(R.id.LinearLayoutRow);
            TextView tvCompanyName = row.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            // Without arrCompanyAddress the row stays blank, and the hint text replaces the list.
            if (arrCompanyAddress != null) {
                tvCompanyName.setText(arrCompanyAddress[position]);
            } else {
                textViewResult.setVisibility(View.VISIBLE);
                recyclerViewRegion.setVisibility(View.INVISIBLE);
                textViewResult.setText(getResources().getString(R.string.Address_Result_TypeCharacters));
            }
            linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);
                    flagClickItemListView = true;
                    editTextRegion.setEnabled(false);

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

                    // After a search, the region centre goes into region_lat/region_lng and the
                    // address point is cleared, so the user must set it again on the map; the
                    // preview is hidden and the status reads "set". Otherwise the region's own
                    // coordinates become the address point directly.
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
                        // radius() measures the diagonal between the two corners. For example,
                        // corners one degree of latitude apart at the same longitude give about
                        // 111,000 metres.
                        radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(),
                                regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());
                    } else {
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

            return (row);
        }


    }

    /**
     * Rows show "city , region" built from the parallel arrays at that position. A click puts that
     * text in the region field, flips viewSwitcher and copies only id, lat and lng into
     * regionBody. It does not set flagClickItemListView, so the setText runs the region watcher's
     * search branch.
     */
    class arrayAdaptor extends ArrayAdapter<String> {


        String[] arrCompanyAddress;

        private arrayAdaptor(String arrAddress[]) {

            super(context, R.layout.new_makup_row_neibourhood2, arrAddress);

        }

        public View getView(final int position, View view, ViewGroup parent) {

            View row = getLayoutInflater().inflate(R.layout.new_makup_row_neibourhood2, parent, false);

            TextView tvCompanyName = (TextView) row.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            tvCompanyName.setText(arrRegionCity[position] + " , " + arrRegionName[position]);
            tvCompanyName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    editTextRegion.setEnabled(false);
                    editTextRegion.setText(arrRegionCity[position] + " , " + arrRegionName[position]);
                    flagRegion = true;
                    editTextRegion.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_delete_button), null, AppCompatResources.getDrawable(context, R.drawable.ic_darkline_location), null);

                    viewSwitcher.showNext();


                    flagSelectLocation = false;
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

            return (row);
        }


    }

    /**
     * Rows show arrCompanyAddress at each position. A click copies the region's fields by position
     * straight from publicModel, with no id lookup, and recomputes radius from that entry's
     * corners.
     */
    class arrayAdaptor3 extends ArrayAdapter<String> {


        String[] arrCompanyAddress;

        private arrayAdaptor3(String arrCompanyAddress[], String arrAddress[]) {

            super(context, R.layout.new_makup_row_neibourhood2, arrAddress);

            this.arrCompanyAddress = arrCompanyAddress;
        }

        public View getView(final int position, View view, ViewGroup parent) {

            View row = getLayoutInflater().inflate(R.layout.new_makup_row_neibourhood2, parent, false);

            TextView tvCompanyName = (TextView) row.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            tvCompanyName.setText(arrCompanyAddress[position]);
            tvCompanyName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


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

            return (row);
        }


    }


    /**
     * Binds RegionListModelForResultSearch rows built by prepareDataRegionList. A click reads
     * arrCityName and publicModel at the clicked position, so all three must come from the same
     * response. The constructor keeps a reference to the given list, not a copy, so clearing that
     * list elsewhere changes what getItemCount reports.
     */
    public class RecyclerAdapterRegionList extends RecyclerView.Adapter<RecyclerAdapterRegionList.ViewHolder> {
        /**
         * Compared with the activity in onDestroy to decide whether the static adapterRecycler
         * belongs to the activity being destroyed.
         */
        private Context context;
        String regionId;


        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout linearLayoutRow;
            private TextView textViewRegion;

            public ViewHolder(View itemView) {
                super(itemView);
                linearLayoutRow = itemView.findViewById(R.id.LinearLayoutRow);
                textViewRegion = itemView.findViewById(R.id.RowNeibourhood_TextViewCompanyName);
            }
        }

        private ArrayList<RegionListModelForResultSearch> regionList;


        public RecyclerAdapterRegionList(Context con, ArrayList<RegionListModelForResultSearch> Data) {
            this.regionList = Data;
            context = con;
        }

        @Override
        public RecyclerAdapterRegionList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_makup_row_neibourhood2, parent, false);
            RecyclerAdapterRegionList.ViewHolder myViewHolder = new RecyclerAdapterRegionList.ViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerAdapterRegionList.ViewHolder holder, final int position) {
            // The row shows getCityName, while a click writes arrCityName[position]. The two
            // strings are joined with different separators.
            holder.textViewRegion.setText(regionList.get(position).getCityName());
            holder.linearLayoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens, not when the
                    // row was bound. This shadows the bound parameter so that moved rows use their
                    // current index.
                    int position = holder.getAdapterPosition();

                    relativeLayoutNextLoading.setVisibility(View.VISIBLE);
                    flagClickItemListView = true;
                    editTextRegion.setEnabled(false);

                    editTextRegion.setText(arrCityName[position]);
                    flagRegion = true;
                    linearLayoutDelete.setEnabled(true);
                    imageViewDelete.setVisibility(View.VISIBLE);
                    viewSwitcher.showNext();
                    flagViewSwitcher = true;


                    regionBody.setRegion_selected(arrCityName[position]);
                    editTextAddress.requestFocus();
                    MyFunctions.showKeyboard_ADJUST_RESIZE(activity);
                    MyFunctions.openKeyboard(editTextAddress, activity);
                    editTextAddress.setSelection(editTextAddress.getText().length());
                    flagSelectLocation = false;

                    if (flagAfterSearch) {
                        regionId = publicModel.getRegion_list().get(position).getId();
                        // Flag 7 returns the id itself, which equals regionId when found;
                        // getDataFromModelBaseID returns "" if no entry matches.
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
                        radius = radius(regionBody.getNorth_east_lat(), regionBody.getNorth_east_lng(),
                                regionBody.getSouth_west_lat(), regionBody.getSouth_west_lng());
                    } else {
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
        }

        @Override
        public int getItemCount() {
            return regionList.size();
        }

        /**
         * Rebinds one row by asking RecyclerView to rebind the item at position.
         */
        public void refreshBlockOverlay(int position) {
            notifyItemChanged(position);
        }
    }


    /**
     * An adapter with no items. Because getItemCount returns 0, RecyclerView has nothing to bind
     * and does not call onCreateViewHolder.
     */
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
     * Filters arrCityName by case-sensitive substring into arrAfterSearchName/Id, packing matches
     * at the front. For example, ["A , B", "C , D"] and "B" give count 1 with the first entry's id
     * at index 0. The loop runs over publicModel while the arrays are sized from arrCityName, so
     * both must come from the same response.
     */
    private void search2(String s) {

        if (showToastMessage != null) {
            showToastMessage.cancel();
        }

        adapterRecycler = null;
        // The list is detached before filtering, and the shared adapter reference is dropped.
        recyclerViewRegion.setAdapter(adapterRecycler);
        arrAfterSearchName = new String[arrCityName.length];
        arrAfterSearchId = new String[arrCityName.length];
        int count = 0;
        for (int i = 0; i < publicModel.getRegion_list().size(); i++) {
            if (arrCityName[i].trim().contains(s)) {
                arrAfterSearchId[count] = publicModel.getRegion_list().get(i).getId();
                arrAfterSearchName[count] = arrCityName[i];
                count++;
            }
        }
        arrForLenght = new String[count];
        // A match turns on the id-based lookup for row clicks; no match shows the no-result text
        // instead.
        if (count > 0) {
            flagAfterSearch = true;
        } else {
            flagAfterSearch = false;
            final String RegionSearch_NoResult = getResources().getString(R.string.Address_Result);
            textViewResult.setVisibility(View.VISIBLE);
            textViewResult.setText(RegionSearch_NoResult);
            recyclerViewRegion.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Uses Location.distanceBetween, which writes the distance in metres into results[0]; a
     * one-element array receives only that value. Each string goes through Double.parseDouble, so
     * a null corner throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    private float radius(String lat1, String lng1, String lat2, String lng2) {
        float[] results = new float[1];
        Location.distanceBetween(Double.parseDouble(lat1),
                Double.parseDouble(lng1),
                Double.parseDouble(lat2),
                Double.parseDouble(lng2), results);

        return results[0];
    }


    /**
     * Polls on a background thread so the UI never blocks. Each pass sleeps
     * Constants.DELAY_CHECK_NETWORK and then posts displayData to mHandler, which was created on
     * the main thread, because displayData touches views. The loop ends when flagNetwork becomes
     * true or the thread is interrupted. Each call resets flagNetwork and replaces any earlier poll
     * thread, whose pending posts are then ignored.
     */
    private void checkNetwork(int flag) {
        // Interrupting the old thread ends its loop at the next sleep or loop check. Its
        // already-posted callbacks are dropped by the networkThread == self test.
        if (networkThread != null) {
            networkThread.interrupt();
        }
        // Reset before the new thread starts, so the loop runs even if a previous poll had already
        // found a connection.
        flagNetwork = false;
        final Thread t = new Thread(new Runnable() {
            public void run() {
                final Thread self = Thread.currentThread();
                while (!flagNetwork && !self.isInterrupted()) {
                    try {
                        // An interrupt during the sleep raises InterruptedException, which leaves
                        // the loop at once.
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        // Checked again after waking, so no further callback is posted once
                        // displayData has seen a connection.
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (networkThread == self) {
                                    displayData(flag);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Assigned before start so that the new thread's first posted callback already matches
        // networkThread.
        networkThread = t;
        t.start();
    }

    /**
     * Runs on the main thread through mHandler. With no active connected network it does nothing,
     * and the poll keeps going. Once connected, it sets flagNetwork to stop the poll and retries:
     * flag 1 repeats the search with the current, untrimmed region text, and flag 2 clicks the map
     * area again.
     */
    private void displayData(int flag) {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            flagNetwork = true;
            if (flag == 1) {
                getRegionList(editTextRegion.getText().toString());
            } else if (flag == 2) {
                linearLayoutMap.callOnClick();
            }
        }

    }


    // Returns one field of the region with the given id, chosen by flag (1..7).
    private String getDataFromModelBaseID(RegionListModel regionListModel, String regionId, int flag) {
        String result = "";

        for (int j = 0; j < regionListModel.getRegion_list().size(); j++) {
            if (regionListModel.getRegion_list().get(j).getId().equals(regionId)) {
                if (flag == 1) {
                    result = regionListModel.getRegion_list().get(j).getLat();
                } else if (flag == 2) {
                    result = regionListModel.getRegion_list().get(j).getLng();
                } else if (flag == 3) {
                    result = regionListModel.getRegion_list().get(j).getNorth_east_lat();
                } else if (flag == 4) {
                    result = regionListModel.getRegion_list().get(j).getNorth_east_lng();
                } else if (flag == 5) {
                    result = regionListModel.getRegion_list().get(j).getSouth_west_lat();
                } else if (flag == 6) {
                    result = regionListModel.getRegion_list().get(j).getSouth_west_lng();
                } else if (flag == 7) {
                    result = regionListModel.getRegion_list().get(j).getId();
                }
            }
        }

        return result;
    }


    /**
     * Builds one row model per arrCityName entry from the parallel name arrays. cityName is city,
     * a space, the escaped separator character, then region, with no space after the separator.
     */
    private ArrayList<RegionListModelForResultSearch> prepareDataRegionList() {
        ArrayList<RegionListModelForResultSearch> region_items_list = new ArrayList<>();
        for (int i = 0; i < arrCityName.length; i++) {
            RegionListModelForResultSearch regionListModel_ = new RegionListModelForResultSearch();
            regionListModel_.setRegionName(arrRegionName[i]);
            regionListModel_.setRegionCity(arrRegionCity[i]);
            regionListModel_.setCityName(arrRegionCity[i]+" " + "\u060C"+arrRegionName[i]);

            region_items_list.add(regionListModel_);
        }

        return region_items_list;
    }


    /**
     * Haversine-shaped formula. Because Radius is 6371 km, the result is in kilometres. The cosine
     * factors use the two given latitudes.
     */
    public double CalculationByDistance(double lat2, double lng2, double lat1, double lng1) {
        int Radius = 6371;// radius of earth in Km

        // toRadians here is this class's own method, which multiplies by PI/180 like
        // Math.toRadians.
        double dLat = toRadians((lat2 - lat1));

        double dLng = toRadians((lng2 - lng1));

        double sindLat = Math.sin(dLat / 2);

        double sindLng = Math.sin(dLng / 2);

        double va1 = Math.pow(sindLat, 2)
                + Math.pow(sindLng, 2)
                * Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));

        // The atan2 form gives the central angle in radians, and multiplying by Radius turns it
        // into an arc length.
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));

        double km = Radius * va2;

        return km;
    }



    /**
     * Spherical law of cosines: the central angle is converted to degrees and then multiplied by
     * 60 and 1.1515. For example, points one degree apart along a meridian give acos(cos 1°) = 1°
     * and a result of 1 × 60 × 1.1515 = 69.09.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;

        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

        dist = Math.acos(dist);

        dist = rad2deg(dist);

        dist = dist * 60 * 1.1515;

        return (dist);

    }

    /**
     * Degrees to radians; for example, 180 becomes PI. rad2deg below is its inverse.
     */
    private double deg2rad(double deg) {

        return (deg * Math.PI / 180.0);

    }

    private double rad2deg(double rad) {

        return (rad * 180.0 / Math.PI);

    }


    /**
     * Same conversion as deg2rad, used by CalculationByDistance; for example, 90 becomes PI/2.
     */
    public double toRadians(double deg) {
        return deg * (Math.PI / 180);
    }



}
