/*
 * Shows retailer names for a PJP list in create_pjp_row rows, in one of two modes fixed at
 * construction. In selection mode the delete icon is hidden and a tap on the row reports
 * placeHolderClicked. Otherwise the delete icon shows and a tap on it reports deleteClicked with
 * the row position.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class CreatePJPAdepter extends RecyclerView.Adapter<CreatePJPAdepter.MyViewHolder> {

    private ArrayList<CommanModel> dataList;
    public PJPAdapterListener onClickListener;
    /**
     * This boxed Boolean is unboxed in onBindViewHolder, so it must not be null.
     */
    public Boolean isSelection;
    public Activity ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView retName;
        public ImageView delete;

        public MyViewHolder(View view) {
            super(view);

            retName = (TextView) view.findViewById(R.id.retName);
            delete = (ImageView) view.findViewById(R.id.delete);


        }
    }


    public CreatePJPAdepter(ArrayList<CommanModel>  dataList, Activity ctx, PJPAdapterListener onClickListener, Boolean isSelection) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.isSelection = isSelection;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.create_pjp_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CommanModel model = dataList.get(position);

        // The empty-string prefix turns a null name into the text "null".
        holder.retName.setText("" + model.name);


        // Every row takes the same branch, because isSelection is set once for the whole adapter.
        if (isSelection) {
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.placeHolderClicked(v, position);
                }
            });
        } else {
            // No row listener is set in this mode, so only the delete icon reacts to taps.
            holder.delete.setVisibility(View.VISIBLE);
        }
        // Attached in both modes, but in selection mode the icon is GONE and cannot be tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.deleteClicked(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface PJPAdapterListener {
        void placeHolderClicked(View v, int pos);

        void deleteClicked(View v, int pos);

    }
}
