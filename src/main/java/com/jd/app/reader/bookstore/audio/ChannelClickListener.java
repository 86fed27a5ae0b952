/*
 * Handles a tap on one channel title by moving the fragment's pager to that title's position with
 * animation; any failure, such as a pager that is not created yet, is printed and ignored.
 */
package com.jd.app.reader.bookstore.audio;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {
    final TitleNavigatorAdapter adapter;
    final int position;

    ChannelClickListener(TitleNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.fragment.viewPager.setCurrentItem(position, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
