/*
 * Serializable cart row with a name, an integer quantity and an integer mrp; both numbers default
 * to zero.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class CartModel implements Serializable {

    public String id = "";
    public String name = "";
    public int quentity = 0;
    public int mrp = 0;

    public CartModel() {
    }

    public CartModel(String id, String name, int quentity, int mrp) {
        this.id = id;
        this.name = name;
        this.quentity = quentity;
        this.mrp = mrp;
    }
}
