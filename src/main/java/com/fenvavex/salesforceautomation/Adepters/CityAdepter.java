/*
 * Lists cities together with their state in a RecyclerView, and each row has a menu button that
 * opens a popup of actions. Privilege names copied at construction decide which of ADD NEW
 * PINCODE, DETAIL, EDIT and DELETE are offered. Each chosen action calls the matching
 * CityAdepterListener method with the row position. The adapter reads the caller's list directly
 * on each bind and count.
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

import com.fenvavex.salesforceautomation.Models.CityModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class CityAdepter extends RecyclerView.Adapter<CityAdepter.MyViewHolder> {

    private ArrayList<CityModel> dataList;
    public CityAdepterListener onClickListener;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();
    Activity ctx;

    public CityAdepter(Activity ctx, ArrayList<CityModel> dataList, CityAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.ctx = ctx;
        // Copies the names once so popup checks are simple contains calls. A privilege added to
        // the list later does not show up in the menu.
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cities, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CityModel model = dataList.get(position);
        // The labels are prefixed here, so a null stateName or name shows as "State : null" or
        // "City : null".
        holder.state.setText("State : " + model.stateName);
        holder.city.setText("City : " + model.name);
        // Replaced on each bind, so the click captures the position and model from this bind.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopup(position, v, model);
            }
        });

    }

    /**
     * Rebuilt from priviligesStr on every tap. For example, privileges "NEW_PINCODE" and "Edit"
     * give a popup of ADD NEW PINCODE then EDIT. Only the upper-case NEW_PINCODE unlocks the
     * pincode item, while the other actions accept upper-case or capitalised spellings.
     */
    void setUpPopup(int forPosition, View v, CityModel model) {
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
                // Case labels must match the titles added above character for character, including
                // the spaces in "ADD NEW PINCODE".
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
                    case "ADD NEW PINCODE":
                        onClickListener.newPincodeClicked(v, forPosition);
                        break;
                }
                // Returns true for every title, so the popup treats the click as handled.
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
        public TextView state, city;
        ImageButton menuBt;
        LCardView card;

        /**
         * The views are looked up once per inflated row, and each bind reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            state = (TextView) view.findViewById(R.id.state);
            city = (TextView) view.findViewById(R.id.city);
            menuBt = (ImageButton) view.findViewById(R.id.menuBt);
            card = (LCardView) view.findViewById(R.id.card);
        }
    }

    /**
     * Each callback gets the menu button view that anchored the popup and the position captured at
     * bind time.
     */
    public interface CityAdepterListener {
        void placeHolder(View v, int position);

        void detailClicked(View v, int position);

        void editClicked(View v, int position);

        void deleteClicked(View v, int position);

        void newPincodeClicked(View v, int position);
    }
}
