package welnetec;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Draws the path between two points on the map as soon as it is created. No routing service is
 * reachable, so the path is the straight line from one point to the other. Mode 1 is the planned
 * route (source to destination); mode 2 runs from the current position to the destination.
 */
public class GoogleMapsPath {

    public GoogleMapsPath(Activity activity, GoogleMap googleMap, LatLng from, LatLng to, int mode) {
        ArrayList<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);

        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mode == 2 ? 3 : 4,
                activity.getResources().getDisplayMetrics());
        int color = mode == 2 ? Color.parseColor("#FFF5A623") : Color.parseColor("#FF2D7FF9");

        googleMap.addPolyline(new PolylineOptions().addAll(points).width(width).color(color));
    }
}
