// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps); no Google Play services here,
// so no map tiles. It records the markers and the camera position it is given and shows them
// plainly as lines of text in the SupportMapFragment's view: the camera's target and zoom, then
// each marker's title and position.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private LinearLayout view;

    GoogleMap() {
    }

    /** The fragment's view to show the map in, or null while it has none. */
    void setView(LinearLayout view) {
        this.view = view;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (update.zoom != null) cameraZoom = update.zoom;
        show();
    }

    /** There is nothing to animate in the plain view: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        if (view == null) return;
        view.removeAllViews();
        addLine(String.format(Locale.ROOT, "Map at %.5f, %.5f, zoom %.1f",
                cameraTarget.latitude, cameraTarget.longitude, cameraZoom));
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            addLine(String.format(Locale.ROOT, "\u25CF %s (%.5f, %.5f)",
                    marker.getTitle() == null ? "" : marker.getTitle(), p.latitude, p.longitude));
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(view.getContext());
        line.setText(text);
        view.addView(line);
    }
}
