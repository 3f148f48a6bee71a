/*
 * Shows stock entries in a RecyclerView, one row_available_stock row per model. onCreateViewHolder
 * inflates a row, MyViewHolder looks up its four text views once, and onBindViewHolder copies one
 * model's fields into them. The constructor keeps the caller's list itself rather than a copy, so
 * getItemCount and binding always read its current contents.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.StockAvailableModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class StockAvailabelAdepter extends RecyclerView.Adapter<StockAvailabelAdepter.MyViewHolder> {

    private ArrayList<StockAvailableModel> dataList;
    


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView partName,price,qty,transitStock;


        public MyViewHolder(View view) {
            super(view);

            partName = view.findViewById(R.id.partName);
            price = view.findViewById(R.id.price);
            qty = view.findViewById(R.id.qty);
            transitStock = view.findViewById(R.id.transitStock);



        }
    }


    public StockAvailabelAdepter(ArrayList<StockAvailableModel> dataList) {
        this.dataList = dataList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_available_stock, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
       StockAvailableModel product = dataList.get(position);
       // The part cell shows the id on one line and the name below it, e.g. id 12 and name Filter
       // become "12" then "Filter".
       holder.partName.setText(product.id+"\n"+product.name);
       // Appending an empty string turns the value into a String, so setText receives text
       // whatever numeric type mrp has.
       holder.price.setText(product.mrp+"");
        // A quantity of exactly 0 is shown as NA instead of a number, and any other value,
        // negative included, is shown as is.
        if(product.quentity==0){
            holder.qty.setText("NA");

        }else {
            holder.qty.setText(product.quentity+"");

        }
        // Transit stock uses the same rule: 0 shows as NA.
        if(product.transitStock==0){
            holder.transitStock.setText("NA");

        }else {
            holder.transitStock.setText(product.transitStock+"");

        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
