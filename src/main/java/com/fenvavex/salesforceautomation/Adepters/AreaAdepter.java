/*
 * Shows a list of AreaModel rows in a RecyclerView, each with a name and a menu button that opens
 * a popup of actions. The privilege names given at construction decide which of DETAIL, EDIT and
 * DELETE appear in the popup. A chosen action is passed to the AreaAdepterListener with the row's
 * position. The adapter keeps the caller's list and reads it on each bind and count, so the caller
 * must notify the adapter after changing that list.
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

import com.fenvavex.salesforceautomation.Models.AreaModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class AreaAdepter extends RecyclerView.Adapter<AreaAdepter.MyViewHolder> {

    private ArrayList<AreaModel> dataList;
    public AreaAdepterListener onClickListener;
    /**
     * Kept as passed in; the menu checks use priviligesStr, which is built from it.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    /**
     * Filled once in the constructor, so later changes to the privilege list are not seen by the
     * popup.
     */
    ArrayList<String> priviligesStr = new ArrayList<>();
    Activity ctx;

    public AreaAdepter(Activity ctx, ArrayList<AreaModel> dataList, AreaAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.ctx = ctx;
        // Copies each privilege name so setUpPopup can test membership with a simple contains
        // call.
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_area, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AreaModel model = dataList.get(position);
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // passing null to setText.
        holder.name.setText("" + model.name);
        // Set again on every bind, replacing the listener from the holder's previous row and
        // capturing this bind's position and model.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, model);
            }
        });
    }

    /**
     * Builds a new popup on each tap. A privilege counts only in upper case or capitalised form,
     * so "Edit" or "EDIT" adds the EDIT item but "edit" does not. With no matching privilege the
     * popup shows no items.
     */
    void setUpPopup(int forPosition, View v, AreaModel model) {
        PopupMenu popup = new PopupMenu(ctx, v);
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail"))
            popup.getMenu().add("DETAIL");
        if (priviligesStr.contains("EDIT") || priviligesStr.contains("Edit"))
            popup.getMenu().add("EDIT");
        if (priviligesStr.contains("DELETE") || priviligesStr.contains("Delete"))
            popup.getMenu().add("DELETE");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Dispatch is by menu title, so the strings added above and the case labels must
                // stay identical.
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
                // Returns true for any title, so the popup treats every click as handled.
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
        public TextView name;
        ImageButton menuBt;
        LCardView card;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            menuBt = (ImageButton) view.findViewById(R.id.menuBt);
            card = (LCardView) view.findViewById(R.id.card);
        }
    }

    /**
     * Each callback gets the tapped view and the position captured at bind time.
     */
    public interface AreaAdepterListener {
        void placeHolder(View v, int position);

        void detailClicked(View v, int position);

        void editClicked(View v, int position);

        void deleteClicked(View v, int position);
    }
}
