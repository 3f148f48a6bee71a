/*
 * Binds regions into rows showing the region name, each row with a popup of detail, edit and
 * delete actions gated by the user's privilege names. The constructor copies the privilege names
 * into priviligesStr, and setUpPopup adds each entry whose name appears in one of two exact
 * spellings. A chosen entry calls the matching RegionAdepterListener method with the position
 * captured when the row was bound.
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

import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.RegionModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class RegionAdepter extends RecyclerView.Adapter<RegionAdepter.MyViewHolder> {
    /**
     * Replaced by the constructor argument; priviligesStr holds the names used for the presence
     * checks in setUpPopup.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();
    private ArrayList<RegionModel> dataList;
    public RegionAdepterListener onClickListener;
    Activity ctx;

    /**
     * A null priviliges list throws at its size call; an empty list gives rows whose popup has no
     * entries.
     */
    public RegionAdepter(Activity ctx, ArrayList<RegionModel> custom, RegionAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = custom;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.ctx = ctx;
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }

    }

    @Override
    public RegionAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_regions, parent, false);
        RegionAdepter.MyViewHolder myViewHolder = new RegionAdepter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RegionAdepter.MyViewHolder holder, final int position) {
        final RegionModel region = dataList.get(position);
        holder.name.setText("" + region.name);
        // Set on every bind so a recycled button refers to this row's region and position.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, region);
            }
        });

    }

    /**
     * Entries depend only on privilege names and appear in the fixed order DETAIL, EDIT, DELETE;
     * their titles are the keys the click switch matches.
     */
    void setUpPopup(final int forPosition, View v, final RegionModel regionModel) {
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
                switch (item.getTitle().toString()) {
                    case "DETAIL": {
                        onClickListener.detailClicked(v, forPosition);
                        break;
                    }
                    case "EDIT": {
                        onClickListener.editClicked(v, forPosition);
                        break;
                    }
                    case "DELETE": {
                        onClickListener.deleteClicked(v, forPosition);
                        break;
                    }
                }
                // Returns true for any title, so the click counts as handled even when no case
                // matched.
                return true;
            }
        });
        pop.show();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        ImageButton menuBt;
        LCardView card;

        public MyViewHolder(final View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            menuBt = itemView.findViewById(R.id.menuBt);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Implementers must define all four methods, but the popup only ever calls detailClicked,
     * editClicked and deleteClicked.
     */
    public interface RegionAdepterListener {
        public void placeHolder(View p, int forPosition);

        public void detailClicked(View p, int forPosition);

        public void editClicked(View p, int forPosition);

        public void deleteClicked(View p, int forPosition);
    }
}
