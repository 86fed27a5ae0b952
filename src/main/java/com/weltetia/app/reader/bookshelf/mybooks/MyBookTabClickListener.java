/*
 * Moves the activity's ViewPager, with smooth scrolling, to the tab position fixed when the title
 * view was built.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * 我的书导航点击监听。
 */
class MyBookTabClickListener implements View.OnClickListener {

    final MyBookTabNavigatorAdapter parent;

    final int position;

    MyBookTabClickListener(MyBookTabNavigatorAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        parent.activity.viewPager.setCurrentItem(position, true);
    }
}
