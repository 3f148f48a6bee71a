/*
 * Serializable cart line that pairs an ItemsModel with a quantity stored as a double, so
 * fractional amounts are possible.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class CartItemModel implements Serializable {
    public String id = "";
    public ItemsModel item = new ItemsModel();
    public double quentity = 0.0;


    public CartItemModel() {
    }

    public CartItemModel(String id, ItemsModel item,double quentity) {
        this.id = id;
        this.quentity = quentity;
        this.item = item;
    }
}
