/*
 * Holds a warehouse: name and type text, an admin, five place references, and a link to another
 * WarehouseModel as its central warehouse, so warehouses can form a chain.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

public class WarehouseModel implements Serializable {
    public String id;
    public String name;
    public String type;
    public CommanModel admin;
    public CommanModel region;
    public CommanModel area;
    public CommanModel city;
    public CommanModel locality;
    public CommanModel pincode;
    public WarehouseModel centralWareHouse;

    /**
     * Every field except centralWareHouse gets a value. centralWareHouse stays null, which ends
     * the chain at this warehouse.
     */
    public WarehouseModel() {
        this.id = "";
        this.name = "";
        this.type = "";
        admin = new CommanModel();
        region = new CommanModel();
        area = new CommanModel();
        city = new CommanModel();
        locality = new CommanModel();
        pincode = new CommanModel();

    }

    /**
     * Each reference is stored as given, so passing null for centralWareHouse makes this warehouse
     * the end of its chain.
     */
    public WarehouseModel(String id, String name, String type, CommanModel admin, CommanModel region, CommanModel area, CommanModel city, CommanModel locality, CommanModel pincode, WarehouseModel centralWareHouse) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.admin = admin;
        this.region = region;
        this.area = area;
        this.city = city;
        this.locality = locality;
        this.pincode = pincode;
        this.centralWareHouse = centralWareHouse;
    }
}
