/*
 * Holds a territory's id, name and an active flag.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class TerritoryModel implements Serializable {

    public String id;
    public String name;
    public boolean active;

    public TerritoryModel() {
        this.id = "";
        this.name = "";
        this.active = false;
    }

    /**
     * active is a primitive, so passing a null Boolean throws NullPointerException on unboxing.
     */
    public TerritoryModel(String id, String name, Boolean active) {
        this.id = id;
        this.name = name;
        this.active = active;
    }
}
