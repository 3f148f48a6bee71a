/*
 * Holds one visit: name, address and avrage text, a position as boxed latitude and longitude,
 * contact and quentity text, a retailer list and a route.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class MyVisitsModel implements Serializable {
    public String id;
    public String name;
    public String address;
    public String avrage;
    public String contact;
    public String quentity;
    public Double lat;
    public Double lng;
    public ArrayList<String> retailers;
    public RouteModel route;

    /**
     * Coordinates start at 0.0 rather than null, but neither constructor sets retailers, so it
     * stays null.
     */
    public MyVisitsModel() {
        this.id = "";
        this.name = "";
        this.address = "";
        this.avrage = "";
        this.lat = 0.0;
        this.lng = 0.0;
        this.contact = "";
        this.quentity = "";
        this.route = new RouteModel();
    }

    /**
     * The route is always a fresh default and is never taken from an argument. Because lat and lng
     * are boxed, null arguments are stored as null.
     */
    public MyVisitsModel(String id, String name, String address, String avrage, Double lat, Double lng, String contact, String quentity) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.avrage = avrage;
        this.lat = lat;
        this.lng = lng;
        this.contact = contact;
        this.quentity = quentity;
        this.route = new RouteModel();
    }
}
