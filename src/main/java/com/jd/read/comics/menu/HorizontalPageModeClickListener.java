/*
 * Switches the reader to left-right paging when the book supports it; otherwise it shows a toast
 * saying this book does not support left-right page turning and keeps the current mode.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.jd.read.comics.reader.PageMode;
import com.weltetia.app.reader.tools.util.ToastUtils;

class HorizontalPageModeClickListener implements View.OnClickListener {

    final ComicsMenuAnimFragment menuFragment;

    HorizontalPageModeClickListener(ComicsMenuAnimFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onClick(View v) {
        if (menuFragment.activity.getScreenLightHelper().isHorizontalSupported()) {
            menuFragment.setPageMode(PageMode.PAGE_MODE_LEFT_RIGHT);
        } else {
            ToastUtils.showToast(menuFragment.activity.getApplication(), "本书不支持左右翻页");
        }
    }
}
