/*
 * Shows route entries (PjpModel) as rows with name, date and status. Each row has three tap
 * targets: the view-route icon, the call icon and the whole placeHolder layout. Each target
 * forwards to its own listener callback with the row position, and the host decides what each tap
 * does. The adapter only reads the list and never changes it.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.PjpModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class RouteAdepter extends RecyclerView.Adapter<RouteAdepter.MyViewHolder>
{
    /**
     * Owned by the host and read by position, so the host must notify the adapter after changing
     * it.
     */
    private ArrayList<PjpModel> dataList;
    public PjPAdapterListener onClickListener;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView routName,date,visitedRetailers,status;
        ImageView viewRout,call;
        LinearLayout placeHolder;
        public MyViewHolder(View view)
        {
            super(view);
            routName=view.findViewById(R.id.routName);
            date=view.findViewById(R.id.date);
            visitedRetailers=view.findViewById(R.id.visitedRetailers);
            status=view.findViewById(R.id.status);
            viewRout=view.findViewById(R.id.viewRout);
            call=view.findViewById(R.id.call);
            placeHolder=view.findViewById(R.id.placeHolder);

        }
    }
    public RouteAdepter(ArrayList<PjpModel> dataList, PjPAdapterListener onClickListener)
    {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_routs, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        PjpModel model = dataList.get(position);
        // Concatenating with "" shows a null name as the text "null" instead of passing null to
        // setText.
        holder.routName.setText(""+model.name);
        holder.date.setText("Date : "+model.date);
        holder.status.setText("Status : "+model.status);

        holder.visitedRetailers.setText("Visited Retailers : Retailer AS , Retailer SJ , Retailer MIS" );

        // All three listeners capture the position at bind time and are replaced on every bind, so
        // a recycled holder reports its new row.
        holder.viewRout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.viewRoutClicked(v,position);
            }
        });
        holder.call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickListener.callClicked(v,position);
            }
        });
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
     * Hosts must implement all three callbacks. Each receives the tapped view and the row position
     * as it was at bind time.
     */
    public interface PjPAdapterListener
    {
            void viewRoutClicked(View view,int position);
            void callClicked(View view,int position);
            void placeHolderClicked(View view,int position);
    }
}
