/*
 * Runnable that SearchClickListener posts with a delay; it shows MenuSearchFragment in the reader
 * activity, tagged with the fragment's class name.
 */
package com.jd.read.engine.ui;

import com.jd.read.engine.menu.MenuSearchFragment;

class OpenSearchTask implements Runnable {

    final SearchClickListener listener;

    OpenSearchTask(SearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.panel.activity.showFragment(MenuSearchFragment.class, MenuSearchFragment.class.getName(), true);
    }
}
