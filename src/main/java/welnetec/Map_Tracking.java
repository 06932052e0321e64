/*
 * Shows one order on a map: it places source and destination pins from the order and hands both
 * points to GoogleMapsPath, then asks the server for the order's tracking data and adds the
 * travelled path, a current-position pin and a second GoogleMapsPath from there to the
 * destination. The order arrives as JSON in the "order" extra and survives recreation through the
 * saved state. onCreate sets up the map, the fused location client and the buttons, while the
 * tracking request starts only from onMapReady. When offline, a background thread polls the
 * network and re-sends the request once connected; onDestroy stops that thread and the location
 * updates.
 */
package welnetec;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.sanags.ubaar.customerLast.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import models.Fault.WarningMessages;
import models.Location.LocationHistory;
import models.Location.TrackingLocationModel;
import models.MyOrders.OrderList;
import models.RegionList.RegionBody;

import requests.CurrentLocationReq;

import util.Constants;
import util.MyFunctions;

public class Map_Tracking extends Activity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private Context context;
    private Activity activity;
    private RegionBody regionBody;
    private Button saveButton;
    private GoogleMap googleMap;
    private MapView mapView;
    private Circle circle;
    private Marker marker;
    private Dialog dialog;
    /**
     * lng gates onLocationChanged, which acts only while it is null; currentLatLng receives the
     * return value of getCurrentLocation.
     */
    private LatLng lng, currentLatLng;
    /**
     * Zoom level for the camera position that onLocationChanged builds around a fix.
     */
    private float zoomCameraForMap = 15;
    private float zoomCameraForMapCircle = 10;
    String TAG = "tag";

    private LocationRequest locationRequest;

    private GoogleApiClient googleApiClient;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so results for other requests are ignored.
     */
    private static int REQUEST_CODE_LOCATION = 1001;
    private float radius = 0;

    /**
     * Created with the activity on the main thread, so runnables posted from the polling thread in
     * checkNetwork run on the UI thread, where map and dialog calls are allowed.
     */
    private Handler mHandler = new Handler();
    /**
     * Written on the main thread (onDestroy, displayData) and read by the polling thread, hence
     * volatile; once true, the polling loop ends and displayData does nothing.
     */
    private volatile boolean flagNetwork = false;
    private OrderList orderList;
    /**
     * Bundle key under which the order JSON is saved and restored.
     */
    private static String ORDER_LIST = "order_list";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The order is stored as a JSON string so that onCreate can rebuild it with Gson after the
        // activity is recreated; nothing is saved when it is null.
        if (orderList != null)
            outState.putString(ORDER_LIST, (new Gson()).toJson(orderList));
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_tracking);

        context = this;
        activity = (Activity) context;

        // The intent extra is read first, and a saved copy, when present, replaces it, so a
        // recreated activity uses the state it last saved.
        orderList = (new Gson()).fromJson(getIntent().getStringExtra("order"), OrderList.class);
        if (savedInstanceState != null && savedInstanceState.containsKey(ORDER_LIST)) {
            orderList = (new Gson()).fromJson(savedInstanceState.getString(ORDER_LIST), OrderList.class);
        }

        mapView = findViewById(R.id.mapView);

        ImageView imageViewMarkerLocation = findViewById(R.id.imageMarkerLocation);
        imageViewMarkerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning on the my-location layer needs fine location permission; the centering
                // below accepts either fine or coarse.
                if (ContextCompat.checkSelfPermission(Map_Tracking.this
                        , Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }

                // Without a client (Play services missing) or without any location permission
                // there is nothing to center on, so the click is ignored.
                if (googleApiClient == null || (ContextCompat.checkSelfPermission(Map_Tracking.this
                        , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Map_Tracking.this
                        , Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    return;
                }

                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                // no last known location yet
                if (location == null) {
                    return;
                }

                LatLng l = new LatLng(location.getLatitude(), location.getLongitude());

                // Centers on the last known fix at zoom 16 and animates there over 250 ms.
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(l, 16);
                googleMap.animateCamera(center, 250, null);
            }
        });


        final TextView textViewTime = findViewById(R.id.textViewTime);
        // Both views start hidden; their click listeners are empty.
        textViewTime.setVisibility(View.INVISIBLE);
        textViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        final ProgressBar progressBarTracking = findViewById(R.id.ProgressBarTracking);
        progressBarTracking.setVisibility(View.INVISIBLE);
        progressBarTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        LinearLayout linearLayoutBack = (LinearLayout) findViewById(R.id.LinearLayoutBack);
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent returnIntent = new Intent();

                // A result code of 0 equals Activity.RESULT_CANCELED, so the caller sees the
                // screen as cancelled.
                setResult(0,returnIntent);
                finish();
            }
        });

        ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon reuses the layout's handler so both controls finish the activity
                // the same way.
                linearLayoutBack.callOnClick();
            }
        });

        if (mapView != null) {
            // MapView must receive onCreate before getMapAsync; the map then arrives in
            // onMapReady.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }

        // The fused location client is built only when Play services report SUCCESS; otherwise
        // googleApiClient stays null and every later use checks for that.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                ConnectionResult.SUCCESS) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            if (!googleApiClient.isConnected() ||
                    !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        } else {
            MyFunctions.checkGooglePlayServices(context);
        }


    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Kept in a field because the click handler, permission result and tracking callback all
        // draw on it later.
        this.googleMap = googleMap;

        if (orderList != null) {
            // The order's coordinates are strings; a malformed value makes Double.parseDouble
            // throw here.
            final LatLng latLngSource = new LatLng(Double.parseDouble(orderList.getSource_lat()),
                    Double.parseDouble(orderList.getSource_lng()));
            final LatLng latLngDestination = new LatLng(Double.parseDouble(orderList.getDestination_lat()),
                    Double.parseDouble(orderList.getDestination_lng()));

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLngSource);
            // Icons are looked up by resource name in the mipmap folder at run time, so renaming
            // the image files breaks this lookup.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier("ic_up_pin", "mipmap", getPackageName()))));

            MarkerOptions markerOptions1 = new MarkerOptions()
                    .position(latLngDestination);
            markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier("ic_down_pin", "mipmap", getPackageName()))));

            marker = googleMap.addMarker(markerOptions);
            marker = googleMap.addMarker(markerOptions1);


            // Fitting bounds with an explicit width and height needs the map view's real size, so
            // the camera move waits for a layout pass.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(latLngSource);
                    builder.include(latLngDestination);
                    LatLngBounds bounds = builder.build();
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    float width = mapView.getWidth() / 1;
                    float height = mapView.getHeight() / 1;

                    int w = Math.round(width);
                    int h = Math.round(height);

                    // The padding is a tenth of the view width; for a 1080 px wide map it is 108
                    // px on each side.
                    int padding = (int) (w * 0.1);

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, w, h, padding);
                    googleMap.moveCamera(cameraUpdate);

                    // The path request is made only after the camera has been fitted to both
                    // points.
                    new GoogleMapsPath(activity, googleMap, latLngSource, latLngDestination, 1);

                    // The listener removes itself so it runs once; the remove method was renamed
                    // at API 16, hence the branch.
                    if (Build.VERSION.SDK_INT >= 16)
                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        }

        // The custom location icon in the layout replaces the built-in my-location button.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false); // google zoom in/out buttons
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        if (!MyFunctions.isLocationEnabled(context)) {
            MyFunctions.askUserToTurnOnLocation(context);
        }

        // The layer is enabled at once when either permission is held; otherwise only fine
        // location is requested, and the layer is enabled later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            googleMap.setMyLocationEnabled(true);
        }

        // The tracking request reads the order code, and its callback draws on googleMap, so it
        // starts once the map is ready.
        currentLatLng = getCurrentLocation();
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(
                Map_Tracking.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_CODE_LOCATION);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each permission is paired with its result by index; only a granted fine location
        // permission turns on the my-location layer, which needs googleMap set, as it is when the
        // request comes from onMapReady.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_LOCATION) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }

                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MapView does not follow the activity lifecycle by itself, so each lifecycle callback
        // here forwards to it.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Setting flagNetwork ends the polling thread at its next check, and clearing the handler
        // drops any displayData already posted, so no request starts after the activity is gone.
        super.onDestroy();
        mapView.onDestroy();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        flagNetwork = true;
        mHandler.removeCallbacksAndMessages(null);

        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Updates are removed while the client is still connected, then the client is
            // disconnected.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, (LocationListener) this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for high-accuracy fixes about every 10 s and no more often than every 5 s.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // With neither location permission held, no updates are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi
                .requestLocationUpdates(googleApiClient, locationRequest, (com.google.android.gms.location.LocationListener) this);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {

        // Acts only while lng is null, the map exists and a fix is present; it then builds a
        // camera position at zoomCameraForMap, facing north with no tilt, and removes the updates,
        // so at most one fix is handled this way.
        if (lng == null && googleMap != null) {
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraPosition position = new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(zoomCameraForMap)
                        .bearing(0)
                        .tilt(0)
                        .build();

                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
        }
    }

    /**
     * Derives zoom from a circle's radius as 16 minus log2(radius / 500), cut toward zero by the
     * int cast: 500 m gives 16, 2000 m gives 14, 750 m gives 15 (16 - 0.585 = 15.415); a null
     * circle gives 15.
     */
    private int getZoomLevel(Circle circle) {
        int zoomLevel = 0;
        if (circle != null) {
            double radius = circle.getRadius();
            double scale = radius / 500;
            zoomLevel = (int) (16 - Math.log(scale) / Math.log(2));
        } else {
            zoomLevel = 15;
        }
        return zoomLevel;
    }

    private LatLng getCurrentLocation() {
        // The request below is asynchronous and draws through its callback; the array's single
        // slot is not set in this method, and its content is what is returned.
        final LatLng[] currentLatLng = new LatLng[1];

        if (MyFunctions.isNetworkConnected(context)) {
            // The loading dialog must exist before the request, because the callback dismisses it
            // unconditionally; orderList must also be non-null here, since its order code is read
            // at once.
            showAlertDialogLoading();

            CurrentLocationReq.GetTrackingLocation(context, orderList.getOrder_code(),
                    new CurrentLocationReq.CallbackForGetTrackingLocation() {
                        @Override
                        public void onHttpResponse(Boolean success, TrackingLocationModel trackingLocationModel) {
                            dialog.dismiss();

                            if (success) { // HTTP success
                                // A success flag of 1 means the server accepted the request; any
                                // other value goes to the warning branch.
                                if (trackingLocationModel.getSuccess_flag() == 1) { //response from server: success
                                    final LocationHistory[] locationHistories = trackingLocationModel.getLocation_details().getLocation_history();

                                    // With an empty history nothing is drawn and no message is
                                    // shown.
                                    if ((locationHistories.length > 0)) {
                                        // The first history point serves as the source pin, and
                                        // the destination comes from the tracking details, not
                                        // from the order.
                                        final LatLng latLngSource = new LatLng(
                                                Double.parseDouble(locationHistories[0].getLat()),
                                                Double.parseDouble(locationHistories[0].getLng()));
                                        final LatLng latLngDestination = new LatLng(
                                                Double.parseDouble(trackingLocationModel.getLocation_details().getDestination_lat()),
                                                Double.parseDouble(trackingLocationModel.getLocation_details().getDestination_lng()));

                                        MarkerOptions markerOptionsUp = new MarkerOptions()
                                                .position(latLngSource);
                                        markerOptionsUp.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                getResources().getIdentifier("ic_up_pin", "mipmap", getPackageName()))));

                                        MarkerOptions markerOptionsDown = new MarkerOptions()
                                                .position(latLngDestination);
                                        markerOptionsDown.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                getResources().getIdentifier("ic_down_pin", "mipmap", getPackageName()))));

                                        marker = googleMap.addMarker(markerOptionsUp);
                                        marker = googleMap.addMarker(markerOptionsDown);


                                        final LatLng latLngCurrent = new LatLng(
                                                Double.parseDouble(trackingLocationModel.getLocation_details().getCurrent_lat()),
                                                Double.parseDouble(trackingLocationModel.getLocation_details().getCurrent_lng()));

                                        MarkerOptions markerOptionsCurrent = new MarkerOptions()
                                                .position(latLngCurrent);
                                        markerOptionsCurrent.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                getResources().getIdentifier("current_location", "mipmap", getPackageName()))));

                                        marker = googleMap.addMarker(markerOptionsCurrent);


                                        // The bounds hold only the source and destination; the
                                        // current position pin is not included, so it can lie
                                        // outside the fitted view.
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        builder.include(latLngSource);
                                        builder.include(latLngDestination);
                                        final LatLngBounds bounds = builder.build();

                                        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                // Removed first so the fit happens only on the first
                                                // layout pass after this response.
                                                if (Build.VERSION.SDK_INT >= 16)
                                                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                else
                                                    mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);


                                                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                                // The view's own pixel size is used, with zero
                                                // padding.
                                                float width = mapView.getWidth();
                                                float height = mapView.getHeight();

                                                int w = Math.round(width);
                                                int h = Math.round(height);
                                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, w, h, 0);

                                                googleMap.moveCamera(cameraUpdate);

                                            }
                                        });

                                        // A second path is requested from the current position to
                                        // the destination.
                                        new GoogleMapsPath(activity, googleMap, latLngCurrent, latLngDestination, 2);

                                        ArrayList<LatLng> routePolylineLatLng = new ArrayList<>();
                                        // Every history point, in server order, becomes a vertex
                                        // of the travelled-path polyline.
                                        for (int i = 0; i < locationHistories.length; i++) {
                                            routePolylineLatLng.add(new LatLng(
                                                    Double.parseDouble(locationHistories[i].getLat()),
                                                    Double.parseDouble(locationHistories[i].getLng())));
                                        }

                                        final float width = 4;
                                        // The 4 dp stroke is converted to pixels for the screen
                                        // density; at density 2.0 it is 8 px.
                                        float strokeWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                                                context.getResources().getDisplayMetrics());

                                        PolylineOptions polylineOptions = new PolylineOptions();
                                        polylineOptions.addAll(routePolylineLatLng).width(strokeWidthPixels).color(Color.parseColor("#FF13BF86"));
                                        googleMap.addPolyline(polylineOptions);

                                    }

                                } else { //Error From Server
                                    // Warning messages are joined one per line; trim drops the
                                    // trailing newline, and an empty result shows no dialog.
                                    String str = "";

                                    if ((trackingLocationModel.getWarningMessages() != null) && (trackingLocationModel.getWarningMessages().size() > 0)) {
                                        for (int i = 0; i < trackingLocationModel.getWarningMessages().size(); i++) {
                                            WarningMessages warningMessages = trackingLocationModel.getWarningMessages().get(i);
                                            str = str + warningMessages.getWarningMsg() + "\n";
                                        }
                                    }

                                    if (!str.isEmpty())
                                        MyFunctions.showErrorMessageAlertDialog(activity, str.trim());
                                }
                            } else { //Http failure
                                // A null model means no response body arrived, so a generic
                                // snackbar is shown instead of server warnings.
                                if (trackingLocationModel == null) { //Not response HTTP
                                    MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.no_response_from_server));
                                } else {
                                    String str = "";

                                    if ((trackingLocationModel.getWarningMessages() != null) && (trackingLocationModel.getWarningMessages().size() > 0)) {
                                        for (int i = 0; i < trackingLocationModel.getWarningMessages().size(); i++) {
                                            WarningMessages warningMessages = trackingLocationModel.getWarningMessages().get(i);
                                            str = str + warningMessages.getWarningMsg() + "\n";
                                        }
                                    }

                                    if (!str.isEmpty())
                                        MyFunctions.showErrorMessageAlertDialog(activity, str.trim());
                                }
                            }
                        }
                    });
        } else {
            MyFunctions.showSnackBar(context, activity, getResources().getString(R.string.msg_connect_to_internet));
            // Mode 1 makes the polling thread call getCurrentLocation again once the network is
            // back.
            checkNetwork(1);
        }

        return currentLatLng[0];
    }

    private void checkNetwork(final int flag) {
        // Polls on a background thread: it sleeps for Constants.DELAY_CHECK_NETWORK, re-checks the
        // stop flag, then posts displayData to the main thread; exceptions, including
        // interruption, are swallowed and the loop continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!flagNetwork)
                    try {
                        Thread.sleep(Constants.DELAY_CHECK_NETWORK);
                        if (flagNetwork) break;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                displayData(flag);
                            }
                        });
                    } catch (Exception e) {
                    }
            }
        }).start();
    }

    private void displayData(int flag) {
        // Also re-checked here because a post can be queued just before onDestroy sets the flag.
        if (flagNetwork) return;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // The flag is set before the retry, which ends the polling loop so the request is
            // re-sent only once.
            flagNetwork = true;
            if (flag == 1) {
                getCurrentLocation();
            }
        }
    }

    private void showAlertDialogLoading() {
        // Stored in the dialog field so the tracking callback and onDestroy can dismiss it.
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);

        AVLoadingIndicatorView indicator = (AVLoadingIndicatorView) dialog.findViewById(R.id.AVLoadingIndicatorView);

        // The window spans the full width, wraps its height, is centered and dims the screen
        // behind it to 70 %.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.dimAmount = 0.70f;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        lWindowParams.windowAnimations = R.style.DialogAnimationFadeInOut;
        dialog.getWindow().setAttributes(lWindowParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        indicator.show();
        dialog.show();
    }
}
