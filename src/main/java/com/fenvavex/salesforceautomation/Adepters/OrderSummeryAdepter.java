/*
 * Shows a list of ItemModel rows, each with the item name, its quantity in an editable field and a
 * line total of price times quantity. Add and subtract taps are passed to an
 * OredrSummeryAdapterListener along with the row position. The adapter never changes a quantity
 * itself. The owner must update the shared list and notify the adapter before new values appear,
 * because every field is read from the model only at bind time.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ItemModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class OrderSummeryAdepter extends RecyclerView.Adapter<OrderSummeryAdepter.MyViewHolder> {

    /**
     * Stored by reference from the constructor, not copied, so changes the caller makes to this
     * list are what later binds and getItemCount see.
     */
    private ArrayList<ItemModel> dataList;
    /**
     * Called from the button click handlers, so it must be non-null by the time a button is tapped
     * or the tap throws a NullPointerException.
     */
    public OredrSummeryAdapterListener onClickListener;
    boolean isEdit;

    public interface OredrSummeryAdapterListener {
        void addClicked(View v, int position);
        void subClicked(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName,tvTotal;
        public EditText etQuentity;
        ImageView btremove,btAdd;
        public MyViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            tvTotal = view.findViewById(R.id.tvTotal);

            etQuentity = view.findViewById(R.id.etQuentity);
            btremove = view.findViewById(R.id.btremove);
            btAdd = view.findViewById(R.id.btAdd);


        }
    }


    /**
     * The Boolean edit flag is auto-unboxed into isEdit, so passing null throws a
     * NullPointerException here.
     */
    public OrderSummeryAdepter(ArrayList<ItemModel> dataList, Boolean edit, OredrSummeryAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.isEdit = edit;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_oredr_summery, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ItemModel model = dataList.get(position);
        // String concatenation turns a null name into the text "null" instead of throwing.
        holder.itemName.setText(""+model.name);

        // Uses int multiplication, for example price 25 and quantity 4 gives "Total : 100".
        // Products beyond the int range wrap around.
        int total = model.price*model.quentity;

        holder.tvTotal.setText("Total : "+total);
        holder.etQuentity.setText(""+model.quentity);

        // Both buttons end up visible on every bind, so a recycled row always shows them whatever
        // isEdit holds.
        if(isEdit){
            holder.btAdd.setVisibility(View.VISIBLE);
            holder.btremove.setVisibility(View.VISIBLE);
        }else {
            holder.btAdd.setVisibility(View.VISIBLE);
            holder.btremove.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on each bind and reports the position this holder was bound
        // with.
        holder.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.addClicked(view,position);
            }
        });
        holder.btremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtract is reported only while the quantity is above 1. At quantity 1 a tap
                // does nothing, and at 2 it calls subClicked.
                if(model.quentity>1){
                    onClickListener.subClicked(view,position);
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
