/*
 * Routes a tap on a row of the recommend-columns list by that row's info_status.
 */
package com.jd.app.reader.tob.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ColumnItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendColumnsActivity activity;

    ColumnItemClickListener(RecommendColumnsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from activity.columns by the tapped position, so that list must be the
        // one the adapter shows; setColumns assigns both together.
        ColumnsBean.Data data = activity.columns.get(position);
        switch (data.getInfo_status()) {
            // Status 1: the book was already recommended into this column by someone else, so only
            // a toast is shown.
            case 1:
                ToastUtils.showToast(activity.getApplication(), "此书已经被其他人推荐过啦，换个栏目或者换一本书试试吧");
                break;
            // Status 0: opens the edit page over the list with the column id and book id in its
            // arguments.
            case 0:
                Bundle bundle = new Bundle();
                bundle.putLong("columnId", data.getColumn_id());
                // This key must match the one RecommendEditFragment reads into targetId.
                bundle.putLong("", activity.bookId);
                activity.startFragment(RecommendEditFragment.class, RecommendEditFragment.class.getName(), true, bundle);
                break;
            // Status 2 is the user's own earlier recommendation, and status 3 is a full column.
            // Any other status does nothing.
            case 2:
                activity.showDuplicateDialog(data.getColumn_id(), data.getColumn_book_id());
                break;
            case 3:
                ToastUtils.showToast(activity.getApplication(), "此栏目书籍已满，请换个栏目");
                break;
        }
    }
}
