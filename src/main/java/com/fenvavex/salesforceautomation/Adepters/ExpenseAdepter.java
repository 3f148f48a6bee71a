/*
 * Lists expense entries in row_view_expense rows, showing each one's category, location and date.
 * A tap on the row's viewExpense text is reported, with the position, to the ViewExpenseListener
 * given at construction.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ExpenseModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class ExpenseAdepter extends RecyclerView.Adapter<ExpenseAdepter.MyViewHolder> {

    private ArrayList<ExpenseModel> dataList;
    /**
     * This listener is called on every viewExpense tap, so it must be non-null.
     */
    public ViewExpenseListener onClickListener;
    public Activity ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView category, viewExpense, location, dtTime;


        public MyViewHolder(View view) {
            super(view);

            category = (TextView) view.findViewById(R.id.category);
            viewExpense = (TextView) view.findViewById(R.id.viewExpense);

            location = (TextView) view.findViewById(R.id.tvLocation);
            dtTime = (TextView) view.findViewById(R.id.dtTime);


        }
    }


    public ExpenseAdepter(Activity ctx, ArrayList<ExpenseModel> dataList, ViewExpenseListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_view_expense, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ExpenseModel model = dataList.get(position);

        // Each value goes through an empty-string prefix, so nulls show as "null" and non-string
        // fields show their string form.
        holder.category.setText("" + model.cat);

        holder.location.setText("" + model.location);
        holder.dtTime.setText("" + model.date);

        // Only the viewExpense text is clickable; no other view in the row gets a listener here.
        holder.viewExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.viewClicked(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, because the adapter keeps that list
        // object rather than a copy.
        return dataList.size();
    }

    public interface ViewExpenseListener {
        void viewClicked(View v, int pos);
    }
}
