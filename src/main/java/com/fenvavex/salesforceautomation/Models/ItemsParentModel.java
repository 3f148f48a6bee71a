/*
 * Serializable record of a parent category's id, name and active flag, kept in public, mutable
 * fields.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

/**
 * Parent category of an ItemsCategoryModel.
 */
public class ItemsParentModel implements Serializable {

    public String id;
    public String name;
    public boolean active;

    /**
     * Defaults to empty strings and inactive, so the fields start non-null.
     */
    public ItemsParentModel() {
        this.id = "";
        this.name = "";
        this.active = false;
    }

    public ItemsParentModel(String id, String name, boolean active) {
        this.id = id;
        this.name = name;
        this.active = active;
    }
}
