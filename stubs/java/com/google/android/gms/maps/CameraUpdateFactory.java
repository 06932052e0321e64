// Stand-in for Google Maps' CameraUpdateFactory: works out the camera position for each kind of move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    // Web Mercator: at zoom z the whole world is 256 * 2^z pixels wide.
    private static final double TILE_SIZE = 256;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0));
    }

    // Centres the bounds and takes the largest zoom at which they fit in width x height less the padding.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoomX = log2((width - 2 * padding) / TILE_SIZE / lngFraction);
        double zoomY = log2((height - 2 * padding) / TILE_SIZE / latFraction);
        double zoom = Math.min(zoomX, zoomY);
        if (Double.isNaN(zoom)) {
            zoom = MIN_ZOOM;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), (float) zoom, 0, 0));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
