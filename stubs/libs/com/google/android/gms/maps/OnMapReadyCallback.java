// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps); no Google Play
// services here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
