/*
 * Holds a full order: distributor and retailer, status and comments, date and number as text,
 * payment, invoice and brand records, line items, creator, type, an address and a history list.
 * The total and paid amounts are whole-number int, unlike the double amount on each
 * OrderItemsModel line.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersModel implements Serializable {
    public String id;

    public DistributorModel distributor;
    public RetailerModel retailer;
    public String status;
    public String comments;
    public String orderDate;
    public String orderNumber;
    public PaymentModel paymentModel;
    public InvoiceModel invoiceModel;
    public BrandModel brandModel;
    public ArrayList<OrderItemsModel> orderItems;
    public AdminModel createdBy;
    public String createdOn;
    public String type;
    public  int totalAmount;
    public  int paidAmount;
    public AddressModel address;
    public ArrayList<OrdersHistoryModel> orderHistory;

    /**
     * Sets only id, status, both lists and both amounts. Every other reference field, address
     * included, stays null until assigned.
     */
    public OrdersModel() {
        id = "";
        status = "";
        orderItems = new ArrayList<>();
        orderHistory = new ArrayList<>();
        totalAmount = 0;
        paidAmount = 0;
    }

    /**
     * In the argument order, createdOn comes before createdBy, the reverse of the field order.
     * address is not a parameter, so it stays null. Both lists are kept by reference.
     */
    public OrdersModel(String id, DistributorModel distributor, RetailerModel retailer, String status, String comments, String orderDate, String orderNumber, PaymentModel paymentModel, InvoiceModel invoiceModel, BrandModel brandModel, ArrayList<OrderItemsModel> orderItems, String createdOn, AdminModel createdBy, String type, int totalAmount, int paidAmount, ArrayList<OrdersHistoryModel> orderHistory) {
        this.id = id;
        this.distributor = distributor;
        this.retailer = retailer;
        this.status = status;
        this.comments = comments;
        this.orderDate = orderDate;
        this.orderNumber = orderNumber;
        this.paymentModel = paymentModel;
        this.invoiceModel = invoiceModel;
        this.brandModel = brandModel;
        this.orderItems = orderItems;
        this.createdOn = createdOn;
        this.createdBy = createdBy;
        this.type = type;
        this.totalAmount = totalAmount;
        this.paidAmount = paidAmount;
        this.orderHistory = orderHistory;

    }
}
