/*
 * Handles the delete-comment confirmation dialog. Cancel (-2) only dismisses it; confirm (-1)
 * calls deleteSelectedComment and then dismisses it. Any other button type leaves the dialog open.
 */
package com.jd.app.reader.tob.recommend;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ConfirmDialogListener implements OnButtonClickListener {
    final CommunityFragment fragment;

    ConfirmDialogListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int type) {
        if (type == -2) {//取消
            dialog.dismiss();
        } else if (type == -1) {//确定
            fragment.deleteSelectedComment();
            dialog.dismiss();
        }
    }
}
