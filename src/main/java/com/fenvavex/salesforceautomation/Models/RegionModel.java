/*
 * Holds a region with an id, a name and a list of region states.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionModel implements Serializable {
    public String id;
    public String name;
    public ArrayList<CommanModel> regionStates;

    /**
     * Starts with empty text and an empty list, so regionStates is not null after this
     * constructor.
     */
    public RegionModel() {
        this.id = "";
        this.name = "";
        regionStates = new ArrayList<>();
    }

    public RegionModel(String id, String name, ArrayList<CommanModel> regionStates) {
        this.id = id;
        this.name = name;
        this.regionStates = regionStates;
    }
}
