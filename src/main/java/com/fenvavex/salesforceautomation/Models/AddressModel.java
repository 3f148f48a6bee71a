/*
 * Serializable address record. The string fields start empty rather than null, and state and city
 * start as new CommanModel objects, so the no-argument constructor leaves no field null.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public String id = "";
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String area = "";
    public String pinCode = "";
    public CommanModel state = new CommanModel();
    public CommanModel city = new CommanModel();

    public AddressModel() {
    }

    /**
     * Stores the given references as they are, so a null passed here replaces the default.
     */
    public AddressModel(String id, String addressLine1, String addressLine2, String area, String pinCode, CommanModel state, CommanModel city) {
        this.id = id;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.area = area;
        this.pinCode = pinCode;
        this.state = state;
        this.city = city;
    }
}
