/*
 * Lists item categories by name in a RecyclerView, each with a menu button that opens a popup of
 * actions. Which actions appear depends on the privilege names copied at construction. DETAIL,
 * EDIT and DELETE choices are forwarded to the CateAdepterListener with the row position. The
 * caller's list is held by reference and read on every bind and count.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class CategoryAdepter extends RecyclerView.Adapter<CategoryAdepter.MyViewHolder> {

    private ArrayList<ItemsCategoryModel> dataList;
    public CateAdepterListener onClickListener;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();
    Activity ctx;

    public CategoryAdepter(Activity ctx, ArrayList<ItemsCategoryModel> dataList, CateAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.ctx = ctx;

        // Flattens the privileges to their names so the popup can test with contains. The names
        // are built once, so later edits to the privilege list are not reflected.
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_categories_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ItemsCategoryModel model = dataList.get(position);
        // The empty-string prefix shows a null name as "null".
        holder.category.setText("" + model.name);

        // Replaced on each bind, capturing this bind's position and model for the popup.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, model);
            }
        });

    }

    /**
     * Builds a new popup on each tap, adding items in the order checked. Each privilege matches
     * only in its listed spellings, for example "Delete" or "DELETE" but not "delete".
     * "NEW_PINCODE" matches in upper case only.
     */
    void setUpPopup(int forPosition, View v, ItemsCategoryModel model) {
        PopupMenu popup = new PopupMenu(ctx, v);
        if (priviligesStr.contains("NEW_PINCODE"))
            popup.getMenu().add("ADD NEW PINCODE");
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail"))
            popup.getMenu().add("DETAIL");
        if (priviligesStr.contains("EDIT") || priviligesStr.contains("Edit"))
            popup.getMenu().add("EDIT");
        if (priviligesStr.contains("DELETE") || priviligesStr.contains("Delete"))
            popup.getMenu().add("DELETE");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Dispatch is by title, so titles and case labels must match exactly. Any other
                // title returns true without calling the listener.
                switch (menuItem.getTitle().toString()) {
                    case "DETAIL":
                        onClickListener.detailClicked(v, forPosition);
                        break;
                    case "EDIT":
                        onClickListener.editClicked(v, forPosition);
                        break;
                    case "DELETE":
                        onClickListener.deleteClicked(v, forPosition);
                        break;
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        popup.show();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        ImageButton menuBt;
        LCardView card;

        public MyViewHolder(View view) {
            super(view);
            // These lookups run once per inflated row, and later binds reuse the found views.
            category = (TextView) view.findViewById(R.id.category);
            menuBt = (ImageButton) view.findViewById(R.id.menuBt);
            card = (LCardView) view.findViewById(R.id.card);
        }
    }

    public interface CateAdepterListener {
        void placeHolder(View v, int position);

        void detailClicked(View v, int position);

        void editClicked(View v, int position);

        void deleteClicked(View v, int position);
    }
}
