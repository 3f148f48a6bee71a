/*
 * Holds one line of an order: a quantity and an amount as doubles, a name, and the product it
 * refers to.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class OrderItemsModel implements Serializable {
    public String id;
    public double quantity;
    public double amount;

    public String name;
    public ItemsModel product;

    /**
     * Leaves product null, because only the four-argument constructor sets it.
     */
    public OrderItemsModel() {
        id = "";
        name = "";
        quantity = 0.0;
        amount = 0.0;
    }

    /**
     * Always sets name to empty rather than copying it from product.
     */
    public OrderItemsModel(String id, double quantity, double amount, ItemsModel product) {
        this.id = id;
        this.name = "";
        this.quantity = quantity;
        this.amount = amount;
        this.product = product;
    }
}
