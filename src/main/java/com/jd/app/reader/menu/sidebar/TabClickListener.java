/*
 * Switches the sidebar pager to the tab index captured when its title view was built, reaching the
 * pager through the navigator adapter's host.
 */
package com.jd.app.reader.menu.sidebar;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabNavigatorAdapter host;
    final int index;

    TabClickListener(TabNavigatorAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        host.host.viewPager.setCurrentItem(index);
    }
}
