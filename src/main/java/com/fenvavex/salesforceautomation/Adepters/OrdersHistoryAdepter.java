/*
 * Fills row_orders with OrderModel rows for the history screens, using the same labels, controls
 * and listener shape as the live order list. It recognises only the shippedHistory and
 * backordersHistory modes. Row controls are shown or hidden by that mode, the order's status and,
 * for collect cash, whether Comman reports a retailer user. Each control tap and each row
 * container tap is sent to OrderAdapterListener with the row position. No other state is kept
 * beyond the list, mode, activity and helper passed to the constructor.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.OrderModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.Constants;

import java.util.ArrayList;

public class OrdersHistoryAdepter extends RecyclerView.Adapter<OrdersHistoryAdepter.MyViewHolder> {

    /**
     * Kept by reference, so the caller's later edits show up on the next bind or count.
     */
    private ArrayList<OrderModel> dataList;
    public OrderAdapterListener onClickListener;
    /**
     * Only Constants.shippedHistory and backordersHistory are handled. Any other value, including
     * the placed mode, leaves every control's visibility unchanged from inflation or from the
     * row's last bind.
     */
    int from;
    Activity ctx;
    /**
     * Created from ctx in the constructor and used to read the current user during binds.
     */
    Comman cmn;
    public interface OrderAdapterListener {
        void feedbackClicked(View v, int position);
        void changeRetailerClicked(View v, int position);
        void placeHolderClicked(View v, int position);
        void saleReturnClicked(View v, int position);
        void collectCashClicked(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNo, date,quentity,status,amount;
        public TextView saleReturn,collectCase;
        LinearLayout placeHolder;
        ImageView feedBack,changeRetailer;
        public MyViewHolder(View view) {
            super(view);
            orderNo = view.findViewById(R.id.orderNo);
            date = view.findViewById(R.id.date);
            quentity = view.findViewById(R.id.quentity);
            status = view.findViewById(R.id.status);
            amount = view.findViewById(R.id.amount);
            placeHolder = view.findViewById(R.id.placeHolder);
            saleReturn = view.findViewById(R.id.saleReturn);
            collectCase = view.findViewById(R.id.collectCase);
            feedBack= view.findViewById(R.id.feedBack);
            changeRetailer= view.findViewById(R.id.changeRetailer);

        }
    }


    public OrdersHistoryAdepter(Activity ctx, ArrayList<OrderModel> dataList, int from, OrderAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.from = from;
        this.ctx = ctx;
        cmn = new Comman(ctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_orders, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // In shippedHistory mode status must be non-null, because equalsIgnoreCase is called on
        // it.
        final OrderModel model = dataList.get(position);
        holder.orderNo.setText("Order No : "+model.orederNo);
        holder.date.setText("Date : "+model.date);
        holder.quentity.setText("Qty : "+model.quentity);
        holder.status.setText("Status : "+model.status);
        holder.amount.setText("Amt : "+model.amount);

// This follows the same rules as the live shipped list. Feedback and sale return are shown, change
// retailer is hidden, and collect cash appears only when the status is not "Closed", ignoring
// case.
if(from== Constants.shippedHistory){
    if(model.status.equalsIgnoreCase("Closed")){
        holder.feedBack.setVisibility(View.VISIBLE);
        holder.changeRetailer.setVisibility(View.GONE);
        holder.saleReturn.setVisibility(View.VISIBLE);
        holder.collectCase.setVisibility(View.GONE);
    }else {
        holder.feedBack.setVisibility(View.VISIBLE);
        holder.changeRetailer.setVisibility(View.GONE);
        holder.saleReturn.setVisibility(View.VISIBLE);
        holder.collectCase.setVisibility(View.VISIBLE);
    }

    // Placed after the status branch so a retailer user, matched ignoring case, never sees collect
    // cash even on open orders.
    if(cmn.getUser(ctx).equalsIgnoreCase(cmn.userRetailer)){
        holder.collectCase.setVisibility(View.GONE);
    }

}
 else if(from== Constants.backordersHistory){
    holder.feedBack.setVisibility(View.VISIBLE);
    holder.changeRetailer.setVisibility(View.VISIBLE);
    holder.saleReturn.setVisibility(View.GONE);
     holder.collectCase.setVisibility(View.GONE);
     // For a retailer user collect cash stays hidden, the same as for every other user in this
     // mode.
     if(cmn.getUser(ctx).equalsIgnoreCase(cmn.userRetailer)){
         holder.collectCase.setVisibility(View.GONE);
     }

}
        // Listeners are rebound on every bind, so recycled holders report their new position.
        // Hidden controls cannot be tapped.
        holder.feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.feedbackClicked(view,position);
            }
        });
        holder.collectCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.collectCashClicked(view,position);
            }
        });
        holder.changeRetailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.changeRetailerClicked(view,position);
            }
        });
        // A tap on the whole row container is reported separately through placeHolderClicked.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.placeHolderClicked(view,position);
            }
        });
        holder.saleReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.saleReturnClicked(view,position);
            }
        });
    }



    @Override
    public int getItemCount() {
        // Reflects the size of the caller's list at the moment RecyclerView asks.
        return dataList.size();
    }
}
