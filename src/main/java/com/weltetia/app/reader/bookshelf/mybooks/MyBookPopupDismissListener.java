/*
 * Toggles menuShown when the menu popup closes rather than setting it to false, so it must be true
 * beforehand to end false.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.widget.PopupWindow;

/**
 * 我的书菜单消失回调。
 */
class MyBookPopupDismissListener implements PopupWindow.OnDismissListener {

    final MyBookActivity activity;

    MyBookPopupDismissListener(MyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.menuShown = !activity.menuShown;
    }
}
