/*
 * Shows a map screen with one fixed marker. onCreate asks the layout's SupportMapFragment for its
 * map asynchronously. onMapReady runs once the map is ready, places the marker and moves the
 * camera there. The back button only finishes the activity.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavex.salesforceautomation.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Support extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the support office and move the camera there.
        LatLng location = new LatLng(18.5201351, 73.9355018);
        mMap.addMarker(new MarkerOptions().position(location)
                .title("Example Software Office"));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        // The camera first jumps to the marker, then animates to zoom level 11.
        mMap.animateCamera( CameraUpdateFactory.zoomTo( 11.0f ) );
    }
}
