/*
 * Lists users with their name, role and mobile number, and each row offers detail, edit and delete
 * buttons. The constructor turns the privilege objects into a list of names once. onBindViewHolder
 * sets each button's visibility from that list, then wires the taps to UsersAdepterListener with
 * the row position. The quantity, route and call views in row_users are hidden on every row.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.UsersModel;
import com.fenvavex.salesforceautomation.R;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

public class UsersAdepter extends RecyclerView.Adapter<UsersAdepter.MyViewHolder> {

    private ArrayList<UsersModel> dataList;
    ArrayList<PrivilagesModel> priviliges=new ArrayList<>();
    ArrayList<String> priviligesStr=new ArrayList<>();

    /**
     * Each button calls this directly, so it must be non-null before any button is tapped.
     */
    public UsersAdepterListener onClickListener;

    public interface UsersAdepterListener {

        void deleteClicked(View v, int position);

        void editClicked(View v, int position);

        void detailClicked(View v, int position);

        void placeHolder(View v, int position);


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView retName, address, avgMtd, quentity;
        LinearLayout footerLayout;
        View divider;
        Button  btDelete, btEdit, btDetails, btVerify;

        ImageView viewRout, call;
        LCardView card;


        public MyViewHolder(View view) {
            super(view);
            retName = view.findViewById(R.id.retName);
            address = view.findViewById(R.id.address);
            avgMtd = view.findViewById(R.id.avgMtd);
            quentity = view.findViewById(R.id.quentity);
            btDelete = view.findViewById(R.id.btDelete);
            btEdit = view.findViewById(R.id.btEdit);
            divider = view.findViewById(R.id.divider);
            btDetails = view.findViewById(R.id.btDetails);
            btVerify = view.findViewById(R.id.btVerify);
            viewRout = view.findViewById(R.id.viewRout);
            call = view.findViewById(R.id.call);
            card = view.findViewById(R.id.card);
            footerLayout = view.findViewById(R.id.footerLayout);


        }
    }


    public UsersAdepter(ArrayList<UsersModel> dataList, UsersAdepterListener onClickListener, ArrayList<PrivilagesModel> priviliges) {
        this.dataList = dataList;
        this.onClickListener = onClickListener;
        this.priviliges = priviliges;
        // Names are copied once so each bind only needs List.contains. Later changes to the
        // privilege list are not reflected here.
        for(int i=0;i<priviliges.size();i++) {
            priviligesStr.add(priviliges.get(i).name);
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_users, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final UsersModel model = dataList.get(position);
        // Appending an empty string turns the value into text, and a null name appears as the word
        // null.
        holder.retName.setText(model.fullName + "");
        // Role and mobile carry text labels, e.g. mobile 123 is shown as "mobile :123".
        holder.address.setText("Role :" + model.assignedRole);
        holder.avgMtd.setText("mobile :"+model.mobile);



        // These views are set GONE on every bind because this list never uses them, whatever state
        // the layout or a recycled holder left them in.
        holder.quentity.setVisibility(View.GONE);
        holder.viewRout.setVisibility(View.GONE);
        holder.call.setVisibility(View.GONE);

        // Both branches set visibility because holders are recycled: without the else, a button
        // made visible for one row would keep that state on another. Either spelling of a
        // privilege name counts, e.g. Edit or EDIT shows the edit button.
        if(priviligesStr.contains("DETAIL") || priviligesStr.contains("Detail")){
            holder.btDetails.setVisibility(View.VISIBLE);
        }
        else{
            holder.btDetails.setVisibility(View.GONE);
        }
        if(priviligesStr.contains("EDIT") || priviligesStr.contains("Edit")){
            holder.btEdit.setVisibility(View.VISIBLE);
        }
        else{
            holder.btEdit.setVisibility(View.GONE);
        }
        if(priviligesStr.contains("DELETE") || priviligesStr.contains("Delete")){
            holder.btDelete.setVisibility(View.VISIBLE);
        }
        else{
            holder.btDelete.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons. A GONE view cannot be tapped, so only
        // permitted actions reach the listener. Each listener reports the position captured at
        // bind time.
        holder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.deleteClicked(v, position);
            }
        });
        holder.btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.editClicked(v, position);
            }
        });
        holder.btDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.detailClicked(v, position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
