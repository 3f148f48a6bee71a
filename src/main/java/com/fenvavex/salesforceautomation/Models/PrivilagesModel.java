/*
 * Holds one privilege: an id, an internal name, a display name and a requiredStatus string.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class PrivilagesModel implements Serializable {
    public String id;
    public String name;
    public String displayName;
    public String requiredStatus;


    /**
     * requiredStatus is not set here and stays null, while the other three fields start empty.
     */
    public PrivilagesModel() {
        this.id = "";
        this.name = "";
        this.displayName = "";
    }

    public PrivilagesModel(String id, String name, String displayName, String requiredStatus) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.requiredStatus = requiredStatus;
    }
}
