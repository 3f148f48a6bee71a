/*
 * Lists CommanModel names in a RecyclerView and marks the first row with a dark overlay
 * background. Taps on each row's placeholder layout go to the AssociatedAdapterListener with the
 * row position.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class AssociateAdepter extends RecyclerView.Adapter<AssociateAdepter.MyViewHolder> {

    private ArrayList<CommanModel> dataList;
    public AssociatedAdapterListener onClickListener;
    public Activity ctx;

    public AssociateAdepter(ArrayList<CommanModel> dataList, Activity ctx, AssociatedAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comman, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CommanModel model = dataList.get(position);
        // Holders are recycled between positions, so every row other than the first restores the
        // background saved when its holder was made. Without the else branch, a holder once bound
        // at position 0 would keep the overlay.
        if (position == 0)
            holder.itemView.setBackground(new ColorDrawable(ctx.getResources().getColor(R.color.black_overlay)));
        else
            holder.itemView.setBackground(holder.defaultBackground);

        // The empty-string prefix shows a null name as "null".
        holder.name.setText("" + model.name);
        // Replaced on each bind, so a tap reports the position of the row this holder currently
        // shows.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.placeHolderClicked(view, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        LinearLayout placeHolder;
        Drawable defaultBackground;

        public MyViewHolder(View view) {
            super(view);
            // Read before any bind changes it, so it holds the layout's own background for later
            // restoring.
            defaultBackground = view.getBackground();
            name = (TextView) view.findViewById(R.id.name);
            placeHolder = view.findViewById(R.id.placeHolder);
        }
    }

    public interface AssociatedAdapterListener {
        void placeHolderClicked(View v, int position);
    }
}
