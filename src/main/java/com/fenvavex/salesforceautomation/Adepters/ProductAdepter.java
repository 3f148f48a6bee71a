/*
 * Binds catalogue items into rows showing id and name, an optional description, model number, two
 * prices and a decoded image, each row with a privilege-driven popup of detail, edit and delete
 * actions. Privileges are reduced to their names in the constructor. Each menu entry is added when
 * its name appears in one of two exact spellings, and a chosen entry is routed by its title to
 * ProductListener with the bound position. Tapping the image opens a full-screen dialog that
 * decodes the same encoded string again.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.TouchImageView;

import java.util.ArrayList;

public class ProductAdepter extends RecyclerView.Adapter<ProductAdepter.MyViewHolder> {

    private ArrayList<ItemsModel> dataList;
    Activity ctx;
    ProductListener listener;
    /**
     * The empty initial list is replaced by the constructor argument, whose names are copied into
     * priviligesStr.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();

    /**
     * A null priviliges list throws at its size call; an empty list gives rows whose popup has no
     * entries.
     */
    public ProductAdepter(Activity ctx, ArrayList<ItemsModel> custom, ProductListener listener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = custom;
        this.ctx = ctx;
        this.listener = listener;
        this.priviliges = priviliges;
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public ProductAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false);
        ProductAdepter.MyViewHolder myViewHolder = new ProductAdepter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final ProductAdepter.MyViewHolder holder, final int position) {
        final ItemsModel model = dataList.get(position);
        holder.itemName.setText(model.id + "-" + model.name);
        // Hides the description when it is empty or the text null in any case; a description field
        // that is itself null throws here.
        if (!model.description.equalsIgnoreCase("null") && !model.description.isEmpty()) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText("" + model.description);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        holder.model.setText("" + model.modelNumber);
        holder.tvPrice.setText("Price : " + model.price);
        holder.tvCompanyPrice.setText("Company Price : " + model.companyPrice);
        // The image is decoded on every bind, on the calling thread, so each row scrolled into
        // view repeats that work.
        holder.itemImage.setImageBitmap(new Comman(ctx).getDecodedImage(model.encodedString));
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the encoded string rather than the bitmap, so the dialog decodes its own
                // copy.
                showDialog(model.encodedString);
            }
        });
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, model);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName, description, model, tvPrice, tvCompanyPrice;
        ImageView itemImage;
        ImageButton menuBt;

        public MyViewHolder(final View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            description = (TextView) itemView.findViewById(R.id.description);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            model = (TextView) itemView.findViewById(R.id.model);
            tvCompanyPrice = (TextView) itemView.findViewById(R.id.tvCompanyPrice);
            menuBt = itemView.findViewById(R.id.menuBt);
            itemImage = itemView.findViewById(R.id.itemImage);
        }
    }

    /**
     * Unlike the orders menu, entries here depend only on privilege names and not on any item
     * status, and they are added in the fixed order DETAIL, EDIT, DELETE.
     */
    void setUpPopup(final int forPosition, View v, final ItemsModel model) {
        PopupMenu pop = new PopupMenu(ctx, v);
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail")) {
            pop.getMenu().add("DETAIL");
        }
        if (priviligesStr.contains("EDIT") || priviligesStr.contains("Edit")) {
            pop.getMenu().add("EDIT");
        }
        if (priviligesStr.contains("DELETE") || priviligesStr.contains("Delete")) {
            pop.getMenu().add("DELETE");
        }
        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The titles added above are the keys matched here; any other title does nothing,
                // but the click is still reported as handled.
                switch (item.getTitle().toString()) {
                    case "DETAIL": {
                        listener.detailClicked(v, forPosition);
                        break;
                    }
                    case "EDIT": {
                        listener.editClicked(v, forPosition);
                        break;
                    }
                    case "DELETE": {
                        listener.deleteClicked(v, forPosition);
                        break;
                    }
                }
                return true;
            }
        });
        pop.show();
    }

    public interface ProductListener {
        public void detailClicked(View p, int forPosition);

        public void editClicked(View p, int forPosition);

        public void deleteClicked(View p, int forPosition);
    }

    /**
     * Builds a new dialog on each tap; its close button dismisses it.
     */
    void showDialog(String encodedString) {
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.zoom_image_view);
        TouchImageView tv = dialog.findViewById(R.id.iv);
        tv.setImageBitmap(new Comman(ctx).getDecodedImage(encodedString));
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sizes the dialog window to MATCH_PARENT in both directions so the image fills the
        // screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


}
