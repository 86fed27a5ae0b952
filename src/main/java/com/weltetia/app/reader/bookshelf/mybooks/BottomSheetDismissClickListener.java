/*
 * Closes the fragment's delete dialog without acting on any book, serving as the dialog's cancel
 * control.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

/**
 * 底部删除弹窗取消监听。
 */
class BottomSheetDismissClickListener implements View.OnClickListener {

    final MyBookBaseFragment fragment;

    BottomSheetDismissClickListener(MyBookBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDialog.dismiss();
    }
}
