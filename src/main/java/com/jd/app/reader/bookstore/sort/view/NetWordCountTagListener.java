/*
 * Click handler for the word-count row of NetSecondSortView. It keeps the adapter highlight and
 * the stored wordCountIndex in step and sends the full five-index selection to the change listener
 * on each real change.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetWordCountTagListener implements TagFlowLayout.OnTagClickListener {

    final NetSecondSortView owner;

    NetWordCountTagListener(NetSecondSortView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Offline taps are undone: a toast appears and the highlight returns to the stored
        // word-count index.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.wordCountAdapter.setSelectedList(new int[]{owner.wordCountIndex});
            return true;
        }
        owner.wordCountAdapter.setSelectedList(new int[] {position});
        // Selecting the same word-count tag again triggers no callback.
        if (owner.wordCountIndex == position) {
            return true;
        }
        // wordCountIndex is written only inside this check, so with no change listener the new
        // position is shown but not stored.
        if (owner.changeListener != null) {
            owner.wordCountIndex = position;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.wordCountIndex, owner.statusIndex, owner.updateTimeIndex, owner.sortIndex);
        }
        return true;
    }
}
