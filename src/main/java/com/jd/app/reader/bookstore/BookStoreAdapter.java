/*
 * Supplies a ViewPager with one BSWebChannelPageFragment per channel entry, each given the pager
 * and the shared page callback, and titled by the channel name. FragmentStatePagerAdapter builds
 * pages through getItem and can destroy off-screen pages, saving their state.
 */
package com.jd.app.reader.bookstore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.bookstore.channel.BSWebChannelPageFragment;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;

import java.util.List;

public class BookStoreAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes to this list show up in getCount after notifyDataSetChanged.
     */
    private List<BSChannelInfoEntity> channels;
    private final BSWebChannelPageFragment.FragmentCallback pageListener;
    private final ViewPager viewPager;

    public BookStoreAdapter(FragmentManager fm, List<BSChannelInfoEntity> channels, ViewPager viewPager, BSWebChannelPageFragment.FragmentCallback pageListener) {
        super(fm);
        this.channels = channels;
        this.pageListener = pageListener;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        if (position < 0 || position >= channels.size()) {
            return null;
        }
        BSChannelInfoEntity entity = channels.get(position);
        BSWebChannelPageFragment fragment = new BSWebChannelPageFragment(entity, viewPager);
        fragment.setCallback(pageListener);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check here, unlike getItem, so an invalid position throws from the list.
        return channels.get(position).getName();
    }

    /**
     * Returning POSITION_NONE treats every existing page as removed on notifyDataSetChanged, so
     * all pages are rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
