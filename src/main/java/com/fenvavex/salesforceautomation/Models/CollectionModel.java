/*
 * Serializable collection record whose fields, including amount and date, are all strings that
 * default to empty. Nothing here parses or checks them, so values are kept exactly as given.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class CollectionModel implements Serializable {
    public String id = "";
    public String retailer = "";
    public String orderNo = "";
    public String amount = "";
    public String status = "";
    public String date = "";

    public CollectionModel() {
    }

    public CollectionModel(String id, String retailer, String orderNo, String amount, String status, String date) {
        this.id = id;
        this.retailer = retailer;
        this.orderNo = orderNo;
        this.amount = amount;
        this.status = status;
        this.date = date;
    }
}
