/*
 * Lists saved item sets, each row showing who the set was saved for and how many items it holds.
 * The order-now button and the delete icon forward taps to the ItemListener with the row position,
 * and the host decides what follows. The adapter only reads the list.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.SavedItemModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class SavedItemsAdepter extends RecyclerView.Adapter<SavedItemsAdepter.MyViewHolder>
{
    /**
     * Owned by the host and read by position. Each entry's items list must be non-null, because
     * its size is read on bind.
     */
    private ArrayList<SavedItemModel> dataList;
    Activity ctx;
    ItemListener listener;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name,items;
        public ImageView ivDelete;
        public Button orderNow;
        public MyViewHolder(View view)
        {
            super(view);
            name=view.findViewById(R.id.name);
            items=view.findViewById(R.id.items);
            ivDelete=view.findViewById(R.id.ivDelete);
            orderNow=view.findViewById(R.id.orderNow);
        }
    }
    public SavedItemsAdepter(ArrayList<SavedItemModel> dataList, Activity ctx,ItemListener listener)
    {
        this.dataList = dataList;
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_saved_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {

        final SavedItemModel model      = dataList.get(position);
        holder.name.setText("Saved For : "+model.name);
        // The loop runs once per element, so size ends equal to model.items.size(); an empty list
        // shows "No of Items : 0".
        int size=0;
        for(int i=0;i<model.items.size();i++)
        {
            size++;
        }

        holder.items.setText("No of Items : "+size);
        // The order-now button reports through viewClicked; the interface has no separate order
        // callback.
        holder.orderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                listener.viewClicked(v,position);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.deleteClicked(v,position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    /**
     * Hosts implement both callbacks. Positions are those at bind time, so after removing an entry
     * the host must notify the adapter for later taps to report the right rows.
     */
    public interface ItemListener
    {
        void viewClicked(View view, int position);
        void deleteClicked(View view, int position);
    }
}
