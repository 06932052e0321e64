/*
 * Lets the user pick one map point, carrying it through the map's asynchronous start-up and
 * through recreation. onCreate reads the extras, prefers a pin saved before recreation, and asks
 * the MapView for its map; onMapReady then picks the opening point and zoom and places the first
 * pin. Each tap goes through placePin, which swaps the single marker and enables confirm, so the
 * confirm handler can rely on the marker.
 */
package welnetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import models.RegionList.RegionBody;

/**
 * Full-screen map for picking a point, started for a result (request 100). It opens on "loc" (the
 * caller's pin) or else on the region centre of "region_body", zoomed by the region's "radius"
 * (metres). The user moves the map and taps to place the pin; the confirm button returns
 * RESULT_OK with the pin as JSON LatLng in "loc".
 */
public class MapFullscreenActivity extends Activity implements OnMapReadyCallback {

    private static String LOC = "loc";

    private Gson gson = new Gson();
    private MapView mapView;
    private GoogleMap googleMap;
    private Marker marker;
    private Button btnNext;

    /**
     * Opening pin: the caller's "loc", or the pin saved before recreation; null when neither
     * exists.
     */
    private LatLng loc;
    private RegionBody regionBody;
    /**
     * Region radius in metres; 0 when the extra is missing or not a number, which keeps the
     * default zoom of 14.
     */
    private float radius = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before the map is ready, or before any pin exists, nothing is saved and a recreated
        // screen opens again from the extras.
        if (marker != null) {
            outState.putString(LOC, gson.toJson(marker.getPosition()));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_fullscreen);

        // Gson returns null for a null string, so a missing extra leaves loc null.
        loc = gson.fromJson(getIntent().getStringExtra("loc"), LatLng.class);
        regionBody = gson.fromJson(getIntent().getStringExtra("region_body"), RegionBody.class);
        // Some callers keep the radius as a float, others as a double.
        Object extraRadius = getIntent().getExtras() != null ? getIntent().getExtras().get("radius") : null;
        // Number covers both Float and Double extras; anything else, or no extras at all, keeps
        // radius at 0.
        if (extraRadius instanceof Number) {
            radius = ((Number) extraRadius).floatValue();
        }
        // The saved pin overrides the caller's, so a pin the user moved survives rotation.
        if (savedInstanceState != null && savedInstanceState.containsKey(LOC)) {
            loc = gson.fromJson(savedInstanceState.getString(LOC), LatLng.class);
        }

        final LinearLayout linearLayoutBack = findViewById(R.id.LinearLayoutBack);
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        btnNext = findViewById(R.id.BtnNext);
        // Stays disabled until placePin runs, because the confirm handler reads
        // marker.getPosition() and marker is null until then.
        btnNext.setEnabled(false);

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutBack.callOnClick();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("loc", gson.toJson(marker.getPosition()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // onMapReady arrives later; until then googleMap is null and placePin must not run.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                placePin(point);
            }
        });

        // Zoom as in Map_Tracking.getZoomLevel: a region of radius r metres fits at 16 - log2(r/500).
        float zoom = 14;
        if (radius > 0) {
            // Worked example: radius 1000 gives 16 - log2(2) = 15, radius 500 gives 16, radius
            // 4000 gives 13; each doubling of the radius zooms out one level.
            zoom = (float) (16 - Math.log(radius / 500) / Math.log(2));
        }

        LatLng target = loc;
        // Region coordinates arrive as strings; parseDouble throws NumberFormatException if either
        // is not a number.
        if (target == null && regionBody != null && regionBody.getRegion_lat() != null && regionBody.getRegion_lng() != null) {
            target = new LatLng(Double.parseDouble(regionBody.getRegion_lat()), Double.parseDouble(regionBody.getRegion_lng()));
        }
        // Only a known point gets a pin; on the fallback view confirm stays disabled until the
        // user taps.
        if (target != null) {
            placePin(target);
        } else {
            // Same starting view as the small maps of the address screens.
            target = new LatLng(35.7667636, 51.42626903);
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(target).zoom(zoom).bearing(0).tilt(0).build()));
    }

    private void placePin(LatLng point) {
        // Removing the old marker keeps one pin on the map, and the field names the one confirm
        // returns.
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions().position(point);
        // The icon is looked up by name at run time, so a renamed mipmap is not caught at build
        // time.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                getResources().getIdentifier("ic_map_pin_png_2", "mipmap", getPackageName()))));
        marker = googleMap.addMarker(markerOptions);
        btnNext.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // This result carries no "loc" extra; the exit animation is set after finish, which is
        // when it applies to a closing activity.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.anim_right_to_left_in, R.anim.anim_right_to_left_out);
    }
}
