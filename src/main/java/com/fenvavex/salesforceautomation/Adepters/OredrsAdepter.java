/*
 * Binds a list of orders into rows showing order number, formatted date and status, and gives each
 * row a popup menu whose entries depend on the user's privileges and, for some privileges, on the
 * order's status. The constructor reduces the privilege list to a list of names for quick presence
 * checks. setUpPopup then looks up the full privilege entry to read its required status, and
 * either adds the menu entry outright or leaves the choice to setVisibility. Menu titles double as
 * dispatch keys: the click handler switches on the title text and calls the matching
 * ClickAdepterListener method with the row position captured when the row was bound.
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

import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class OredrsAdepter extends RecyclerView.Adapter<OredrsAdepter.MyViewHolder> {

    /**
     * The same list object the caller passed in; getItemCount reads its size on every call, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<OrdersModel> dataList;
    /**
     * Receives every action chosen from a row's popup, so it must be non-null by the time a menu
     * item is clicked.
     */
    public ClickAdepterListener onClickListener;
    Activity ctx;
    /**
     * Full privilege entries, whose requiredStatus is read while a menu is built; priviligesStr
     * holds just their names, in the same order.
     */
    ArrayList<PrivilagesModel> priviliges;
    ArrayList<String> priviligesStr = new ArrayList<>();

    /**
     * A null priviliges list throws NullPointerException at its size call; an empty list gives
     * rows whose popup has no entries.
     */
    public OredrsAdepter(Activity ctx, ArrayList<OrdersModel> custom, ClickAdepterListener onClickListener,
                         ArrayList<PrivilagesModel> priviliges) {
        this.dataList = custom;
        this.onClickListener = onClickListener;
        this.ctx = ctx;
        this.priviliges = priviliges;
        for (int i = 0; i < priviliges.size(); i++) {
            priviligesStr.add(priviliges.get(i).name);
        }
    }

    @Override
    public OredrsAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView itself adds the row view to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_oreder_all, parent, false);
        OredrsAdepter.MyViewHolder myViewHolder = new OredrsAdepter.MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final OredrsAdepter.MyViewHolder holder, final int position) {
        final OrdersModel ord = dataList.get(position);
        // Concatenating with an empty string turns the field into text, so a null orderNumber
        // shows as the word null.
        holder.orderId.setText("" + ord.orderNumber);
        // orderDate must be a decimal number string, which is parsed into a Long for getDate; an
        // empty string leaves the date blank, while null or non-numeric text throws here.
        if (!ord.orderDate.isEmpty()) {
            String s = new Comman(ctx).getDate(new Long(ord.orderDate));
            holder.orderDate.setText("" + s);
        } else {
            // Clears the text explicitly because a recycled holder may still show the previous
            // order's date.
            holder.orderDate.setText("");
        }
        holder.status.setText("" + ord.status);

        Comman comman = new Comman(ctx);
        // A fresh listener is set on every bind so the recycled button always refers to this row's
        // order and position.
        holder.menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value passed at bind time, not re-read at click time, and it is
                // what the listener receives.
                setUpPopup(position, v, ord);
            }
        });
    }

    /**
     * Builds and shows one row's popup. Each privilege block runs only if its name is present,
     * finds the first entry whose name matches ignoring case, and then either adds the entry when
     * requiredStatus is the text null or lets setVisibility decide from the order's status.
     * Entries appear in the fixed order of these blocks, not in privilege-list order.
     */
    void setUpPopup(final int forPosition, View v, final OrdersModel ord) {
        PopupMenu pop = new PopupMenu(ctx, v);
        // The presence check matches only the two listed spellings exactly, while the loop matches
        // ignoring case; a name spelled any other way, such as detail, skips the whole block.
        if (priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("DETAIL")) {
                    // The literal word null, in any case, means the action needs no particular
                    // order status; a requiredStatus field that is itself null throws
                    // NullPointerException here.
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("DETAIL");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "DETAIL");
                    }
                    // Stops at the first matching privilege, so a duplicated name adds at most one
                    // entry.
                    break;
                }
            }
        }
        if (priviligesStr.contains("INVOICE") || priviligesStr.contains("Invoice")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("INVOICE")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("INVOICE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "INVOICE");
                    }
                    break;
                }
            }
        }
        if (priviligesStr.contains("PAYMENT") || priviligesStr.contains("Payment")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("PAYMENT")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("PAYMENT");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "PAYMENT");
                    }
                    break;
                }
            }
        }
        // Only the exact upper-case name is checked here, and the menu title is DISPATCH, which is
        // the text the click switch matches.
        if (priviligesStr.contains("DISPATCH_ORDER")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("DISPATCH_ORDER")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("DISPATCH");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "DISPATCH");
                    }
                    break;
                }
            }

        }
        if (priviligesStr.contains("VERIFY")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("VERIFY")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("VERIFY");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "VERIFY");
                    }
                    break;
                }
            }
        }
        // The title UPDATE STATUS uses a space where the privilege name has an underscore, and it
        // must equal the click switch case text.
        if (priviligesStr.contains("UPDATE_STATUS") || priviligesStr.contains("Update_Status")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("UPDATE_STATUS")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("UPDATE STATUS");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "UPDATE STATUS");
                    }
                    break;
                }
            }
        }
        // FINANCE_APPROVAL, PRODUCTION_APPROVAL and BILLING_APPROVAL follow the same pattern, each
        // checked only in upper case, with titles ending in APPROVE.
        if (priviligesStr.contains("FINANCE_APPROVAL")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("FINANCE_APPROVAL")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("FINANCE APPROVE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "FINANCE APPROVE");
                    }
                    break;
                }
            }
        }
        if (priviligesStr.contains("PRODUCTION_APPROVAL")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("PRODUCTION_APPROVAL")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("PRODUCTION APPROVE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "PRODUCTION APPROVE");
                    }
                    break;
                }
            }
        }
        if (priviligesStr.contains("BILLING_APPROVAL")) {
            for (int i = 0; i < priviliges.size(); i++) {
                if (priviliges.get(i).name.equalsIgnoreCase("BILLING_APPROVAL")) {
                    if (priviliges.get(i).requiredStatus.equalsIgnoreCase("null")) {
                        pop.getMenu().add("BILLING APPROVE");
                    } else {
                        setVisibility(priviliges.get(i).requiredStatus, ord.status, pop, "BILLING APPROVE");
                    }
                    break;
                }
            }

        }
        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Dispatches on the visible title, so changing a title above without changing its
                // case here makes that entry do nothing.
                switch (item.getTitle().toString()) {
                    case "DETAIL": {
                        onClickListener.detailsClicked(v, forPosition);
                        break;
                    }
                    case "INVOICE": {
                        onClickListener.invoiceClicked(v, forPosition);
                        break;
                    }
                    case "PAYMENT": {
                        onClickListener.paymentClicked(v, forPosition);
                        break;
                    }
                    case "UPDATE STATUS": {
                        onClickListener.updateStatus(v, forPosition);
                        break;
                    }
                    case "VERIFY": {
                        onClickListener.verifyClicked(v, forPosition);
                        break;
                    }
                    case "DISPATCH": {
                        onClickListener.dispetchOrderClicked(v, forPosition);
                        break;
                    }
                    case "FINANCE APPROVE": {
                        onClickListener.financeApproveClicked(v, forPosition);
                        break;
                    }
                    case "PRODUCTION APPROVE": {
                        onClickListener.productionApproveClicked(v, forPosition);
                        break;
                    }
                    case "BILLING APPROVE": {
                        onClickListener.billingApproveClicked(v, forPosition);
                        break;
                    }
                }
                // Returns true for every item, which marks the click as handled even when no case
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

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView orderId, orderDate, status;
        /**
         * Opens the action popup; it has no click listener until onBindViewHolder sets one.
         */
        ImageButton menuBt;

        public MyViewHolder(final View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.orderId);
            orderDate = (TextView) itemView.findViewById(R.id.orderDate);
            status = (TextView) itemView.findViewById(R.id.status);
            menuBt = itemView.findViewById(R.id.menuBt);
        }
    }

    /**
     * Callbacks for the order actions; each receives the menu's anchor view and the row position
     * bound at the time.
     */
    public interface ClickAdepterListener {
        public void detailsClicked(View view, int forPosition);

        public void invoiceClicked(View view, int forPosition);

        public void paymentClicked(View view, int forPosition);

        public void updateStatus(View v, int forPosition);

        public void verifyClicked(View v, int forPosition);

        public void dispetchOrderClicked(View v, int forPosition);

        public void financeApproveClicked(View v, int forPosition);

        public void productionApproveClicked(View v, int forPosition);

        public void billingApproveClicked(View v, int forPosition);
    }

    // Adds the menu entry when the order's current status allows the action
    void setVisibility(String reuiredStatus, String currentStatus, PopupMenu pop, String key) {
        String mystring = reuiredStatus;
        // Splits on commas without trimming, so PLACE_ORDER, VERIFIED yields a second element with
        // a leading space that never matches.
        String[] strings = mystring.split(",");
        ArrayList<String> reqStatus = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            reqStatus.add(strings[i]);
        }

        // Each known current status checks one specific name in the required list, which is not
        // always the same name: current FINANCE_APPROVAL needs PRODUCTION_APPROVED and VERIFY
        // needs BILLING_APPROVED. For example, required PLACE_ORDER,VERIFIED adds the key for
        // current PLACE_ORDER and also for current PRODUCTION_APPROVAL, since that case checks
        // VERIFIED; a null currentStatus throws here.
        switch (currentStatus) {
            case "PLACE_ORDER":
                if (reqStatus.contains("PLACE_ORDER")) {
                    pop.getMenu().add(key);
                }
                break;
            case "FINANCE_APPROVAL":
                if (reqStatus.contains("PRODUCTION_APPROVED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "PRODUCTION_APPROVAL":
                if (reqStatus.contains("VERIFIED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "BILLING_APPROVED":
                if (reqStatus.contains("BILLING_APPROVED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "PRODUCTION_APPROVED":
                if (reqStatus.contains("PRODUCTION_APPROVED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "VERIFY":
                if (reqStatus.contains("BILLING_APPROVED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "REJECT":
                if (reqStatus.contains("REJECT")) {
                    pop.getMenu().add(key);
                }
                break;
            case "VERIFIED":
                if (reqStatus.contains("VERIFIED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "FULFILLED":
                if (reqStatus.contains("FULFILLED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "FINANCE_APPROVED":
                if (reqStatus.contains("FINANCE_APPROVED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "ACCEPTED":
                if (reqStatus.contains("ACCEPTED")) {
                    pop.getMenu().add(key);
                }
                break;
            case "PROCESS":
                if (reqStatus.contains("PROCESS")) {
                    pop.getMenu().add(key);
                }
                break;
            case "DELIVERED":
                if (reqStatus.contains("DELIVERED")) {
                    pop.getMenu().add(key);
                }
                break;
            // Current status DISPATCH_ORDER is allowed when the required list contains
            // PLACE_ORDER.
            case "DISPATCH_ORDER":
                if (reqStatus.contains("PLACE_ORDER")) {
                    pop.getMenu().add(key);
                }
                break;
            case "PARTIALLY_FULFILLED":
                if (reqStatus.contains("PARTIALLY_FULFILLED")) {
                    pop.getMenu().add(key);
                }
                break;
            // Statuses not listed, including ones that differ only in case, never add the entry.
            default:
                break;
        }
        return;

    }
}
