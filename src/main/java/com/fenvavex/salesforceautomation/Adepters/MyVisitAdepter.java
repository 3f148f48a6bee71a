/*
 * Lists the user's visits with retailer name, address, average and quantity, and gives each row
 * three tap targets. onBindViewHolder fills the views from the model at that position. It wires
 * the route icon, call icon and row container to separate VisitAdapterListener callbacks, each
 * given the position captured at bind time, so the host screen decides what each tap does. The
 * list reference is kept as given, so changes to it need a notify call on the adapter.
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

public class MyVisitAdepter extends RecyclerView.Adapter<MyVisitAdepter.MyViewHolder> {

    private ArrayList<MyVisitsModel> dataList;

    public VisitAdapterListener onClickListener;

    public MyVisitAdepter(ArrayList<MyVisitsModel> dataList, VisitAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener=onClickListener;
    }


    @Override
    public MyVisitAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_visites, parent, false);
        return new MyVisitAdepter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyVisitAdepter.MyViewHolder holder, final int position) {
        final MyVisitsModel model = dataList.get(position);
        // Empty-string concatenation turns any field type into text for setText and shows a null
        // field as "null".
        holder.retName.setText(""+model.name);
        holder.address.setText(""+model.address);
        holder.avgMtd.setText(""+model.avrage);
        holder.quentity.setText(""+model.quentity);
        // New listeners replace those from a previous bind on a recycled row, so each tap reports
        // the current position.
        holder.viewRout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.viewRoutClicked(v,position);
            }
        });
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.callClicked(v,position);
            }
        });
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.placeHolderClicked(v,position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once; FeedBAckAdepter uses the same row layout and hides the extra
     * views that this adapter fills.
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
     * Each callback gets the tapped view and the bind-time index into the list passed to the
     * constructor.
     */
    public interface VisitAdapterListener{
        public void callClicked(View view, int position);
        public void viewRoutClicked(View view, int position);
        public void placeHolderClicked(View view, int position);

    }
}
