/*
 * Lists visit records in a RecyclerView with the same row layout as the visit list, but as a
 * feedback picker: each row shows only the retailer name and address and reports a tap through the
 * listener. onCreateViewHolder inflates the row, and MyViewHolder looks up its views once.
 * onBindViewHolder then fills them from the model at that position and wires the row container's
 * click to viewClicked with the bound position. The adapter keeps the caller's list reference, so
 * the caller must notify the adapter after changing that list.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.MyVisitsModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class FeedBAckAdepter extends RecyclerView.Adapter<FeedBAckAdepter.MyViewHolder> {

    private ArrayList<MyVisitsModel> dataList;

    public FeedBackAdapterListener onClickListener;

    public FeedBAckAdepter(ArrayList<MyVisitsModel> dataList, FeedBackAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener=onClickListener;
    }


    @Override
    public FeedBAckAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_visites, parent, false);
        return new FeedBAckAdepter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeedBAckAdepter.MyViewHolder holder, final int position) {
        final MyVisitsModel model = dataList.get(position);
        // Concatenating with an empty string turns a null name or address into the text "null"
        // rather than throwing.
        holder.retName.setText(""+model.name);
        holder.address.setText(""+model.address);
        // The shared row layout also carries average, quantity, route and call views; hiding them
        // on every bind leaves only the name and address visible in this list.
        holder.avgMtd.setVisibility(View.GONE);
        holder.quentity.setVisibility(View.GONE);
        holder.viewRout.setVisibility(View.GONE);
        holder.call.setVisibility(View.GONE);
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it matches the index into
                // dataList only while the list is unchanged since that bind.
                onClickListener.viewClicked(v,position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views so binding does not search the layout again; the fields without
     * public are still reachable from the adapter because this is an inner class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView retName,address,avgMtd,quentity;
        ImageView viewRout,call;
        LinearLayout placeHolder;

        public MyViewHolder(View itemView) {
            super(itemView);
            retName=(TextView) itemView.findViewById(R.id.retName);
            address=(TextView) itemView.findViewById(R.id.address);
            avgMtd=(TextView) itemView.findViewById(R.id.avgMtd);
            quentity= (TextView) itemView.findViewById(R.id.quentity);
            placeHolder= (LinearLayout) itemView.findViewById(R.id.placeHolder);
            viewRout= (ImageView) itemView.findViewById(R.id.viewRout);
            call= (ImageView) itemView.findViewById(R.id.call);




        }
    }
    /**
     * Implemented by the host screen to learn which row was tapped; the index refers to the list
     * passed to the constructor.
     */
    public interface FeedBackAdapterListener{
        public void viewClicked(View view, int position);

    }
}
