/*
 * Holds a user's profile: names, email, mobile numbers, date of birth and gender as text, plus an
 * assigned role.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class UsersModel implements Serializable {
    public String id;
    public String fullName;
    public String mobile;
    public CommanModel assignedRole;

    public String firstName;
    public String lastName;
    public String email;
    public String dateOfBirth;
    public String gender;
    public String alternateMobile;

    /**
     * Every text field starts empty and assignedRole is a fresh object, so no field is null.
     */
    public UsersModel() {
        id = "";
        fullName = "";
        mobile = "";
        assignedRole = new CommanModel();
        firstName = "";
        lastName = "";
        email = "";
        dateOfBirth = "";
        gender = "";
        alternateMobile = "";
    }

    /**
     * fullName is taken as its own argument, not built from firstName and lastName, so the three
     * can disagree. fullName comes third, after both name parts, and mobile comes after gender.
     */
    public UsersModel(String id, String firstName,String lastName,String fullName, String  email,String dateOfBirth,String gender,String mobile,String alternateMobile, CommanModel assignedRole) {
        this.id = id;
        this.fullName = fullName;
        this.mobile = mobile;
        this.assignedRole = assignedRole;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.alternateMobile = alternateMobile;
    }
}
