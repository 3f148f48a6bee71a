/*
 * Lists sub-categories next to their parent category, and each row has a menu button that opens a
 * popup. The constructor copies each privilege's name into priviligesStr once. setUpPopup checks
 * that list on every tap and adds only the permitted entries. When DETAIL, EDIT or DELETE is
 * chosen, the row position goes back to the SubCateAdepterListener the caller supplied. The
 * adapter keeps the caller's list, so the row count and contents follow it.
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

public class SubCategoryAdepter extends RecyclerView.Adapter<SubCategoryAdepter.MyViewHolder> {

    private ArrayList<ItemsCategoryModel> dataList;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();
    Activity ctx;


    /**
     * The popup calls this directly, so it must be non-null before any menu item is chosen.
     */
    public SubCateAdepterListener onClickListener;

    public interface SubCateAdepterListener {

        void deleteClicked(View v, int position);

        void editClicked(View v, int position);

        void detailClicked(View v, int position);

        void placeHolder(View v, int position);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView state, city;
        ImageButton menuBt;
        LCardView card;


        public MyViewHolder(View view) {
            super(view);
            state = view.findViewById(R.id.state);
            city = view.findViewById(R.id.city);
            menuBt = view.findViewById(R.id.menuBt);
            card = view.findViewById(R.id.card);


        }
    }


    public SubCategoryAdepter(Activity ctx, ArrayList<ItemsCategoryModel> dataList, SubCateAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.ctx = ctx;
        // Names are flattened into strings here so each popup needs only List.contains. Privileges
        // added to the list after construction are not seen.
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sub_categories, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemsCategoryModel model = dataList.get(position);
        // model.parent is read without a check, so every sub-category in the list must carry a
        // parent.
        holder.state.setText("Category : " + model.parent.name);
        holder.city.setText("Sub Category : " + model.name);


        // The listener keeps the position captured when this row was bound, and that is the index
        // reported to the callbacks.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, model);
            }
        });

    }

    void setUpPopup(final int forPosition, final View v, ItemsCategoryModel model) {


        // The menu is rebuilt from scratch on every tap and anchored to the tapped button, using
        // the Activity as its context.
        PopupMenu pMenu = new PopupMenu(ctx, v);
        if (priviligesStr.contains("NEW_PINCODE")) {
            pMenu.getMenu().add("ADD NEW PINCODE");
        }

        // Each action accepts either the upper-case or the capitalised privilege name, e.g. a
        // privilege named Detail adds the DETAIL entry.
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail")) {
            pMenu.getMenu().add("DETAIL");
        }
        if (priviligesStr.contains("EDIT") || priviligesStr.contains("Edit")) {
            pMenu.getMenu().add("EDIT");
        }
        if (priviligesStr.contains("DELETE") || priviligesStr.contains("Delete")) {
            pMenu.getMenu().add("DELETE");
        }



        pMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {


                // Items are matched by title text, so these case strings must stay identical to
                // the titles added above.
                switch (item.getTitle().toString()) {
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
                // Returning true marks the click as handled for any item, so the menu does no
                // further processing of it.
                return true;
            }
        });
        pMenu.show();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
