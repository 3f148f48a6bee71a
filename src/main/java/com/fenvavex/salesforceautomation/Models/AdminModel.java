/*
 * Serializable user record whose string fields all default to empty strings.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class AdminModel implements Serializable {
    public String id = "";
    public String userName = "";
    public String firstName = "";
    public String lastName = "";
    public String fullName ="";
    public String email = "";
    public String mobile = "";
    public String alternateMobile = "";
    public String gender = "";
    public String assignedRole = "";

    public AdminModel() {
    }

    /**
     * fullName is stored as passed, not built from firstName and lastName. The fullname argument
     * sits between lastName and email, and every parameter is a String, so swapped arguments still
     * compile.
     */
    public AdminModel(String id, String userName, String firstName, String lastName, String fullname ,String email, String mobile, String alternateMobile, String gender, String assignedRole) {
        this.id = id;
        this.userName = userName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullname;
        this.email = email;
        this.mobile = mobile;
        this.alternateMobile = alternateMobile;
        this.gender = gender;
        this.assignedRole = assignedRole;
    }
}
