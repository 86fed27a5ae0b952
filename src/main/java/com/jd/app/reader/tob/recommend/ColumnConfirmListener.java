/*
 * Handles the duplicate-recommendation dialog from RecommendColumnsActivity.showDuplicateDialog.
 * It carries the tapped row's column id and column-book id. Button type -1 sends them with the
 * activity's bookId to recommendToColumn, and any button then dismisses the dialog.
 */
package com.jd.app.reader.tob.recommend;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ColumnConfirmListener implements OnButtonClickListener {
    final RecommendColumnsActivity activity;
    final long columnId;
    final long columnBookId;

    ColumnConfirmListener(RecommendColumnsActivity activity, long columnId, long columnBookId) {
        this.activity = activity;
        this.columnId = columnId;
        this.columnBookId = columnBookId;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int type) {
        if (type == -1) {
            activity.recommendToColumn(columnId, columnBookId, activity.bookId);
        }
        dialog.dismiss();
    }
}
