/*
 * Serializable city record with a state name, a region and a list of pin codes held as CommanModel
 * entries.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class CityModel implements Serializable {
    public String id = "";
    public String stateName = "";
    public String name = "";
    public CommanModel region = new CommanModel();
    public ArrayList<CommanModel> pinCodes = new ArrayList<>();

    public CityModel() {
    }

    /**
     * region is not a constructor parameter, so it keeps its default empty CommanModel.
     */
    public CityModel(String id, String stateName, String name, ArrayList<CommanModel> pinCodes) {
        this.id = id;
        this.stateName = stateName;
        this.name = name;
        this.pinCodes = pinCodes;
    }
}
