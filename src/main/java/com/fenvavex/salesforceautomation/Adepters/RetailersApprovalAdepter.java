/*
 * Lists retailers waiting for approval, showing the retailer's name and GST number and the
 * distributor's name, all read from objects nested in each entry. A tap on a row's placeHolder
 * layout goes to the listener with the row position. The adapter itself changes no data.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.RetailerApprovalModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class RetailersApprovalAdepter extends RecyclerView.Adapter<RetailersApprovalAdepter.MyViewHolder>
{
    /**
     * Owned by the host and read only by position; the adapter must be notified after any change
     * to it.
     */
    private ArrayList<RetailerApprovalModel> dataList;
    public RetailersApprovalAdepterListener onClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView retName,gstNo,distributor,quentity;
        LinearLayout placeHolder;

        public MyViewHolder(View view)
        {
            super(view);
            retName=view.findViewById(R.id.retName);
            gstNo=view.findViewById(R.id.gstNo);
            distributor=view.findViewById(R.id.distributor);

            placeHolder=view.findViewById(R.id.placeHolder);
        }
    }
    public RetailersApprovalAdepter(ArrayList<RetailerApprovalModel> dataList, RetailersApprovalAdepterListener onClickListener)
    {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailer_approvels, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        RetailerApprovalModel model = dataList.get(position);
        // model.retailer and model.distributor are dereferenced directly, so every entry needs
        // both set before it is bound.
        holder.retName.setText("Name : "+model.retailer.name);
        holder.gstNo.setText("GST No : "+model.retailer.gstNo);
        holder.distributor.setText("Distributor : "+model.distributor.name);

        // Each bind sets a fresh listener, replacing the one left from the holder's previous row
        // so the reported position belongs to the current row.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onClickListener.placeHolderClicked(v,position);
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    /**
     * A single callback; the host looks up the entry from the position it receives.
     */
    public interface RetailersApprovalAdepterListener
    {
        void placeHolderClicked(View view,int position);
    }
}
