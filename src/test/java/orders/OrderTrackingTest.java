/*
 * Checks the tracking map of one order whose driver trip is run by the local server. It checks the
 * pins and lines drawn for the order and the trip, the user's location layer, and the button that
 * centres the camera on the user's position.
 */
package orders;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.sanags.ubaar.customerLast.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import welnetec.Map_Tracking;
import welnetec.Order_ViewDetails_Full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following an order on the map, with the driver's trip and the user's own position. */
public class OrderTrackingTest extends OrderRun {

    /**
     * Formats to four decimals with the US locale so the separator is always a dot, letting map
     * positions be compared as plain strings.
     */
    private static String at(LatLng p) {
        return String.format(java.util.Locale.US, "%.4f,%.4f", p.latitude, p.longitude);
    }

    @Test
    public void theMapShowsTheOrderTheDriversTripAndTheUser() throws Exception {
        // The stand-in driver reports every 50 ms and arrives after 300 ms.
        server.setTrip(300, 50);
        String token = signedIn(PHONE);
        placeOrder(token, savedAddress("1", "خیابان خیام، کوچه دوم، پلاک ۵", "09120000001", "", false), "");
        // Sleeping for the trip's full 300 ms lets the driver arrive before the map opens, so the
        // trip drawn is the complete one.
        Thread.sleep(300);
        // Fine location is granted before the map opens so the screen can turn on the map's
        // my-location layer, which is asserted below.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Order_ViewDetails_Full hub = open(startSignedIn(), R.id.card_recycler_view2, 0);
        click(hub, R.id.TextViewTracking);
        Map_Tracking tracking = next(hub, Map_Tracking.class);
        GoogleMap map = ((MapView) view(tracking, R.id.mapView)).getMap();
        // Five markers means the trip has been drawn as well as the order's own two pins.
        waitUntil("the driver's trip", () -> map.getMarkers().size() == 5);

        List<String> pins = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            pins.add(at(m.getPosition()));
        }
        String source = "35.6755,51.4203";
        String destination = "35.8045,51.4337";
        // Order source and destination, then the trip's start, the destination and the driver.
        assertEquals(List.of(source, destination, source, destination, destination), pins);

        List<String> lines = new ArrayList<>();
        for (Polyline p : map.getPolylines()) {
            lines.add(p.getPoints().size() + ":" + at(p.getPoints().get(0)) + ">" + at(p.getPoints().get(p.getPoints().size() - 1)));
        }
        assertTrue(lines.toString(), lines.contains("2:" + source + ">" + destination));
        assertTrue(lines.toString(), lines.contains("2:" + destination + ">" + destination));
        // The seven-point line matches the trip: 300 ms at one report every 50 ms gives six steps,
        // plus the starting point.
        assertTrue(lines.toString(), lines.contains("7:" + source + ">" + destination));
        assertTrue(map.isMyLocationEnabled());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix at 35.7,51.4 is fed to the location manager, and tapping the location button
        // must then centre the camera on it at zoom 16.
        shadowOf((LocationManager) tracking.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(tracking, R.id.imageMarkerLocation);
        assertEquals("35.7000,51.4000", at(map.getCameraPosition().target));
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
    }
}
