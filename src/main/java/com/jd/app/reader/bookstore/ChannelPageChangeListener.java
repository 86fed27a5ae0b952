/*
 * Keeps BookStoreFragment's current channel in step with the ViewPager. Each selected page sets
 * currentChannelId from channelList and recolors through applyChannelColors. For non-team users it
 * also saves the id under STORE_CHANNEL_ID, which the next channel load reads back to restore the
 * same tab.
 */
package com.jd.app.reader.bookstore;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookStoreFragment fragment;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside channelList is ignored, leaving the current channel, colors and saved
        // id unchanged.
        if (position < 0 || position >= fragment.channelList.size())
            return;
        fragment.currentChannelId = fragment.channelList.get(position).getCid();
        fragment.applyChannelColors();
        if(!UserManager.getInstance().isTeamUser()) {
            SpUtils.putInt(fragment.context, SpKey.STORE_CHANNEL_ID, fragment.currentChannelId);
        }
    }

    ChannelPageChangeListener(BookStoreFragment bookStoreFragment) {
        super();
        fragment = bookStoreFragment;
    }
}
