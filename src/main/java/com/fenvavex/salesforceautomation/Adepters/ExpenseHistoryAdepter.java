/*
 * Lists expense lines, each with an amount, a description and up to three bill images, and handles
 * no clicks. onBindViewHolder prefixes the amount with the rupee string resource. It then picks
 * how many of the three ImageViews to show from the size of the model's attechment list. The
 * list's entries are passed to setImageResource as drawable resource ids.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ExpenseCatModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class ExpenseHistoryAdepter extends RecyclerView.Adapter<ExpenseHistoryAdepter.MyViewHolder> {

    private ArrayList<ExpenseCatModel> dataList;
    public Activity ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView expense, description;

        /**
         * Three fixed image slots, filled left to right from the attachment list.
         */
        ImageView biilOne, biilTwo, biilThree;

        public MyViewHolder(View view) {
            super(view);

            expense = (TextView) view.findViewById(R.id.expense);
            description = (TextView) view.findViewById(R.id.description);

            biilOne = (ImageView) view.findViewById(R.id.biilOne);
            biilTwo = (ImageView) view.findViewById(R.id.biilTwo);
            biilThree = (ImageView) view.findViewById(R.id.biilThree);

        }
    }


    public ExpenseHistoryAdepter(Activity ctx, ArrayList<ExpenseCatModel> dataList) {
        this.dataList = dataList;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_expense, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ExpenseCatModel model = dataList.get(position);

        // For an expense of 250, the text is the rupee resource, a space, then 250.
        holder.expense.setText(ctx.getResources().getString(R.string.rupee) + " " + model.expense);
        holder.description.setText("" + model.desc);

        // Each case sets all three slots, so a recycled holder never keeps images from an earlier
        // row with more attachments. For example, a list of size 2 shows biilOne with entry 0 and
        // biilTwo with entry 1, and hides biilThree.
        switch (model.attechment.size()) {
            case 0: {
                holder.biilOne.setVisibility(View.GONE);
                holder.biilTwo.setVisibility(View.GONE);
                holder.biilThree.setVisibility(View.GONE);

                break;
            }
            case 1: {
                holder.biilOne.setVisibility(View.VISIBLE);
                // The entry must be a valid drawable resource id, since setImageResource loads it
                // from the app's resources.
                holder.biilOne.setImageResource(model.attechment.get(0));

                holder.biilTwo.setVisibility(View.GONE);
                holder.biilThree.setVisibility(View.GONE);
                break;
            }
            case 2: {
                holder.biilOne.setVisibility(View.VISIBLE);
                holder.biilOne.setImageResource(model.attechment.get(0));

                holder.biilTwo.setVisibility(View.VISIBLE);
                holder.biilTwo.setImageResource(model.attechment.get(1));

                holder.biilThree.setVisibility(View.GONE);
                break;
            }
            case 3: {
                holder.biilOne.setVisibility(View.VISIBLE);
                holder.biilOne.setImageResource(model.attechment.get(0));

                holder.biilTwo.setVisibility(View.VISIBLE);
                holder.biilTwo.setImageResource(model.attechment.get(1));

                holder.biilThree.setVisibility(View.VISIBLE);
                holder.biilThree.setImageResource(model.attechment.get(2));
                break;
            }


        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Declares one viewClicked method that takes the tapped view and the row position.
     */
    public interface FeedBackAdapterListener {
        void viewClicked(View v, int pos);

    }
}
