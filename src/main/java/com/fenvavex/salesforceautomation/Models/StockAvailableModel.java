/*
 * Holds stock figures for one item, with quentity, mrp and transitStock as int, plus its id and
 * name.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class StockAvailableModel implements Serializable {
    public String id, name;
    public int quentity, mrp, transitStock;

    public StockAvailableModel() {
        this.id = "";
        this.name = "";
        this.quentity = 0;
        this.mrp = 0;
        this.transitStock = 0;
    }

    /**
     * The parameters take mrp before quentity, the reverse of the field order. So new
     * StockAvailableModel(id, name, 120, 5, 0) gives mrp 120 and quentity 5.
     */
    public StockAvailableModel(String id, String name, int mrp, int quentity, int transitStock) {
        this.id = id;
        this.name = name;
        this.quentity = quentity;
        this.mrp = mrp;
        this.transitStock = transitStock;
    }


}
