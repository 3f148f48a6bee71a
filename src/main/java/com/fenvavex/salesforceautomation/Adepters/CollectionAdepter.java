/*
 * Shows collection rows for orders, labelling each one by its payment status and passing taps to a
 * CollectionAdapterListener supplied by the screen. RecyclerView calls onCreateViewHolder to
 * inflate row_collection. Then onBindViewHolder fills the text and button state from the
 * CollectionModel at that position and wires both click targets. The isSelf flag and the user
 * check through Comman decide which views a row hides.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.CollectionModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class CollectionAdepter extends RecyclerView.Adapter<CollectionAdepter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy, so its current size is what getItemCount reports.
     */
    private ArrayList<CollectionModel> dataList;
    public CollectionAdapterListener onClickListener;

    /**
     * When true, every bound row hides the retailer name.
     */
    boolean isSelf;

    Comman cmn;

    Activity ctx;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView retailer, orderNo, amount, date, below30;

        Button btViewOrCollect;

        LinearLayout placeHolder;

        public MyViewHolder(View view) {
            super(view);

            retailer = (TextView) view.findViewById(R.id.retailer);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            amount = (TextView) view.findViewById(R.id.amount);
            date = (TextView) view.findViewById(R.id.date);

            btViewOrCollect = (Button) view.findViewById(R.id.btViewOrCollect);

            placeHolder = (LinearLayout) view.findViewById(R.id.placeHolder);


        }
    }


    public CollectionAdepter(Activity ctx,ArrayList<CollectionModel> dataList, CollectionAdapterListener onClickListener, boolean isSelf) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.isSelf = isSelf;

        this.ctx = ctx;

        // Created once with the activity and reused by every bind for the retailer-user check
        // below.
        cmn = new Comman(ctx);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_collection, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CollectionModel model = dataList.get(position);

        holder.retailer.setText("" + model.retailer);
        holder.orderNo.setText("Order No : " + model.orderNo);
        // The button is shown again on each bind because a recycled holder may still carry the
        // GONE state set for a retailer user on an earlier row.
        holder.btViewOrCollect.setVisibility(View.VISIBLE);

        if (isSelf) {
            holder.retailer.setVisibility(View.GONE);
        }

        // Status is compared ignoring case and must not be null. For example, "paid" takes the
        // settled branch, while any other value, such as "Pending", falls through to the due
        // branch.
        if (model.status.equalsIgnoreCase("Received") || model.status.equalsIgnoreCase("Paid")) {

            if (model.status.equalsIgnoreCase("Received")) {

                holder.amount.setText("Received Amount : " + model.amount);
                holder.date.setText("Collection Date : " + model.date);
                holder.btViewOrCollect.setText("View Collection");


            } else {
                holder.amount.setText("Paid Amount : " + model.amount);
                holder.date.setText("Collection Date : " + model.date);
                holder.btViewOrCollect.setText("View Collection");
            }

        } else {

            holder.amount.setText("Due Amount : " + model.amount);
            holder.date.setText("Shipping Date : " + model.date);
            holder.btViewOrCollect.setText("Collect Cash");

            // Only unpaid rows can hide the button, and only when the user read from Comman
            // matches its userRetailer value, ignoring case.
            if (cmn.getUser(ctx).equalsIgnoreCase(cmn.userRetailer)){
                holder.btViewOrCollect.setVisibility(View.GONE);
            }

        }

        // The whole row and the button report the same position through different listener
        // methods, so the screen can tell a row tap from an action tap.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.placeHolderClicked(v, position);
            }
        });

        holder.btViewOrCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.viewClickedClicked(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface CollectionAdapterListener {
        void placeHolderClicked(View v, int pos);

        void viewClickedClicked(View v, int pos);

    }
}
