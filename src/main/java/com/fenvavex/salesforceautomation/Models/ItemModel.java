/*
 * Serializable item with an integer quantity and an integer price, both zero by default.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class ItemModel implements Serializable {
    public String id = "";
    public String name = "";
    public int quentity = 0;
    public int price = 0;

    public ItemModel() {
    }

    public ItemModel(String id, String name, int quentity, int price) {
        this.id = id;
        this.name = name;
        this.quentity = quentity;
        this.price = price;
    }
}
