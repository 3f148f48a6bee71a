/*
 * Shows two tabs, Order history and Collection history, in a ViewPager under a TabLayout, with a
 * back button that closes the screen. onCreate inflates the bound layout, links the tabs to the
 * pager and then gives the pager the adapter that setupViewPager builds.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.fenvavex.salesforceautomation.Adepters.PJPTabAdepter;
import com.fenvavex.salesforceautomation.Fragments.CollectionHistory;
import com.fenvavex.salesforceautomation.Fragments.OrdersHistory;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.databinding.ActivityClosedVisitsBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Back orders of HomeRetailer: the Order and Collection history tabs, the closed twins of
 * RecentOrders' tabs.
 */
public class ClosedVisits extends AppCompatActivity {
    private ActivityClosedVisitsBinding binding;
    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to backBt, tablayout and viewPager from
        // activity_closed_visits.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_closed_visits);
        cmn = new Comman(this);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // GRAVITY_FILL spreads the two tabs across the full width of the tab bar.
        binding.tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A limit of 1 keeps both tab fragments alive.
        binding.viewPager.setOffscreenPageLimit(1);
        // The tabs are linked before the pager has an adapter. TabLayout fills in the tab titles
        // from getPageTitle once setupViewPager sets one.
        binding.tablayout.setupWithViewPager(binding.viewPager);
        setupViewPager(binding.viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter uses the activity's fragment manager, so both history fragments belong to
        // this activity.
        PJPTabAdepter adapter = new PJPTabAdepter(getSupportFragmentManager());
        // Tabs appear in the order they are added here.
        adapter.addFragment(new OrdersHistory(), "Order");
        adapter.addFragment(new CollectionHistory(), "Collection");
        viewPager.setAdapter(adapter);
    }
}
