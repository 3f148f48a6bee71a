/*
 * Lists the retailers on one route with their location, order status and an order button. Each
 * bind first resets the button to its inflated background, then styles the row from two fields.
 * status picks the status text, plus an accent button when nothing is placed yet. isOrdered picks
 * the button label and the header and divider colors. Tapping the button opens ItemsView for that
 * retailer only when no order exists.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Activites.ItemsView;
import com.fenvavex.salesforceautomation.Models.RetailerModelRoute;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class RouteDetailsAdepter extends RecyclerView.Adapter<RouteDetailsAdepter.MyViewHolder>
{
    private ArrayList<RetailerModelRoute> dataList;
    /**
     * Used to read colors and drawables and to start ItemsView.
     */
    Activity ctx;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvRetailerName,tvLocation,tvStatus;
        Button btPlaceOrder;
        View dividerBottom,header;
        Drawable defaultBackground;

        public MyViewHolder(View view)
        {
            super(view);
            tvRetailerName=view.findViewById(R.id.tvRetailerName);
            tvLocation=view.findViewById(R.id.tvLocation);
            tvStatus=view.findViewById(R.id.tvStatus);
            btPlaceOrder=view.findViewById(R.id.btPlaceOrder);
            // This is the button's own background, not the row's. onBindViewHolder restores it
            // before deciding whether to apply the accent drawable.
            defaultBackground=btPlaceOrder.getBackground();
            dividerBottom=view.findViewById(R.id.dividerBottom);
            header=view.findViewById(R.id.header);

        }
    }
    public RouteDetailsAdepter(ArrayList<RetailerModelRoute> dataList, Activity ctx)
    {
        this.dataList = dataList;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recieved_order_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {

        final RetailerModelRoute model = dataList.get(position);
      holder.tvRetailerName.setText(""+model.name);
      holder.tvLocation.setText(""+model.location);
            // Without this reset, a holder that once showed a status-0 row would keep the accent
            // drawable after being rebound to a placed or shipped row.
            holder.btPlaceOrder.setBackground(holder.defaultBackground);
            // Status codes: 0 gives "Yet to be placed !" with the accent button, 1 gives "Placed",
            // and 2 gives "Shipped". Any other value sets no status text in this method.
            if(model.status==0)
            {
                holder.tvStatus.setText("Yet to be placed !");
                holder.btPlaceOrder.setBackground(ctx.getResources().getDrawable(R.drawable.roundedbuttonascent));
            }
            else if(model.status==1)
            {
                holder.tvStatus.setText("Placed");
            }
            else if(model.status==2)
            {
                holder.tvStatus.setText("Shipped");
            }
            // isOrdered is checked separately from status. For example, status 0 with isOrdered
            // true shows "Yet to be placed !" beside "View Order".
            if(model.isOrdered)
             {
                 holder.btPlaceOrder.setText("View Order");
                 holder.dividerBottom.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimaryDark));
                 holder.header.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimaryDark));

             }
             else
             {
                 holder.btPlaceOrder.setText("place Order");
                 holder.dividerBottom.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
                 holder.header.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
             }

            // model is final and captured here, so the tap acts on this row's retailer even though
            // the listener outlives the bind.
            holder.btPlaceOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // For ordered rows the listener is still attached, but a tap does nothing.
                    if(!model.isOrdered)
                    {
                        // The row's retailer id goes on as fromid, the party the cart orders for.
                        ctx.startActivity(new Intent(ctx, ItemsView.class).putExtra("fromid", model.id));
                    }
                }
            });
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
}
