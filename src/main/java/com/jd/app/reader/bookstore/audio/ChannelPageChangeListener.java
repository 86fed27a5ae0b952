/*
 * Keeps the fragment's current channel id in step with the page the user selects in the view
 * pager. On each selection it refreshes the channel colors and, for users who are not team users,
 * saves the id so a later channel load can restore it.
 */
package com.jd.app.reader.bookstore.audio;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    final BookAudioFragment fragment;

    ChannelPageChangeListener(BookAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A position beyond channelList never indexes into it.
        if (position >= 0 && position < fragment.channelList.size()) {
            fragment.currentChannelId = fragment.channelList.get(position).getCid();
            fragment.applyChannelColors();
            if (!UserManager.getInstance().isTeamUser()) {
                SpUtils.putInt(fragment.context, SpKey.STORE_AUDIO_CHANNEL_ID, fragment.currentChannelId);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
