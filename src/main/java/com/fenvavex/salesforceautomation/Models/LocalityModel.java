/*
 * Holds a locality with its id and name, the region, area and city it belongs to, and a list of
 * pincodes, all as public fields.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalityModel implements Serializable {
    public String id, name;
    public CommanModel region, area, city;
    public ArrayList<CommanModel> pincodes;

    /**
     * Gives empty strings, fresh place objects and an empty pincode list, so no field is null.
     */
    public LocalityModel() {
        id = "";
        name = "";
        region = new CommanModel();
        area = new CommanModel();
        city = new CommanModel();
        pincodes = new ArrayList<>();
    }

    /**
     * Keeps the passed list by reference, so adding to it later changes this locality's pincodes
     * too.
     */
    public LocalityModel(String id, String name, CommanModel region, CommanModel area, CommanModel city, ArrayList<CommanModel> pincodes) {
        this.id = id;
        this.name = name;
        this.region = region;
        this.area = area;
        this.city = city;
        this.pincodes = pincodes;
    }
}
