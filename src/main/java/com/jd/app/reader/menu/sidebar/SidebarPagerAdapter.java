/*
 * A FragmentPagerAdapter over the sidebar's fragment and title lists, using raw lists with casts.
 * The page count comes from the fragment list alone, so the equal-size check in initViews is what
 * keeps the titles indexed in step.
 */
package com.jd.app.reader.menu.sidebar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class SidebarPagerAdapter extends FragmentPagerAdapter {

    final SidebarMenu host;
    final  List fragments;
    final  List titles;

    SidebarPagerAdapter(SidebarMenu host, FragmentManager fm, List fragments, List titles) {
        super(fm);
        this.host = host;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own fragment instances; this adapter creates none.
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
