/*
 * Runs ScreenUtils.adjustLayout on the sidebar's activity and root view with both flags true.
 * SidebarMenu posts this 300 ms after setting up its views.
 */
package com.jd.app.reader.menu.sidebar;

import com.weltetia.app.reader.tools.util.ScreenUtils;

class PostLayoutRunnable implements Runnable {

    final SidebarMenu host;

    PostLayoutRunnable(SidebarMenu host) {
        this.host = host;
    }

    @Override
    public void run() {
        ScreenUtils.adjustLayout(host.activity, host.rootView, true, true);
    }
}
