/*
 * Holds one menu entry: names, an icon string, contact and quentity text, a route and a list of
 * sub-menu groups.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuModel implements Serializable {
    public String id;
    public String name;
    public String displayName;
    public String icon;
    public String contact;
    public String quentity;
    public RouteModel route;
    public ArrayList<SubMenuModel> subGroups;

    /**
     * Sets all text to empty and builds a fresh route, but leaves subGroups null, so code that
     * iterates it must check for null first.
     */
    public MenuModel() {
        this.id = "";
        this.name = "";
        this.displayName = "";
        this.icon = "";
        this.contact = "";
        this.quentity = "";
        this.route = new RouteModel();
    }

    /**
     * Takes no contact, quentity or route, so it sets the first two to empty and builds a fresh
     * route.
     */
    public MenuModel(String id, String name, String displayName, String icon, ArrayList<SubMenuModel> subGroups) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.icon = icon;
        this.subGroups = subGroups;
        this.contact = "";
        this.quentity = "";
        this.route = new RouteModel();

    }
}
