/*
 * Holds one approval record that links a retailer to a distributor, with a status, comments and an
 * address.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class RetailerApprovalModel implements Serializable {
    public String id;

    public DistributorModel distributor;
    public RetailerModel retailer;
    public String status;
    public String comments;
    public AddressModel address;

    /**
     * Only id and status start empty. distributor, retailer, comments and address stay null.
     */
    public RetailerApprovalModel() {
        id = "";
        status = "";
    }

    /**
     * address is not a parameter, so it stays null.
     */
    public RetailerApprovalModel(String id, DistributorModel distributor, RetailerModel retailer, String status, String comments) {
        this.id = id;
        this.distributor = distributor;
        this.retailer = retailer;
        this.status = status;
        this.comments = comments;
    }
}
