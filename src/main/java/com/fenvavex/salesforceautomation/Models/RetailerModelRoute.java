/*
 * Holds a retailer as a stop on a route: name, location and contact text, a boxed isOrdered flag
 * and an int status.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class RetailerModelRoute implements Serializable {
    public String id;
    public String name;
    public String location;
    public String contact;
    public Boolean isOrdered;
    public int status;

    /**
     * isOrdered starts at false rather than null, and status starts at 0.
     */
    public RetailerModelRoute() {
        this.id = "";
        this.name = "";
        this.location = "";
        this.isOrdered = false;
        this.contact = "";
        this.status = 0;

    }

    /**
     * isOrdered is a Boolean, so a null argument is stored as null.
     */
    public RetailerModelRoute(String id, String name, String location, String contact, Boolean isOrdered, int status) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.contact = contact;
        this.isOrdered = isOrdered;
        this.status = status;

    }
}
