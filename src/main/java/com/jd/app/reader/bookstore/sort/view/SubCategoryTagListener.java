/*
 * Handles clicks in SecondSortView's sub-category row. It blocks the change while offline, and
 * otherwise selects the tag and notifies the owner's listener with all three indices.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SubCategoryTagListener implements TagFlowLayout.OnTagClickListener {
    final SecondSortView owner;

    SubCategoryTagListener(SecondSortView view) {
        this.owner = view;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // While offline, a toast is shown and the stored selection is restored, undoing the tapped
        // tag. The click is still reported as handled.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), owner.context.getString(R.string.network_connect_error));
            owner.subCategoryAdapter.setSelectedList(new int[]{owner.subCategoryIndex});
            return true;
        }
        // The tapped tag is selected first, so a repeat tap on the current tag returns without
        // notifying.
        owner.subCategoryAdapter.setSelectedList(new int[]{i});
        if (owner.subCategoryIndex == i) {
            return true;
        }
        // subCategoryIndex is stored only when a listener is set. The position counts the "全部"
        // entry, so 0 means no sub-category filter.
        if (owner.changeListener != null) {
            owner.subCategoryIndex = i;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.pagTypeIndex, owner.sequencingIndex);
            return true;
        }
        return true;
    }
}
