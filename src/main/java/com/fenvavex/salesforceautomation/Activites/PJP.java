/*
 * Hosts a two-tab pager for journey plans: a routes tab and a requests tab, each a fragment held
 * by a PJPTabAdepter, with the tab strip bound to the pager. A separate button opens CreatePJP to
 * add a plan, and the back button finishes the activity.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvavex.salesforceautomation.Adepters.PJPTabAdepter;
import com.fenvavex.salesforceautomation.Fragments.MyVisits;
import com.fenvavex.salesforceautomation.Fragments.Route;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.google.android.material.tabs.TabLayout;

public class PJP extends AppCompatActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	Comman cmn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pjp);
		// On any device above API 9 the thread policy is replaced with one that permits all
		// operations, so strict mode neither reports nor penalises work done on this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		cmn = new Comman(this);
		
		findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// With a limit of 2 and only two pages, both fragments stay created while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(viewPager);
		setupViewPager(viewPager);
		
		findViewById(R.id.addPlan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), CreatePJP.class));
			}
		});
		
		
	}
	
	private void setupViewPager(ViewPager viewPager) {
		PJPTabAdepter adapter = new PJPTabAdepter(getSupportFragmentManager());
		adapter.addFragment(new Route(), "My Routes");
		adapter.addFragment(new MyVisits(), "View Requests");
		
		viewPager.setAdapter(adapter);
	}
}
