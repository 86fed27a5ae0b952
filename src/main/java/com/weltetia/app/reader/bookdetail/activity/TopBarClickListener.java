/*
 * Routes top bar taps. The left button acts like the back key through onBackPressed, and the right
 * button does nothing.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.weltetia.app.reader.res.views.CommonTopBarView;

class TopBarClickListener implements CommonTopBarView.OnTopBarClickListener {
    final DetailGetOneByGivingActivity activity;

    TopBarClickListener(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
    }
}
