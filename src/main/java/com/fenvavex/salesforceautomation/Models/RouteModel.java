/*
 * Holds a source point and a destination point as boxed latitude and longitude values.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class RouteModel implements Serializable {
    public Double sourceLat;
    public Double sourceLon;
    public Double destLat;
    public Double destLon;

    /**
     * All four start at 0.0 rather than null, so unboxing them after this constructor never meets
     * null.
     */
    public RouteModel() {
        this.sourceLat = 0.0;
        this.sourceLon= 0.0;
        this.destLat= 0.0;
        this.destLon= 0.0;
    }

    public RouteModel(Double sourceLat, Double sourceLon, Double destLat, Double destLon) {
        this.sourceLat = sourceLat;
        this.sourceLon = sourceLon;
        this.destLat = destLat;
        this.destLon = destLon;
    }
}
