// Stand-in for Play services' fused location provider: hands requests on to Android's LocationManager (GPS for high accuracy, else network).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private static final int STATUS_SUCCESS = 0;

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // The newest last-known fix of any enabled provider, or null if there is none (or no permission).
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener bridge = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        // Only the interval and the main looper reach LocationManager; the fastest interval is
        // ignored, and every priority but high accuracy uses the network provider, unlike Play
        // services, which honours the fastest interval.
        locationManager(client).requestLocationUpdates(provider, request.getInterval(), 0f, bridge, Looper.getMainLooper());
        listeners.put(listener, bridge);
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener bridge = listeners.remove(listener);
        if (bridge != null) {
            locationManager(client).removeUpdates(bridge);
        }
        return new PendingResult<>(new Status(STATUS_SUCCESS));
    }
}
