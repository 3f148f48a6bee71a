/*
 * Shows return lines built from CartModel entries, each with the item name, a line total and the
 * quantity, plus add, remove and delete controls. The adapter computes the total but never changes
 * a quantity itself. Each control calls the listener with the row position, so quantity changes
 * happen in the host, which then refreshes the list. The remove control reports only while the
 * quantity is above 1.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class SaleReturnAdepter extends RecyclerView.Adapter<SaleReturnAdepter.MyViewHolder>
{
    /**
     * Owned by the host. Each bind reads name, mrp and quentity from these entries.
     */
    private ArrayList<CartModel> dataList;
    public CartAdapterListener onClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView itemName,tvTotal;
        public EditText etQuentity;
        ImageView btremove,btAdd,ivDelete;
        public MyViewHolder(View view)
        {
            super(view);
            itemName=view.findViewById(R.id.itemName);
            tvTotal=view.findViewById(R.id.tvTotal);
            etQuentity=view.findViewById(R.id.etQuentity);
            btremove=view.findViewById(R.id.btremove);
            btAdd=view.findViewById(R.id.btAdd);
            ivDelete=view.findViewById(R.id.ivDelete);
        }
    }


    public SaleReturnAdepter(ArrayList<CartModel> dataList, CartAdapterListener onClickListener)
    {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_oredr_summery, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final CartModel model = dataList.get(position);
        holder.itemName.setText(""+model.name);

        // An int product: mrp 25 and quentity 4 show "Total : 100". Very large values wrap around,
        // as int multiplication does in Java.
        int total=model.mrp*model.quentity;
        holder.tvTotal.setText("Total : "+total);
        // The field is refilled from the model on every bind, so a recycled holder shows its new
        // row's quantity.
        holder.etQuentity.setText(""+model.quentity);
        holder.btAdd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.addClicked(v,position);
            }
        });
        holder.btremove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The check reads the captured model at tap time. At quantity 1 nothing reaches
                // the host, so taking a line to zero goes through ivDelete instead.
                if(model.quentity>1)
                {
                    onClickListener.subClicked(v,position);

                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onClickListener.deleteClicked(v,position);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    /**
     * Each callback gets the tapped view and the position the row had when it was bound.
     */
    public interface CartAdapterListener
    {
        void addClicked(View view,int position);
        void subClicked(View view,int position);
        void deleteClicked(View view,int position);
    }

}
