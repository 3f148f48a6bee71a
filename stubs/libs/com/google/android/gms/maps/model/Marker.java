// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model); no Google Play services
// here. A marker the stand-in GoogleMap holds, made from the MarkerOptions given to addMarker.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
