/*
 * Holds one catalogue item as a mutable, Serializable record of public fields: text fields, two
 * prices as double, and a nested category.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class ItemsModel implements Serializable {


    public String id;

    public String name;
    public String modelNumber;
    public double price;
    public double companyPrice;
    public String encodedString;
    public String description;
    public String unit;
    public ItemsCategoryModel category;

    /**
     * Every String starts empty and a fresh category is built, so reading any field of a default
     * item needs no null check.
     */
    public ItemsModel() {
        id = "";
        name = "";
        modelNumber = "";
        encodedString = "";
        description = "";
        unit = "";
        category = new ItemsCategoryModel();
        price = 0.0;
        companyPrice = 0.0;
    }

    /**
     * Stores each argument as given and keeps category by reference, so null arguments stay null
     * and later edits to the passed category show through.
     */
    public ItemsModel(String id, String name, String modelNumber, double price, double companyPrice, String encodedString, String description, String unit, ItemsCategoryModel category) {
        this.id = id;
        this.name = name;
        this.modelNumber = modelNumber;
        this.price = price;
        this.companyPrice = companyPrice;
        this.encodedString = encodedString;
        this.description = description;
        this.unit = unit;
        this.category = category;
    }

}
