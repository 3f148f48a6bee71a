/*
 * Serializable expense record with a category, location and date, all strings, plus a list of
 * ExpenseCatModel lines.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpenseModel implements Serializable {

    public String id = "";
    public String cat = "";
    public String location = "";
    public String date = "";
    public ArrayList<ExpenseCatModel> expense = new ArrayList<>();

    public ExpenseModel() {
    }

    /**
     * The parameters run id, location, date, cat, unlike the field order, so mixing up these four
     * Strings compiles without warning.
     */
    public ExpenseModel(String id, String location, String date, String cat, ArrayList<ExpenseCatModel> expense) {
        this.id = id;
        this.expense = expense;
        this.location = location;
        this.date = date;
        this.cat = cat;
    }
}
