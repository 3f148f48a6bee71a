/*
 * Lists the saved item lists kept in the local database and lets the user delete one or order it.
 * onCreate builds the adapter over dataList and loads it through getSavedItemList, which every
 * delete calls again so the screen matches the database. Viewing a list copies its items into the
 * cart table and opens CartActivity.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.SavedItemsAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.SavedItemModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

/**
 * The "Saved Items" tile: the lists saved for later in ItemsView, one per customer. Ordering a
 * list puts it into the cart and opens CartActivity; delete removes it.
 */
public class SavedItems extends AppCompatActivity {
    private SavedItemsAdepter mAdapter;
    /**
     * The adapter holds this list instance, so getSavedItemList refills it in place instead of
     * replacing it.
     */
    ArrayList<SavedItemModel> dataList = new ArrayList<>();
    DatabaseHandler handler;
    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_items);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        // One handler serves the reads, the deletes and the cart writes below.
        handler = new DatabaseHandler(this);

        mAdapter = new SavedItemsAdepter(dataList, this, new SavedItemsAdepter.ItemListener() {
            @Override
            public void deleteClicked(View v, int position) {
                // The row is removed from the database by its id, and the whole list is then
                // reloaded rather than dropping one entry from dataList.
                handler.deleteSavedItem(dataList.get(position).id);
                getSavedItemList();
            }

            @Override
            public void viewClicked(View v, int position) {
                // Opening a saved list replaces the whole cart with that list's items before
                // showing the cart screen. The list's id is the customer it was saved for.
                handler.clearCart();
                for (int i = 0; i < dataList.get(position).items.size(); i++) {
                    handler.addItem(dataList.get(position).items.get(i));
                }
                // isBrand is true when the stored tenant matches Comman's userBrand, compared
                // without regard to case.
                startActivity(new Intent(getApplicationContext(), CartActivity.class)
                        .putExtra("fromid", dataList.get(position).id)
                        .putExtra("isBrand", cmn.getTenant().equalsIgnoreCase(cmn.userBrand)));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        RecyclerView reclycalView = (RecyclerView) findViewById(R.id.reclycalView);
        reclycalView.setLayoutManager(new LinearLayoutManager(this));
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        reclycalView.setAdapter(mAdapter);
        getSavedItemList();
    }

    /**
     * Replaces dataList with what getSavedItemsList returns and redraws the rows. The list is
     * cleared first so that a reload never doubles the rows.
     */
    private void getSavedItemList() {
        dataList.clear();
        dataList.addAll(handler.getSavedItemsList());
        mAdapter.notifyDataSetChanged();
    }
}
