/*
 * Holds parallel lists of fragments and tab titles that addFragment fills in step, so index i in
 * one list matches index i in the other. getItem, getCount and getPageTitle read those lists by
 * position for the ViewPager and its TabLayout.
 */
package com.fenvavex.salesforceautomation.Adepters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager tabs: fragments and their titles, in the order they are added.
 */
public class PJPTabAdepter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public PJPTabAdepter(FragmentManager fm) {
        // With this behavior only the fragment on screen is moved to the resumed state, and the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
