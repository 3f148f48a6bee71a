/*
 * Shows an editable order list in a RecyclerView and turns it into the cart. Adapter callbacks
 * change the quantity of the item at a position in dataList and redraw the list. The order button
 * clears the database cart, adds every list entry, and opens CartActivity with an order type
 * chosen from the tenant.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.OrderSummeryAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.ItemModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class OrderSummery extends AppCompatActivity {
    private OrderSummeryAdepter mAdapter;
    Activity mActivity;
    RecyclerView recyclerView;

    /**
     * Both adapter callbacks and the order button read entries of this list by position or in
     * order.
     */
    ArrayList<ItemModel> dataList = new ArrayList<>();

    DatabaseHandler handler;

    Comman cmn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery);

        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        mActivity = this;
         cmn = new Comman(mActivity);
        handler = new DatabaseHandler(this);

        mAdapter = new OrderSummeryAdepter(dataList, false, new OrderSummeryAdepter.OredrSummeryAdapterListener() {
            @Override
            public void addClicked(View v, int position) {
                // Increments the tapped item's quantity by one (3 becomes 4), then redraws every
                // row.
                ItemModel model = dataList.get(position);
                dataList.get(position).quentity = model.quentity + 1;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void subClicked(View v, int position) {

                // Decrements the tapped item's quantity by one (3 becomes 2); this method applies
                // no lower bound before redrawing.
                ItemModel model = dataList.get(position);
                dataList.get(position).quentity = model.quentity - 1;
                mAdapter.notifyDataSetChanged();

            }
        });

        // The list starts with these three fixed entries every time the activity is created.
        dataList.add(new ItemModel("6756756","DS101333 ARM ROCKER ASSEMBLY WITH ROLLER & BRG.",3,120));
        dataList.add(new ItemModel("7678786","39167304 BOLT FLANGE M6 X",1,90));
        dataList.add(new ItemModel("7865745","JM171001 SWING ARM ASSY",2,200));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = (RecyclerView) findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        findViewById(R.id.btOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                  // The cart is cleared first, then each list entry is added in list order with
                  // its current quantity.
                  handler.clearCart();
                for (ItemModel model:dataList){

                    handler.addItem(new CartModel(model.id,model.name,model.quentity,model.price));
                }
                cmn.showToast("Items are added successfully !!");
                // "fromid" is "RETAILER_TO_BRAND" when the tenant equals cmn.userRetailer ignoring
                // case, otherwise "DISTRIBUTOR_TO_BRAND". This activity stays open, so back
                // returns here.
                Intent intent = new Intent(OrderSummery.this, CartActivity.class).putExtra("fromid", cmn.getTenant().equalsIgnoreCase(cmn.userRetailer) ? "RETAILER_TO_BRAND" : "DISTRIBUTOR_TO_BRAND");
                startActivity(intent);
            }
        });


    }
}
