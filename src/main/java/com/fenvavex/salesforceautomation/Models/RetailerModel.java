/*
 * Holds a retailer's profile: fourteen text fields covering identity, contact, tax, shop and
 * address lines, plus an admin, gender, five place references from region down to pincode, and a
 * list of KYC attachment records. All fields are public and mutable, and the constructors only
 * assign values without checking them.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class RetailerModel implements Serializable {
    public String id, name, gstNo, contactPerson, email, mobile, alternateMobile, status, code, totalSaleParts, shopSize, tin, addressLine1, addressLine2;
    public AdminModel admin;
    public String gender;
    public CommanModel region, area, city, locality, pincode;
    public ArrayList<AttachmentModel> kycDocuments;

    /**
     * Fills every text field with an empty string and builds a fresh admin, fresh place objects
     * and an empty document list. gender is not set, so it stays null.
     */
    public RetailerModel() {
        id = "";
        name = "";
        gstNo = "";
        contactPerson = "";
        email = "";
        mobile = "";
        alternateMobile = "";
        status = "";
        code = "";
        totalSaleParts = "";
        shopSize = "";
        tin = "";
        addressLine1 = "";
        addressLine2 = "";
        admin = new AdminModel();
        region = new CommanModel();
        area = new CommanModel();
        city = new CommanModel();
        locality = new CommanModel();
        pincode = new CommanModel();
        kycDocuments = new ArrayList<>();


    }

    /**
     * The argument order differs from the field order: gender comes right after alternateMobile
     * and before status. Passing values in field order would therefore put the status text into
     * gender. Every object and the list are kept by reference.
     */
    public RetailerModel(String id, String name, String gstNo, String contactPerson, String email, String mobile, String alternateMobile, String gender, String status, String code, String totalSaleParts, String shopSize, String tin, String addressLine1, String addressLine2, AdminModel admin, CommanModel region, CommanModel area, CommanModel city, CommanModel locality, CommanModel pincode, ArrayList<AttachmentModel> kycDocuments) {
        this.id = id;
        this.name = name;
        this.gstNo = gstNo;
        this.contactPerson = contactPerson;
        this.email = email;
        this.mobile = mobile;
        this.alternateMobile = alternateMobile;
        this.status = status;
        this.code = code;
        this.totalSaleParts = totalSaleParts;
        this.shopSize = shopSize;
        this.tin = tin;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.admin = admin;
        this.gender = gender;
        this.region = region;
        this.area = area;
        this.city = city;
        this.locality = locality;
        this.pincode = pincode;
        this.kycDocuments = kycDocuments;

    }
}
