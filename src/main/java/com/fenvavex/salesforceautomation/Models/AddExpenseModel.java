/*
 * Groups a root view with the views of its expense rows, both supplied by the caller.
 */
package com.fenvavex.salesforceautomation.Models;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class AddExpenseModel implements Serializable {
    public View root;
    public ArrayList<View> expense = new ArrayList<>();

    public AddExpenseModel() {
    }

    public AddExpenseModel(View root, ArrayList<View> expense) {
        this.expense = expense;
        this.root = root;
    }
}
