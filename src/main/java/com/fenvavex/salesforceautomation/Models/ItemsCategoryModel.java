/*
 * Serializable item category with a parent ItemsParentModel, created new by default, and an active
 * flag that starts false.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class ItemsCategoryModel implements Serializable {
    public String id = "";
    public String name = "";
    public ItemsParentModel parent = new ItemsParentModel();
    public boolean active = false;

    public ItemsCategoryModel() {
    }

    public ItemsCategoryModel(String id, String name, ItemsParentModel parent, boolean active) {
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.active = active;
    }
}
