/*
 * Holds one planned entry: name, avrage and date as text, a status, a list of retailer strings and
 * a route.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class PjpModel implements Serializable {
    public String id;
    public String name;
    public String avrage;
    public String date;
    public String status;
    public ArrayList<String> retailers;
    public RouteModel route;

    /**
     * Sets the text fields to empty and builds a fresh route, but leaves retailers null.
     */
    public PjpModel() {
        this.id = "";
        this.name = "";
        this.avrage = "";
        this.date = "";
        this.status = "";
        this.route = new RouteModel();
    }

    /**
     * Keeps retailers and route by reference, so null arguments stay null here.
     */
    public PjpModel(String id, String name, String avrage, String date, ArrayList<String> retailers, RouteModel route, String status) {
        this.id = id;
        this.name = name;
        this.avrage = avrage;
        this.date = date;
        this.retailers = retailers;
        this.route = route;
        this.status = status;
    }
}
