/*
 * Serializable brand record with contact details plus an address and an admin. Unlike the string
 * fields, address and admin have no defaults and stay null after the no-argument constructor.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class BrandModel implements Serializable {
    public String id = "";
    public String name = "";
    public String contactPerson = "";
    public String email = "";
    public String mobile = "";
    public String alternateMobile = "";
    public AddressModel address;
    public AdminModel admin;

    public BrandModel() {
    }

    public BrandModel(String id, String name, String contactPerson, String email, String mobile, String alternateMobile, AddressModel address, AdminModel admin) {
        this.id = id;
        this.name = name;
        this.contactPerson = contactPerson;
        this.email = email;
        this.mobile = mobile;
        this.alternateMobile = alternateMobile;
        this.address = address;
        this.admin = admin;
    }
}
