/*
 * Unticks the local-file checkbox whenever the delete dialog closes, whether by confirm, cancel or
 * swipe, so the dialog opens unticked the next time.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.content.DialogInterface;

/**
 * 删除弹窗消失时复原本地复选框。
 */
class MyBookBaseDismissListener implements DialogInterface.OnDismissListener {

    final MyBookBaseFragment fragment;

    MyBookBaseDismissListener(MyBookBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.deleteLocalCheckBox.setChecked(false);
    }
}
