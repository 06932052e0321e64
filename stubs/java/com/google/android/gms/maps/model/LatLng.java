// Stand-in for Google Maps' LatLng: a plain coordinate pair (plain fields, so Gson writes and reads it as {"latitude":..,"longitude":..}).
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
