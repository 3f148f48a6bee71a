/*
 * Hosts three swipeable tabs for orders, collections and reports, plus a button that starts a new
 * order. onCreate wires the back button, links the TabLayout to the ViewPager and then fills the
 * pager with the three fragments.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvavex.salesforceautomation.Adepters.PJPTabAdepter;
import com.fenvavex.salesforceautomation.Fragments.Collection;
import com.fenvavex.salesforceautomation.Fragments.Report;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.google.android.material.tabs.TabLayout;

public class RecentOrders extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_orders);
        cmn = new Comman(this);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With three pages, a limit of 2 keeps every page instantiated from any tab, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Linking before the adapter exists works because TabLayout follows adapter changes on the
        // pager and builds its tabs once setupViewPager sets one.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        findViewById(R.id.createOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order direction passed to ItemsView depends on the tenant: a tenant equal to
                // userRetailer, ignoring case, orders as RETAILER_TO_BRAND, and any other tenant
                // orders as DISTRIBUTOR_TO_BRAND.
                Intent CreateOrder = new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", cmn.getTenant().equalsIgnoreCase(cmn.userRetailer) ? "RETAILER_TO_BRAND" : "DISTRIBUTOR_TO_BRAND");
                startActivity(CreateOrder);
            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {
        PJPTabAdepter adapter = new PJPTabAdepter(getSupportFragmentManager());
        adapter.addFragment(new com.fenvavex.salesforceautomation.Fragments.Orders(), "Order");
        adapter.addFragment(new Collection(), "Collection");
        adapter.addFragment(new Report(), "Reports");
        viewPager.setAdapter(adapter);
    }
}
