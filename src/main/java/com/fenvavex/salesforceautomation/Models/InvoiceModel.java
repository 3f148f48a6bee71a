/*
 * Serializable invoice record; the date, number and status are all kept as strings that are empty
 * by default.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class InvoiceModel implements Serializable {
    public String id = "";
    public String invoiceDate = "";
    public String invoiceNumber = "";
    public String status = "";

    public InvoiceModel() {
    }

    public InvoiceModel(String id, String invoiceDate, String invoiceNumber, String status) {
        this.id = id;
        this.invoiceDate = invoiceDate;
        this.invoiceNumber = invoiceNumber;
        this.status = status;
    }
}
