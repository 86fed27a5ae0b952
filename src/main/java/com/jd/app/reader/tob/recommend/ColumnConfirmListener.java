package com.jd.app.reader.tob.recommend;

import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class ColumnConfirmListener implements OnButtonClickListener {
    final RecommendColumnsActivity activity;
    final long columnId;
    final long bookId;

    ColumnConfirmListener(RecommendColumnsActivity activity, long columnId, long bookId) {
        this.activity = activity;
        this.columnId = columnId;
        this.bookId = bookId;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int type) {
        if (type == -1) {
            activity.recommendToColumn(columnId, bookId, activity.bookId);
        }
        dialog.dismiss();
    }
}
