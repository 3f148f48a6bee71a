/*
 * Shows master item data with stock and average figures plus an integer quantity box per row, and
 * hands an add-to-cart request with that quantity to a MasterDataListener. Each bind clears the
 * box and hides the add-to-cart button. It also replaces the holder's TextWatcher with one bound
 * to the current model. Typing then recomputes the subtotal from that row's MRP and shows the
 * button only for a non-zero quantity. Quantities live only in the row views and are not stored
 * per position.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ItemModelMaster;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class MasterDataAdepter extends RecyclerView.Adapter<MasterDataAdepter.MyViewHolder> {

    private ArrayList<ItemModelMaster> dataList;
    Activity ctx;
    MasterDataListener listener;

    public MasterDataAdepter(ArrayList<ItemModelMaster> dataList, Activity ctx, MasterDataListener listener) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.listener = listener;
    }


    @Override
    public MasterDataAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_master_data, parent, false);

        return new MasterDataAdepter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MasterDataAdepter.MyViewHolder holder, final int position) {

        // The model is captured as final so the watcher and click listener created below read this
        // row's MRP and position.
        final ItemModelMaster model=dataList.get(position);
        holder.itemName.setText("Item #: "+model.id);
        holder.description.setText("Description : "+model.desc);
        holder.areaAvg.setText("Area Avg : "+model.areaAvg);
        holder.retAvrage.setText("Retailer Avg : "+model.retAvg);
        holder.mtd.setText("MTD : "+model.mtd);
        holder.availStock.setText("Available Stock : "+model.availStock);
        holder.mrp.setText("MRP : "+model.mrp);
        holder.transitStock.setText("Transit Stock : "+model.transStock);
        // The subtotal uses integer arithmetic. For example, an MRP of 150 with quantity 3 shows
        // "Sub Total : 450". A rebound row starts with an empty box, so its subtotal is 0.
        int total = 0;
        // The holder keeps its current watcher so a recycled view can drop the one bound to its
        // previous item; without this, edits would also run the old watcher and show that item's
        // subtotal.
        if (holder.watcher != null) {
            holder.etQuentity.removeTextChangedListener(holder.watcher);
        }
        // The box is cleared after the old watcher is removed and before the new one is added, so
        // neither watcher reacts to the reset.
        holder.etQuentity.setText("");
        holder.btAddtocart.setVisibility(View.GONE);
        holder.tvTotal.setText("Sub Total : "+total);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Integer.parseInt throws on empty or decimal text and on values beyond the int
                // range; those and a zero quantity such as "00" hide the button.
                int qun;
                try {
                    qun=Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    qun=0;
                }
                if (qun!=0){
                    // The product is int arithmetic and wraps around if it exceeds the int range.
                    int tot=qun*model.mrp;
                    holder.tvTotal.setText("Sub Total : "+tot);
                    holder.btAddtocart.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.btAddtocart.setVisibility(View.GONE);
                    holder.tvTotal.setText("Sub Total : 0");
                }
            }
        };
        holder.etQuentity.addTextChangedListener(holder.watcher);
        holder.btAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is shown only while the box parses to a non-zero int, so this parse
                // sees valid digits; the quantity passed on is that int.
                int qun=Integer.parseInt(holder.etQuentity.getText().toString());
                listener.addToCartClicked(v,position,qun);
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName,description,areaAvg,retAvrage,mtd,availStock,mrp,transitStock,tvTotal;
        public EditText etQuentity;
        Button btAddtocart;
        /**
         * The watcher currently attached to etQuentity, null until the first bind of this holder.
         */
        TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemName=(TextView) itemView.findViewById(R.id.itemName);
            description=(TextView) itemView.findViewById(R.id.description);
            areaAvg=(TextView) itemView.findViewById(R.id.areaAvg);
            retAvrage=(TextView) itemView.findViewById(R.id.retAvrage);
            mtd=(TextView) itemView.findViewById(R.id.mtd);
            availStock=(TextView) itemView.findViewById(R.id.availStock);
            mrp=(TextView) itemView.findViewById(R.id.mrp);
            transitStock=(TextView) itemView.findViewById(R.id.transitStock);
            tvTotal=(TextView) itemView.findViewById(R.id.tvTotal);
            etQuentity= (EditText) itemView.findViewById(R.id.etQuentity);
            btAddtocart= (Button) itemView.findViewById(R.id.btAddtocart);


        }
    }

    /**
     * position is the bind-time index into dataList, and the quantity is the non-zero int read
     * from the box.
     */
    public interface MasterDataListener{
        public void addToCartClicked(View v,int position,int qunatity);

    }

}
