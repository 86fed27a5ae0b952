/*
 * Handles taps on the sub-category row of NetSecondSortView. It moves the adapter highlight and
 * the stored subCategoryIndex together, then passes all five indices to the view's change
 * listener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetSubCategoryTagListener implements TagFlowLayout.OnTagClickListener {

    final NetSecondSortView owner;

    NetSubCategoryTagListener(NetSecondSortView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // With no network, a toast is shown and the highlight is put back on the previous
        // sub-category, so the tap has no lasting effect.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.subCategoryAdapter.setSelectedList(new int[]{owner.subCategoryIndex});
            return true;
        }
        owner.subCategoryAdapter.setSelectedList(new int[] {position});
        // A repeat tap on the current sub-category only refreshes the highlight.
        if (owner.subCategoryIndex == position) {
            return true;
        }
        // subCategoryIndex changes only while a change listener is present. Otherwise the
        // highlight and the stored index can end up on different tags.
        if (owner.changeListener != null) {
            owner.subCategoryIndex = position;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.wordCountIndex, owner.statusIndex, owner.updateTimeIndex, owner.sortIndex);
        }
        return true;
    }
}
