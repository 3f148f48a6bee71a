/*
 * Holds one status change of an order: its status, comments, creation time as text, and the
 * creator.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class OrdersHistoryModel implements Serializable {
    public String id, status, comments, createdOn;
    public AdminModel createdBy;

    /**
     * Only id and status become empty. comments, createdOn and createdBy stay null.
     */
    public OrdersHistoryModel() {
        id = "";
        status = "";
    }

    public OrdersHistoryModel(String id, String status, String comments, String createdOn, AdminModel createdBy) {
        this.id = id;
        this.status = status;
        this.comments = comments;
        this.createdOn = createdOn;
        this.createdBy = createdBy;
    }
}
