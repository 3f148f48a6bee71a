/*
 * Serializable expense line with an integer amount, a description and a list of integers under
 * attechment.
 */
package com.fenvavex.salesforceautomation.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpenseCatModel implements Serializable {
    public int expense = 0;
    public String desc = "";
    public ArrayList<Integer> attechment = new ArrayList<>();

    public ExpenseCatModel() {
    }

    public ExpenseCatModel(int expense, String desc, ArrayList<Integer> attechment) {
        this.expense = expense;
        this.desc = desc;
        this.attechment = attechment;
    }
}
