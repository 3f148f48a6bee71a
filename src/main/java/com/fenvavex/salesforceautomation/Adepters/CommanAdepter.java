/*
 * Lists CommanModel names in row_comman rows. A tap on a row's placeHolder layout is reported,
 * with the row position, to the CommanAdapterListener given at construction.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class CommanAdepter extends RecyclerView.Adapter<CommanAdepter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy, so its size at any moment is what getItemCount
     * reports.
     */
    private ArrayList<CommanModel> dataList;
    public CommanAdapterListener onClickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        LinearLayout placeHolder;

        public MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);


            placeHolder = (LinearLayout) view.findViewById(R.id.placeHolder);


        }
    }


    public CommanAdepter(ArrayList<CommanModel> dataList, CommanAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_comman, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CommanModel model = dataList.get(position);

        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        holder.name.setText("" + model.name);


        // The listener receives the position this row was bound with. It is called on every tap,
        // so onClickListener must be non-null.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.placeHolderClicked(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface CommanAdapterListener {
        void placeHolderClicked(View v, int pos);

    }
}
