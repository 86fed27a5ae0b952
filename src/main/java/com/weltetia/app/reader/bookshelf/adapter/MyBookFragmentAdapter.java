/*
 * Backs a tabbed pager with two parallel lists: fragments supply the pages and the count, while
 * the category at the same index supplies the tab title and the badge count for
 * PagerSlidingTabStrip. The categories list therefore needs at least as many entries as the
 * fragments list, or title and badge lookups run past its end.
 */
package com.weltetia.app.reader.bookshelf.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltetia.app.reader.bookshelf.entity.TabCategory;
import com.weltetia.app.reader.bookshelf.widget.PagerSlidingTabStrip;

import java.util.List;

public class MyBookFragmentAdapter extends FragmentPagerAdapter
		implements PagerSlidingTabStrip.BadgeCountProvider{
	private List<Fragment> fragments;
	private List<TabCategory> categories;

	public MyBookFragmentAdapter(FragmentManager fm,List<Fragment> fragments, List<TabCategory> categories) {
		super(fm);
		this.fragments=fragments;
		this.categories=categories;
	}
	@Override
	public int getBadgeCount(int position) {
		return categories.get(position).getNum();
	}

	@Override
    public int getCount() {
        return fragments.size();
    }
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position).getTitle();
	}
}
