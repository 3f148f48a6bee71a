/*
 * Lists distributors with their name and mobile number. In menu mode each row gets a popup of
 * actions allowed by a privilege list and by that row's status. The constructor copies the
 * privilege names into priviligesStr once. setUpPopup uses that list to decide which actions to
 * consider, then reads the full PrivilagesModel entries for their required statuses through
 * setVisibility. A chosen menu title is mapped back to one DistributorsAdepterListener method
 * along with the row position. When showStatus is 0 the menu is hidden and a tap on the card
 * reports placeHolder instead.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.DistributorModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DistributorsAdepter extends RecyclerView.Adapter<DistributorsAdepter.MyViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's privilege list.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    ArrayList<String> priviligesStr = new ArrayList<>();
    /**
     * A value of 0 selects tap-to-open mode; any other value selects popup-menu mode.
     */
    int showStatus = 0;
    Activity ctx;

    private ArrayList<DistributorModel> dataList;
    public DistributorsAdepterListener onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageButton menuBt;

        RelativeLayout card;

        public TextView retName, mobile;

        public MyViewHolder(View view) {
            super(view);

            retName = (TextView) view.findViewById(R.id.retName);
            mobile = (TextView) view.findViewById(R.id.mobile);

            menuBt = (ImageButton) view.findViewById(R.id.menuBt);
            card = (RelativeLayout) view.findViewById(R.id.card);

        }
    }


    public DistributorsAdepter(Activity ctx, ArrayList<DistributorModel> dataList, DistributorsAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges, int showStatus) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        this.showStatus = showStatus;

        this.ctx = ctx;

        // The names are copied once here, so privileges added to the caller's list later are not
        // seen by the contains checks in setUpPopup.
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_distributors, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DistributorModel model = dataList.get(position);

        holder.retName.setText("" + model.name);
        holder.mobile.setText("" + model.mobile);

        // The same mode applies to every row, since showStatus is fixed at construction.
        if (showStatus == 0) {
            holder.menuBt.setVisibility(View.GONE);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.placeHolder(v, position);
                }
            });
        } else {
            // The model is passed along so the popup can match its status against each privilege's
            // required statuses at tap time.
            holder.menuBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUpPopup(position, v, model);
                }
            });
        }

    }

    void setUpPopup(int position, View v, final DistributorModel model) {

        // A new popup is built on every tap, so its items reflect the model's status at that
        // moment.
        final PopupMenu popup = new PopupMenu(ctx, v);

        // The name check here accepts only "DETAIL" or "Detail" exactly, while the loop matches
        // ignoring case and stops at the first matching entry. For example, a privilege named only
        // "detail" passes neither contains check, so no DETAIL item is added.
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("DETAIL")) {

                    // The literal text "null" in requiredStatus means the action is offered
                    // whatever the row's status is.
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("DETAIL");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "DETAIL");
                    }

                    break;
                }
            }
        }

        if (priviligesStr.contains("EDIT") || priviligesStr.contains("Edit")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("EDIT")) {

                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("EDIT");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "EDIT");
                    }

                    break;
                }
            }
        }

        if (priviligesStr.contains("DELETE") || priviligesStr.contains("Delete")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("DELETE")) {

                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("DELETE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "DELETE");
                    }

                    break;
                }
            }
        }

        if (priviligesStr.contains("VERIFY") || priviligesStr.contains("Verify")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("VERIFY")) {

                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("VERIFY");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "VERIFY");
                    }

                    break;
                }
            }
        }

        // The VERIFY_KYC privilege is added under the title "VERIFY KYC", which is the title the
        // click switch below matches.
        if (priviligesStr.contains("VERIFY_KYC") || priviligesStr.contains("VERIFY_KYC")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("VERIFY_KYC")) {

                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("VERIFY KYC");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "VERIFY KYC");
                    }

                    break;
                }
            }
        }


        if (priviligesStr.contains("APPROVE") || priviligesStr.contains("Approve")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("APPROVE")) {

                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        popup.getMenu().add("APPROVE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, model.status, popup, "APPROVE");
                    }

                    break;
                }
            }
        }

        // Items are added in the order DETAIL, EDIT, DELETE, VERIFY, VERIFY KYC, APPROVE. The
        // handler dispatches on the visible title, so any title changed above must also change
        // here.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {


                switch (item.getTitle().toString()) {
                    case "DETAIL": {
                        onClickListener.detailClicked(v, position);

                        break;
                    }
                    case "EDIT": {
                        onClickListener.editClicked(v, position);

                        break;
                    }case "DELETE": {
                        onClickListener.deleteClicked(v, position);

                        break;
                    }
                    case "VERIFY": {
                        onClickListener.verifyClicked(v, position);

                        break;
                    }
                    case "VERIFY KYC": {
                        onClickListener.verifyKycClicked(v, position);

                        break;
                    }
                    case "APPROVE": {
                        onClickListener.approvedClicked(v, position);

                        break;
                    }


                }

                // Returning true marks every click as handled, including a title that matches no
                // case.
                return true;
            }
        });

        popup.show();
    }

    // Adds the given menu item when the row's status is one of the required statuses
    private void setVisibility(String reqStatus, String currrentStatus, PopupMenu popup, String title) {
        // requiredStatus is split on commas and matched exactly, case included. For
        // "PENDING,ACTIVE", a status of "ACTIVE" adds the item but "active" does not.
        if (Arrays.asList(reqStatus.split(",")).contains(currrentStatus)) {
            popup.getMenu().add(title);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each method receives the tapped view and the adapter position of the row it belongs to.
     */
    public interface DistributorsAdepterListener {
        void placeHolder(View v, int pos);

        void detailClicked(View v, int pos);

        void editClicked(View v, int pos);

        void deleteClicked(View v, int pos);

        void approvedClicked(View v, int pos);

        void verifyClicked(View v, int pos);

        void verifyKycClicked(View v, int pos);

    }
}
