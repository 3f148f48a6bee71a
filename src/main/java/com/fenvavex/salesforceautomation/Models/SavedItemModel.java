/*
 * Holds a saved, named list of cart items with an id.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SavedItemModel implements Serializable {
    public String id, name;
    public ArrayList<CartItemModel> items;

    /**
     * Starts with empty text and an empty list. The three-argument constructor instead keeps the
     * passed list by reference.
     */
    public SavedItemModel() {
        this.id = "";
        this.name = "";
        this.items = new ArrayList<>();
    }

    public SavedItemModel(String id, String name, ArrayList<CartItemModel> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
