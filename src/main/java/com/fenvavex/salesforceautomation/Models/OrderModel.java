/*
 * Holds a short order row in which number, date, quentity, status and amount are all kept as text,
 * not as numbers.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class OrderModel implements Serializable {

    public String orederNo;
    public String date;
    public String quentity;
    public String status;
    public String amount;

    /**
     * Every field starts as an empty string, so none is null.
     */
    public OrderModel() {
        orederNo = "";
        date = "";
        quentity = "";
        status = "";
        amount = "";

    }

    public OrderModel(String orederNo, String date, String quentity, String status, String amount) {
        this.orederNo = orederNo;
        this.date = date;
        this.quentity = quentity;
        this.status = status;
        this.amount = amount;
    }

}
