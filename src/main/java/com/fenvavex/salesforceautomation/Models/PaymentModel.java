/*
 * Holds one payment against an order: date, mode, instrument and bank text, comments, an attached
 * file name and path, the order id, and total, paid and due amounts as int.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class PaymentModel implements Serializable {
    public String id;
    public String paymentDate;
    public String mode;
    public String instrumentNumber;
    public String bankName;
    public String comments;
    public String fileName;
    public String filePath;
    public String orderId;
    public int totalAmount;
    public int paidAmount;
    public int dueAmount;


    /**
     * Sets every text field except filePath to empty and all amounts to zero. filePath stays null.
     */
    public PaymentModel() {
        id = "";
        paymentDate = "";
        mode = "";
        instrumentNumber = "";
        bankName = "";
        comments = "";
        fileName = "";
        orderId = "";
        totalAmount = 0;
        paidAmount = 0;
        dueAmount = 0;

    }

    /**
     * The three amounts are stored as given, and dueAmount is not worked out from the other two.
     * For total 500 and paid 200, the caller must pass 300 itself.
     */
    public PaymentModel(String id, String paymentDate, String mode, String instrumentNumber, String bankName, int totalAmount, int paidAmount, int dueAmount, String comments, String fileName, String filePath, String orderId) {
        this.id = id;
        this.paymentDate = paymentDate;
        this.mode = mode;
        this.instrumentNumber = instrumentNumber;
        this.bankName = bankName;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.dueAmount = dueAmount;
        this.comments = comments;
        this.fileName = fileName;
        this.filePath = filePath;
        this.orderId = orderId;
    }
}
