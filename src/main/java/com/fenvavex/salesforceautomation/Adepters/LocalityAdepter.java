/*
 * Lists localities by name and gives each row an overflow menu whose entries depend on the
 * caller's privileges. The constructor copies each privilege's name into priviligesStr. When a
 * row's menu button is tapped, setUpPopup builds a PopupMenu holding only the DETAIL, EDIT and
 * DELETE entries those names allow. The chosen entry is routed by its title to the matching
 * LocalityAdepterListener callback with the row's position.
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

import com.fenvavex.salesforceautomation.Models.LocalityModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class LocalityAdepter extends RecyclerView.Adapter<LocalityAdepter.MyViewHolder> {

    private ArrayList<LocalityModel> dataList;
    ArrayList<PrivilagesModel> priviliges=new ArrayList<>();
    /**
     * Holds names only, so setUpPopup can test membership with contains.
     */
    ArrayList<String> priviligesStr=new ArrayList<>();
    public LocalityAdepterListener onClickListener;
    Activity ctx;
    public LocalityAdepter(Activity ctx, ArrayList<LocalityModel> dataList, LocalityAdepterListener onClickListener, ArrayList<PrivilagesModel> privileges) {
        this.dataList = dataList;
        this.onClickListener=onClickListener;
        this.priviliges=privileges;
        this.ctx=ctx;
        // The privileges list must not be null, since its size is read here.
        for (int i=0;i<privileges.size();i++){
            priviligesStr.add(privileges.get(i).name);
        }
    }


    @Override
    public LocalityAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_locatlities, parent, false);

        return new LocalityAdepter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LocalityModel model=dataList.get(position);
        holder.name.setText(""+model.name);
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position and model are captured at bind time and carried into the menu, so
                // each choice reports the row whose button was tapped.
                setUpPopup(position,v,model);
            }
        });
    }

    void setUpPopup(final int forPosition, final View anchor, final LocalityModel model){
        PopupMenu popup = new PopupMenu(ctx, anchor);
        // Each entry is allowed by either the all-caps or the title-case name; other spellings
        // such as "edit" grant nothing. With names ["Edit", "View"] the menu holds only EDIT, and
        // with no match it has no entries at all.
        if(priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail"))
            popup.getMenu().add("DETAIL");
        if(priviligesStr.contains("EDIT") || priviligesStr.contains("Edit"))
            popup.getMenu().add("EDIT");
        if(priviligesStr.contains("DELETE") || priviligesStr.contains("Delete"))
            popup.getMenu().add("DELETE");



        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Dispatch compares the item title with the same upper-case strings used when
                // adding, so a title changed in one place must change in the other.
                switch (item.getTitle().toString()) {
                    case "EDIT":
                        onClickListener.editClicked(anchor,forPosition);
                        break;
                    case "DELETE":
                        onClickListener.deleteClicked(anchor,forPosition);
                        break;

                    case "DETAIL":
                        onClickListener.detailClicked(anchor,forPosition);
                        break;

                }
                // Returning true marks the click as handled for every title, including ones
                // without a case.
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

        public MyViewHolder(View itemView) {
            super(itemView);
            name=(TextView) itemView.findViewById(R.id.name);
            card=(LCardView) itemView.findViewById(R.id.card);
            menuBt= (ImageButton) itemView.findViewById(R.id.menuBt);

        }
    }

    /**
     * Position arguments are bind-time indexes into the list passed to the constructor.
     */
    public interface LocalityAdepterListener{
        public void editClicked(View view, int position);
        public void detailClicked(View view, int position);
        public void deleteClicked(View view,  int position);
        public void placeHolder(View view, int position);


    }
}
