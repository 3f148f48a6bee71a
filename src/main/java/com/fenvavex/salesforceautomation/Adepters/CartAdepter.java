/*
 * Shows the lines of the cart, each with item name, unit price, line total, model number, a
 * quantity field and a remote image. Taps on add, remove and delete go to the CartAdapterListener.
 * A quantity typed into the field is written to the model and to the DatabaseHandler cart store,
 * and then CartActivity.setTotal recomputes the order total. Tapping the image opens a full-screen
 * zoomable dialog of the same picture. The Activity given must be a CartActivity, because the
 * quantity watcher casts it.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Activites.CartActivity;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CartAdepter extends RecyclerView.Adapter<CartAdepter.MyViewHolder> {

    private ArrayList<CartItemModel> dataList;
    public CartAdapterListener onClickListener;
    public Activity ctx;

    public CartAdepter(Activity ctx, ArrayList<CartItemModel> dataList, CartAdapterListener onClickListener) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_oredr_summery, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind adds a new TextWatcher and listeners tied to this row's model. Keeping holders
        // out of reuse means a quantity field never carries a watcher for another row.
        holder.setIsRecyclable(false);
        CartItemModel model = dataList.get(position);
        holder.itemName.setText("" + model.item.name);
        // The line total is unit price times quantity, both doubles. For example, price 250 and
        // quantity 3 give 750.0, shown as "₹750.0".
        double price = model.item.price * model.quentity;
        holder.tvTotal.setText("₹" + price);
        holder.itemPrice.setText("₹" + model.item.price +" / "+ model.item.unit);
        // Set before the watcher below is attached, so filling in the stored quantity does not
        // write back to the database.
        holder.etQuentity.setText("" + model.quentity);
        holder.itemModal.setText("Model : " + model.item.modelNumber);
        // The image address is HttpRequest.imageUrl followed by the item id, and the placeholder
        // drawable shows while the image loads.
        Picasso.get().load(HttpRequest.imageUrl + model.item.id).placeholder(R.drawable.placeholder).into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(model.item.id);
            }
        });

        holder.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.addClicked(view, position);
            }
        });
        holder.btremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is reported only while the quantity is above 1, so this button never
                // asks to go below 1. Removing the whole line is left to ivDelete.
                if (model.quentity > 1)
                    onClickListener.subClicked(view, position);

            }
        });
        holder.etQuentity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, text that is not a number, or a zero quantity is replaced by "1".
                // That setText fires this watcher again with "1", which then recomputes the total.
                double quentity;
                try {
                    // Fractional input is accepted; for example, "2.5" sets a quantity of 2.5.
                    quentity = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    quentity = 0;
                }
                if (quentity <= 0) {
                    new Comman(ctx).showToast("Quentity must be greater then 0");
                    holder.etQuentity.setText("1");
                    return;
                }
                // The typed quantity goes into the model and the stored cart, which the order is
                // built from.
                model.quentity = quentity;
                // The stored cart row is addressed by model.id, not by the list position.
                new DatabaseHandler(ctx).updateCart(model.id, model.quentity);
                ((CartActivity) ctx).setTotal();
                // Recomputed from the parsed value in the same way as the total shown at bind
                // time.
                double price = quentity * model.item.price;
                holder.tvTotal.setText("₹" + price);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bind-time position. The adapter itself removes nothing from dataList
                // here.
                onClickListener.deleteClicked(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemPrice, itemName, tvTotal, itemModal;
        public EditText etQuentity;
        ImageView btremove, btAdd, ivDelete;
        ImageView itemImage;

        public MyViewHolder(View view) {
            super(view);
            itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            itemName = (TextView) view.findViewById(R.id.itemName);
            tvTotal = (TextView) view.findViewById(R.id.tvTotal);
            etQuentity = (EditText) view.findViewById(R.id.etQuentity);
            btremove = (ImageView) view.findViewById(R.id.btremove);
            btAdd = (ImageView) view.findViewById(R.id.btAdd);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            itemModal = (TextView) view.findViewById(R.id.itemModal);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
        }
    }


    /**
     * Opens a dialog whose TouchImageView loads HttpRequest.imageUrl plus the given value;
     * onBindViewHolder passes the item id. Tapping the close view dismisses the dialog.
     */
    void showDialog(String imgUrl) {

        final Dialog settingsDialog = new Dialog(ctx);
        settingsDialog.setContentView(R.layout.zoom_image_view);
        TouchImageView iv = settingsDialog.findViewById(R.id.iv);
        Picasso.get().load(HttpRequest.imageUrl + imgUrl).placeholder(R.drawable.placeholder).into(iv);


        settingsDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
            }
        });

        // Stretches the dialog window to full screen width and height instead of wrapping its
        // content.
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        settingsDialog.show();
    }


    public interface CartAdapterListener {
        void addClicked(View v, int position);

        void subClicked(View v, int position);

        void deleteClicked(View v, int position);
    }
}
