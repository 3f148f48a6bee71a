/*
 * Serializable area record linking a name to one region and to lists of states and cities, each
 * held as CommanModel entries; the defaults are empty.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaModel implements Serializable {
    public String id = "";
    public String name = "";
    public CommanModel region = new CommanModel();
    public ArrayList<CommanModel> areaStates = new ArrayList<>();
    public ArrayList<CommanModel> areaCities = new ArrayList<>();

    public AreaModel() {
    }

    /**
     * Keeps the caller's list objects, so later changes to those lists show up here.
     */
    public AreaModel(String id, String name, CommanModel region, ArrayList<CommanModel> areaStates, ArrayList<CommanModel> areaCities) {
        this.id = id;
        this.name = name;
        this.region = region;
        this.areaStates = areaStates;
        this.areaCities = areaCities;
    }
}
