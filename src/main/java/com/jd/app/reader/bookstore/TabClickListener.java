/*
 * Switches the fragment's ViewPager to this tab's fixed position with a smooth scroll when the tab
 * title is tapped. ChannelTabAdapter creates one listener for each title view, and any failure is
 * printed and the tap is dropped.
 */
package com.jd.app.reader.bookstore;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
    final ChannelTabAdapter tabAdapter;
	final int position;

    TabClickListener(ChannelTabAdapter adapter, int index) {
        super();
        tabAdapter = adapter;
		this.position = index;
    }

    @Override
    public void onClick(View view) {
        try {
            tabAdapter.fragment.viewPager.setCurrentItem(position, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
