/*
 * Serializable distributor record with contact and tax identifiers, address lines, credit terms,
 * links to a territory and to people, location entries and KYC attachments. Strings default to
 * empty, the two credit numbers to zero, the location fields to new CommanModel objects and the
 * documents to an empty list. The full constructor assigns every field directly from its
 * arguments.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class DistributorModel implements Serializable {
    public String id = "";
    public String name = "";
    public String contactPerson = "";
    public String email = "";
    public String mobile = "";
    public String alternateMobile = "";
    public String gender = "";
    public String gstNo= "";
    public String cin = "";
    public String cst = "";
    public String code = "";
    public String addressLine1 = "";
    public String addressLine2 = "";

    public String status = "";
    /**
     * Both credit values are plain ints that start at zero, with no range checks.
     */
    public int creditLimit  = 0;
    public int maxCreditDays  = 0;

    /**
     * These three references have no default, so code that reads them after the no-argument
     * constructor must allow for null.
     */
    public TerritoryModel treeitory;
    public AdminModel asm;
    public AdminModel admin;

    public CommanModel region = new CommanModel();
    public CommanModel area = new CommanModel();
    public CommanModel city = new CommanModel();
    public CommanModel locality = new CommanModel();
    public CommanModel pincode = new CommanModel();
    /**
     * Each AttachmentModel's row view is transient, so serializing this list keeps the names and
     * image strings but drops the views.
     */
    public ArrayList<AttachmentModel> kycDocuments = new ArrayList<>();
    public DistributorModel() {
    }

    /**
     * Takes twenty-five parameters, with long runs of Strings and of CommanModel values. Callers
     * must pass gstNo, cin, cst, code and then the address lines in exactly this order, because
     * swapping two values of the same type still compiles.
     */
    public DistributorModel(String id, String name, String contactPerson, String email, String mobile, String alternateMobile, String gender, String gstNo,String cin,String cst, String code, String addressLine1, String addressLine2, String status, int creditLimit, int maxCreditDays, TerritoryModel treeitory, AdminModel asm, AdminModel admin, CommanModel region, CommanModel area, CommanModel city, CommanModel locality, CommanModel pincode, ArrayList<AttachmentModel> kycDocuments) {
        this.id = id;
        this.name = name;
        this.contactPerson = contactPerson;
        this.email = email;
        this.mobile = mobile;
        this.alternateMobile = alternateMobile;
        this.treeitory = treeitory;
        this.asm = asm;
        this.admin = admin;
        this.gender = gender;
        this.gstNo = gstNo;
        this.cin = cin;
        this.cst = cst;
        this.code = code;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.status = status;
        this.creditLimit = creditLimit;
        this.maxCreditDays = maxCreditDays;
        this.region = region;
        this.area = area;
        this.city = city;
        this.locality = locality;
        this.pincode = pincode;
        this.kycDocuments = kycDocuments;
    }
}
