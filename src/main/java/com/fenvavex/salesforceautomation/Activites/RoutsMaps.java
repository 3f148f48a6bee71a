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

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a visit's route on a map. MyVisits passes no data, so the fixed route waypoints of
 * Fragments/Route are marked.
 */
public class RoutsMaps extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routs_maps);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and mMap stays null until then.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The same waypoints as Route's view-route action, in route order.
        List<LatLng> waypoints = new ArrayList<>();
        waypoints.add(new LatLng(18.4761849, 73.8043701));
        waypoints.add(new LatLng(18.4893463, 73.8107141));
        waypoints.add(new LatLng(18.5086876, 73.8260745));
        for (int i = 0; i < waypoints.size(); i++) {
            mMap.addMarker(new MarkerOptions().position(waypoints.get(i))
                    .title("Stop " + (i + 1)));
        }
        // The camera centres on the first stop, then zooms in on the route.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(waypoints.get(0)));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(13.0f));
    }
}
