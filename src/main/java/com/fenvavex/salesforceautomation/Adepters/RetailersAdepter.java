/*
 * Shows retailers in a RecyclerView, one row each with the name, contact person and mobile number,
 * and gives odd rows a gray stripe. The showStatus value passed to the constructor picks one of
 * two modes. With 0, the menu button is hidden and a tap on the card goes to the listener's
 * placeHolder. With any other value, the menu button opens a popup whose entries depend on the
 * privilege list and on the retailer's status. Choosing a popup entry sends its title to the
 * matching listener callback, together with the row position captured at bind time.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.RetailerModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

public class RetailersAdepter extends RecyclerView.Adapter<RetailersAdepter.MyViewHolder>
{
    /**
     * The adapter reads this list by position and never changes it, so a caller that changes it
     * must notify the adapter.
     */
    private ArrayList<RetailerModel> dataList;
    public RetailersAdepterListener onClickListener;
    /**
     * Privileges that decide which popup entries appear. Each one's requiredStatus is either the
     * text "null", meaning no status limit, or a comma-separated list of statuses.
     */
    ArrayList<PrivilagesModel>priviliges=new ArrayList<>();
    /**
     * The constructor copies the privilege names here once so setUpPopup can test membership with
     * contains. It is not rebuilt if priviliges changes later.
     */
    ArrayList<String>priviligesStr=new ArrayList<>();
    Activity ctx;
    /**
     * 0 selects the card-tap mode in onBindViewHolder; any other value selects the popup-menu
     * mode.
     */
    int showStatus=0;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView retName,contactPerson,mobile;
        ImageButton menuBt;
        LinearLayout card;
        Drawable defaultBg;
        public MyViewHolder(View view)
        {
            super(view);

            retName=view.findViewById(R.id.retName);
            contactPerson=view.findViewById(R.id.contactPerson);
            mobile=view.findViewById(R.id.mobile);
            menuBt=view.findViewById(R.id.menuBt);
            card=view.findViewById(R.id.card);
            // The row's background as inflated. It is kept so that a recycled holder can return to
            // it on an even row after an odd row painted it gray.
            defaultBg=view.getBackground();
        }
    }
    public RetailersAdepter(Activity ctx,ArrayList<RetailerModel> dataList,RetailersAdepterListener onClickListener,ArrayList<PrivilagesModel>priviliges,int showStatus)
    {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges=priviliges;
        this.ctx=ctx;
        // Fills priviligesStr in the same order as priviliges, keeping any duplicate names.
        for(int i=0;i<priviliges.size();i++)
        {
            priviligesStr.add(priviliges.get(i).name);
        }
        this.showStatus=showStatus;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailers, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        final RetailerModel model = dataList.get(position);
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.retName.setText(""+model.name);
        holder.contactPerson.setText("contact person :"+model.contactPerson);
        holder.mobile.setText("mobile :"+model.mobile);
        // Position 3 gets a lightGray drawable and position 4 gets defaultBg back. Both branches
        // are needed because a holder that showed an odd row may be rebound to an even one.
        if(position%2!=0)
        {
            holder.itemView.setBackground(new ColorDrawable(ctx.getResources().getColor(R.color.lightGray)));
        }
        else
        {
            holder.itemView.setBackground(holder.defaultBg);
        }
        // Mode 0 hides the button and wires the card. The other branch wires only the button and
        // sets no new listener on the card.
        if(showStatus==0)
        {
            holder.menuBt.setVisibility(View.GONE);
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The host receives the tapped card and the position the holder had when it
                    // was bound.
                    onClickListener.placeHolder(v,position);
                }
            });
        }
        else
        {
            holder.menuBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // model is the retailer bound to this row, so the popup filters its entries by
                    // this row's status.
                    setUpPopup( position,v  ,model);
                }
            });
        }
    }
    void setUpPopup(final int forPosition,final View v, RetailerModel model)
    {
        PopupMenu popup = new PopupMenu(ctx, v);
        // The outer test matches only "DETAIL" or "Detail" exactly. Inside it, the first privilege
        // whose name equals DETAIL ignoring case supplies requiredStatus, and break stops the loop
        // at that first match.
        if(priviligesStr.contains("DETAIL")||priviligesStr.contains("Detail"))
        {
            for(int i=0;i<priviliges.size();i++)
            {
                if(priviliges.get(i).name.equalsIgnoreCase("DETAIL"))
                {
                    // The literal text "null", in any case, means no status limit and adds the
                    // entry directly; any other value goes to setVisibility to check against the
                    // retailer's status.
                    if(priviliges.get(i).requiredStatus.equalsIgnoreCase("null"))
                    {
                        popup.getMenu().add("DETAIL");
                    }
                    else
                    {
                        String str=priviliges.get(i).requiredStatus;
                        setVisibility(str,model.status,popup,"DETAIL");
                    }
                    break;
                }

            }

        }
        // EDIT uses the same pattern. Entries are added in the order DETAIL, EDIT, DELETE, VERIFY,
        // which is the order they appear in the popup.
        if(priviligesStr.contains("EDIT")||priviligesStr.contains("Edit"))
        {
            for(int i=0;i<priviliges.size();i++)
            {
                if(priviliges.get(i).name.equalsIgnoreCase("EDIT"))
                {
                    if(priviliges.get(i).requiredStatus.equalsIgnoreCase("null"))
                    {
                        popup.getMenu().add("EDIT");
                    }
                    else
                    {
                        String str=priviliges.get(i).requiredStatus;
                        setVisibility(str,model.status,popup,"EDIT");
                    }
                    break;
                }
            }

        }
        if(priviligesStr.contains("DELETE")||priviligesStr.contains("Delete"))
        {

            for(int i=0;i<priviliges.size();i++)
            {
                if(priviliges.get(i).name.equalsIgnoreCase("DELETE"))
                {
                    if(priviliges.get(i).requiredStatus.equalsIgnoreCase("null"))
                    {
                        popup.getMenu().add("DELETE");
                    }
                    else
                    {
                        String str=priviliges.get(i).requiredStatus;
                        setVisibility(str,model.status,popup,"DELETE");
                    }
                    break;
                }
            }

        }
        if(priviligesStr.contains("VERIFY")||priviligesStr.contains("Verify"))
        {
            for(int i=0;i<priviliges.size();i++)
            {
                if(priviliges.get(i).name.equalsIgnoreCase("VERIFY"))
                {
                    if(priviliges.get(i).requiredStatus.equalsIgnoreCase("null"))
                    {
                        popup.getMenu().add("VERIFY");
                    }
                    else
                    {
                        String str=priviliges.get(i).requiredStatus;
                        setVisibility(str,model.status,popup,"VERIFY");
                    }
                    break;
                }
            }

        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Dispatch is by item title, so the titles added above must match these case
                // labels exactly. Every click returns true, which marks it handled.
                String title=item.getTitle().toString();
                switch (title)
                {
                    case "DETAIL":
                    {
                        onClickListener.detailClicked(v,forPosition);
                        break;
                    }
                    case "VERIFY":
                    {
                        onClickListener.verifyClicked(v,forPosition);
                        break;
                    }
                    case "DELETE":
                    {
                        onClickListener.deleteClicked(v,forPosition);
                        break;
                    }
                    case "EDIT":
                    {
                        onClickListener.editClicked(v,forPosition);
                        break;
                    }
                }

                return true;
            }
        });

        // If none of the four blocks added an entry, the popup is still shown, with no items.
        popup.show();//showing popup menu
    }
    // Adds the menu item only when the comma-separated required statuses hold the retailer's current status
    void setVisibility(String requiredStatus,String itemStatus,PopupMenu popup,String meunItem )
    {
        // split(",") does not trim, so "0, 1" yields "0" and " 1", and a status of "1" matches
        // neither.
        String []arr=requiredStatus.split(",");
        ArrayList<String>contains=new ArrayList<>();
        for(int i=0;i<arr.length;i++)
        {
            contains.add(arr[i]);
        }
        // The match is exact and case-sensitive: requiredStatus "0,1" adds the entry for status
        // "1" but not for status "2". A null itemStatus finds no match, so nothing is added.
        if(contains.contains(itemStatus))
        {
            popup.getMenu().add(meunItem);
        }
    }
    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
    /**
     * Implemented by the hosting screen. Every callback receives the tapped view and the row
     * position as it was at bind time.
     */
    public interface RetailersAdepterListener
    {
        void placeHolder(View view,int position);
        void detailClicked(View view,int position);
        void verifyClicked(View view,int position);
        void deleteClicked(View view,int position);
        void editClicked(View view,int position);
    }
}
