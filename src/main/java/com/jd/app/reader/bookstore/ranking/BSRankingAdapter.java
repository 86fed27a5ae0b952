/*
 * Supplies the activity's prebuilt ranking fragments to the ViewPager by index and takes the three
 * tab titles from string resources.
 */
package com.jd.app.reader.bookstore.ranking;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.app.reader.R;

import java.util.List;

public class BSRankingAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<BSRankingFragment> fragments;

    public BSRankingAdapter(Context context, FragmentManager fm, List<BSRankingFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // The count follows the list it was given; the activity passes three.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles are rebuilt on every call; any position outside 0 to 2 gets an empty title,
        // so a longer list would show blank tabs.
        String[] titles = new String[]{context.getString(R.string.bookstore_publish),
                context.getString(R.string.bookstore_man),
                context.getString(R.string.bookstore_woman)};
        if (position >= 0 && position < titles.length)
            return titles[position];
        else return "";
    }
}
