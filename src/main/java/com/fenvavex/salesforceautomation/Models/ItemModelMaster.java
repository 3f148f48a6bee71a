/*
 * Serializable item master row. The averages, mtd and stock figures are stored as strings and only
 * mrp is an int, so any arithmetic on the others needs parsing first.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class ItemModelMaster implements Serializable {
    public String id = "";
    public String desc = "";
    public String areaAvg = "";
    public String retAvg = "";
    public String mtd = "";
    public String availStock = "";
    public String transStock = "";
    public int mrp = 0;

    public ItemModelMaster() {
    }

    public ItemModelMaster(String id, String desc, String areaAvg, String retAvg, String mtd, String availStock, String transStock, int mrp) {
        this.id = id;
        this.desc = desc;
        this.areaAvg = areaAvg;
        this.retAvg = retAvg;
        this.mtd = mtd;
        this.availStock = availStock;
        this.transStock = transStock;
        this.mrp = mrp;
    }
}
