package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * Generic id/name pair. Spinners show toString() and the search dialog shows getTitle(), both the
 * name.
 */
public class CommanModel implements Serializable, Searchable {

    public String id;
    public String name;

    public CommanModel() {
        this.id = "";
        this.name = "";
    }

    public CommanModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
